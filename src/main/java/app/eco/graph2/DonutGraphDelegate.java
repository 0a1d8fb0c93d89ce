/*
 * Drives the default info area behind EcoGraphView, the one that supports the donut graph and
 * itemised rows. The constructor inflates the outer layout once, and setMode swaps the inner
 * container between the donut layout for modes 0 and 1 and the month layout for mode 2, keeping
 * the matching binding. Text, data and animation calls go to whichever binding the current mode
 * names and are ignored while the mode is -1 or unknown. The circle width is remembered so it
 * survives a mode switch. Three indexed rows and one button row live in the outer layout and work
 * regardless of mode.
 */
package app.eco.graph2;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.core.content.ContextCompat;
import androidx.databinding.DataBindingUtil;

import com.zennolor.jp.hems.app.R;
import java.util.ArrayList;

import app.databinding.ActionBinding;
import app.databinding.EcoAmountItemizeBinding;
import app.databinding.DetailItemBaseBinding;
import app.databinding.GraphSummaryBinding;
import app.databinding.TitleIconBinding;

class DonutGraphDelegate implements EcoGraphView.GraphDelegate {
    private EcoAmountItemizeBinding binding;
    private GraphSummaryBinding barBinding;
    private DetailItemBaseBinding donutBinding;

    /**
     * Stays -1 until setMode runs; every routed call is ignored until then.
     */
    private int mode = -1;
    /**
     * Last width requested, kept so a freshly inflated graph can be given it; 0 until
     * setCircleWidth is called.
     */
    private int circleWidth;

    DonutGraphDelegate(Context context, ViewGroup container) {
        LayoutInflater inflater = LayoutInflater.from(context);
        binding = DataBindingUtil.inflate(inflater, R.layout.eco_amount_normal_info_area_default, container, true);
    }

    @Override
    public boolean isDonutSupported() {
        return true;
    }

    @Override
    public void setDonutValue(int progress) {
        // Starts the animation on the graph of the current inner layout with the given progress;
        // before setMode nothing happens.
        switch (this.mode) {
            case 0:
            case 1:
                donutBinding.graph.startAnimation(progress);
                break;
            case 2:
                barBinding.graph.startAnimation(progress);
                break;
        }
    }

    @Override
    public void setDonutData(double totalValue, ArrayList data) {
        switch (this.mode) {
            case 0:
            case 1:
                donutBinding.graph.setData(totalValue, data);
                break;
            case 2:
                barBinding.graph.setData(totalValue, data);
                break;
        }
    }

    @Override
    public boolean isBarSupported() {
        return true;
    }

    @Override
    public void setTitleText(String value) {
        // Header and label are exclusive: the title clears the label and setPrimaryLabel clears
        // the header, so the last call wins. Mode 2 ignores titles.
        switch (this.mode) {
            case 0:
            case 1:
                donutBinding.setHeader(value);
                donutBinding.setLabel(null);
                break;
        }
    }

    @Override
    public void setValueText(String value) {
        switch (this.mode) {
            case 0:
            case 1:
                donutBinding.setValue(value);
                break;
            case 2:
                barBinding.setTotalValue(value);
                break;
        }
    }

    @Override
    public void setUnitText(String value) {
        switch (this.mode) {
            case 0:
            case 1:
                donutBinding.setSubtitle(value);
                break;
        }
    }

    @Override
    public void setAltValue(String value) {
        if (this.mode == 2) {
            barBinding.setLabelValue(value);
        }
    }

    @Override
    public void setSummaryText(String value) {
        switch (this.mode) {
            case 0:
            case 1:
                donutBinding.setUnit(value);
                break;
            case 2:
                barBinding.setNoteValue(value);
                break;
        }
    }

    @Override
    public void setCircleWidth(int width) {
        // Stored even when no graph is inflated, so a width set before setMode is applied once a
        // layout exists.
        this.circleWidth = width;
        switch (this.mode) {
            case 0:
            case 1:
                donutBinding.graph.setCircleWidth(width);
                break;
            case 2:
                barBinding.graph.setCircleWidth(width);
                break;
        }
    }

    @Override
    public void setPrimaryLabel(String text) {
        switch (this.mode) {
            case 0:
            case 1:
                donutBinding.setLabel(text);
                donutBinding.setHeader(null);
                break;
        }
    }

    @Override
    public void setSubLabel(String text) {
        if (this.mode == 2) {
            barBinding.setPercentValue(text);
        }
    }

    @Override
    public void setMode(int mode) {
        // Repeating the current mode does nothing, so the text, data and width already on the
        // inflated graph are kept.
        if (this.mode != mode) {
            // Assigned before inflating so that the setCircleWidth calls below already route to
            // the new binding.
            this.mode = mode;

            RelativeLayout container = binding.container;
            // Removes the previous mode's views; the old binding stays in its field, but the
            // setters never reach it because they route by the new mode.
            container.removeAllViews();
            Context context = container.getContext();
            // Modes 0 and 1 share one layout; mode 2 uses another; other modes leave the container empty.
            switch (mode) {
                case 0:
                case 1:
                    binding.titleView.setVisibility(View.INVISIBLE);
                    donutBinding = DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.eco_amount_normal_info_amount_charge_area_default, container, true);
                    donutBinding.graph.setBackgroundColor(ContextCompat.getColor(context, R.color.eco_donut_background));
                    donutBinding.graph.setInDonutBackgroundColor(ContextCompat.getColor(context, R.color.eco_donut_background));
                    // Reapplies the cached width to the new graph; without this, a width set
                    // before the switch would not reach the new graph.
                    setCircleWidth(circleWidth);
                    break;
                case 2:
                    binding.titleView.setVisibility(View.VISIBLE);
                    barBinding = DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.eco_amount_normal_info_amount_charge_area_default_month, container, true);
                    barBinding.graph.setBackgroundColor(ContextCompat.getColor(context, R.color.eco_donut_background));
                    barBinding.graph.setInDonutBackgroundColor(ContextCompat.getColor(context, R.color.eco_donut_background));
                    setCircleWidth(circleWidth);
                    break;
            }
        }
    }

    @Override
    public void setItemAt(int index, Drawable drawable, String title, String value) {
        TitleIconBinding binding;
        // Only indices 0 to 2 map to a row; any other index returns without changing anything.
        switch (index) {
            case 0:
                binding = this.binding.itemOne;
                break;
            case 1:
                binding = this.binding.itemTwo;
                break;
            case 2:
                binding = this.binding.itemThree;
                break;
            default:
                return;
        }
        binding.setIcon(drawable);
        binding.setSubtitle(title);
        binding.setTitle(value);
        // Rows become visible here and are hidden again only by clearItems.
        binding.getRoot().setVisibility(View.VISIBLE);
    }

    @Override
    public void setButtonItem(Drawable drawable, String title, String value, View.OnClickListener listener) {
        // The single extra row, whose clicks go to the listener set on its progressView.
        ActionBinding binding = this.binding.itemOther;
        binding.setIcon(drawable);
        binding.setSubtitle(title);
        binding.setTitle(value);
        binding.progressView.setClickListener(listener);
        binding.getRoot().setVisibility(View.VISIBLE);
    }

    @Override
    public void clearItems() {
        // INVISIBLE rather than GONE, so the hidden rows keep their space in the layout.
        binding.itemOne.getRoot().setVisibility(View.INVISIBLE);
        binding.itemTwo.getRoot().setVisibility(View.INVISIBLE);
        binding.itemThree.getRoot().setVisibility(View.INVISIBLE);
        binding.itemOther.getRoot().setVisibility(View.INVISIBLE);
    }
}
