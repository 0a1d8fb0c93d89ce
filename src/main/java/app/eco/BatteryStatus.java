/*
 * Turns either a raw state code or a signed consumption figure into one of three charging states,
 * and keeps the percent and resource ids it was built with. Each constructor derives the state
 * once. getStateIconId and getStateTextId then map that state to a drawable or string, returning 0
 * for the waiting state as "no resource".
 */
package app.eco;

import com.zennolor.jp.hems.app.R;

public class BatteryStatus {

    private enum ChargingState {Charging, Discharging, Waiting}

    private int percent;
    private String rawState;
    private double consumption;
    private int iconId;
    private int textId;
    private ChargingState state;

    public BatteryStatus(String type, int percent, int iconId, int textId) {

        this.consumption = 0;
        this.percent = percent;
        this.rawState = type;
        this.iconId = iconId;
        this.textId = textId;

        // Codes "1" and "2" mean charging and "3" means discharging. Any other string, including
        // null, falls to Waiting, and consumption stays 0.
        if ("1".equals(rawState) || "2".equals(rawState))
            this.state = ChargingState.Charging;
        else if ("3".equals(rawState))
            this.state = ChargingState.Discharging;
        else
            this.state = ChargingState.Waiting;
    }

    public BatteryStatus(double consumption, int percent, int iconId, int textId) {

        this.consumption = consumption;
        this.percent = percent;
        this.iconId = iconId;
        this.textId = textId;

        // The sign picks the state: 1.5 is charging, -1.5 is discharging and exactly 0 is waiting.
        // NaN fails both tests and lands on Discharging. rawState stays null in this constructor.
        if (consumption == 0)
            this.state = ChargingState.Waiting;
        else if (consumption > 0)
            this.state = ChargingState.Charging;
        else
            this.state = ChargingState.Discharging;
    }

    public int getTextId() {
        return textId;
    }

    public int getIconId() {
        return iconId;
    }

    public int getPercent() {
        return percent;
    }

    public int getStateIconId() {

        switch (state) {

            case Discharging:

                return R.drawable.ic_battery_discharging;

            case Charging:

                return R.drawable.ic_battery_charging;

            // Waiting has no icon, so 0 is returned; getStateTextId does the same for text.
            default:
                return 0;
        }
    }

    public int getStateTextId() {

        switch (state) {

            case Discharging:

                return R.string.battery_state_discharging;

            case Charging:

                return R.string.battery_state_charging;

            default:
                return 0;
        }
    }

    @Override
    public String toString() {
        return this.getClass().getSimpleName()+": per="+percent+", con="+consumption+", state="+state;
    }
}
