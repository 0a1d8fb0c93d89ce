package app.viewmodel;

import androidx.databinding.BaseObservable;

/**
 * State of a two-choice (on / off) setting screen (CheckableItemBinding): the texts, the choice
 * loaded from the server, the choice the user made, and whether loading failed. Saving is enabled
 * only when the choice differs from the loaded one and nothing failed; a failure locks both
 * choices and shows the error text under them.
 */
public class SettingMenuItemState extends BaseObservable {
    private int titleRes;
    private int descriptionRes;
    private int captionRes;
    private int noticeRes;
    private int errorRes;
    private boolean error;
    private boolean loadedChecked;
    private boolean checked;

    public void setTitleRes(int titleRes) {
        this.titleRes = titleRes;
        notifyChange();
    }

    public void setDescriptionRes(int descriptionRes) {
        this.descriptionRes = descriptionRes;
        notifyChange();
    }

    public void setCaptionRes(int captionRes) {
        this.captionRes = captionRes;
        notifyChange();
    }

    public void setNoticeRes(int noticeRes) {
        this.noticeRes = noticeRes;
        notifyChange();
    }

    public void setErrorRes(int errorRes) {
        this.errorRes = errorRes;
        notifyChange();
    }

    public void setError(boolean error) {
        this.error = error;
        notifyChange();
    }

    /**
     * The choice as loaded from the server; it is also the current choice.
     */
    public void setChecked(boolean checked) {
        this.loadedChecked = checked;
        this.checked = checked;
        notifyChange();
    }

    /**
     * The user's choice: the second option (off) or the first (on).
     */
    public void setSecondSelected(boolean secondSelected) {
        this.checked = !secondSelected;
        notifyChange();
    }

    public boolean isChecked() {
        return checked;
    }

    public boolean isChanged() {
        return checked != loadedChecked;
    }

    public boolean isFirstChecked() {
        return !error && checked;
    }

    public boolean isSecondChecked() {
        return !error && !checked;
    }

    public boolean isLocked() {
        return error;
    }

    public boolean isValueEnabled() {
        return !error && isChanged();
    }

    public int getLabelTextRes() {
        return titleRes;
    }

    public int getFirstTextRes() {
        return captionRes;
    }

    public int getSecondTextRes() {
        return noticeRes;
    }

    public int getUnitTextRes() {
        return error ? errorRes : descriptionRes;
    }
}
