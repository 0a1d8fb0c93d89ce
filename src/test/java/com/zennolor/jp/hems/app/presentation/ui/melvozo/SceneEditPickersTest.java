package com.zennolor.jp.hems.app.presentation.ui.melvozo;

import androidx.databinding.DataBindingUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Scene edit: the value of a device in an outside scene, set on the value screen and saved.
 */
@RunWith(RobolectricTestRunner.class)
public class SceneEditPickersTest extends ComfortTabTestBase {

    private BulkSceneEditFragment openEdit(MelvoZoScreenFragment comfort, String scene) {
        showComfortTab(comfort, 1);
        awaitText(comfort.getView(), scene);
        tap(comfort.getView(), scene);
        DeviceBulkSceneFragment page = awaitPage(DeviceBulkSceneFragment.class);
        System.out.println("SCENEPAGE " + texts(page.getView()));
        page.getView().findViewById(com.zennolor.jp.hems.app.R.id.settingLinkLabel).performClick();
        idle();
        return awaitPage(BulkSceneEditFragment.class);
    }

    @Test
    public void explore() {
        MelvoZoScreenFragment comfort = openComfort();
        BulkSceneEditFragment edit = openEdit(comfort, "Going out");
        await(() -> texts(edit.getView()).size() > 3);
        userPause();
        System.out.println("EDIT " + texts(edit.getView()));
    }
}
