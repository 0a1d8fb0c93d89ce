/*
 * Click callbacks for the scene edit screen; BulkSceneEditFragment implements them and binds
 * itself to the layout as presenter.
 */
package com.zennolor.jp.hems.app.presentation.ui.melvozo;

import android.view.View;

public interface BulkSceneEventListener {

    void onClickIconEdit(View v);

    void onClickSceneDelete(View v);

    void onClickAddDevice(View v);

    void onCheckedToggled(View v);

    void onClickComplete(View v);

    void onClickLeftArrow(View v);
}
