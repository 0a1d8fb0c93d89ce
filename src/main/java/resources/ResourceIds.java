/*
 * Holds three fixed integer resource identifiers as public constants.
 */
package resources;

public abstract class ResourceIds {

    public static final int resIdFirst = 2131886670;
    public static final int resIdSecond = 2131886682;
    public static final int resIdThird = 2131886683;

}
