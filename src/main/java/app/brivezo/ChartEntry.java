package app.brivezo;

import app.brivezo.balloon.BalloonListener;

/**
 * This holds a gauge's paints and balloon listener with the width and height of one balloon list
 * row and the top and bottom of the chart part it draws. The values are stored as given, with no
 * range checks.
 */
public class ChartEntry {
    private GaugePaints paints;

    private BalloonListener listener;

    private int width;
    private int height;
    private int top;
    private int bottom;


    public ChartEntry(GaugePaints paints, BalloonListener listener, int width, int height, int top, int bottom) {
        this.paints = paints;
        this.listener = listener;

        this.width = width;
        this.height = height;
        this.top = top;
        this.bottom = bottom;
    }

    public GaugePaints getPaints() {
        return paints;
    }

    public BalloonListener getListener() {
        return listener;
    }

    public int getBottom() {
        return bottom;
    }

    public int getTop() {
        return top;
    }

    public int getHeight() {
        return height;
    }

    public int getWidth() {
        return width;
    }
}
