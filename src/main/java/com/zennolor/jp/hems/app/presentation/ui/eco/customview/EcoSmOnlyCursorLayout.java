/*
 * A frame layout that inflates a cursor panel with three arrow images and switches the fragment
 * held in the mainLayout container between a smart-meter view and a storage-battery view. Each
 * show method first looks up the fragment now in mainLayout. If it is already the wanted type, it
 * is kept and reloaded only when reload is true; otherwise a new fragment replaces it. The arrows
 * mark the current choice: arrow1 for the smart meter, arrow2 for the battery, and arrow3 hidden
 * in both. updateData reloads whichever fragment is present.
 */
package com.zennolor.jp.hems.app.presentation.ui.eco.customview;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zennolor.jp.hems.app.R;
import com.zennolor.jp.hems.app.data.entity.bean.eco.SmValue;
import com.zennolor.jp.hems.app.presentation.ui.BaseFragment;
import com.zennolor.jp.hems.app.presentation.ui.melvozo.model.device.ControllableModel;
import com.zennolor.jp.hems.app.presentation.ui.eco.EcoSmartMeterFragment;
import com.zennolor.jp.hems.app.presentation.ui.eco.EcoStorageBatteryFragment;

import java.util.List;

import app.util2.AppLog;

/**
 * Eco画面でカーソル操作を行う場合の表示レイアウトを示すクラス
 */
public class EcoSmOnlyCursorLayout extends FrameLayout {

    /**
     * Tag used only by the log call in updateData.
     */
    private static final String TAG = "EcoSmOnlyCursorLayout";

    /**
     * The arrow fields are null until ButterKnife.bind in initView fills them, so the show methods
     * need the constructor to have run.
     */
    @BindView(R.id.arrow1)
    ImageView arrow1;

    @BindView(R.id.arrow2)
    ImageView arrow2;

    @BindView(R.id.arrow3)
    ImageView arrow3;

    public EcoSmOnlyCursorLayout(Context context) {
        super(context);
        // Only a Context constructor exists, so this layout is built in code; inflating it from
        // XML would need a constructor that also takes an AttributeSet.
        initView(context);
    }

    /**
     * 初期表示処理
     */
    private void initView(Context context) {
        // 画面の画面部品構築
        LayoutInflater.from(context).inflate(R.layout.panel_eco_sm_only_cursor, this, true);
        // Binding has to follow the inflate, because the arrow views exist only after the panel is
        // attached to this layout with attachToRoot set to true.
        ButterKnife.bind(this);

    }

    /**
     * スマートメーターの表示処理
     *
     * @param fragmentManager FragmentManagerクラス
     * @param smNos           スマートメーター管理番号
     * @param reload          自動再取得の有無( 再表示時はtrue、
     */
    public void showSmartMeter(
            FragmentManager fragmentManager, List<SmValue> smNos, boolean reload) {
        // 既にスマートメーター用のフラグメントが表示されているかチェック
        Fragment oldFragment = fragmentManager.findFragmentById(R.id.mainLayout);
        // An existing smart-meter fragment is kept so its data is not fetched again; in that
        // branch smNos is not used, and reload false leaves the fragment untouched.
        if (oldFragment != null && oldFragment instanceof EcoSmartMeterFragment) {
            // リロード要求の場合
            if (reload) {
                // 再読み込み処理指示
                ((EcoSmartMeterFragment) oldFragment).onReload();
            }
        } else {
            // スマートメーター用通信を指示するためのフラグメントを生成
            EcoSmartMeterFragment fragment = EcoSmartMeterFragment.newInstance(smNos, true);
            // replace removes whatever fragment mainLayout held, for example a battery fragment,
            // and the new one always gets true as its second argument.
            fragmentManager.beginTransaction().replace(R.id.mainLayout, fragment).commit();
        }
        // Only arrow1 is shown, to mark the smart meter as the current choice.
        arrow1.setVisibility(VISIBLE);
        arrow2.setVisibility(INVISIBLE);
        arrow3.setVisibility(INVISIBLE);
    }


    /**
     * 蓄電池の表示処理
     *
     * @param fragmentManager FragmentManagerクラス
     * @param battery         蓄電池情報
     * @param reload          自動再取得の有無( 再表示時はtrue、
     */
    public void showStorageBattery(
            FragmentManager fragmentManager, ControllableModel battery, boolean reload) {
        // 既に蓄電池用のフラグメントが表示されているかチェック
        Fragment oldFragment = fragmentManager.findFragmentById(R.id.mainLayout);
        // Same reuse rule as showSmartMeter: the battery argument is used only when a new fragment
        // has to be created.
        if (oldFragment != null && oldFragment instanceof EcoStorageBatteryFragment) {
            // リロード要求の場合
            if (reload) {
                // 再読み込み処理指示
                ((EcoStorageBatteryFragment) oldFragment).onReload();
            }
        } else {
            // 蓄電池用通信を指示するためのフラグメントを生成
            EcoStorageBatteryFragment fragment = EcoStorageBatteryFragment.newInstance(battery, true);
            fragmentManager.beginTransaction().replace(R.id.mainLayout, fragment).commit();
        }
        // Only arrow2 is shown, to mark the storage battery as the current choice.
        arrow1.setVisibility(INVISIBLE);
        arrow2.setVisibility(VISIBLE);
        arrow3.setVisibility(INVISIBLE);
    }

    /**
     * 更新処理
     *
     * @param fragmentManager FragmentManagerクラス
     */
    public void updateData(FragmentManager fragmentManager) {
        // A null manager returns before anything is logged.
        if (fragmentManager == null) {
            return;
        }

        AppLog.info(TAG, "updateData");

        // 既にスマートメーターまたは蓄電池が表示されているかチェック
        Fragment oldFragment = fragmentManager.findFragmentById(R.id.mainLayout);
        // Any fragment found in mainLayout is cast to BaseFragment, so this call requires every
        // fragment placed there to extend BaseFragment; an empty container does nothing.
        if (oldFragment != null) {
            ((BaseFragment) oldFragment).onReload();
        }
    }
}
