/*
 * Shows today's generated electricity on a head page, reusing the consumption page's layout with
 * the amount text hidden and the circle always green. The base class passes the stored
 * HomeInformation to onHomeInformationUpdated from onViewCreated, after onCreateView has bound the
 * views.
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

import app.util2.AppLog;
import app.util2.HemsUtils;

/**
 * 本日の発電量
 */
public class HeadContentTodayElectricityGenerationFragment extends HeadContentFragment {
    private static final String logTag = HeadContentTodayElectricityGenerationFragment.class.getSimpleName();
    private Unbinder unbinder;

    /*  *  *  *  *  *  *  *
     * View
     * *  *  *  *  *  *  */

    public HeadContentTodayElectricityGenerationFragment() {
        // Required empty public constructor
    }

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

    /**
     * Stores the information so it can be drawn once the view exists; nothing is shown until then.
     */
    public static HeadContentTodayElectricityGenerationFragment newInstance(HomeInformation homeInformation) {
        HeadContentTodayElectricityGenerationFragment instance = new HeadContentTodayElectricityGenerationFragment();
        instance.updateHomeInformation(homeInformation);

        return instance;
    }

    /*  *  *  *  *  *  *  *
     * Fragment Lifecycle
     * *  *  *  *  *  *  */

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fr_home_today_electricity, container, false);
        // Kept for onDestroyView, which nulls the bound fields.
        unbinder = ButterKnife.bind(this, view);

        return view;
    }

    @Override
    public void onDestroyView() {
        // After unbind the view fields are null until the next onCreateView.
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
    protected void onHomeInformationUpdated(HomeInformation homeInformation) {
        AppLog.info(logTag, "onHomeInformationUpdated" + homeInformation);
        // The title and the hidden amount views are set on each update because the layout is
        // shared with the consumption page.
        mFrameTitleTextView.setText(R.string.home_today_generation_title);
        // 電気代を表示しない
        mElecAmountTextView.setVisibility(View.GONE);
        mElecAmountUnitTextView.setVisibility(View.GONE);
        // With null information the kWh text stays a hyphen.
        String kwString = getString(R.string.common_hyphen);
        // resId never changes from green; no state from the information is read here.
        int resId = R.drawable.elec_circle_green;
        if (homeInformation != null) {
            double kw = homeInformation.getElectricGeneration();
            // The generation value is read as a double and formatted with formatCapped999Decimal,
            // just as the consumption page formats its kWh value.
            kwString = HemsUtils.formatCapped999Decimal(getActivity(), kw);
            AppLog.info(logTag, "onHomeInformationUpdated: " + homeInformation.getElectricGeneration() + ", resId=" + resId);
        }
        mElecKwhTextView.setText(kwString);
        mBlueCircleImageView.setImageResource(resId);
    }
}
