/*
 * Observable view state for one notification time window, seeded from a NotifySettingTime. Each
 * time setter stores its value, forces enabled on and raises its own property id, plus an id
 * shared by the hour and minute of the same end. The changes stay in this object's fields, and
 * nothing here writes them back to setting. enabled starts false until an edit.
 */
package viewmodel;

import androidx.databinding.BaseObservable;

import com.zennolor.jp.hems.app.presentation.ui.common.model.NoticeType;
import com.zennolor.jp.hems.app.presentation.ui.menu.model.NotifySettingTime;

import java.util.Locale;

import app.util2.AppLog;

public class NotifySettingViewModel extends BaseObservable {
    private NotifySettingTime setting;
    private String title;
    private String caption;
    private boolean allDay;
    private boolean enabled;
    private int startHour;
    private int startMinute;
    private int endHour;
    private int endMinute;
    private String format;

    public NotifySettingViewModel(NotifySettingTime setting, String format) {
        this.setting = setting;
        this.format = format;
        allDay = setting.isAllDay();
        // An all-day setting ignores the stored times and starts with a 7:00 to 23:00 window, so
        // turning all-day off later shows that window.
        if (allDay) {
            startHour = 7;
            startMinute = 0;
            endHour = 23;
            endMinute = 0;
        } else {
            startHour = this.setting.getStartHour();
            startMinute = this.setting.getStartMinute();
            endHour = this.setting.getEndHour();
            endMinute = this.setting.getEndMinute();
        }
    }

    public int getEndHour() {
        return endHour;
    }

    public int getEndMinute() {
        return endMinute;
    }

    public String formatEndTime() {
        // Hour and minute are passed as the two format arguments. With "%02d:%02d", 23 and 0 give
        // "23:00".
        return String.format(Locale.JAPANESE, this.format, new Object[]{Integer.valueOf(endHour), Integer.valueOf(endMinute)});
    }

    public String formatStartTime() {
        return String.format(Locale.JAPANESE, this.format, new Object[]{Integer.valueOf(startHour), Integer.valueOf(startMinute)});
    }

    public String getTitle() {
        return title;
    }

    public NoticeType getKind() {
        // Read from setting on each call rather than copied at construction.
        return setting.getKind();
    }

    public int getStartHour() {
        return startHour;
    }

    public int getStartMinute() {
        return startMinute;
    }

    public String getCaption() {
        return caption;
    }

    public boolean isAllDay() {
        return allDay;
    }

    public boolean isEnabled() {
        return enabled;
    }

    /**
     * Leaves the hour and minute fields unchanged.
     */
    public void setAllDay(boolean allDay) {
        AppLog.printf(NotifySettingViewModel.class.getSimpleName(), "setAllDay=%s", Boolean.valueOf(allDay));
        this.allDay = allDay;
        setEnabled(true);
        notifyPropertyChanged(8);
    }

    public void setEnabled(boolean enabled) {
        // There is no change check, so every time edit re-raises 38 even when enabled is already
        // true.
        this.enabled = enabled;
        notifyPropertyChanged(38);
    }

    public void setEndHour(int endHour) {
        this.endHour = endHour;
        setEnabled(true);
        notifyPropertyChanged(44);
        // Raised by both end setters, so one listener sees either part of the end time change.
        notifyPropertyChanged(50);
    }

    public void setEndMinute(int endMinute) {
        this.endMinute = endMinute;
        setEnabled(true);
        notifyPropertyChanged(45);
        notifyPropertyChanged(50);
    }

    /**
     * Raises no notification, so bound views refresh only when another property fires.
     */
    public void setTitle(String title) {
        this.title = title;
    }

    public void setStartHour(int startHour) {
        this.startHour = startHour;
        setEnabled(true);
        notifyPropertyChanged(164);
        // Shared with setStartMinute, the start-side counterpart of 50.
        notifyPropertyChanged(51);
    }

    public void setStartMinute(int startMinute) {
        this.startMinute = startMinute;
        setEnabled(true);
        notifyPropertyChanged(165);
        notifyPropertyChanged(51);
    }

    /**
     * Like setTitle, this does not notify.
     */
    public void setCaption(String caption) {
        this.caption = caption;
    }
}
