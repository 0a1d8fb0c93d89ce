/*
 * Shows one device and its scheduled timers as a list inside a scroll view, with ButterKnife
 * binding the child views once inflation finishes. A caller sets a ClickListener and then passes a
 * TimerList through setHomeWorkDeviceDataModel, which stores it and rebuilds the header and the
 * list adapter. The listener is handed to each new adapter when it is built, so setClickListener
 * must come before the model for the list to receive it. The device-area tap, in contrast, reads
 * the listener field at tap time. refreshList redraws the current adapter's rows.
 */
package com.zennolor.jp.hems.app.presentation.ui.brivezo.customview;

import app.brivezo.ScheduledTimer;
import app.brivezo.TimerList;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zennolor.jp.hems.app.R;
import com.zennolor.jp.hems.app.presentation.ui.common.customview.BaseApiLayout;
import com.zennolor.jp.hems.app.presentation.ui.brivezo.adapter.HomeWorkForgetDetailListAdapter;

import app.util.ListViewUtils;

import app.util2.AppLog;

import java.util.ArrayList;
import java.util.List;

public class HomeWorkForgetDetailLayout extends BaseApiLayout {

    private HomeWorkForgetDetailListAdapter listAdapter;
    @BindView(R.id.homework_forget_device_area)
    RelativeLayout mDeviceArea;

    @BindView(R.id.homework_forget_control_icon_imageview)
    ImageView mDeviceIconImageView;

    @BindView(R.id.homework_forget_control_contents_textview)
    TextView mDeviceNameTextView;

    @BindView(R.id.homework_forget_control_detail_listview)
    ListView mHomeWorkForgetControlList;

    @BindView(R.id.control_separator_view)
    View mControlSeparatorView;

    @BindView(R.id.homework_forget_control_scroll)
    ScrollView mHomeWorkForgetScroll;

    @BindView(R.id.device_select_arrow_image)
    View mDeviceSelectArrowImageView;

    private static final String TAG = HomeWorkForgetInfoLayout.class.getSimpleName();

    /**
     * While this is null, bindDeviceData logs and returns without touching the views.
     */
    private TimerList deviceDataModel;
    private ClickListener clickListener = null;

    public HomeWorkForgetDetailLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Runs during construction, so screenId is set before inflation finishes.
        initDefaults();
    }

    /**
     * This only delegates to the parent. The device views are filled by bindDeviceData through
     * setHomeWorkDeviceDataModel.
     */
    @Override
    public void bindData() {
        super.bindData();
    }

    /**
     * 機器選択エリアのクリックリスナ
     */
    private void onDeviceAreaTapped(View v) {
        // Taps are ignored until setClickListener has been called.
        if (clickListener != null) {
            clickListener.onDeviceAreaSelectRequested();
        }
    }

    /**
     * 画面IDの設定
     */
    protected void initDefaults() {
        //スクリーンID
        screenId = "DISP_4620";
    }

    /**
     * デバイス情報設定
     */
    protected void bindDeviceData() {
        // The bound view fields are used below, so this must run after onFinishInflate.
        Context context = this.getContext();
        AppLog.info(TAG, "setData: context=" + context + ", model=" + deviceDataModel);
        if(deviceDataModel == null){
            return;
        }

        HomeWorkForgetDetailLayout self = this;

        // The click handler is set again on every bind and replaces the previous one.
        mDeviceArea.setOnClickListener( (v)-> {
            self.onDeviceAreaTapped(v);
        });

        // A null type means no device is chosen. The icon is hidden but keeps its space, the
        // initial message is shown, the separator is removed, and an empty list drops any timers
        // left from before.
        if (deviceDataModel.getType() == null) {
            mDeviceIconImageView.setVisibility(View.INVISIBLE);
            mDeviceNameTextView.setText(R.string.homework_forget_nofiction_initial);

            mControlSeparatorView.setVisibility(View.GONE);

            List<ScheduledTimer> empty = new ArrayList<>();
            listAdapter = new HomeWorkForgetDetailListAdapter(
                    context,
                    R.layout.homework_forget_detail_list_item,
                    empty,
                    clickListener);

            mHomeWorkForgetControlList.setAdapter(listAdapter);
            // Called after setAdapter so it works on the new adapter's items.
            ListViewUtils.fixListViewHeight(mHomeWorkForgetControlList);
        }else {
            mDeviceIconImageView.setVisibility(View.VISIBLE);
            mDeviceIconImageView.setBackgroundResource(R.drawable.dev_mono_bg);
            mDeviceIconImageView.setImageResource(deviceDataModel.getDrawableResId());
            mDeviceNameTextView.setText(deviceDataModel.getStringResId());

            mControlSeparatorView.setVisibility(View.VISIBLE);

            List<ScheduledTimer> timers = deviceDataModel.getTimers();

            listAdapter = new HomeWorkForgetDetailListAdapter(
                    context,
                    R.layout.homework_forget_detail_list_item,
                    timers,
                    clickListener
            );
            mHomeWorkForgetControlList.setAdapter(listAdapter);

            ListViewUtils.fixListViewHeight(mHomeWorkForgetControlList);

            // Only a newly bound device scrolls back to the top; the no-device branch keeps the
            // scroll position.
            mHomeWorkForgetScroll.scrollTo(0, 0);
        }
    }

    public void refreshList(){
        if (mHomeWorkForgetControlList != null){
            // Redraws rows from the adapter built by the latest bindDeviceData. Showing a
            // different model needs setHomeWorkDeviceDataModel instead.
            listAdapter.notifyDataSetChanged();
        }
    }

    @Override
    protected void onAttachedToWindow() {
        AppLog.info(TAG, "onAttachedToWindow");
        super.onAttachedToWindow();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
    }

    @Override
    protected void onFinishInflate() {
        AppLog.info(TAG, "onFinishInflate");
        super.onFinishInflate();
        // Binding happens after super.onFinishInflate so the children exist. The @BindView fields
        // are usable only from here on.
        ButterKnife.bind(this);
    }

    public void setClickListener(ClickListener clickListener) {
        this.clickListener = clickListener;
    }

    public void setDeviceSelectable(boolean selectable) {
        // A selectable area gets the selector background and the arrow. Otherwise it is plain
        // white and the arrow is hidden but keeps its space. The click handler is left attached in
        // both cases.
        if (selectable) {
            mDeviceArea.setBackgroundResource(R.drawable.devicelist_selector);
            mDeviceSelectArrowImageView.setVisibility(View.VISIBLE);
        } else {
            mDeviceArea.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.common_bg_white));
            mDeviceSelectArrowImageView.setVisibility(View.INVISIBLE);
        }
    }

    public void setHomeWorkDeviceDataModel(TimerList deviceDataModel) {
        // Passing null only stores it, and bindDeviceData then returns, so the views keep showing
        // the previous device.
        this.deviceDataModel = deviceDataModel;
        bindDeviceData();
    }

    /**
     * Only onDeviceAreaSelectRequested is called in this class; the listener is passed on to the
     * adapter.
     */
    public interface ClickListener {
        void onItemClicked(ScheduledTimer item);

        /**
         * 対象機器選択エリアのクリックイベント
         */
        void onDeviceAreaSelectRequested();

        void onControlSelected(Integer position);
    }
}
