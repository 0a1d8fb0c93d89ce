/*
 * Edits the display order of the notification categories kept in AppSettings, with
 * GeneralOrderEditFragment showing and reordering the list. getItems turns the stored SmartFeature
 * list into ListItem rows in stored order. onComplete reads the rows back from the model, saves
 * their features in the new order, and sets the flag that isSubmitted reports. The constructor
 * sets the inherited screenId and logTag.
 */
package app.brivezo.balloon;

import app.reorder.ListItem;

import app.brivezo.SmartFeature;

import analytics.AppSettings;

import android.os.Bundle;
import android.view.View;

import com.zennolor.jp.hems.app.R;
import com.zennolor.jp.hems.app.presentation.ui.common.generalorder.GeneralOrderEditFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * 通知された通知の表示の順番を編集する
 */

public class HomeOrderEditFragment extends GeneralOrderEditFragment<ListItem> {

    /**
     * Starts false and is set only by onComplete, so a caller can tell a saved order from a screen
     * closed without saving.
     */
    private boolean submitted = false;


    /**
     * 初期化
     */
    public HomeOrderEditFragment() {
        this.screenId = "DISP_4000";
        this.logTag = HomeOrderEditFragment.class.getSimpleName();
    }

    ////////////////////////////////////////////////////////////////////////////////
    // public関数
    ////////////////////////////////////////////////////////////////////////////////

    /**
     * インスタンスを取得
     */
    public static HomeOrderEditFragment newInstance() {
        // The bundle is empty, but setting it means getArguments returns a Bundle rather than
        // null.
        Bundle args = new Bundle();
        HomeOrderEditFragment fragment = new HomeOrderEditFragment();
        fragment.setArguments(args);
        return fragment;
    }


    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        setTitle(R.string.home_order_edit_title);
    }

    ////////////////////////////////////////////////////////////////////////////////
    // オーバーライド
    ////////////////////////////////////////////////////////////////////////////////
    @Override
    protected List getItems() {
        List<SmartFeature> disableFeatureList = AppSettings.getNotifyList();    //通知リストを取得する

        List<ListItem> list = new ArrayList<>();    //リストの種類は"ListItem"クラス

        // Each stored feature becomes at most one row, added in stored order; the number given to
        // ListItem is fixed per feature, from 1 to 5.
        for (SmartFeature feature : disableFeatureList) {  //全ての通知種類に対し行う

            switch(feature) {   //通知種類に対する処理
                case HOUSE_AND_ELECTRIC:
                    list.add(new ListItem(1, getString(R.string.home_order_house_and_electric), feature));
                    continue;

                case LEAVING_ON_DEVICE:
                    list.add(new ListItem(2, getString(R.string.home_order_leaving_on_device), feature));
                    continue;

                case HOMEWORK_SUPPORT:
                    list.add(new ListItem(3, getString(R.string.home_order_homework_support), feature));
                    continue;

                case WATCH_OVER_FAMILY:
                    list.add(new ListItem(4, getString(R.string.home_order_watch_over_family), feature));
                    continue;

                case SENSOR_INTERLOCKING_CONTROL:
                    list.add(new ListItem(5, getString(R.string.home_order_sensor_interlocking), feature));
                    continue;

                // Features outside these five get no row, so onComplete leaves them out of the
                // saved list; stored [A, X, B] with X unhandled saves only A and B.
                default:
                    continue;
            }
        }

        return list;
    }

    @Override
    //並び替えた通知リストを保存する
    protected void onComplete() {

        // These are the model's current rows, which onComplete turns back into features.
        List<ListItem> list = getModel().getItems();

        List<SmartFeature> orderList = new ArrayList<>();

        for (ListItem item : list) {
            // Every payload was set to a SmartFeature in getItems, so the cast holds for rows
            // built there.
            orderList.add((SmartFeature)item.getPayload());
        }

        AppSettings.saveNotifyList(orderList);

        // Set only after saveNotifyList has been called.
        submitted = true;
    }

    ////////////////////////////////////////////////////////////////////////////////
    // public 関数
    ////////////////////////////////////////////////////////////////////////////////
    public boolean isSubmitted()
    {
        return submitted;
    }

}
