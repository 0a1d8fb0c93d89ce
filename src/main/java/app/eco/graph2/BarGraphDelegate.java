/*
 * Drives the no-circuit info area behind EcoGraphView. The constructor inflates the outer layout
 * into the container once. setMode then empties itemRoot and inflates the inner layout for the
 * chosen mode, keeping its binding in donutBinding for modes 0 and 1 or in barBinding for mode 2.
 * Each text setter writes to the binding that matches the current mode and ignores the rest, so
 * setMode must come first. Donut and bar data, circle width and the item-row calls do nothing
 * here, and both support checks report false.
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

import app.databinding.DetailItemBaseBinding;
import app.databinding.EcoAmountNormalInfoAreaNocircuitBinding;
import app.databinding.TextPanelBinding;

class BarGraphDelegate implements EcoGraphView.GraphDelegate {

    /**
     * Outer layout, inflated and attached in the constructor and never replaced.
     */
    private EcoAmountNormalInfoAreaNocircuitBinding binding;
    private DetailItemBaseBinding donutBinding;
    private TextPanelBinding barBinding;

    /**
     * Stays -1 until setMode runs; no case in any switch matches it, so text set before then is
     * dropped.
     */
    private int mode = -1;

    BarGraphDelegate(Context context, ViewGroup container) {
        LayoutInflater inflater = LayoutInflater.from(context);
        // Attached to the container right away because attachToRoot is true, so the caller adds
        // nothing itself.
        binding = DataBindingUtil.inflate(inflater, R.layout.eco_amount_normal_info_area_nocircuit, container, true);
    }

    @Override
    public boolean isDonutSupported() {
        return false;
    }

    @Override
    public void setDonutValue(int progress) {
    }

    @Override
    public void setDonutData(double totalValue, ArrayList data) {
    }

    @Override
    public boolean isBarSupported() {
        return false;
    }

    @Override
    public void setTitleText(String value) {
        // Header and label share one slot: setting the title clears the label and setPrimaryLabel
        // does the reverse, so whichever call comes last is shown. Mode 2 has no title.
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
                barBinding.setLabel(value);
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
        // Only the month layout has a caption; in modes 0 and 1 the value is dropped.
        if (this.mode == 2) {
            barBinding.setCaption(value);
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
                barBinding.setLabelText(value);
                break;
        }
    }

    @Override
    public void setCircleWidth(int width) {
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
            barBinding.setValue(text);
        }
    }

    @Override
    public void setMode(int mode) {
        // The mode is not compared first, so calling this again with the same mode still clears
        // and re-inflates the inner layout and discards any text set on the old one.
        this.mode = mode;
        RelativeLayout parent = binding.itemRoot;
        Context context = parent.getContext();
        // After this, the binding from the previous mode points at detached views; the setters
        // never reach it because they select by the new mode.
        parent.removeAllViews();
        switch (mode) {
            case 0:
                binding.contentLayout.setVisibility(View.VISIBLE);
                binding.iconView.getLayoutParams().height = (int) context.getResources().getDimension(R.dimen.eco_item_icon_height);
                binding.iconView.setBackground(ContextCompat.getDrawable(context, R.drawable.eco_nocircuit_bg));
                binding.subtitleView.setText(R.string.eco_item_no_circuit_caption);
                donutBinding = DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.eco_amount_normal_info_amount_charge_area_nocircuit, parent, true);
                break;
            case 1:
                // Mode 1 hides the content block instead of configuring it, so the icon height,
                // background and subtitle keep whatever an earlier mode 0 or 2 set.
                binding.contentLayout.setVisibility(View.INVISIBLE);
                donutBinding = DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.eco_amount_normal_info_amount_charge_area_nocircuit, parent, true);
                break;
            case 2:
                binding.contentLayout.setVisibility(View.VISIBLE);
                binding.iconView.getLayoutParams().height = (int) context.getResources().getDimension(R.dimen.eco_item_icon_height_month);
                binding.iconView.setBackground(ContextCompat.getDrawable(context, R.drawable.eco_nocircuit_month_bg));
                binding.subtitleView.setText(R.string.eco_item_no_circuit_month_caption);
                barBinding = DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.eco_amount_normal_info_amount_charge_area_nocircuit_month, parent, true);
                break;
        }
    }

    @Override
    public void setItemAt(int index, Drawable drawable, String title, String value) {
    }

    @Override
    public void setButtonItem(Drawable drawable, String title, String value, View.OnClickListener listener) {
    }

    @Override
    public void clearItems() {
    }
}
