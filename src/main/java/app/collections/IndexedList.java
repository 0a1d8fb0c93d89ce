package app.collections;

import java.util.AbstractList;
import java.util.List;

public abstract class IndexedList extends AbstractList implements List, kotlin.jvm.internal.markers.KMappedMarker {
    protected IndexedList() {
    }

    /**
     * Removes the element at the given index and returns it; backs List.remove(int).
     */
    public abstract Object removeAt(int index);

    /**
     * Returns the number of elements; backs List.size().
     */
    public abstract  int getSize();

    /**
     * size() and remove(int) are final, so subclasses supply getSize() and removeAt() instead.
     */
    @Override
    public final int size() {
        return getSize();
    }

    @Override
    public final Object remove(int index) {
        return removeAt(index);
    }
}
