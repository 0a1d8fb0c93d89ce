/*
 * Shows purchase or selling consumption for up to four smart-meter channels, each a row of number,
 * name, value, unit and time. newInstance stores the mode in the arguments and onCreate reads it
 * back. onCreateView sets the matching title and builds one ViewHolder per channel container.
 * onHomeInformationUpdated needs exactly four consumption entries: it finds how many channels to
 * show from the last valid meter number, fills those rows and hides the rest, using holderFor to
 * map a meter number to its row.
 */
package com.zennolor.jp.hems.app.presentation.ui.home;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.zennolor.jp.hems.app.R;
import com.zennolor.jp.hems.app.data.entity.bean.eco.SmConsumptionState;
import com.zennolor.jp.hems.app.data.entity.bean.eco.SmValue;
import com.zennolor.jp.hems.app.data.entity.home.HomeInformation;

import java.util.Calendar;
import java.util.Date;
import java.util.List;

import app.util.DateUtils;
import app.util.ParseUtils;
import app.util2.AppLog;
import app.util2.NumberFormatter;

public class HeadContentSmartMeterConsumptionStateFragment extends HeadContentFragment {
    private static final String TAG = "HeadContentSmartMeterConsumptionStateFragment";

    public enum ConsumptionMode {
        Purchase,
        Selling,
    }

    private ConsumptionMode mode;

    public static HeadContentSmartMeterConsumptionStateFragment newInstance(ConsumptionMode mode, HomeInformation homeInformation) {
        Bundle args = new Bundle();
        // The mode goes into the arguments bundle so it is available again when the framework
        // recreates the fragment; the home information is passed directly instead.
        args.putSerializable("arg_key_mode", mode);

        HeadContentSmartMeterConsumptionStateFragment fragment = new HeadContentSmartMeterConsumptionStateFragment();
        fragment.setArguments(args);
        fragment.updateHomeInformation(homeInformation);

        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments the mode defaults to Purchase; arguments that lack the key leave mode
        // null, which the code below treats like Selling because it tests only for Purchase.
        if(getArguments() != null) {
            mode = (ConsumptionMode) getArguments().getSerializable("arg_key_mode");
        } else {
            mode = ConsumptionMode.Purchase;
        }
    }

    private Unbinder unbinder;

    @BindView(R.id.title_text_view)
    TextView titleTextView;

    class ViewHolder {
        @BindView(R.id.sm_no)
        TextView smNoText;
        @BindView(R.id.sm_name)
        TextView smNameText;
        @BindView(R.id.sm_consumption)
        TextView smConsumptionText;
        @BindView(R.id.sm_consumption_unit)
        TextView smConsumptionUnitText;
        @BindView(R.id.sm_time)
        TextView smTimeText;

        ViewHolder(View source) {
            ButterKnife.bind(this, source);
        }
    }

    ViewHolder channel1Holder;
    ViewHolder channel2Holder;
    ViewHolder channel3Holder;
    ViewHolder channel4Holder;

    /**
     * Maps the meter numbers "1" to "4" to the channel rows; any other text, or null, gives null
     * and the caller then leaves that row untouched.
     */
    private ViewHolder holderFor(String smNo) {
        if("1".equals(smNo)) {
            return channel1Holder;
        } else if ("2".equals(smNo)) {
            return channel2Holder;
        } else if("3".equals(smNo)) {
            return channel3Holder;
        } else if("4".equals(smNo)) {
            return channel4Holder;
        }

        return null;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        AppLog.info(TAG, "onCreateView");
        View rootView = inflater.inflate(R.layout.fr_home_sm_consumption_state, container, false);
        unbinder = ButterKnife.bind(this, rootView);

        if(ConsumptionMode.Purchase.equals(mode)) {
            titleTextView.setText(R.string.sm_purchase_consumption);
        } else {
            titleTextView.setText(R.string.sm_selling_consumption);
        }

        // Each ViewHolder binds the same child ids under a different channel container, so the
        // five ids resolve to that channel's own views.
        channel1Holder = new ViewHolder(rootView.findViewById(R.id.sm_consumption_state_channel1));
        channel2Holder = new ViewHolder(rootView.findViewById(R.id.sm_consumption_state_channel2));
        channel3Holder = new ViewHolder(rootView.findViewById(R.id.sm_consumption_state_channel3));
        channel4Holder = new ViewHolder(rootView.findViewById(R.id.sm_consumption_state_channel4));
        return rootView;
    }

    @Override
    public void onDestroyView() {
        // Unbinding nulls titleTextView; the channel holders keep their views until the next
        // onCreateView replaces them.
        unbinder.unbind();
        super.onDestroyView();
    }

    @Override
    public void onResume() {
        AppLog.info(TAG, "onResume");
        super.onResume();
    }

    @Override
    protected void onHomeInformationUpdated(HomeInformation homeInformation) {
        AppLog.info(TAG, "onHomeInformationUpdated" + homeInformation);
        if(homeInformation != null) {
            List<SmConsumptionState> list = homeInformation.getSmConsumptionStateList();
            // Anything other than exactly four entries leaves every row as it was.
            if(list == null || list.size() != 4) return;
            // The channel count is the number of the last valid smart meter
            int chanCount = 1;
            // Counts channels by meter number, not by position. With valid meters 1 and 2 followed
            // by two invalid entries, chanCount ends at 2, and with no valid entry it stays 1. A
            // number that does not parse is logged and ignored.
            for(int i = 0; i < 4; i++) {
                if(i >= list.size()) break;

                SmConsumptionState consumptionState = list.get(i);
                SmValue smValue = consumptionState.getSmValue();

                if(smValue != null && smValue.isValid()) {
                    try {
                        chanCount = Integer.parseInt(smValue.getSmNo());
                    } catch (NumberFormatException e) {
                        e.printStackTrace();
                    }
                }
            }

            for(int i = 0; i < 4; i++) {
                // Shown rows are located by the entry's own meter number, while the hidden rows
                // below are located by position i + 1.
                if (i < chanCount) {
                    SmConsumptionState consumptionState = list.get(i);
                    SmValue smValue = consumptionState.getSmValue();
                    // An entry without an SmValue leaves its row untouched.
                    if (smValue == null) continue;
                    ViewHolder holder = holderFor(smValue.getSmNo());
                    // The value comes from the purchase or selling field according to mode and is
                    // capped at 999.9 before formatting.
                    double value = ParseUtils.parseDoubleTenths(ConsumptionMode.Purchase.equals(mode) ? consumptionState.getPurchase() : consumptionState.getSelling(),
                            1000, -Double.MAX_VALUE);
                    if (value > 999.9) value = 999.9;

                    // A time that is missing or does not parse shows the time_null string in
                    // parentheses; otherwise the flag passed to formatTimeOption is true exactly
                    // when the time is 00:00 in the device's default time zone.
                    Date date = DateUtils.parseIsoOrNull(consumptionState.getTime());

                    String smNoStr = smValue.getSmNo();
                    String smNameStr = smValue.getSmName();
                    String smValueStr = NumberFormatter.formatOneDecimal(value);
                    String smTimeStr;
                    if (date != null) {
                        Calendar calendar = Calendar.getInstance();
                        calendar.setTime(date);
                        smTimeStr = String.format("(%s)", DateUtils.formatTimeOption(date,
                                calendar.get(Calendar.HOUR_OF_DAY) == 0 && calendar.get(Calendar.MINUTE) == 0));
                    } else {
                        smTimeStr = String.format("(%s)", getString(R.string.time_null));
                    }

                    if (holder != null) {
                        // A valid meter shows all five views; an invalid one keeps its number,
                        // shows a fixed name label and hides value, unit and time.
                        if(smValue.isValid()) {
                            holder.smNoText.setText(smNoStr);
                            holder.smNoText.setVisibility(View.VISIBLE);
                            holder.smNameText.setText(smNameStr);
                            holder.smNameText.setVisibility(View.VISIBLE);
                            holder.smConsumptionText.setText(smValueStr);
                            holder.smConsumptionText.setVisibility(View.VISIBLE);
                            holder.smConsumptionUnitText.setVisibility(View.VISIBLE);
                            holder.smTimeText.setText(smTimeStr);
                            holder.smTimeText.setVisibility(View.VISIBLE);
                        } else {
                            holder.smNoText.setText(smNoStr);
                            holder.smNameText.setText("未登録");
                            holder.smNameText.setVisibility(View.VISIBLE);
                            holder.smConsumptionText.setVisibility(View.GONE);
                            holder.smConsumptionUnitText.setVisibility(View.GONE);
                            holder.smTimeText.setVisibility(View.GONE);
                        }
                    }
                } else {    //  hide channel
                    // Rows past chanCount hide all five views; with chanCount 2, the rows for
                    // meters 3 and 4 are hidden.
                    int smNo = i + 1;
                    ViewHolder holder = holderFor(String.valueOf(smNo));
                    if(holder != null) {
                        holder.smNoText.setVisibility(View.GONE);
                        holder.smNameText.setVisibility(View.GONE);
                        holder.smConsumptionText.setVisibility(View.GONE);
                        holder.smConsumptionUnitText.setVisibility(View.GONE);
                        holder.smTimeText.setVisibility(View.GONE);
                    }
                }
            }
        }
    }
}
