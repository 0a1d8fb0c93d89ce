/*
 * A read-only pair of an HTTP status string and a payload of type T; neither field is assigned in
 * this class.
 */
package com.zennolor.jp.hems.app.data.entity.bean.control;

public class EltImmediateDoAction<T> {
    private String eltHttpStatus;
    private T eltResult;

    public String getEltHttpStatus() {
        return eltHttpStatus;
    }

    public T getEltResult() {
        return eltResult;
    }
}
