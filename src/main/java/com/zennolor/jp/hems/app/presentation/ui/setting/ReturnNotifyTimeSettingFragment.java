/*
 * Shows the list of return-home notification time settings. When the view is created, it binds the
 * views and sends an API request for the schedule. onResult turns a schedule response (request
 * code 10000) into a TimeSettingList and installs a new adapter. An ApiResult arriving with code
 * 10001 is shown as an error dialog instead. Tapping a row wraps that row's setting in
 * SelectedItem and navigates to ReturnNotifyTimeEditFragment with this fragment as parent. When a
 * child reports it has closed, the tab parent shows the stacked fragment and the list is requested
 * again, so the rows are reloaded from the server.
 */
package com.zennolor.jp.hems.app.presentation.ui.setting;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnItemClick;
import butterknife.Unbinder;

import com.zennolor.jp.hems.app.R;
import com.zennolor.jp.hems.app.data.entity.brivezo.ReturnHomeScheduleInfo;
import com.zennolor.jp.hems.app.data.network.ApiRequest;
import com.zennolor.jp.hems.app.data.network.ApiResult;
import com.zennolor.jp.hems.app.presentation.ui.BaseFragment;
import com.zennolor.jp.hems.app.presentation.ui.TabFragment;
import com.zennolor.jp.hems.app.presentation.ui.common.customview.BaseApiLayout;

import java.util.List;

import adapter.TimeSettingAdapter;

import schedule.TimeSettingList;

import org.json.JSONObject;

import screen.ChildScreen;

import app.util2.AppLog;
import app.util2.HemsUtils;

public class ReturnNotifyTimeSettingFragment extends BaseFragment implements BaseApiLayout.BaseLayoutListener {

    /**
     * Wraps one TimeSetting so that it can be passed as the request object given to navigate for
     * the edit screen.
     */
    static class SelectedItem {
        private TimeSettingList.TimeSetting item;

        SelectedItem(TimeSettingList.TimeSetting item) {
            this.item = item;
        }

        TimeSettingList.TimeSetting getItem() {
            return item;
        }
    }

    private static final String TAG = ReturnNotifyTimeSettingFragment.class.getSimpleName();

    /**
     * Null until ButterKnife.bind runs in onCreateView, and null again after onDestroyView.
     */
    @BindView(R.id.time_table)
    ListView mTimeSettingListView;

    // member
    private TimeSettingList timeSettingList;
    /**
     * Replaced by every updateListAdapter call; onItemClickTimeSetting reads the tapped row from
     * it, so it must be set before any row can be clicked.
     */
    private TimeSettingAdapter adapter;
    /**
     * Set in onCreateView and consumed in onDestroyView; the two calls must stay paired.
     */
    private Unbinder unbinder;
    /** お知らせテーブル取得APIリクエスト時のAPIエラー */
    private ApiResult lastResponse = null;

    /*************************
    *                        *
    *        初期化処理        *
    *                        *
    **************************/
    /**
     * コンストラクタ
     */
    public ReturnNotifyTimeSettingFragment() {
        // Both values are set in the constructor, before any view exists; the screen id is the one
        // passed to the error dialog through getScreenId().
        this.layoutResId = R.layout.return_home_notification_list;
        this.screenId = "DISP_4750";
    }

    /*************************
    *                        *
    *         API           *
    *                        *
    **************************/
    /**
     * APIリクエスト（お知らせ設定テーブル取得）
     */
    private void requestReturnHomeScheduleInfo() {
        // The schedule request sends an empty parameter object.
        JSONObject parameters = new JSONObject();
        requestApi(ApiRequest.REQUEST_RETURN_HOME_SCHEDULE_INFO, parameters);
    }

    /*************************
    *                        *
    *         画面遷移         *
    *                        *
    **************************/
    /**
     * 帰宅お知らせ時刻詳細画面を開く
     * @param time 選択中のアイテム
     **/
    private void openEditFragment(SelectedItem time) {
        ReturnNotifyTimeEditFragment fragment = new ReturnNotifyTimeEditFragment();
        navigate(
                fragment,
                this,
                time,
                ReturnNotifyTimeEditFragment.class.toString()
        );
    }

    /*************************
    *                        *
    *        画面表示          *
    *                        *
    **************************/
    /**
     * お知らせ時刻画面表示
     */
    private void updateListAdapter() {
        // A response can arrive after the view is destroyed or before any list is loaded; in both
        // cases the update is skipped, because mTimeSettingListView would be null or there would
        // be nothing to show.
        if (getView() == null || timeSettingList == null) {
            return;
        }

        List<TimeSettingList.TimeSetting> listItems = timeSettingList.getItems();
        // A fresh adapter is built from the current items each time, so stale rows from a previous
        // load are not kept.
        adapter = new TimeSettingAdapter(getActivity(), R.layout.return_home_notification_list_item, listItems);
        mTimeSettingListView.setAdapter(adapter);
    }

    /*************************
    *                        *
    *        実装メソッド       *
    *                        *
    **************************/
    @Override
    public void onResult(Object response, int requestCode) {
        super.onResult(response, requestCode);
        // Request code 10000 carries the schedule data. For example, a ReturnHomeScheduleInfo
        // arriving with 10000 rebuilds the list. The same object arriving with any other code is
        // ignored.
        if (requestCode == 10000 && response != null && response instanceof ReturnHomeScheduleInfo) {
            ReturnHomeScheduleInfo scheduleInfo =
                    (ReturnHomeScheduleInfo) response;
            timeSettingList = TimeSettingList.from(scheduleInfo.getAtHomeScheduleSettingResult());
            updateListAdapter();
        } else if (requestCode == 10001 && response instanceof ApiResult) {
            // The error is kept in lastResponse before the dialog shows it.
            lastResponse = (ApiResult) response;
            HemsUtils.showErrorDialog(getActivity(), lastResponse, getScreenId());
        }
    }

    @Override
    public void onChildClosed(ChildScreen child) {
        // The tab host is found by the drawer container id; if it is missing, only the reload
        // below happens.
        TabFragment parent = (TabFragment) getFragmentManager().findFragmentById(R.id.fragment_drawer);
        if (parent != null) {
            parent.showFragmentWithStack(child.getClass().toString());
        }
        // Reloads the list whenever a child closes, so changes made on the edit screen appear
        // here.
        requestReturnHomeScheduleInfo();
    }

    /*************************
    *                        *
    *       実装メソッド       *
    *                        *
    **************************/
    @Override
    public int getLayoutResId() {
        return 0;
    }

    @Override
    public void onNoticeClicked(BaseApiLayout layout) { }

    @Override
    public boolean attachParent(TabFragment tab, BaseFragment parent, Object req) {
        return super.attachParent(tab, parent, req);
    }

    /*************************
    *                        *
    *    ライフサイクル        *
    *                        *
    **************************/
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // Binding must follow super.onCreateView, which supplies the inflated view; the ListView
        // field is null before this line.
        unbinder = ButterKnife.bind(this, view);

        // A fresh request is sent each time the view is recreated, not only on first creation.
        requestReturnHomeScheduleInfo();
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding clears the bound fields and listeners; calling it twice throws, so it relies
        // on onDestroyView running once per onCreateView.
        unbinder.unbind();
    }

    /*************************
    *                        *
    *   ユーザアクション       *
    *                        *
    **************************/
    /**
     * キャンセルが押下された時の処理<br>
     * 親画面へ子画面の終了を通知する
     */
    @OnClick(R.id.button_cancel_list)
    void onClickCancelButton() {
        // 連続２度押し避け
        if (!isClickAllowed()) {
            return;
        }
        // Blocks further clicks before notifying the parent, so a fast second tap cannot report
        // the close twice.
        blockClicks();

        if (parentFragment != null) {
            // Cancel closes this screen by reporting itself through the parent's onChildClosed.
            // Without a parent nothing happens.
            parentFragment.onChildClosed(this);
        }
    }

    @OnItemClick(R.id.time_table)
    public void onItemClickTimeSetting(AdapterView<?> adapter, View view, int position, long id) {
        // 連続２度押し避け
        if (!isClickAllowed()) {
            return;
        }
        // Blocks further clicks before navigating, so one tap opens at most one edit screen.
        blockClicks();

        AppLog.info(TAG,
                      "onItemClickTimeSetting: position=" + position);
        ReturnNotifyTimeSettingFragment.SelectedItem setting;
        // The row position is used directly as the adapter index, so the list must have no header
        // rows shifting positions.
        setting = new ReturnNotifyTimeSettingFragment.SelectedItem(
                this.adapter.getItem(position - 0)
        );
        openEditFragment(setting);
    }
}
