package app.brivezo;

import app.brivezo.balloon.BalloonListener;

/**
 * This holds a gauge's paints and balloon listener with a start and end time split into hours and
 * minutes. The values are stored as given, with no range checks.
 */
public class ChartEntry {
    private GaugePaints paints;

    private BalloonListener data;

    private int startHour;
    private int startMinute;
    private int endHour;
    private int endMinute;


    public ChartEntry(GaugePaints paints, BalloonListener data, int startHour, int startMinute, int endHour, int endMinute) {
        this.paints = paints;
        this.data = data;

        this.startHour = startHour;
        this.startMinute = startMinute;
        this.endHour = endHour;
        this.endMinute = endMinute;
    }

    public GaugePaints getPaints() {
        return paints;
    }

    public BalloonListener getData() {
        return data;
    }

    public int getEndMinute() {
        return endMinute;
    }

    public int getEndHour() {
        return endHour;
    }

    public int getStartMinute() {
        return startMinute;
    }

    public int getStartHour() {
        return startHour;
    }
}
