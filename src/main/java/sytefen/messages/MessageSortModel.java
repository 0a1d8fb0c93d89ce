/*
 * Holds an editable list of messages and tracks changes to it. The constructor snapshots the id
 * order; move and removeItem then change the stored list in place, and isOrderChanged compares the
 * current id order with that snapshot. removeItem also records the removed message, its index, and
 * its id in RemovedIds.
 */
package sytefen.messages;

import androidx.core.util.ObjectsCompat;

import android.util.Pair;

import com.zennolor.jp.hems.app.presentation.ui.common.model.ItemList;
import com.zennolor.jp.hems.app.presentation.ui.sytefen.model.SytefenMessageModel;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class MessageSortModel extends ItemList {
    /**
     * Built once in the constructor and never rebuilt, so it keeps the starting order.
     */
    private final List<Pair<Integer, Integer>> initialPairs;

    /**
     * The caller's list is stored without copying, so moves and removals show up in it too.
     */
    private List<SytefenMessageModel> messages;

    // 削除された行のインデックス
    private int removedPosition = -1;

    private SytefenMessageModel removedMessage;

    private RemovedIds removedIds = new RemovedIds();

    @Override
    public int getCount() {
        return messages != null ? messages.size() : 0;
    }

    @Override
    public List<SytefenMessageModel> getItems() {
        return messages;
    }

    // true when the id order differs from the order at construction
    @Override
    public boolean isOrderChanged() {

        // Only ids are compared, not the positions in each pair. Example: ids 5,7,9 moved to 7,9,5
        // differ at index 0 and return true; moving back gives false; any removal returns true
        // through the size check.
        List<Pair<Integer, Integer>> pairs = buildIdPositions();

        if (initialPairs.size() != pairs.size()) {
            return true;
        }

        for (int i = 0; i < initialPairs.size(); i++) {

            Pair<Integer, Integer> initialPair = initialPairs.get(i);
            Pair<Integer, Integer> pair = pairs.get(i);

            if (!ObjectsCompat.equals(initialPair.first, pair.first)) {
                return true;
            }
        }

        return false;
    }

    public static class RemovedIds {
        /**
         * A set, so adding the same id twice keeps one entry.
         */
        private Set<Integer> ids = new HashSet();

        public void addId(Integer id) {
            ids.add(id);
        }

    }

    public MessageSortModel(List<SytefenMessageModel> messages) {
        this.messages = messages;
        this.initialPairs = buildIdPositions();
    }

    @Override
    public void move(int fromPosition, int toPosition) {
        // Remove then insert: moving index 0 to 2 in A,B,C,D gives B,C,A,D, since toPosition
        // counts after the removal.
        if (fromPosition == toPosition) {
            return;
        }
        SytefenMessageModel messageToMove = messages.remove(fromPosition);
        messages.add(toPosition, messageToMove);

        // A move resets removedPosition to -1 but keeps removedMessage.
        removedPosition = -1;
    }

    /**
     * Positions are 1-based list indexes; null entries are skipped but still counted, so in
     * A,null,B the pair for B holds 3.
     */
    public List<Pair<Integer, Integer>> buildIdPositions() {

        List<Pair<Integer, Integer>> result = new ArrayList<>();

        if (messages != null) {
            for (int i = 0; i < messages.size(); i++) {
                SytefenMessageModel message = messages.get(i);
                if (message != null) {
                    Pair<Integer, Integer> pair = new Pair<>(message.getId(), i + 1);
                    result.add(pair);
                }
            }
        }

        return result;
    }

    @Override
    public SytefenMessageModel getItem(int position) {

        // Unlike MessageListAdapter.getItem, an out-of-range position throws instead of returning
        // null.
        if ((position < 0) || (position >= getCount())) {
            throw new IndexOutOfBoundsException("index = " + position);
        }

        return messages.get(position);
    }

    public void removeItem(int index) {

        // The id goes into the removed set and the message and index overwrite the last-removed
        // fields, so only the latest removal is kept there.
        SytefenMessageModel message = messages.remove(index);

        removedIds.addId(message.getId());

        removedMessage = message;
        removedPosition = index;
    }
}
