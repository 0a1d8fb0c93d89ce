/*
 * Holds two circuit counts, the number of circuits being measured and the number on standby, as
 * boxed Integers that stay null until set.
 */
package com.zennolor.jp.hems.app.data.entity.bean.brivezo;

public class CircuitState {

    //計測回路数
    private Integer measureCtNum;
    //待機回路数
    private Integer standbyCtNum;

    public Integer getMeasureCtNum() {
        return measureCtNum;
    }

    public Integer getStandbyCtNum() {
        return standbyCtNum;
    }

    public void setMeasureCtNum(Integer measureCtNum) {
        this.measureCtNum = measureCtNum;
    }

    public void setStandbyCtNum(Integer standbyCtNum) {
        this.standbyCtNum = standbyCtNum;
    }
}
