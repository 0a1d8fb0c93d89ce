package app.browser;

import androidx.databinding.BaseObservable;

import com.zennolor.jp.hems.app.R;

import java.util.HashMap;
import java.util.Map;

/**
 * Sticky header model of one category in the closing-up list (ClosingUpStateHeaderBinding). It shows the
 * title, the subtitle, a badge while something needs attention (a sensor error, an open sensor,
 * or a lock that is not locked), a progress bar while lock results are still coming, and the
 * expand or collapse icon.
 */
public class ItemModel extends BaseObservable {

    // Property ids that ClosingUpStateHeaderBindingImpl listens to.
    private static final int ID_TITLE = 178;
    private static final int ID_BADGE_VISIBLE = 47;
    private static final int ID_SUBTITLE = 129;
    private static final int ID_SUBTITLE_VISIBLE = 130;
    private static final int ID_PROGRESS_VISIBLE = 101;
    private static final int ID_ICON_RESOURCE = 14;

    private static final int MARK_ON = 1;
    private static final int MARK_OFF = 2;
    private static final int MARK_UNKNOWN = 3;

    private String title;
    private String subtitle;
    private int itemCount;
    /** Items whose state is known when listed (sensors); the others wait for a mark. */
    private int totalCount;
    private int openCount;
    private boolean errorStatus;
    private boolean first;
    private boolean selected;
    /** Result of each lock by its id. */
    private final Map<String, Integer> marks = new HashMap<>();

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
        notifyPropertyChanged(ID_TITLE);
    }

    public String getSubtitle() {
        return subtitle;
    }

    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
        notifyPropertyChanged(ID_SUBTITLE);
        notifyPropertyChanged(ID_SUBTITLE_VISIBLE);
    }

    public boolean isSubtitleVisible() {
        return subtitle != null && !subtitle.isEmpty();
    }

    public void setItemCount(int itemCount) {
        this.itemCount = itemCount;
        marks.clear();
        notifyChange();
    }

    public void setTotalCount(int totalCount) {
        this.totalCount = totalCount;
        notifyPropertyChanged(ID_PROGRESS_VISIBLE);
    }

    public void setOpenCount(int openCount) {
        this.openCount = openCount;
        notifyPropertyChanged(ID_BADGE_VISIBLE);
    }

    public void setErrorStatus(boolean errorStatus) {
        this.errorStatus = errorStatus;
        notifyPropertyChanged(ID_BADGE_VISIBLE);
    }

    /**
     * True for every header but the one at the top of the list.
     */
    public void setFirst(boolean first) {
        this.first = first;
    }

    /**
     * True while the category's rows are folded.
     */
    public void setSelected(boolean selected) {
        this.selected = selected;
        notifyPropertyChanged(ID_ICON_RESOURCE);
    }

    public void markOn(String id) {
        mark(id, MARK_ON);
    }

    public void markOff(String id) {
        mark(id, MARK_OFF);
    }

    public void markUnknown(String id) {
        mark(id, MARK_UNKNOWN);
    }

    private void mark(String id, int state) {
        marks.put(id, state);
        notifyPropertyChanged(ID_BADGE_VISIBLE);
        notifyPropertyChanged(ID_PROGRESS_VISIBLE);
    }

    public boolean isBadgeVisible() {
        if (errorStatus || openCount > 0) {
            return true;
        }
        for (Integer state : marks.values()) {
            if (state != MARK_ON) {
                return true;
            }
        }
        return false;
    }

    public boolean isProgressVisible() {
        return marks.size() < itemCount - totalCount;
    }

    public boolean isContainerVisible() {
        return itemCount > 0;
    }

    public int getIconResource() {
        return selected ? R.drawable.icon_header_collapsed : R.drawable.icon_header_expanded;
    }
}
