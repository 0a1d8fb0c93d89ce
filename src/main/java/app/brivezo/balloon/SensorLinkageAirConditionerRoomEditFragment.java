/*
 * Room picker for sensor-linked air-conditioner notices. It lists the NoticeInfo entries of the
 * NotificationRoomInfo passed in the arguments, lets the user toggle each, and returns the checked
 * states to the parent. onCreateView fills the adapter and sets each row's check from the entry's
 * mode, and onItemClick flips both the entry and its row. onBackPressed turns the list's checked
 * positions into a SparseBooleanArray keyed by room index, removing the header offset, before
 * calling the parent's onChildClosed.
 */
package app.brivezo.balloon;

import android.os.Bundle;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import androidx.databinding.DataBindingUtil;

import com.zennolor.jp.hems.app.R;
import com.zennolor.jp.hems.app.data.entity.bean.brivezo.NotificationRoomInfo;
import com.zennolor.jp.hems.app.presentation.ui.BaseFragment;
import com.zennolor.jp.hems.app.presentation.ui.brivezo.adapter.SensorLinkageAirConditionerSettingEditAdapter;

import java.util.List;

import app.util2.AppLog;

import app.databinding.ListScreenBinding;

/**
 * センサー連動エアコン制御_通知部屋選択画面
 */

public class SensorLinkageAirConditionerRoomEditFragment extends BaseFragment
        implements View.OnClickListener, AdapterView.OnItemClickListener {

    /**
     * ロンググ用のタグ
     */
    private static final String TAG = SensorLinkageAirConditionerSettingFragment.class.getSimpleName();
    /**
     * 画面項目のデータ保持クラス
     */
    private ListScreenBinding binding;
    /**
     * 上の画面から設定情報を受け取って表示し編集した結果を持って渡す
     */
    private SparseBooleanArray checkedItems;

    ////////////////////////////////////////////////////////////////////////////////
    // public 関数
    ////////////////////////////////////////////////////////////////////////////////

    public SensorLinkageAirConditionerRoomEditFragment() {
        AppLog.info(TAG, "SensorLinkageAirConditionerSettingEditFragment create");
        layoutResId = R.layout.fragment_sensor_linkage_air_conditioner_setting_edit;
    }

    /**
     * 上の画面で編集した設定結果を取得する
     */
    public SparseBooleanArray getCheckedItems() {
        // Null until onBackPressed has built it. The parent should read it only from
        // onChildClosed.
        return this.checkedItems;
    }

    private void notifyResultListener() {
        if (parentFragment != null) {
            parentFragment.onChildClosed(this);
        }
    }

    /**
     * インスタンスを取得
     */
    public static SensorLinkageAirConditionerRoomEditFragment newInstance(NotificationRoomInfo notificationRoomInfo) {
        Bundle args = new Bundle();
        // The key is the class's simple name, the same key onCreateView reads back.
        args.putParcelable(NotificationRoomInfo.class.getSimpleName(), notificationRoomInfo);
        SensorLinkageAirConditionerRoomEditFragment fragment = new SensorLinkageAirConditionerRoomEditFragment();
        fragment.setArguments(args);
        return fragment;
    }

    ////////////////////////////////////////////////////////////////////////////////
    // オーバーライド
    ////////////////////////////////////////////////////////////////////////////////

    @Override
    public int getLayoutResId() {
        return 0;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = (ListScreenBinding) DataBindingUtil.bind(super.onCreateView(inflater, container, savedInstanceState));
        binding = ListScreenBinding.inflate(inflater, container, false);
        // Needs arguments built by newInstance, since the room info is read back under the same
        // key.
        List<NotificationRoomInfo.NoticeInfo> validInfos = ((NotificationRoomInfo) getArguments().getParcelable(NotificationRoomInfo.class.getSimpleName())).getNoticeInfoList();
        binding.setClickListener(this);
        SensorLinkageAirConditionerSettingEditAdapter adapter = new SensorLinkageAirConditionerSettingEditAdapter(getContext());
        binding.setItemClickListener(this);
        ListView listView = binding.listView;
        listView.setAdapter(adapter);
        // The index is the list position, one past the room's adapter index for the header added
        // below.
        int index = 1;
        for (NotificationRoomInfo.NoticeInfo noticeInfo : validInfos) {
            adapter.add(noticeInfo);
            listView.setItemChecked(index, noticeInfo.isModeEnabled());
            index++;
        }
        // The header and footer are added as non-selectable views with no data, so they hold no
        // room.
        listView.addHeaderView(new View(getActivity()), null, false);
        listView.addFooterView(new View(getActivity()), null, false);
        return binding.getRoot();
    }

    @Override
    public void onClick(View v) {
        int viewId = v.getId();
        // 画面呼出前の処理(重複起動チェック)
        if (!isClickAllowed()) {
            return;
        }
        // 画面呼出前の処理(二重タップ防止)
        blockClicks();

        switch (viewId) {
            case R.id.btn_back:
                onBackPressed();
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        ListView listView = binding.listView;
        // getItemAtPosition goes through the header-aware adapter the list wraps around its own,
        // so position maps straight to the room's NoticeInfo without subtracting the header.
        NotificationRoomInfo.NoticeInfo noticeInfo = (NotificationRoomInfo.NoticeInfo) parent.getItemAtPosition(position);
        boolean isChecked = noticeInfo.isModeEnabled();
        // The entry's mode and the row's check are both set from the entry's old mode, so they end
        // up matching; e.g. an enabled room becomes disabled and unchecked.
        noticeInfo.setMode(!isChecked);
        listView.setItemChecked(position, !isChecked);
        listView.invalidate();
        // invalidateViews rebuilds the visible rows so their check state is redrawn.
        listView.invalidateViews();
    }

    @Override
    public boolean onBackPressed() {
        ListView listView = binding.listView;
        int headerCount = listView.getHeaderViewsCount();
        int footerCount = listView.getFooterViewsCount();
        SparseBooleanArray viewCheckedItemPositions = listView.getCheckedItemPositions();
        checkedItems = new SparseBooleanArray();
        // Only item positions are copied: with one header, three rooms and one footer the count is
        // 5, i runs from 1 to 3, and keys 0 to 2 follow the room order; a position absent from the
        // list's array reads as false.
        for (int i = headerCount; i < listView.getCount() - footerCount; i++) {
            checkedItems.put(i - headerCount, viewCheckedItemPositions.get(i, false));
        }
        notifyResultListener();
        return false;
    }

    @Override
    public String getScreenId() {
        return "DISP_4801";
    }
}
