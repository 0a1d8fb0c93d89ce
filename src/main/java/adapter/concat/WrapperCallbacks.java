/*
 * Adds adapter collection, position lookup, entry filling and release to the holder lifecycle
 * callbacks.
 */
package adapter.concat;

import java.util.List;

public interface WrapperCallbacks extends HolderCallbacks {

    void collectAdapters(List adapters);

    void fillEntry(PendingEntry result, int position);

    int localPosition(AdapterEntry entry, int position);

    void release();

}
