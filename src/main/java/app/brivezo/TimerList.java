/*
 * Holds one appliance type's timers as ScheduledTimer objects, built from API timers by
 * fromTimers. It answers lookups by schedule id and reports whether any timer differs from its
 * saved snapshot.
 */
package app.brivezo;

import com.zennolor.jp.hems.app.data.entity.bean.brivezo.ApplianceOnSettingTimer;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class TimerList implements Serializable {
    private List timers;

    private ApplianceType type;

    public TimerList(ApplianceType type, List timers) {
        this.timers = new ArrayList(5);
        this.type = type;
        // The list passed in is kept as the timer list. Each element must be a ScheduledTimer,
        // since findTimer and hasChangedTimer cast to it.
        this.timers = timers;
    }

    // always holds 5 timers; missing ones are filled with empty timers
    public static TimerList fromTimers(ApplianceType type, List<ApplianceOnSettingTimer> timers) {
        List initialTimers = new ArrayList(5);

        // A null input leaves the list empty rather than filled with five empty timers.
        if (timers != null) {
            // API timers past the fifth are ignored.
            for (int i = 0; i < 5; i++) {
                ScheduledTimer schedulingTimer;
                try {
                    schedulingTimer = ScheduledTimer.fromApi(timers.get(i));
                } catch (IndexOutOfBoundsException e) {
                    // A missing slot gets an empty timer whose id is its position. With two API
                    // timers, slots 3 to 5 get ids 3, 4 and 5.
                    schedulingTimer = ScheduledTimer.createEmpty(i + 1);
                }
                initialTimers.add(schedulingTimer);
            }
        }

        return new TimerList(type, initialTimers);
    }

    public int getDrawableResId() {
        return type != null ? type.getDrawableResourceId() : 0;
    }

    public int getStringResId() {
        return type != null ? type.getStringResourceId() : 0;
    }

    public ApplianceType getType() {
        return type;
    }

    public List getTimers() {
        return timers;
    }

    /**
     * Returns the first timer in list order whose id matches, or null. API ids and position ids
     * are not checked against each other, so a duplicate id finds only the first.
     */
    public ScheduledTimer findTimer(int scheduleId) {
        for (int i = 0; i < this.timers.size(); i++) {
            ScheduledTimer timer = (ScheduledTimer) this.timers.get(i);

            if (scheduleId == timer.getId()) {
                return timer;
            }
        }

        return null;
    }

    /**
     * Stops at the first changed timer. An empty list gives false.
     */
    public boolean hasChangedTimer() {
        for (Object obj : timers) {
            ScheduledTimer scheduledTimer = (ScheduledTimer) obj;

            if (scheduledTimer.isChanged()) {
                return true;
            }
        }

        return false;
    }
}
