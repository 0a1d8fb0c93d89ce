package com.zennolor.jp.hems.app.presentation.ui.menu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.widget.ListView;

import androidx.core.view.GravityCompat;
import androidx.databinding.DataBindingUtil;
import androidx.drawerlayout.widget.DrawerLayout;

import com.zennolor.jp.hems.app.R;

import com.zennolor.jp.hems.app.presentation.ui.home.HomeScreenFragment;
import com.zennolor.jp.hems.app.presentation.ui.home.HomeTabDriver;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import app.databinding.ListHeaderBinding;
import app.ui.appliance.CircuitSelectFragment;
import app.ui.appliance.ConnectApplianceFragment;
import model.CircuitListModel;
import model.ConnectApplianceModel;

/**
 * Linking appliances from the drawer: a circuit with no appliance yet (ct3) opens the list of every
 * appliance, none checked.
 */
@RunWith(RobolectricTestRunner.class)
public class ConnectApplianceEmptyCircuitTest {

    @Test
    public void circuitWithoutAppliancesListsThemAllUnchecked() {
        HomeTabDriver driver = HomeTabDriver.start();
        // The home screen's settings button opens the drawer.
        driver.awaitPage(HomeScreenFragment.class).getView().findViewById(R.id.setting_button).performClick();
        DrawerLayout drawer = driver.main.findViewById(R.id.drawer_layout);
        SettingMenuFragment menu = (SettingMenuFragment) driver.main.getSupportFragmentManager()
                .findFragmentByTag(SettingMenuFragment.class.toString());
        // The drawer's slide is ended at once (as the drawer tests do: it does not run here).
        drawer.openDrawer(GravityCompat.START, false);
        HomeTabDriver.await("menu", () -> drawer.isDrawerOpen(GravityCompat.START) && !menu.isProgressShowing());
        SettingMenuJobsTest.clickShown(menu, R.id.btn_circuit_select);
        CircuitSelectFragment select = driver.awaitPage(CircuitSelectFragment.class);
        ListView circuits = ((ListHeaderBinding) DataBindingUtil.getBinding(select.getView())).listView;
        HomeTabDriver.await("circuits", () -> circuits.getAdapter() != null);
        for (int i = 0; i < circuits.getAdapter().getCount(); i++) {
            if ("ct3".equals(((CircuitListModel.CircuitItem) circuits.getAdapter().getItem(i)).getCircuitNo())) {
                circuits.performItemClick(circuits.getAdapter().getView(i, null, circuits), i, i);
            }
        }
        HomeTabDriver.idle();
        ConnectApplianceFragment connect = driver.awaitPage(ConnectApplianceFragment.class);
        ListView appliances = connect.getView().findViewById(R.id.device_list);
        HomeTabDriver.await("appliances", () -> appliances.getAdapter() != null);

        List<String> shown = new ArrayList<>();
        for (int i = 0; i < appliances.getAdapter().getCount(); i++) {
            Object item = appliances.getAdapter().getItem(i);
            if (item instanceof ConnectApplianceModel.ApplianceItem) {
                assertFalse(((ConnectApplianceModel.ApplianceItem) item).isChecked());
                shown.add(((ConnectApplianceModel.ApplianceItem) item).getName());
            }
        }
        assertEquals(List.of("Refrigerator", "Washer", "Air conditioner", "Electric water heater", "Heat pump water heater"), shown);
    }
}
