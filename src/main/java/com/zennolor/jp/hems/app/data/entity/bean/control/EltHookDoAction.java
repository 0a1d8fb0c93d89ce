/*
 * A generic response holder that pairs an HTTP status string and a result status string with a
 * payload of the type parameter named Result, plus a base day string. The HTTP status and payload
 * can be set; the result status can only be read.
 */
package com.zennolor.jp.hems.app.data.entity.bean.control;

public class EltHookDoAction<Result> {
    private String baseDay;
    private String eltHttpStatus;
    private Result eltResult;
    private String eltResultStatus;

    public String getEltHttpStatus() {
        return eltHttpStatus;
    }

    public Result getEltResult() {
        return eltResult;
    }

    public String getEltResultStatus() {
        return eltResultStatus;
    }

    public void setEltHttpStatus(String eltHttpStatus) {
        this.eltHttpStatus = eltHttpStatus;
    }

    public void setEltResult(Result eltResult) {
        this.eltResult = eltResult;
    }
}
