/*
 * Groups a base day, the per-circuit integrated values and the list of daily payment plan details
 * used for electricity charge calculation.
 */
package com.zennolor.jp.hems.app.data.entity.bean.brivezo;

import com.zennolor.jp.hems.app.data.entity.bean.eco.ApplyPaymentPlanDetail;

import java.util.List;

public class IntegratedValueResult {

    /**
     * One backing field serves both the baseDay and the baseDate accessor pairs, so a value set
     * through either name is read back through both.
     */
    private String baseDay;
    // 積算値
    private CircuitMultiplicationLevelInformation ctIntegratedValues;
    // 日別電力料金計算情報（契約プラン詳細）一覧
    private List<ApplyPaymentPlanDetail> applyPaymentPlanDetails;

    public List<ApplyPaymentPlanDetail> getApplyPaymentPlanDetails() {
        return applyPaymentPlanDetails;
    }

    public String getBaseDate() {
        return baseDay;
    }

    public String getBaseDay() {
        return baseDay;
    }

    public CircuitMultiplicationLevelInformation getCtIntegratedValues() {
        return ctIntegratedValues;
    }

    public void setApplyPaymentPlanDetails(List<ApplyPaymentPlanDetail> applyPaymentPlanDetails) {
        this.applyPaymentPlanDetails = applyPaymentPlanDetails;
    }

    /**
     * Writes the same field as setBaseDay, so whichever of the two setters runs last decides the
     * value.
     */
    public void setBaseDate(String baseDate) {
        this.baseDay = baseDate;
    }

    public void setBaseDay(String baseDay) {
        this.baseDay = baseDay;
    }

    public void setCtIntegratedValues(CircuitMultiplicationLevelInformation ctIntegratedValues) {
        this.ctIntegratedValues = ctIntegratedValues;
    }

}
