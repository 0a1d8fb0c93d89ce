package com.zennolor.jp.hems.app.presentation.ui.brivezo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckedTextView;
import android.widget.ListView;
import android.widget.NumberPicker;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;

import com.zennolor.jp.hems.app.R;
import com.zennolor.jp.hems.app.data.entity.brivezo.NotificationRoomInfoData;
import com.zennolor.jp.hems.app.data.network.ApiRequest;
import com.zennolor.jp.hems.app.presentation.ui.StartDriver;
import com.zennolor.jp.hems.app.presentation.ui.common.model.NoticeType;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

import app.brivezo.balloon.SensorLinkageAirConditionerRoomEditFragment;
import app.brivezo.balloon.SensorLinkageAirConditionerSettingFragment;

/**
 * Life-support controls reached by tapping the views a user taps: the sensor-linked air-con
 * setting's room row and save button, the leaving-on rows, the return-home menu's times row.
 */
@RunWith(RobolectricTestRunner.class)
public class LifeReachedControlsTest extends LifeTabTestBase {

    /** A user's pause between taps: the screens refuse a second tap right after the first. */
    private static void userPause() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    private static void tap(View view) {
        userPause();
        view.performClick();
        idle();
    }

    @Test
    public void sensorLinkedAirConRoomRowOpensAndSaveStores() throws Exception {
        BriveZoScreenFragment life = openLife();
        life.getView().findViewById(R.id.assignMenuHost).findViewById(R.id.hems_app_menu_line1).performClick();
        idle();
        SensorLinkageAirConditionerSettingFragment page = awaitPage(SensorLinkageAirConditionerSettingFragment.class);
        awaitText(page.getView(), "Living room");
        // The screen shows its title and the all-rooms switch its words.
        assertTrue(texts(page.getView()).contains(context.getString(R.string.notification_room_info)));
        assertEquals(context.getString(R.string.life_aircon_all_rooms), findSwitch(page.getView()).getText().toString());

        // The room row opens the room choice, the stand-in's watched room ticked (the list's first row
        // is its header); back returns to the setting.
        tap(page.getView().findViewById(R.id.layout_secondary_label));
        SensorLinkageAirConditionerRoomEditFragment rooms = awaitPage(SensorLinkageAirConditionerRoomEditFragment.class);
        ListView list = (ListView) find(rooms.getView(), v -> v instanceof ListView);
        await(() -> list.getChildCount() >= 2);
        assertEquals("Living room", ((TextView) list.getChildAt(1).findViewById(R.id.room_name)).getText().toString());
        assertFalse(list.getChildAt(0).isActivated());
        assertTrue(list.getChildAt(1).isActivated());
        // The chosen room draws its tick.
        CheckedTextView room = list.getChildAt(1).findViewById(R.id.room_name);
        assertTrue(room.isChecked() && room.getCheckMarkDrawable() != null);
        tap(rooms.getView().findViewById(R.id.btn_back));
        awaitPage(SensorLinkageAirConditionerSettingFragment.class);

        // The all-rooms switch off, then save: the stand-in holds it and the page closes.
        tap(findSwitch(page.getView()));
        tap(page.getView().findViewById(R.id.btn_save));
        await(() -> currentPage() != page);
        JSONObject kind = new JSONObject().put("notificationKind", NoticeType.FORGET_TO_CLOSE_WINDOW.getNoticeId());
        NotificationRoomInfoData stored = (NotificationRoomInfoData) StartDriver.request(ApiRequest.REQUEST_GET_NOTIFICATION_ROOM_INFO, kind).payload;
        assertFalse(stored.getNotificationRoomInfo().isAllNotificationSet());
    }

    @Test
    public void leavingOnRowOpensTheJudgeTimePicker() {
        LeavingOnAirconFragment monitor = openMenuItem("Left on while out", R.id.menu_upper_area, LeavingOnAirconFragment.class);
        tap(monitor.getView().findViewById(R.id.context_button));
        LeavingOnDeviceEditFragment edit = awaitPage(LeavingOnDeviceEditFragment.class);
        await(() -> findSwitch(edit.getView()) != null);

        // The row's time text, as a user touches it: the click goes to the enclosing view that takes it.
        View row = (View) findSwitch(edit.getView()).getParent();
        TextView time = row.findViewById(R.id.tv_sub_title);
        String shown = time.getText().toString();
        tapAround(time);
        LeavingOnJudgeTimeDialogFragment picker = awaitPage(LeavingOnJudgeTimeDialogFragment.class);

        // The picker opens at the stand-in's judge time, the row's; Cancel closes it and keeps the row.
        NumberPicker hours = picker.getView().findViewById(R.id.judge_time_picker);
        assertEquals(context.getString(R.string.leaving_on_judge_time_format, hours.getValue()), shown);
        hours.setValue(hours.getValue() + 1);
        tap(picker.getView().findViewById(R.id.cancel_button));
        await(() -> currentPage() == edit);
        assertEquals(shown, ((TextView) ((View) findSwitch(edit.getView()).getParent()).findViewById(R.id.tv_sub_title)).getText().toString());
    }

    @Test
    public void returnHomeMenuTimesRowOpensTheNoticeTimes() {
        // The times row shows without a wired-LAN unit node, and its tap opens the week's times.
        openReturnHomeTimes();
    }

    /** Taps the view as a touch reaches it: the nearest enclosing view with a click listener. */
    private static void tapAround(View view) {
        while (!view.hasOnClickListeners()) {
            assertTrue("nothing takes a tap", view.getParent() instanceof View);
            view = (View) view.getParent();
        }
        tap(view);
    }

    /** The first switch under the view. */
    private static SwitchCompat findSwitch(View view) {
        if (view instanceof SwitchCompat) return (SwitchCompat) view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                SwitchCompat found = findSwitch(((ViewGroup) view).getChildAt(i));
                if (found != null) return found;
            }
        }
        return null;
    }
}
