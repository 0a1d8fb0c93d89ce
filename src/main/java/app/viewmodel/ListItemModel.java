/*
 * Observable holder of one list title for data binding.
 */
package app.viewmodel;

import androidx.databinding.BaseObservable;

/**
 * Title of a list screen (AbstractListBinding).
 */
public class ListItemModel extends BaseObservable {
    private String title;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
        // notifyChange refreshes every bound field of this object, not only the title.
        notifyChange();
    }
}
