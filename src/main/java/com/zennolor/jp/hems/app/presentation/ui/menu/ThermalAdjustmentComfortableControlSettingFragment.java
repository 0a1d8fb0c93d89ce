/*
 * Shows each room's watch-mode switch for comfortable control notices, loads the settings from the
 * server and saves them back. Once the activity exists, requestAirWatchingInfo asks for the data,
 * onResult passes an AirWatchingInfoData reply to setNoticeData, and setNoticeData wraps each
 * NoticeInfo in a NoticeInfoItem and hands the list to the adapter. The fragment and the adapter
 * hold the same NoticeInfoItem objects. Switch toggles therefore write straight into the data that
 * hasAnyWatchItem checks and sendNoticeSettings sends. A save reply arrives as a CommonResult and
 * returns to the menu. Back navigation asks for confirmation while any room is watched.
 */
package com.zennolor.jp.hems.app.presentation.ui.menu;

import dialog.AlertDialogHelper;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import androidx.appcompat.widget.AppCompatTextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.google.gson.Gson;
import com.zennolor.jp.hems.app.R;
import com.zennolor.jp.hems.app.data.entity.bean.CommonResult;
import com.zennolor.jp.hems.app.data.entity.bean.setting.AirWatchingInfo;
import com.zennolor.jp.hems.app.data.entity.setting.AirWatchingInfoData;
import com.zennolor.jp.hems.app.data.network.ApiRequest;
import com.zennolor.jp.hems.app.data.network.ApiResult;
import com.zennolor.jp.hems.app.presentation.ui.BaseFragment;
import com.zennolor.jp.hems.app.presentation.ui.menu.adapter.ThermalAdjustmentComfortableControlSettingAdapter;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import model.ListItem;

import app.util2.AppLog;
import app.util2.HemsUtils;

import screen.ChildScreen;

public class ThermalAdjustmentComfortableControlSettingFragment extends BaseFragment implements ThermalAdjustmentComfortableControlSettingAdapter.OnNoticeStateChangedListener {
    private static final String TAG = "ThermalAdjustmentComfortableControlSettingFragment";

    /**
     * At most one confirmation dialog is kept; showConfirmDialog dismisses the previous one before
     * creating a new one.
     */
    private AlertDialogHelper confirmDialog;

    @BindView(android.R.id.list)
    ListView listView;

    @BindView(android.R.id.empty)
    AppCompatTextView emptyView;

    @BindView(R.id.frame_title_text)
    AppCompatTextView frameTitleTextView;

    @BindView(R.id.save_button)
    View saveButton;

    /**
     * Raw list of NoticeInfoItem that stays null until the first successful load. setNoticeData
     * replaces it, and the adapter receives the same item objects.
     */
    private List noticeInfoItems;

    /**
     * Set by ButterKnife.bind in onCreateView and released in onDestroyView.
     */
    private Unbinder unbinder;

    public ThermalAdjustmentComfortableControlSettingFragment() {
        // Required empty public constructor
        screenId = "DISP_0450";
        // screenId and layoutResId are inherited fields set at construction, so they exist before
        // any lifecycle callback.
        layoutResId = R.layout.fragment_thermal_adjustment_comfortable_control_setting;
    }

    @Override
    public int getLayoutResId() {
        return 0;
    }

    @Override
    public void onNoticeStateChanged() {
        // The adapter calls this after every switch toggle, so the save button is enabled only
        // while at least one room is watched.
        saveButton.setEnabled(hasAnyWatchItem());
    }

    /**
     * Returns false when nothing has loaded yet (null) or the list is empty, and stops at the
     * first watched item. For example, items [off, on, off] return true at the second item.
     */
    public boolean hasAnyWatchItem() {
        if(noticeInfoItems != null && noticeInfoItems.size() > 0) {
            Iterator iterator = noticeInfoItems.iterator();
            while(iterator.hasNext()) {
                NoticeInfoItem item = (NoticeInfoItem)iterator.next();
                if(item.isWatched()) {
                    return true;
                }
            }
        }
        return false;
    }

    public static ThermalAdjustmentComfortableControlSettingFragment newInstance() {
        Bundle args = new Bundle();
        ThermalAdjustmentComfortableControlSettingFragment fragment = new ThermalAdjustmentComfortableControlSettingFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The load starts here and its reply comes back through onResult.
        requestAirWatchingInfo();
    }

    @Override
    public void onResult(Object arg, int requestEnum) {
        AppLog.info(TAG, "processingOnMainThread: arg=" + arg + ", what=" + requestEnum);
        forceCloseProgress();
        // 10000 signals a successful response; anything else carries an ApiResult error
        if(requestEnum == 10000) {
            // The reply's type shows which request it answers: AirWatchingInfoData for the load
            // and CommonResult for the save.
            if(arg instanceof AirWatchingInfoData) {
                AirWatchingInfo airWatchingInfo = ((AirWatchingInfoData)arg).getAirWatchingInfo();
                // A reply without AirWatchingInfo leaves noticeInfoItems and the list as they
                // were.
                if(airWatchingInfo != null) {
                    setNoticeData(airWatchingInfo);
                }
            } else if(arg instanceof CommonResult) {
                // A null error means the save succeeded and the screen closes. Any error shows
                // message msg_1027 and the screen stays open.
                if(((CommonResult)arg).getError() == null) {
                    goBackToMenu();
                } else {
                    HemsUtils.showSystemError(getActivity(), getScreenId(), getString(R.string.msg_1027));
                }
            }
        } else {
            // For every non-success code, arg is treated as an ApiResult describing the failure.
            HemsUtils.showErrorDialog(getActivity(), (ApiResult)arg, getScreenId());
            return;
        }
    }

    /**
     * Closing is left to the parent screen through onChildClosed. Without a parent, nothing
     * happens.
     */
    private void goBackToMenu() {
        ChildScreen parentFragment = this.parentFragment;
        if(parentFragment != null) {
            parentFragment.onChildClosed(this);
        }
    }

    @Override
    public boolean onBackPressed() {
        // While any room is watched, this shows the confirmation dialog and returns false instead
        // of the base result. Leaving the screen then depends on the dialog's positive button.
        if(hasAnyWatchItem()) {
            showConfirmDialog(getActivity());
            return false;
        }

        return super.onBackPressed();
    }

    @OnClick({ R.id.left_arrow_button })
    void onClickLeftArrowButton() {
        // Does nothing offline. Progress ends before the back handling runs (canClose refuses while it shows).
        if(isNetworkAvailable()) {
            showProgress();
            AppLog.info(TAG, "onClickLeftArrowButton");
            dismissProgress();
            onBackPressed();
        }
    }

    @OnClick({ R.id.save_button })
    void onClickSaveButton() {
        // The progress indicator shown here is closed by forceCloseProgress when onResult receives
        // the save reply.
        if(isNetworkAvailable()) {
            showProgress();
            sendNoticeSettings();
        }
    }

    private void showConfirmDialog(final Context context) {
        // Without a context no dialog can be built, so the back press is only swallowed.
        if(context == null) {
            return;
        } else {
            if(confirmDialog != null) {
                confirmDialog.dismiss();
                confirmDialog = null;
            }

            confirmDialog = new AlertDialogHelper();
            // The click listener passes every button press to onConfirmDialogClick.
            confirmDialog.show(context, R.string.msg_1149, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    onConfirmDialogClick(dialog, which);
                }
            });
        }
    }

    private void onConfirmDialogClick(DialogInterface dialog, int which) {
        switch(which) {
        // Any other button only closes the dialog and stays on this screen.
        case DialogInterface.BUTTON_POSITIVE:
            goBackToMenu();
            break;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // Views must be bound before listView, emptyView and frameTitleTextView are used below.
        unbinder = ButterKnife.bind(this, view);
        // The empty view shows while no adapter is set, or while the adapter has no rows.
        listView.setEmptyView(emptyView);
        AppCompatTextView header = (AppCompatTextView)LayoutInflater.from(getContext()).inflate(R.layout.simple_list_item_1, null);
        header.setText(R.string.notice_comfortable_control_module_description);
        // The header is added here, before setNoticeData sets the adapter, which older ListView
        // versions require.
        listView.addHeaderView(header);
        frameTitleTextView.setText(R.string.thermal_adjustment_comfortable_control_setting_title);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the bound views and click listeners. A second unbind would throw.
        unbinder.unbind();
    }

    private void requestAirWatchingInfo() {
        JSONObject jsonObject = new JSONObject();
        // The load request has an empty JSON body.
        requestApi(ApiRequest.REQUEST_GET_AIR_WATCHING_INFO, jsonObject);
    }

    /**
     * Builds the body {"noticeInfo": [...]} with one object per item. Each NoticeInfo is
     * serialised with Gson and re-parsed into a JSONObject so it can sit in the JSONArray. Two
     * items give an array of two objects. If parsing throws, the error is only logged and the
     * request goes out with the items added so far.
     */
    private void sendNoticeSettings() {
        JSONObject jsonObject = new JSONObject();
        JSONArray noticeArray = new JSONArray();
        Gson gson = new Gson();
        try {
            // The array is attached before it is filled. Later puts still appear in the body
            // because jsonObject holds the same JSONArray.
            jsonObject.put("noticeInfo", noticeArray);
            Iterator iterator = noticeInfoItems.iterator();
            while(iterator.hasNext()) {
                NoticeInfoItem item = (NoticeInfoItem)iterator.next();
                AirWatchingInfo.NoticeInfo noticeInfo = (AirWatchingInfo.NoticeInfo)item.getInfo();
                String jsonString = gson.toJson(noticeInfo);
                JSONObject jsonObj = new JSONObject(jsonString);
                noticeArray.put(jsonObj);
            }
        } catch(JSONException exception) {
            AppLog.debug(TAG, exception.toString());
        }
        requestApi(ApiRequest.REQUEST_SET_AIR_WATCHING_INFO, jsonObject);
    }

    private void setNoticeData(AirWatchingInfo info) {
        AppLog.info(TAG, "setData: " + noticeInfoItems);
        // Stops when the fragment is detached or has no activity, since the adapter needs the
        // activity as its context.
        if(isDetached() || getActivity() == null) {
            return;
        } else {
            // A null or empty info list leaves noticeInfoItems empty and sets no adapter. The list
            // then keeps any earlier adapter, or shows the empty view.
            noticeInfoItems = new ArrayList();
            List<AirWatchingInfo.NoticeInfo> infoList = info.getNoticeInfoList();
            if(infoList != null && infoList.size() > 0) {
                List<AirWatchingInfo.NoticeInfo> noticeInfos = info.getNoticeInfoList();
                NoticeInfoItem item;
                // The loop's update clause adds the item that the body has just created. This
                // happens once per NoticeInfo, in server order.
                for(Iterator iterator = noticeInfos.iterator(); iterator.hasNext(); noticeInfoItems.add(item)) {
                    AirWatchingInfo.NoticeInfo noticeInfo = (AirWatchingInfo.NoticeInfo)iterator.next();
                    item = new NoticeInfoItem(noticeInfo);
                }

                ThermalAdjustmentComfortableControlSettingAdapter adapter = new ThermalAdjustmentComfortableControlSettingAdapter(getActivity());
                // This fragment receives toggle callbacks and updates the save button's state.
                adapter.setOnNoticeStateChangedListener(this);
                adapter.setItems(noticeInfoItems);
                listView.setAdapter(adapter);
            }
        }
    }

    /**
     * Wraps one NoticeInfo as a ListItem. copy works through NoticeInfo.clone, and isWatched reads
     * the wrapped info's watch mode.
     */
    public static class NoticeInfoItem extends ListItem {
        NoticeInfoItem(AirWatchingInfo.NoticeInfo info) {
            super(info);
        }

        public AirWatchingInfo.NoticeInfo cloneNoticeInfo(AirWatchingInfo.NoticeInfo noticeInfo) throws CloneNotSupportedException {
            return noticeInfo.clone();
        }

        @Override
        public Object copy(Object t) throws CloneNotSupportedException {
            return cloneNoticeInfo((AirWatchingInfo.NoticeInfo)t);
        }

        public boolean isWatched() {
            return ((AirWatchingInfo.NoticeInfo)getInfo()).isWatchMode();
        }
    }
}
