/*
 * Drives the eco tab's appliance and circuit settings screens and checks them against the server
 * that EcoTabDriver runs. Each test starts a driver, navigates from EcoTopFragment to one screen
 * and taps rows through tapRow. It then reads the server's state back with driver.request to see
 * what was saved. failNext makes the next call of a named server method fail, which is how the
 * error dialogs are reached. The night-check and at-home target tests put the earlier targets back
 * with restoreTargets. Dialog and toast texts are read through Robolectric's shadows.
 */
package com.zennolor.jp.hems.app.presentation.ui.eco;

import static com.zennolor.jp.hems.app.presentation.ui.eco.EcoTabDriver.field;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;
import android.widget.ListView;


import com.zennolor.jp.hems.app.R;
import com.zennolor.jp.hems.app.data.entity.bean.brivezo.ConsumerElectronics;
import com.zennolor.jp.hems.app.data.entity.bean.setting.CircuitSettingState;
import com.zennolor.jp.hems.app.data.entity.bean.setting.ConnectApplianceSettingInfo;
import com.zennolor.jp.hems.app.data.entity.brivezo.GetFunctionTargetDeviceTypeData;
import com.zennolor.jp.hems.app.data.entity.brivezo.TargetCircuitSetting;
import com.zennolor.jp.hems.app.data.entity.brivezo.WasherOffJudgeLevel;
import com.zennolor.jp.hems.app.data.network.ApiRequest;
import com.zennolor.jp.hems.app.data.network.RequestBuilder;
import com.zennolor.jp.hems.app.presentation.ui.common.model.CircuitDataModel;
import com.zennolor.jp.hems.app.presentation.ui.setting.NightCheckTargetCircuitGraphFragment;
import com.zennolor.jp.hems.app.presentation.ui.setting.ReturnNotifyTargetCircuitGraphFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import app.ui.appliance.CircuitSelectFragment;
import app.ui.appliance.ConnectApplianceFragment;
import app.ui.appliance.MelvoZoFragment;
import app.notify.ControlSettingMenuFragment;
import app.ui.appliance.NightCheckFragment;
import app.ui.appliance.ReturnNotifyFragment;
import app.ui.appliance.WasherOffJudgeFragment;
import app.ui.circuithistory.EcoTopFragment;
import app.util2.HemsUtils;
import model.CircuitListModel;
import model.ConnectApplianceModel;

/**
 * The appliance settings reached from the eco top: linking appliances to a circuit (saved on the
 * server, or refused with the server's error), and the target circuits of the night check with
 * their limits (four circuits, never the EV outlet).
 */
@RunWith(RobolectricTestRunner.class)
public class ApplianceSettingsTest {

    private static ListView list(View root) {
        // Takes the first ListView under the root. The assert turns a missing list into a clear
        // failure here instead of a later null dereference.
        ListView list = EcoGraphScreensTest.find(root, ListView.class);
        assertNotNull(list);
        return list;
    }

    /** Taps the list row holding the item. */
    private static void tapRow(ListView list, Object item) {
        // Rows are matched by identity (==), so the item must be the adapter's own object, as
        // returned by appliance or circuit.
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if (list.getAdapter().getItem(i) == item) {
                // A fresh row view is built from the adapter instead of being taken from the
                // list's children, so rows that are not laid out can still be clicked.
                View row = list.getAdapter().getView(i, null, list);
                // ListView.performItemClick updates the choice-mode checked state and calls the
                // item-click listener with the row's position and id.
                list.performItemClick(row, i, list.getAdapter().getItemId(i));
                // Runs the work the click posted before the caller checks the result.
                EcoTabDriver.idle();
                return;
            }
        }
        // Reached only when no adapter item is the very object given.
        throw new AssertionError("no row for " + item);
    }

    /** The texts of the dialog shown last (message first, then its buttons). */
    private static List<String> shownDialog() {
        // ShadowDialog returns the last dialog shown, which may already be dismissed, hence the
        // isShowing check.
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertNotNull("no dialog", dialog);
        assertTrue(dialog.isShowing());
        // Collects every text under the dialog's decor view. One caller joins them with newlines
        // and so relies on the message line being followed by the screen-id line.
        return EcoTabDriver.texts(dialog.getWindow().getDecorView());
    }

    /**
     * Opens the circuit list from the eco top and checks that every circuit listed is a branch
     * circuit. It then taps ctNo and returns the appliance screen once its device list has an
     * adapter.
     */
    private ConnectApplianceFragment openCircuit(EcoTabDriver driver, String ctNo) {
        EcoTopFragment top = driver.openEcoTab();
        top.navigate(new CircuitSelectFragment(), top, null, CircuitSelectFragment.class.toString());
        CircuitSelectFragment select = driver.waitFor(CircuitSelectFragment.class);
        // The circuit list fills in after the screen opens, so the adapter is awaited before any
        // row is read.
        EcoTabDriver.await(() -> list(select.getView()).getAdapter() != null);
        ListView circuits = list(select.getView());
        CircuitListModel.CircuitItem target = null;
        for (int i = 0; i < circuits.getAdapter().getCount(); i++) {
            // Circuit numbers are "ct" plus a number. substring(2) drops the prefix, e.g. "ct12"
            // gives 12, which must be at least 3.
            CircuitListModel.CircuitItem item = (CircuitListModel.CircuitItem) circuits.getAdapter().getItem(i);
            // Only the branch circuits (ct3 on) can take appliances.
            assertTrue(item.getCircuitNo(), Integer.parseInt(item.getCircuitNo().substring(2)) >= 3);
            if (ctNo.equals(item.getCircuitNo())) target = item;
        }
        // Fails when ctNo is not among the listed circuits.
        assertNotNull(target);
        tapRow(circuits, target);
        ConnectApplianceFragment connect = driver.waitFor(ConnectApplianceFragment.class);
        // The device list loads after the screen opens, so it gets its own wait.
        EcoTabDriver.await(() -> ((ListView) connect.getView().findViewById(R.id.device_list)).getAdapter() != null);
        return connect;
    }

    /**
     * Finds an appliance row by code and passes over items of any other type. A code that is not
     * listed fails the test.
     */
    private static ConnectApplianceModel.ApplianceItem appliance(ListView list, String code) {
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            Object item = list.getAdapter().getItem(i);
            if (item instanceof ConnectApplianceModel.ApplianceItem && code.equals(((ConnectApplianceModel.ApplianceItem) item).getApplianceCode())) {
                return (ConnectApplianceModel.ApplianceItem) item;
            }
        }
        throw new AssertionError("no appliance " + code);
    }

    /**
     * Adds AP701 to ct4, which already holds AP601, then checks both the toast and the links the
     * server stores.
     */
    @Test
    public void linkingAnApplianceToACircuitIsSaved() {
        EcoTabDriver driver = EcoTabDriver.start();
        ConnectApplianceFragment connect = openCircuit(driver, "ct4");
        ListView appliances = (ListView) connect.getView().findViewById(R.id.device_list);
        // The appliance the server has on ct4 starts checked; save stays off until a change.
        assertTrue(appliance(appliances, "AP601").isChecked());
        assertFalse(connect.getView().findViewById(R.id.btn_register).isEnabled());

        tapRow(appliances, appliance(appliances, "AP701"));
        assertTrue(connect.getView().findViewById(R.id.btn_register).isEnabled());
        connect.getView().findViewById(R.id.btn_register).performClick();
        // The toast appears after the save returns, so waiting for it puts the server read below
        // after the save.
        EcoTabDriver.await(() -> ShadowToast.getLatestToast() != null);

        // The expected name comes from HemsUtils.circuitDisplayName, with the unknown-circuit
        // string as its fallback.
        String name = HemsUtils.circuitDisplayName(driver.activity, "ct4", driver.context.getString(R.string.circuit_name_unknown));
        assertEquals(driver.context.getString(R.string.appliance_link_saved, name), ShadowToast.getTextOfLatestToast());
        // The links are read back from the server directly, not through the screen.
        ConnectApplianceSettingInfo saved = (ConnectApplianceSettingInfo) driver.request(ApiRequest.REQUEST_CONECT_APPLIANCE_SETTING_INFO, null);
        List<String> codes = new ArrayList<>();
        for (ConsumerElectronics e : saved.getConnectAppliancesResult().get("ct4")) codes.add(e.getApplianceCode());
        // A null comparator sorts in natural order, so the check does not depend on the order the
        // server returns codes in.
        codes.sort(null);
        assertEquals(List.of("AP601", "AP701"), codes);
    }

    @Test
    public void tooManyAppliancesRefusedByTheServerShowsItsMessage() {
        EcoTabDriver driver = EcoTabDriver.start();
        ConnectApplianceFragment connect = openCircuit(driver, "ct4");
        ListView appliances = (ListView) connect.getView().findViewById(R.id.device_list);
        tapRow(appliances, appliance(appliances, "AP501"));

        // Set before the click so that this save is the call that fails with -32013. The dialog is
        // then expected to carry the app's own over-limit string.
        EcoTabDriver.servers().app().failNext("SetConnectAppliances", -32013, "over the limit");
        connect.getView().findViewById(R.id.btn_register).performClick();

        String refused = driver.context.getString(R.string.appliance_link_over_max_error);
        EcoTabDriver.await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && shownDialog().contains(refused));
    }

    private static List<String> onCircuits(EcoTabDriver driver) {
        // The no-argument form reads the "sleep" function, which the night-check tests compare
        // against.
        return onCircuits(driver, "sleep");
    }

    /**
     * Asks the server for a function's target circuits and keeps, in the server's order, the ct
     * numbers whose on/off flag is "1". Any other flag counts as off.
     */
    private static List<String> onCircuits(EcoTabDriver driver, String functionCode) {
        TargetCircuitSetting setting = (TargetCircuitSetting) driver.request(ApiRequest.REQUEST_TARGET_CIRCUIT_SETTING,
                RequestBuilder.createTargetCircuitSettingParams(functionCode));
        List<String> on = new ArrayList<>();
        for (CircuitSettingState state : setting.getFunctionTargetCircuitResult().getTargets()) {
            if ("1".equals(state.getOnOff())) on.add(state.getCtNo());
        }
        return on;
    }

    /**
     * Opens the night check over the eco top and waits for its circuit list's adapter.
     */
    private NightCheckFragment openNightCheck(EcoTabDriver driver) {
        EcoTopFragment top = driver.openEcoTab();
        top.navigate(NightCheckFragment.newInstance(), top, null, NightCheckFragment.class.toString());
        NightCheckFragment night = driver.waitFor(NightCheckFragment.class);
        EcoTabDriver.await(() -> list(night.getView()).getAdapter() != null);
        return night;
    }

    /**
     * Finds a circuit pair by its ct number, or fails.
     */
    private static CircuitDataModel.CtNoStatusPair circuit(ListView list, String ctNo) {
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            CircuitDataModel.CtNoStatusPair pair = (CircuitDataModel.CtNoStatusPair) list.getAdapter().getItem(i);
            if (ctNo.equals(pair.getCtNo())) return pair;
        }
        throw new AssertionError("no circuit " + ctNo);
    }

    @Test
    public void nightCheckListsTheServedTargetsAndRefusesAFifthOrTheEvOutlet() {
        EcoTabDriver driver = EcoTabDriver.start();
        List<String> servedOn = onCircuits(driver);
        NightCheckFragment night = openNightCheck(driver);
        ListView circuits = list(night.getView());
        // The check marks are the server's on/off states.
        List<String> shownOn = new ArrayList<>();
        for (int i = 0; i < circuits.getAdapter().getCount(); i++) {
            // Each row's view is built before its checked state is read, so rows not laid out on
            // screen are covered too.
            circuits.getAdapter().getView(i, null, circuits);
            if (circuits.isItemChecked(i)) shownOn.add(((CircuitDataModel.CtNoStatusPair) circuits.getAdapter().getItem(i)).getCtNo());
        }
        // List equality also requires the screen to keep the server's order.
        assertEquals(servedOn, shownOn);

        // The EV outlet is never taken.
        tapRow(circuits, circuit(circuits, "ct58"));
        // The tap on ct58 is undone, and a dialog names that circuit through its display name.
        assertFalse(circuit(circuits, "ct58").isChecked());
        String ev = HemsUtils.circuitDisplayName(driver.context, "ct58", driver.context.getString(R.string.circuit_name_unknown));
        assertTrue(shownDialog().contains(String.format(driver.context.getString(R.string.target_circuit_ev_error), ev)));
        // Dismissed so that a later shownDialog cannot pass on this dialog. Without a new dialog,
        // its isShowing check then fails.
        ShadowDialog.getLatestDialog().dismiss();

        // Four circuits at most: the fifth is unchecked again with its message.
        for (String ctNo : new String[]{"ct9", "ct3", "ct4"}) {
            // Each of ct9, ct3 and ct4 must end up checked, so none of them was a served target,
            // because a tap on a checked row would uncheck it.
            tapRow(circuits, circuit(circuits, ctNo));
            assertTrue(ctNo, circuit(circuits, ctNo).isChecked());
        }
        // The assertions allow exactly one served target. 1 + 3 = 4 are checked, so ct5 would be
        // the fifth: its tap is undone and the over-four message shows.
        tapRow(circuits, circuit(circuits, "ct5"));
        assertFalse(circuit(circuits, "ct5").isChecked());
        assertEquals(4, circuits.getCheckedItemCount());
        assertTrue(shownDialog().contains(driver.context.getString(R.string.target_circuit_over_4_error)));
    }

    /** Puts the server's targets of the function back (other tests read them). */
    private static void restoreTargets(EcoTabDriver driver, String functionCode, List<String> on) {
        List<CircuitDataModel.CtNoStatusPair> pairs = new ArrayList<>();
        for (String ctNo : on) pairs.add(new CircuitDataModel.CtNoStatusPair("", "", ctNo, true));
        driver.request(ApiRequest.REQUEST_TARGET_CIRCUIT_COMMIT, RequestBuilder.createTargetCircuitCommitParams(pairs, functionCode, true));
    }

    /** The circuits the list shows checked, in list order. */
    private static List<String> shownOn(ListView circuits) {
        List<String> on = new ArrayList<>();
        for (int i = 0; i < circuits.getAdapter().getCount(); i++) {
            circuits.getAdapter().getView(i, null, circuits);
            if (circuits.isItemChecked(i)) on.add(((CircuitDataModel.CtNoStatusPair) circuits.getAdapter().getItem(i)).getCtNo());
        }
        return on;
    }

    @Test
    public void nightCheckTargetsSetFromTheGraphComeBackOnReopen() {
        EcoTabDriver driver = EcoTabDriver.start();
        List<String> servedOn = onCircuits(driver);
        NightCheckFragment night = openNightCheck(driver);
        ListView circuits = list(night.getView());
        // The tap toggles ct3. The assert below fails if the choice came out equal to the served
        // one.
        tapRow(circuits, circuit(circuits, "ct3"));
        List<String> chosen = shownOn(circuits);
        assertFalse(chosen.equals(servedOn));

        // Save opens the graph of the chosen circuits; its button sends them.
        night.getView().findViewById(R.id.buttonSave).performClick();
        NightCheckTargetCircuitGraphFragment graph = driver.waitFor(NightCheckTargetCircuitGraphFragment.class);
        // The graph page's item list is read by reflection. One item is expected per chosen
        // circuit.
        EcoTabDriver.await(() -> field(graph, "circuitGraphItems") != null);
        assertEquals(View.VISIBLE, graph.getView().findViewById(R.id.check_layout).getVisibility());
        assertEquals(chosen.size(), ((List<?>) field(graph, "circuitGraphItems")).size());
        // Tapping textDeleteTarget sends the chosen targets.
        graph.getView().findViewById(R.id.textDeleteTarget).performClick();

        // Both pages close, and the server keeps the choice.
        EcoTabDriver.await(() -> driver.current() instanceof EcoTopFragment);
        // The server's on list must match, in order, the list as shown before saving.
        assertEquals(chosen, onCircuits(driver));
        NightCheckFragment again = openNightCheck(driver);
        assertEquals(chosen, shownOn(list(again.getView())));
        restoreTargets(driver, "sleep", servedOn);
    }

    @Test
    public void nightCheckGraphHoldsTheLast24HoursTwoMinuteValues() {
        EcoTabDriver driver = EcoTabDriver.start();
        NightCheckFragment night = openNightCheck(driver);
        night.getView().findViewById(R.id.buttonSave).performClick();
        NightCheckTargetCircuitGraphFragment graph = driver.waitFor(NightCheckTargetCircuitGraphFragment.class);
        View view = graph.getView().findViewById(R.id.list_graph);
        // The graph view's series are read by reflection once the view holds at least one.
        EcoTabDriver.await(() -> !((List<?>) ReflectionHelpers.getField(view, "dataSeries")).isEmpty());

        // A point each two minutes of the last 24 hours (also just after midnight), each holding the circuit's
        // use (the one running none yet).
        for (Object series : (List<?>) ReflectionHelpers.getField(view, "dataSeries")) {
            // One value per two minutes: 24 hours × 30 per hour = 720, plus one closing point,
            // gives 721.
            double[] values = (double[]) series;
            assertEquals(24 * 30 + 1, values.length);
            // Every point except the last must be above zero. The index is the failure message.
            for (int i = 0; i < values.length - 1; i++) assertTrue(i + "", values[i] > 0);
        }
    }

    @Test
    public void returnNoticeTargetsClearedFromTheGraphStayClearedOnReopen() {
        EcoTabDriver driver = EcoTabDriver.start();
        EcoTopFragment top = driver.openEcoTab();
        top.navigate(ControlSettingMenuFragment.newInstance(), top, null, ControlSettingMenuFragment.class.toString());
        ControlSettingMenuFragment menu = driver.waitFor(ControlSettingMenuFragment.class);
        // Calls the menu's handler again on each poll until ReturnNotifyFragment is current, so a
        // call that does not navigate is retried.
        EcoTabDriver.await(() -> {
            if (!(driver.current() instanceof ReturnNotifyFragment)) menu.onClickTargetCircuitEdit(null);
            return driver.current() instanceof ReturnNotifyFragment;
        });
        ReturnNotifyFragment notify = driver.waitFor(ReturnNotifyFragment.class);
        EcoTabDriver.await(() -> list(notify.getView()).getAdapter() != null);
        ListView circuits = list(notify.getView());
        // The served targets are taken from the screen, then checked against the server's atHome
        // list.
        List<String> servedOn = shownOn(circuits);
        assertEquals(onCircuits(driver, "atHome"), servedOn);
        assertFalse(servedOn.isEmpty());
        // One tap on each checked circuit unchecks it, leaving none.
        for (String ctNo : servedOn) tapRow(circuits, circuit(circuits, ctNo));
        assertEquals(0, circuits.getCheckedItemCount());

        // With no circuit chosen the graph page shows its prompt instead of the graph, and its
        // button clears the targets.
        notify.getView().findViewById(R.id.buttonSave).performClick();
        ReturnNotifyTargetCircuitGraphFragment graph = driver.waitFor(ReturnNotifyTargetCircuitGraphFragment.class);
        // The empty-choice state hides the graph area as INVISIBLE, not GONE, and shows the
        // selectDevice prompt.
        assertEquals(View.INVISIBLE, graph.getView().findViewById(R.id.check_layout).getVisibility());
        assertEquals(View.VISIBLE, graph.getView().findViewById(R.id.selectDevice).getVisibility());
        graph.getView().findViewById(R.id.textDeleteTarget).performClick();
        // Once today's watch has begun the app asks to clear them from the next day on: OK.
        String question = graph.getString(R.string.this_day_invalid);
        // The wait ends on either outcome: the menu is back already, or the question dialog is
        // showing with the expected message.
        EcoTabDriver.await(() -> driver.current() == menu || ShadowDialog.getLatestDialog() instanceof android.app.AlertDialog
                && ShadowDialog.getLatestDialog().isShowing() && question.contentEquals(org.robolectric.Shadows.shadowOf(
                        (android.app.AlertDialog) ShadowDialog.getLatestDialog()).getMessage()));
        // OK is pressed only when the menu is not back yet, which means the question is showing.
        if (driver.current() != menu) ((android.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(Dialog.BUTTON_POSITIVE).performClick();

        EcoTabDriver.await(() -> driver.current() == menu);
        // The cleared targets must have reached the server.
        assertTrue(onCircuits(driver, "atHome").isEmpty());
        EcoTabDriver.await(() -> {
            if (!(driver.current() instanceof ReturnNotifyFragment)) menu.onClickTargetCircuitEdit(null);
            return driver.current() instanceof ReturnNotifyFragment;
        });
        ReturnNotifyFragment again = driver.waitFor(ReturnNotifyFragment.class);
        EcoTabDriver.await(() -> list(again.getView()).getAdapter() != null);
        assertTrue(shownOn(list(again.getView())).isEmpty());
        // Puts the served at-home targets back.
        restoreTargets(driver, "atHome", servedOn);
    }

    @Test
    public void refusedTargetCircuitSaveShowsTheErrorAndKeepsTheServerTargets() {
        EcoTabDriver driver = EcoTabDriver.start();
        List<String> servedOn = onCircuits(driver, "atHome");
        EcoTopFragment top = driver.openEcoTab();
        top.navigate(new ReturnNotifyFragment(), top, null, ReturnNotifyFragment.class.toString());
        ReturnNotifyFragment notify = driver.waitFor(ReturnNotifyFragment.class);
        EcoTabDriver.await(() -> list(notify.getView()).getAdapter() != null);
        ListView circuits = list(notify.getView());
        tapRow(circuits, circuit(circuits, "ct4"));
        notify.getView().findViewById(R.id.buttonSave).performClick();
        ReturnNotifyTargetCircuitGraphFragment graph = driver.waitFor(ReturnNotifyTargetCircuitGraphFragment.class);

        // The next SetFunctionTargetCircuit call fails with -32000, so the save below is refused.
        EcoTabDriver.servers().app().failNext("SetFunctionTargetCircuit", -32000, "server error");
        graph.getView().findViewById(R.id.textDeleteTarget).performClick();
        // The data error message, marked with the graph page's screen id.
        String error = driver.context.getString(R.string.msg_data_error);
        // The texts are joined with newlines so the check can require the error line to be
        // followed directly by "(" and the graph page's screen id.
        EcoTabDriver.await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && String.join("\n", shownDialog()).contains(error + "\n(" + graph.getScreenId()));
        // A refused save leaves the graph page on top.
        assertTrue(driver.current() == graph);
        // The server's targets are unchanged, since the refused save was the only call that would
        // carry ct4.
        assertEquals(servedOn, onCircuits(driver, "atHome"));
    }

    private static String washerLevel(EcoTabDriver driver) {
        // Reads the washer-off judgment level from the server and returns the entry for AP501.
        WasherOffJudgeLevel level = (WasherOffJudgeLevel) driver.request(ApiRequest.REQUEST_WASHER_OFF_JUDGE_LEVEL, null);
        return level.getApplianceOffSettingResult().getJudgmentLevel().get("AP501");
    }

    @Test
    public void washerOffLevelShowsTheServedLevelAndSavesTheChosenOne() {
        EcoTabDriver driver = EcoTabDriver.start();
        String served = washerLevel(driver);
        EcoTopFragment top = driver.openEcoTab();
        top.navigate(WasherOffJudgeFragment.newInstance(), top, "AP501", WasherOffJudgeFragment.class.toString());
        WasherOffJudgeFragment washer = driver.waitFor(WasherOffJudgeFragment.class);
        // Waits until the screen's offLevel field has been filled from the server.
        EcoTabDriver.await(() -> field(washer, "offLevel") != null);
        assertEquals(served, field(washer, "offLevel"));

        // The level buttons and save of the bound layout call these.
        String other = "1".equals(served) ? "2" : "1";
        // Chooses the level that differs from the served one: served "1" presses level 2, and any
        // other value presses level 1.
        if ("1".equals(other)) washer.onLevel1Click(null); else washer.onLevel2Click(null);
        washer.onSaveClick(null);
        // Polls the server until it reports the newly chosen level.
        EcoTabDriver.await(() -> other.equals(washerLevel(driver)));
    }

    /**
     * Runs FunctionTargetDeviceTypeRequest for the atHome function and polls until onSuccess
     * stores the data in the AtomicReference. onFailure fails the test with the result.
     */
    private static boolean atHomeNoticeOn(EcoTabDriver driver, com.zennolor.jp.hems.app.presentation.ui.melvozo.model.DeviceType type) {
        AtomicReference<GetFunctionTargetDeviceTypeData> got = new AtomicReference<>();
        new app.account.FunctionTargetDeviceTypeRequest(driver.activity, "atHome",
                new app.account.FunctionTargetDeviceTypeRequest.FunctionTargetDeviceTypeListener() {
                    @Override
                    public void onSuccess(GetFunctionTargetDeviceTypeData data) {
                        got.set(data);
                    }

                    @Override
                    public void onFailure(ApiRequest apiRequest, com.zennolor.jp.hems.app.data.network.ApiResult apiResult) {
                        throw new AssertionError(String.valueOf(apiResult));
                    }
                }).requestTargetDeviceType();
        EcoTabDriver.await(() -> got.get() != null);
        return got.get().isModeOnByDeviceType(type);
    }

    /**
     * Depth-first walk that appends to out every CheckedTextView under the view, in child order.
     */
    private static void collectChoices(View view, List<android.widget.CheckedTextView> out) {
        if (view instanceof android.widget.CheckedTextView) out.add((android.widget.CheckedTextView) view);
        if (view instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) collectChoices(group.getChildAt(i), out);
        }
    }

    @Test
    public void atHomeNoticeOfTheWiredLanUnitShowsAndSavesItsSwitch() {
        EcoTabDriver driver = EcoTabDriver.start();
        com.zennolor.jp.hems.app.presentation.ui.melvozo.model.DeviceType wiredLan =
                com.zennolor.jp.hems.app.presentation.ui.melvozo.model.DeviceType.WIRED_LAN_ALAUNO;
        boolean served = atHomeNoticeOn(driver, wiredLan);
        EcoTopFragment top = driver.openEcoTab();
        top.navigate(MelvoZoFragment.createWiredLanInstance(), top, null, MelvoZoFragment.class.toString());
        MelvoZoFragment notice = driver.waitFor(MelvoZoFragment.class);
        // Two choices, on and off: the one the server has is checked once the setting arrives.
        List<android.widget.CheckedTextView> choices = new ArrayList<>();
        collectChoices(notice.getView(), choices);
        assertEquals(2, choices.size());
        // Exactly one of the two choices checked means the served setting has been applied.
        EcoTabDriver.await(() -> choices.get(0).isChecked() != choices.get(1).isChecked());

        // The test switches to whichever choice is unchecked.
        android.widget.CheckedTextView other = choices.get(0).isChecked() ? choices.get(1) : choices.get(0);
        // Taps closer together than the screen's click guard allows are dropped, so tap until taken.
        EcoTabDriver.await(() -> {
            if (!other.isChecked()) other.performClick();
            return other.isChecked();
        });
        // Calls the save handler directly. The wait then polls the server until its switch differs
        // from the served value.
        notice.onSaveClick(null);
        EcoTabDriver.await(() -> atHomeNoticeOn(driver, wiredLan) != served);
    }
}
