/*
 * Holds two shared Integer constants, CODE_A of 4 and CODE_B of 1.
 */
package app.flags;

public abstract class ResultCodes {

    public static final Integer CODE_A = 4;
    public static final Integer CODE_B = 1;

}
