/*
 * Shows a week of schedule entries in a swipeable ViewPager, one entry per weekday from Sunday to
 * Saturday. After inflation finishes, onFinishInflate binds the pager, and setData is a no-op
 * until then. setData builds the list and the adapter, jumps to today's page and installs a page
 * listener that records the scroll state, which movePage reads before stepping one page. The
 * balloon listener reaches the adapter only at construction, so setListener must come before
 * setData to take effect.
 */
package com.zennolor.jp.hems.app.presentation.ui.brivezo.customview;

import app.brivezo.WeeklySchedule;
import app.brivezo.adapter.LoopingGridPagerAdapter;
import app.brivezo.balloon.BalloonDrawListener;

import android.content.Context;
import android.util.AttributeSet;

import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zennolor.jp.hems.app.R;
import com.zennolor.jp.hems.app.presentation.ui.common.customview.BaseApiLayout;
import com.zennolor.jp.hems.app.presentation.ui.common.model.Weekday;

import app.util2.AppLog;

import java.util.ArrayList;
import java.util.List;

public class HomeWorkForgetInfoLayout extends BaseApiLayout {
    private static final String TAG = HomeWorkForgetInfoLayout.class.getSimpleName();

    /** ViewPager用アダプター */
    private LoopingGridPagerAdapter adapter;

    /**
     * Raw list of the seven weekday schedules in Sunday-first order; it is rebuilt on every
     * setData call and handed to the adapter.
     */
    private List dayItems;

    @BindView(R.id.pager_day)
    protected ViewPager mViewPager;

    private int currentPosition = 0;

    /** フキダシ用のリスナ */
    private BalloonDrawListener listener;

    public HomeWorkForgetInfoLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initialize();
    }

    @Override
    public void bindData() {
        super.bindData();
    }

    /**
     * ページを移動する.
     *
     * @param next true:次ページ false:前ページ
     */
    public void movePage(boolean next) {
        // Pages move only while currentPosition is 0 (idle). currentPosition holds the last scroll
        // state given to the page listener set in setData, and is 0 before any call.
        if (this.currentPosition != 0) {
            return;
        }
        int current = mViewPager.getCurrentItem();
        if (next) {
            // The pager clamps an out-of-range index to its adapter's page range, and it ignores
            // the call while no adapter is set, that is, before setData.
            mViewPager.setCurrentItem(++current);
        } else {
            mViewPager.setCurrentItem(--current);
        }
    }

    protected void initialize() {
        // Screen identifier kept by the base layout; it is set from the constructor, so it is in
        // place before inflation or any data arrives.
        this.screenId = "DISP_4610";
    }

    /**
     * 画面が表示されたとき.
     */
    @Override
    protected void onAttachedToWindow() {
        AppLog.info(TAG, "onAttachedToWindow");
        super.onAttachedToWindow();
    }

    /**
     * 画面が非表示になったとき
     */
    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
    }

    /**
     * Viewの読み込み完了後
     */
    @Override
    protected void onFinishInflate() {
        AppLog.info(TAG, "onFinishInflate");
        super.onFinishInflate();
        // Fills mViewPager through the generated binding; until this runs, mViewPager is null and
        // setData returns at once.
        ButterKnife.bind(this);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
    }

    /**
     * データを設定する.
     *
     * @param data 生活見守りの消し忘れデータ
     */
    public void setData(WeeklySchedule data) {
        if (mViewPager == null) return;

        // The Sunday-to-Saturday insertion order fixes the page order that adapter.findPosition
        // maps today into.
        dayItems = new ArrayList();
        dayItems.add(data.getScheduleFor(Weekday.Sunday));
        dayItems.add(data.getScheduleFor(Weekday.Monday));
        dayItems.add(data.getScheduleFor(Weekday.Tuesday));
        dayItems.add(data.getScheduleFor(Weekday.Wednesday));
        dayItems.add(data.getScheduleFor(Weekday.Thursday));
        dayItems.add(data.getScheduleFor(Weekday.Friday));
        dayItems.add(data.getScheduleFor(Weekday.Saturday));

        // The listener is captured here, so calling setListener after this leaves this adapter
        // with the earlier value.
        adapter = new LoopingGridPagerAdapter(getContext(), dayItems, listener);
        mViewPager.setAdapter(adapter);
        // false jumps straight to today's page with no scroll animation.
        mViewPager.setCurrentItem(adapter.findPosition(data.getToday()), false);
        // setOnPageChangeListener replaces any earlier listener, so repeated setData calls keep a
        // single one.
        mViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageScrollStateChanged(int value) {
                // ViewPager reports 0 for idle, 1 while dragging and 2 while settling; only 0 lets
                // movePage act.
                currentPosition = value;
            }

            @Override
            public void onPageSelected(int value) {
            }
        });
    }

    public void setListener(BalloonDrawListener listener) {
        this.listener = listener;
    }
}
