/*
 * Builds a CircuitConsumption for each checked circuit from a FunctionIntegratedValueResult held
 * through a WeakReference. load stores the result reference and the circuit list, then compute
 * sorts the circuits' CT numbers and drops those without a display name or not checked. Each
 * remaining circuit is paired with its integrated values, or with a placeholder when the result
 * has none for it. getIntegratedValues returns what the last compute built, and null before any
 * compute.
 */
package app.brivezo;

import android.content.Context;

import com.zennolor.jp.hems.HemsApplication;
import com.zennolor.jp.hems.R;
import com.zennolor.jp.hems.app.data.entity.AppInfo;
import com.zennolor.jp.hems.app.data.entity.bean.brivezo.CircuitMultiplicationLevelInformation;
import com.zennolor.jp.hems.app.data.entity.bean.brivezo.ElectricityMultiplicationLevelInformation;
import com.zennolor.jp.hems.app.data.entity.bean.brivezo.FunctionIntegratedValueResult;
import com.zennolor.jp.hems.app.data.entity.bean.brivezo.MultiplicationLevelInformation;
import com.zennolor.jp.hems.app.presentation.ui.common.model.CircuitDataModel;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import app.util2.HemsUtils;

public class IntegratedValueLoader {

    private List integratedValues;

    private WeakReference resultRef;
    private List circuitItems;
    private String baseDate;

    private List getCircuitItems() {
        return circuitItems;
    }

    public void compute()
    {
        Context context = HemsApplication.getInstance();
        // Reset first, so each early return below leaves an empty list instead of the previous
        // run's values.
        integratedValues = new ArrayList();

        if (getResultRef() == null)
        {
            return;
        }

        // The referenced result may already have been collected, in which case nothing is built.
        if (getResultRef().get() == null)
        {
            return;
        }

        FunctionIntegratedValueResult result = (FunctionIntegratedValueResult) getResultRef().get();
        baseDate = ((FunctionIntegratedValueResult) getResultRef().get()).getBaseDate();

        int size = getCircuitItems().size();

        if (size == 0)
            return;

        boolean enabled = false;
        CircuitConsumption cc = null;
        String circuitNo = null;

        List mCircuitTotalList = new ArrayList();
        AppInfo.AppInfoCircuteDetailComparator comp = new AppInfo.AppInfoCircuteDetailComparator(AppInfo.AppInfoCircuteDetailComparator.ORDER_KYE.CIRCUIT_NO, true);
        AppInfo appinfo = new AppInfo();

        //AppInfoの中の回路取付情報を作成する。
        for(int i = 0; i < size; i++)
        {
            // Copies each CT number into a CircuitDetail so that the AppInfo comparator, keyed on
            // circuit number, can order them.
            AppInfo.CircuitDetail detail = appinfo.createCircuteInfo();
            detail.mCircuitNo = ((CircuitDataModel.CtNoStatusPair)getCircuitItems().get(i)).getCtNo();
            mCircuitTotalList.add(detail);
        }
        //回路取付情報を回路番号順にソートする。
        Collections.sort(mCircuitTotalList, comp);

        for(int i =0; i < size; i++)
        {
            circuitNo = ((AppInfo.CircuitDetail)mCircuitTotalList.get(i)).mCircuitNo;

            String displayName = HemsUtils.circuitDisplayName(context, circuitNo, context.getString(R.string.apptx_tab_total));
            // Circuits that HemsUtils gives no display name for are skipped.
            if (displayName == null)
            {
                continue;
            }
            enabled = false;
            // Uses the checked flag of the first item with this CT number, so duplicate CT numbers
            // all take that first item's flag and each still yields its own entry.
            for(int j = 0; j < size; j++)
            {
                if(!circuitNo.equals(((CircuitDataModel.CtNoStatusPair) getCircuitItems().get(j)).getCtNo()))
                    continue;
                enabled = ((CircuitDataModel.CtNoStatusPair) getCircuitItems().get(j)).isChecked();
                break;
            }

            if (enabled) {
                CircuitMultiplicationLevelInformation circuitMultiplicationLevelInformation = result.getCtIntegratedValues();

                // If the result has no CT integrated values at all, no circuit is added and the
                // list stays empty.
                if (circuitMultiplicationLevelInformation != null) {
                    MultiplicationLevelInformation value = circuitMultiplicationLevelInformation.getMultiplicationLevelInformation().get(circuitNo);
                    // A circuit missing from the result gets a single "-" value as both its max
                    // and its only entry, which CircuitConsumption reads as 0.
                    if (value == null) {
                        value = new MultiplicationLevelInformation();
                        ElectricityMultiplicationLevelInformation defaultInfo = new ElectricityMultiplicationLevelInformation();
                        defaultInfo.setConsumption("-");
                        value.setMaxValue(defaultInfo);

                        // 値が未設定
                        List electricityMultiplicationLevelInformationsList = new ArrayList();
                        electricityMultiplicationLevelInformationsList.add(defaultInfo);
                        value.setValues(electricityMultiplicationLevelInformationsList);
                    }

                    cc = new CircuitConsumption();
                    // The consumption is labelled with the display name, not the raw CT number.
                    cc.setCircuitNo(displayName);
                    cc.setLevelInfo(value);

                    integratedValues.add(cc);
                }
            }
        }
    }

    public List<CircuitConsumption> getIntegratedValues() {
        return integratedValues;
    }

    public WeakReference getResultRef() {
        return resultRef;
    }

    public void load(WeakReference resultRef, List circuitItems)
    {
        this.resultRef = resultRef;
        this.circuitItems = circuitItems;
        compute();
    }
}
