package comfort;

import androidx.databinding.BaseObservable;

/**
 * One row of text: a title and its text (ComfortTextBaseBinding).
 */
public class ComfortTextItem extends BaseObservable {
    private String title;
    private String text;

    public ComfortTextItem(String title, String text) {
        this.title = title;
        this.text = text;
    }

    public String getTitle() {
        return title;
    }

    public String getText() {
        return text;
    }
}
