/*
 * Shows today's electricity consumption on a head page: a kWh value, an amount that is hidden when
 * AppSettings.isCreateElectAvailable() is true, and a circle image whose colour follows the
 * consumption state. Views are bound in onCreateView and released in onDestroyView; the base class
 * calls onHomeInformationUpdated from onViewCreated, between the two, so the bound fields are set
 * whenever it runs.
 */
package com.zennolor.jp.hems.app.presentation.ui.home;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.zennolor.jp.hems.app.R;
import com.zennolor.jp.hems.app.data.entity.home.HomeInformation;

import analytics.AppSettings;
import app.util2.AppLog;
import app.util2.HemsUtils;

/**
 * 本日の消費電力量
 */
public class HeadContentTodayElectricityConsumptionFragment extends HeadContentFragment {
    private static final String logTag = HeadContentTodayElectricityConsumptionFragment.class.getSimpleName();
    private Unbinder unbinder;

    /*  *  *  *  *  *  *  *
     * View
     * *  *  *  *  *  *  */

    @BindView(R.id.blue_circle_image_view)
    ImageView mBlueCircleImageView;
    @BindView(R.id.frame_title_text_view)
    TextView mFrameTitleTextView;
    @BindView(R.id.elec_amount_text_view)
    TextView mElecAmountTextView;
    @BindView(R.id.elec_amount_unit_text_view)
    View mElecAmountUnitTextView;
    @BindView(R.id.elec_kwh_text_view)
    TextView mElecKwhTextView;

    public HeadContentTodayElectricityConsumptionFragment() {
        // Required empty public constructor
    }

    /**
     * The value is only stored here and is drawn when the view is created.
     */
    public static HeadContentTodayElectricityConsumptionFragment newInstance(HomeInformation homeinformation) {
        HeadContentTodayElectricityConsumptionFragment fragment = new HeadContentTodayElectricityConsumptionFragment();
        fragment.updateHomeInformation(homeinformation);
        return fragment;
    }

    /*  *  *  *  *  *  *  *
     * Fragment Lifecycle
     * *  *  *  *  *  *  */

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fr_home_today_electricity, container, false);
        // The Unbinder is kept so onDestroyView can null out the view fields.
        unbinder = ButterKnife.bind(this, view);

        return view;
    }

    @Override
    public void onDestroyView() {
        // After this the view fields are null, so onHomeInformationUpdated must not run again
        // until the next onCreateView.
        unbinder.unbind();
        super.onDestroyView();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    protected void onHomeInformationUpdated(HomeInformation info) {
        AppLog.info(logTag, "onHomeInformationUpdated: " + info);
        // Hyphens and the blue circle are the defaults shown when info is null.
        String amountString = getString(R.string.common_hyphen);
        String kwString = getString(R.string.common_hyphen);
        int resId = R.drawable.elec_circle_blue;
        // The title is set on every update because the generation page inflates the same layout.
        mFrameTitleTextView.setText(R.string.home_today_consumption_title);

        if (info != null) {
            // 表示文字列の作成
            amountString = HemsUtils.formatCappedValue9999(getActivity(), info.getElectricConsumptionAmount());
            kwString = HemsUtils.formatCapped999Decimal(getActivity(), info.getElectricConsumption());
            // 状態 -> リソース
            switch (info.getElectricConsumptionState()) {
                case 10:
                    resId = R.drawable.elec_circle_blue;
                    break;
                case 20:
                    resId = R.drawable.elec_circle_yellow;
                    break;
                case 30:
                    resId = R.drawable.elec_circle_red;
                    break;
            }
        }

        // When the flag is true the amount text and its unit view are both hidden; otherwise the
        // amount string, or a hyphen, is shown together with its unit.
        if (!AppSettings.isCreateElectAvailable()) {
            mElecAmountTextView.setText(amountString);
            mElecAmountTextView.setVisibility(View.VISIBLE);
            mElecAmountUnitTextView.setVisibility(View.VISIBLE);
        }else {
            mElecAmountTextView.setVisibility(View.GONE);
            mElecAmountUnitTextView.setVisibility(View.GONE);
        }
        mElecKwhTextView.setText(kwString);
        mBlueCircleImageView.setImageResource(resId);
    }
}
