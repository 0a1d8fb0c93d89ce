/*
 * Lists the circuit settings that one function code targets and counts how many of them are
 * switched on.
 */
package com.zennolor.jp.hems.app.data.entity.bean.brivezo;

import com.zennolor.jp.hems.app.data.entity.bean.setting.CircuitSettingState;

import java.util.List;

public class FunctionTargetCircuitResult {

    private String functionCode;

    private List<CircuitSettingState> targets;

    public String getFunctionCode() {
        return functionCode;
    }

    public List<CircuitSettingState> getTargets() {
        return targets;
    }

    public void setFunctionCode(String functionCode) {
        this.functionCode = functionCode;
    }

    public void setTargets(List<CircuitSettingState> targets) {
        this.targets = targets;
    }

    public int getOnCount() {
        // Counts only targets whose on/off value is exactly "1", and a null list gives 0; for
        // example, values "1", "0" and null give 1.
        if (targets == null) {
            return 0;
        }
        int cnt = 0;
        for (CircuitSettingState target : targets) {
            if (target.getOnOff() != null && target.getOnOff().equals("1")) {
                cnt++;
            }
        }
        return cnt;
    }
}
