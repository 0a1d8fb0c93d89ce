/*
 * A version of the scene edit screen that starts with editable set to true. Its newInstance builds
 * a Bundle with the same keys as the parent's, so the inherited onCreate reads it the same way.
 */
package com.zennolor.jp.hems.app.presentation.ui.melvozo;

import android.os.Bundle;

import com.zennolor.jp.hems.app.R;
import com.zennolor.jp.hems.app.presentation.ui.melvozo.model.device.ControllableBulkModel;

/**
 * 枠外スマートコントロール機能の編集画面。
 */
public class BulkSceneEditWithPropertyFragment extends BulkSceneEditFragment {

    /**
     *
     * @param  model 枠外スマートコントロールのシーン情報
     * @return BulkSceneEditWithPropertyFragment インスタンス
     */
    public static BulkSceneEditWithPropertyFragment newInstance(ControllableBulkModel model, int maxDeviceCount) {
        BulkSceneEditWithPropertyFragment fragment = new BulkSceneEditWithPropertyFragment();
        Bundle args = new Bundle();

        args.putParcelable("model", org.parceler.Parcels.wrap(model));
        args.putInt("max_device_count", maxDeviceCount);
        fragment.setArguments(args);
        return fragment;
    }

    public BulkSceneEditWithPropertyFragment() {
        layoutResId = R.layout.device_bulk_scene_edit_fragment;
        screenId = "DISP_3181";

        this.titleResId = R.string.scene_edit_title;
        // The inherited onViewCreated binds this through binding.setChecked.
        this.editable = true;
    }
}
