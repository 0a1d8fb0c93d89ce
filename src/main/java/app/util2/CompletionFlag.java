/*
 * Holds one mutable finished flag that starts out false.
 */
package app.util2;

class CompletionFlag {
    public boolean finished;

    {
        finished = false;
    }
}
