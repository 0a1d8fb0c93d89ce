/*
 * One versioned migration applied to a list of items, ordered against plain version numbers.
 */
package app.migrate;

import java.util.List;

public abstract class UpgradeStep<T> implements Comparable {
    public abstract int getVersion();

    public abstract void upgrade(List<T> list);

    @Override
    public int compareTo(Object o) {
        return compareTo((Integer) o);
    }

    /**
     * Returns 1 when this step's version is greater than the given one and -1 otherwise, so step 3
     * against 3 gives -1.
     */
    public int compareTo(Integer version) {
        if (getVersion() > version.intValue()) {
            return 1;
        }
        return -1;
    }
}
