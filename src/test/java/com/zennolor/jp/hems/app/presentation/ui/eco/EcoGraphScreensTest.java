package com.zennolor.jp.hems.app.presentation.ui.eco;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;

import com.zennolor.jp.hems.app.R;
import com.zennolor.jp.hems.app.data.entity.eco.EcoAmountData;
import com.zennolor.jp.hems.app.data.entity.eco.EcoBalanceData;
import com.zennolor.jp.hems.app.data.entity.eco.EcoBaseInformation;
import com.zennolor.jp.hems.app.data.entity.eco.EcoCo2Data;
import com.zennolor.jp.hems.app.data.entity.eco.EcoCompData;
import com.zennolor.jp.hems.app.data.entity.eco.EcoLiveData;
import com.zennolor.jp.hems.app.data.entity.eco.EcoRankingData;
import com.zennolor.jp.hems.app.data.entity.eco.EcoRevenueAccount;
import com.zennolor.jp.hems.app.data.network.ApiRequest;
import com.zennolor.jp.hems.app.data.network.RequestBuilder;
import com.zennolor.jp.hems.app.presentation.ui.BaseFragment;
import com.zennolor.jp.hems.app.presentation.ui.common.controlpack.BaseColumnGraph;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import analytics.AppSettings;
import app.eco.graph.GraphDataProcessor;
import app.ui.circuithistory.EcoAmountFragment;
import app.ui.circuithistory.EcoBaseFragment;
import app.ui.circuithistory.EcoCo2Fragment;
import app.ui.circuithistory.EcoCompFragment;
import app.ui.circuithistory.EcoGraphFragment;
import app.ui.circuithistory.EcoRankingFragment;
import app.ui.circuithistory.EcoTopFragment;
import app.ui.circuithistory.RevenueAccountFragment;
import app.util2.HemsUtils;

/**
 * The graph and list screens the eco top opens: each draws the values the app server served for
 * its request (the hour range first, as each screen opens on it).
 */
@RunWith(RobolectricTestRunner.class)
public class EcoGraphScreensTest {

    /** The first view of the class under root, or null. */
    static <T extends View> T find(View root, Class<T> type) {
        if (type.isInstance(root) && root.isShown()) {
            return type.cast(root);
        }
        if (root instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) root;
            for (int i = 0; i < group.getChildCount(); i++) {
                T found = find(group.getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Waits until the screen's graph holds data, and returns it. */
    static double[] graphData(View root, int graphId) {
        EcoTabDriver.await(() -> {
            BaseColumnGraph graph = root.findViewById(graphId);
            return graph != null && graph.getData() != null;
        });
        return ((BaseColumnGraph) root.findViewById(graphId)).getData();
    }

    /** Opens the eco top's menu cell with the id and returns what the screen's graph draws. */
    private static double[] openGraph(EcoTabDriver driver, int menuId, Class<? extends BaseFragment> screen, int graphId) {
        return graphData(driver.openFromMenu(menuId, screen).getView(), graphId);
    }

    @Test
    public void overuseShowsServedUseAndOneCapsulePerCircuit() {
        EcoTabDriver driver = EcoTabDriver.start();
        EcoTopFragment top = driver.openEcoTab();
        top.getView().findViewById(R.id.cmn_readmore).performClick();
        EcoBaseFragment overuse = driver.waitFor(EcoBaseFragment.class);
        EcoTabDriver.awaitText(overuse.getView(), R.id.main_balance_power);

        EcoBaseInformation served = (EcoBaseInformation) driver.request(ApiRequest.REQUEST_ECOUSING_INFO, null);
        assertEquals(HemsUtils.formatCapped999Decimal(driver.context, served.mElecCharge),
                EcoTabDriver.text(overuse.getView(), R.id.main_balance_power));
        // The capsules go four to a row.
        ViewGroup rows = overuse.getView().findViewById(R.id.circuit_list);
        int capsules = 0;
        for (int i = 0; i < rows.getChildCount(); i++) {
            capsules += ((ViewGroup) rows.getChildAt(i)).getChildCount();
        }
        assertEquals(served.mCircuits.size(), capsules);
        assertEquals((served.mCircuits.size() + 3) / 4, rows.getChildCount());
    }

    @Test
    public void liveGraphDrawsServedHourValues() {
        EcoTabDriver driver = EcoTabDriver.start();
        double[] shown = openGraph(driver, R.id.ecoTop_hour, EcoGraphFragment.class, R.id.power_column_graph);
        EcoLiveData served = (EcoLiveData) driver.request(ApiRequest.REQUEST_ECOLIVE, null);
        assertArrayEquals(GraphDataProcessor.buildLiveGraph(driver.context, served).hourRange.values, shown, 0.0);
    }

    @Test
    public void usageListDrawsServedHourCharges() {
        EcoTabDriver driver = EcoTabDriver.start();
        double[] shown = openGraph(driver, R.id.ecoTop_amount, EcoAmountFragment.class, R.id.amount_graph);
        EcoAmountData served = (EcoAmountData) driver.request(ApiRequest.REQUEST_ECOAMOUNT, RequestBuilder.createParams(driver.context));
        assertArrayEquals(GraphDataProcessor.buildAmountGraph(driver.context, served).hourRange.values, shown, 0.0);
    }

    @Test
    public void balanceListDrawsServedHourBalance() {
        EcoTabDriver driver = EcoTabDriver.start();
        double[] shown = openGraph(driver, R.id.ecoTop_amount_create, EcoAmountFragment.class, R.id.hourGraph);
        assertTrue(AppSettings.isCreateElect());
        EcoBalanceData served = (EcoBalanceData) driver.request(ApiRequest.REQUEST_ECOBALANCE, RequestBuilder.createParams(driver.context));
        assertArrayEquals(GraphDataProcessor.buildBalanceGraph(driver.context, served).hourRange.values, shown, 0.0);
    }

    @Test
    public void comparisonShowsServedTodayAndYesterday() {
        EcoTabDriver driver = EcoTabDriver.start();
        EcoCompFragment comp = driver.openFromMenu(R.id.ecoTop_comp, EcoCompFragment.class);
        EcoTabDriver.awaitText(comp.getView(), R.id.fragment_summary_label_date);

        EcoCompData served = (EcoCompData) driver.request(ApiRequest.REQUEST_ECOCOMP, null);
        EcoCompData.DayData first = served.mDayData.get(0);
        assertEquals(HemsUtils.formatConsumption(driver.context, first.mYesterdayConsumption),
                EcoTabDriver.text(comp.getView(), R.id.fragment_summary_value_amount_left));
        assertEquals(HemsUtils.formatConsumption(driver.context, first.mTodayConsumption),
                EcoTabDriver.text(comp.getView(), R.id.fragment_summary_value_amount_right));
    }

    @Test
    public void rankingShowsServedRank() {
        EcoTabDriver driver = EcoTabDriver.start();
        EcoRankingFragment ranking = driver.openFromMenu(R.id.ecoTop_ranking, EcoRankingFragment.class);
        EcoTabDriver.awaitText(ranking.getView(), R.id.id_eco_ranking_best_score_mow);

        EcoRankingData served = (EcoRankingData) driver.request(ApiRequest.REQUEST_RANKING, null);
        assertEquals(HemsUtils.formatIntValue(driver.context, served.getMyRankInfo().order()),
                EcoTabDriver.text(ranking.getView(), R.id.id_eco_ranking_best_score_mow));
        // The circuit rows name place / circuit (truncated), with the separator of the other Eco lists.
        ViewGroup rows = ranking.getView().findViewById(R.id.layout_eco_ranking_hems_price);
        EcoTabDriver.await(() -> rows.getChildCount() > 0);
        assertTrue(EcoTabDriver.texts(rows).toString(), EcoTabDriver.texts(rows).contains("1F / Air co"));
    }

    @Test
    public void co2DrawsServedHourValues() {
        EcoTabDriver driver = EcoTabDriver.start();
        EcoCo2Fragment co2 = driver.openFromMenu(R.id.ecoTop_co2, EcoCo2Fragment.class);
        boolean create = AppSettings.isCreateElect();

        double[] shown = graphData(co2.getView(), create ? R.id.layoutCreateCo2Graph : R.id.eco_graph);
        EcoCo2Data served = (EcoCo2Data) driver.request(ApiRequest.REQUEST_ECOCO2, null);
        assertArrayEquals(GraphDataProcessor.buildCo2Graph(driver.context, served, create).hourPrimaryValues, shown, 0.0);
    }

    @Test
    public void revenueDrawsServedHourProduction() {
        EcoTabDriver driver = EcoTabDriver.start();
        EcoTopFragment top = driver.openEcoTab();
        EcoTabDriver.await(() -> top.getView().findViewById(R.id.ecoTop_create_readmore) != null);
        top.getView().findViewById(R.id.ecoTop_create_readmore).performClick();
        RevenueAccountFragment revenue = driver.waitFor(RevenueAccountFragment.class);

        double[] shown = graphData(revenue.getView(), R.id.column_graph);
        EcoRevenueAccount served = (EcoRevenueAccount) driver.request(ApiRequest.REQUEST_REVENUE_ACCOUNT, null);
        assertNotNull(served);
        assertArrayEquals(GraphDataProcessor.buildRevenueGraph(driver.context, served).hourRange.values, shown, 0.0);
    }
}
