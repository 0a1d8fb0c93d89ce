/*
 * Shows today's self-sufficiency ratio as percentage text and as a CircleBottomUpFillView graph
 * given that ratio, with an animation. onCreateView binds the views and sets the graph's colours
 * and stroke. The base class then calls onHomeInformationUpdated, which sets the text and the
 * graph value and starts an animation, and onResume starts another one.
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
import com.zennolor.jp.hems.app.data.entity.home.HomeInformation;
import com.zennolor.jp.hems.app.presentation.ui.common.controlpack.CircleBottomUpFillView;

import app.util2.AppLog;
import app.util2.HemsUtils;

/**
 * 本日の自給率
 */
public class HeadContentTodaySelfSufficiencyFragment extends HeadContentFragment {
    private static final String logTag = HeadContentTodaySelfSufficiencyFragment.class.getSimpleName();
    private Unbinder unbinder;

    /*  *  *  *  *  *  *  *
     * View
     * *  *  *  *  *  *  */

    public HeadContentTodaySelfSufficiencyFragment() {
        // Required empty public constructor
    }

    @BindView(R.id.self_sufficiency_circle_graph)
    CircleBottomUpFillView mSelfSufficiencyCircleGraph;
    @BindView(R.id.percentage_text_view)
    TextView mPercentageTextView;

    public static HeadContentTodaySelfSufficiencyFragment newInstance(HomeInformation homeInformation) {
        HeadContentTodaySelfSufficiencyFragment instance = new HeadContentTodaySelfSufficiencyFragment();
        instance.updateHomeInformation(homeInformation);

        return instance;
    }

    /*  *  *  *  *  *  *  *
     * Fragment Lifecycle
     * *  *  *  *  *  *  */

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fr_home_today_self_sufficiency, container, false);
        unbinder = ButterKnife.bind(this, view);
        // Colours and stroke are set once each time the view is created, before
        // onHomeInformationUpdated sets any value.
        mSelfSufficiencyCircleGraph.setBackgroundColor(getResources().getColor(R.color.self_sufficiency_background));
        mSelfSufficiencyCircleGraph.setBaseCircleColor(getResources().getColor(R.color.self_sufficiency_base_circle));
        mSelfSufficiencyCircleGraph.setCircleStrokeColor(getResources().getColor(R.color.self_sufficiency_stroke));
        // The 1 dp stroke width is converted to pixels for the current device.
        mSelfSufficiencyCircleGraph.setCircleStrokeWidth(HemsUtils.dpToPx(getActivity(), 1.0F));
        mSelfSufficiencyCircleGraph.setCircleColor(getResources().getColor(R.color.self_sufficiency_circle));

        return view;
    }

    @Override
    public void onDestroyView() {
        unbinder.unbind();
        super.onDestroyView();
    }

    // アニメーションの実行
    @Override
    public void onResume() {
        super.onResume();
        // This runs after onViewCreated, so the graph is animated again with argument 300 whenever
        // the page resumes, after onHomeInformationUpdated has already started one with argument
        // 100.
        mSelfSufficiencyCircleGraph.startAnimation(300L);
    }

    @Override
    protected void onHomeInformationUpdated(HomeInformation homeInformation) {
        AppLog.info(logTag, "onHomeInformationUpdated" + homeInformation);
        // 表示文字列の作成
        String percentageString = getString(R.string.common_hyphen);
        // Stays 0 when the information is null, so the graph gets an empty value while the text
        // shows a hyphen.
        int selfSufficiencyRatio = 0;
        if (homeInformation != null) {
            selfSufficiencyRatio = homeInformation.getSelfSufficiencyRatio();
            // The text is built from the ratio as received; the clamp below applies only to the
            // graph value.
            percentageString = HemsUtils.formatCappedInt(getActivity(), selfSufficiencyRatio);
        }
        mPercentageTextView.setText(percentageString);
        // アニメーションのパラメータを設定する
        mSelfSufficiencyCircleGraph.setAnimDuration(800);
        // Negative ratios are clamped to 0 for the graph, so for example -5 becomes 0; zero and
        // positive values are passed unchanged.
        mSelfSufficiencyCircleGraph.setValue(selfSufficiencyRatio < 0 ? 0 : selfSufficiencyRatio);
        mSelfSufficiencyCircleGraph.startAnimation(100L);
    }
}
