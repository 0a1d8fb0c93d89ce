package com.zennolor.jp.hems.app.presentation.ui.melvozo;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;

import com.zennolor.jp.hems.app.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Icon change: a device's icon opens the chooser; a photo picked from the album is cropped,
 * previewed and uploaded, and the default choice takes the icon away again.
 */
@RunWith(RobolectricTestRunner.class)
public class IconChangeTest extends ComfortTabTestBase {

    private static void writePng(File file, int size) throws IOException {
        Bitmap bitmap = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.rgb(40, 120, 200));
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    private ImageSelectChooserFragment openChooser(MelvoZoScreenFragment comfort, String device) {
        showDeviceControl(comfort);
        awaitText(comfort.getView(), "Update device list");
        scrollTo(comfort.getView(), device);
        rowOf(comfort.getView(), device).findViewById(R.id.icon_image_overlay).performClick();
        idle();
        return awaitPage(ImageSelectChooserFragment.class);
    }

    /** The row of the text shows a picture (the device types' own art is drawn shapes). */
    private void awaitPicture(MelvoZoScreenFragment comfort, String text) {
        await(() -> {
            android.widget.ImageView icon = rowOf(comfort.getView(), text).findViewById(R.id.iv_user_room_device_icon);
            return icon.isShown() && icon.getDrawable() instanceof android.graphics.drawable.BitmapDrawable;
        });
    }

    @Test
    public void albumPhotoIsCroppedUploadedShownAndResetToTheDefault() throws IOException {
        int before = servers.app().iconKeys().size();
        MelvoZoScreenFragment comfort = openComfort();
        uploadAlbumPhoto(openChooser(comfort, "EV charger / Garage"));
        await(() -> servers.app().iconKeys().size() == before + 1);
        awaitPage(MelvoZoScreenFragment.class);
        // The device list read again shows the picture.
        awaitLoaded();
        userPause();
        comfort.getView().findViewById(R.id.reload_button).performClick();
        idle();
        awaitPicture(comfort, "EV charger / Garage");

        ImageSelectChooserFragment again = openChooser(comfort, "EV charger / Garage");
        again.getView().findViewById(R.id.btn_edit_icon_select_from_default).performClick();
        idle();
        await(() -> servers.app().iconKeys().size() == before);
        // The chooser closes when the answer reaches the app, after the server has dropped the key.
        await(() -> comfort.getView().isShown() || currentPage() instanceof MelvoZoScreenFragment, () -> currentPage() + " " + shownDialogs());
    }

    /** A room's picture is shown on its row in the air-quality tab as soon as the tab shows again. */
    @Test
    public void roomPhotoIsShownOnTheRoomRow() throws IOException {
        MelvoZoScreenFragment comfort = openComfort();
        awaitText(comfort.getView(), "Living room");
        awaitLoaded();
        userPause();
        rowOf(comfort.getView(), "Living room").findViewById(R.id.common_room).performClick();
        idle();
        uploadAlbumPhoto(awaitPage(ImageSelectChooserFragment.class));
        await(() -> servers.app().iconKeys().stream().anyMatch(k -> k.startsWith("room/")));
        awaitPage(MelvoZoScreenFragment.class);
        // The tab shown again has the picture (its rows that join a load under way get its image too).
        awaitText(comfort.getView(), "Living room");
        awaitPicture(comfort, "Living room");

        awaitLoaded();
        userPause();
        rowOf(comfort.getView(), "Living room").findViewById(R.id.common_room).performClick();
        idle();
        awaitPage(ImageSelectChooserFragment.class).getView().findViewById(R.id.btn_edit_icon_select_from_default).performClick();
        idle();
        await(() -> servers.app().iconKeys().stream().noneMatch(k -> k.startsWith("room/")));
    }

    /** The air cleaner's picture, chosen from its row in the air-quality tab, is shown on that row and on its device list row. */
    @Test
    public void airCleanerPhotoIsShownOnItsAirQualityRow() throws IOException {
        MelvoZoScreenFragment comfort = openComfort();
        awaitText(comfort.getView(), "Living room");
        scrollTo(comfort.getView(), "Air cleaner");
        awaitLoaded();
        userPause();
        rowOf(comfort.getView(), "Air cleaner").findViewById(R.id.click_area).performClick();
        idle();
        uploadAlbumPhoto(awaitPage(ImageSelectChooserFragment.class));
        await(() -> servers.app().iconKeys().stream().anyMatch(k -> k.endsWith("/013501/")));
        awaitPage(MelvoZoScreenFragment.class);
        scrollTo(comfort.getView(), "Air cleaner");
        awaitPicture(comfort, "Air cleaner");
        // One unit, one picture: the device list shows it too.
        showComfortTab(comfort, 1);
        scrollTo(comfort.getView(), "Air cleaner / Living room");
        awaitPicture(comfort, "Air cleaner / Living room");
    }

    /** Picks a photo from the album on the chooser, crops it and confirms the preview. */
    private void uploadAlbumPhoto(ImageSelectChooserFragment chooser) throws IOException {
        chooser.getView().findViewById(R.id.btn_edit_icon_select_from_album).performClick();
        idle();

        ShadowActivity shadow = shadowOf(activity);
        ShadowActivity.IntentForResult pick = shadow.getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_GET_CONTENT, pick.intent.getAction());
        File photo = new File(context.getCacheDir(), "photo.png");
        writePng(photo, 800);
        shadow.receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        idle();

        ShadowActivity.IntentForResult crop = shadow.getNextStartedActivityForResult();
        Uri output = crop.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        writePng(new File(output.getPath()), 600);
        shadow.receiveResult(crop.intent, Activity.RESULT_OK, new Intent());
        idle();
        confirmDialog();
    }
}
