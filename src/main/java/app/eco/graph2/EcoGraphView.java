/*
 * Front object for the eco graph area: the constructor picks one delegate from GraphMode, and
 * every public method forwards to it unchanged. Default builds a DonutGraphDelegate and NoCircuit
 * a BarGraphDelegate, and both inflate into the given container. Callers can check
 * isDonutSupported or isBarSupported before sending graph data, because the no-circuit delegate
 * answers false and ignores those calls.
 */
package app.eco.graph2;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;

public class EcoGraphView {
    /**
     * Set once in the constructor and never replaced.
     */
    private GraphDelegate delegate;

    public enum GraphMode {
        Default,
        NoCircuit
    }

    public EcoGraphView(GraphMode mode, Context context, ViewGroup container) {
        // A null mode throws NullPointerException at this switch. The default branch would leave
        // delegate null, after which every forwarding method throws; both current enum values are
        // handled above it.
        switch (mode) {
            case Default:
                delegate = new DonutGraphDelegate(context, container);
                break;
            case NoCircuit:
                delegate = new BarGraphDelegate(context, container);
                break;
            default:
                break;
        }
    }

    public boolean isDonutSupported() {
        return delegate.isDonutSupported();
    }

    public void setDonutValue(int value) {
        delegate.setDonutValue(value);
    }

    public void setDonutData(double totalValue, ArrayList data) {
        delegate.setDonutData(totalValue, data);
    }

    public boolean isBarSupported() {
        return delegate.isBarSupported();
    }

    public void setTitleText(String title) {
        delegate.setTitleText(title);
    }

    public void setValueText(String value) {
        delegate.setValueText(value);
    }

    public void setUnitText(String title) {
        delegate.setUnitText(title);
    }

    public void setAltValue(String value) {
        delegate.setAltValue(value);
    }

    public void setSummaryText(String value) {
        delegate.setSummaryText(value);
    }

    public void setCircleWidth(int width) {
        delegate.setCircleWidth(width);
    }

    public void setPrimaryLabel(String title) {
        delegate.setPrimaryLabel(title);
    }

    public void setSubLabel(String title) {
        delegate.setSubLabel(title);
    }

    /**
     * Call this before the text setters; until then both delegates hold mode -1 and drop such
     * calls.
     */
    public void setMode(int mode) {
        delegate.setMode(mode);
    }

    public void setItemAt(int index, Drawable drawable, String title, String value) {
        delegate.setItemAt(index, drawable, title, value);
    }

    public void setButtonItem(Drawable drawable, String title, String value, View.OnClickListener listener) {
        delegate.setButtonItem(drawable, title, value, listener);
    }

    public void clearItems() {
        delegate.clearItems();
    }

    /**
     * Contract shared by the two delegates. Modes are plain ints: 0 and 1 select the donut-style
     * inner layout, 2 selects the month layout, and other values leave the area empty.
     */
    interface GraphDelegate {

        boolean isDonutSupported();

        void setDonutValue(int progress);

        void setDonutData(double totalValue, ArrayList data);

        boolean isBarSupported();

        void setTitleText(String value);

        void setValueText(String value);

        void setUnitText(String value);

        void setAltValue(String value);

        void setSummaryText(String value);

        void setCircleWidth(int width);

        void setPrimaryLabel(String text);

        void setSubLabel(String text);

        void setMode(int mode);

        void setItemAt(int index, Drawable drawable, String title, String value);

        void setButtonItem(Drawable drawable, String title, String value, View.OnClickListener listener);

        void clearItems();
    }
}
