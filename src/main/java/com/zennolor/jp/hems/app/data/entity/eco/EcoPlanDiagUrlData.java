/*
 * Reads the first response of a JSON array and, when its id is 1, takes httpStatus, status and url
 * from its result object. getData succeeds only when httpStatus was present; the two error checks
 * then compare the stored strings.
 */
package com.zennolor.jp.hems.app.data.entity.eco;

import com.zennolor.jp.hems.app.data.network.JsonArrayWrapper;
import com.zennolor.jp.hems.app.data.network.JsonObjectWrapper;
import com.zennolor.jp.hems.app.data.network.ResponseParser;

public class EcoPlanDiagUrlData extends ResponseParser {
    private String url = "";
    private String httpStatus;
    private String status;

    public boolean getData(String jsonString) {
        boolean isSuccess = true;
        int okCount = 0;
        JsonArrayWrapper responseArray;
        JsonObjectWrapper responseObj = null;
        JsonObjectWrapper result = null;

        try {
            responseArray = new JsonArrayWrapper(jsonString);
            responseObj = (JsonObjectWrapper) responseArray.get(0);
            // Only the first array element is examined; any exception while reading it makes
            // getData return false.
            if (responseObj.getInt("id") == 1) {
                if (responseObj.hasKey("result")) {
                    result = responseObj.getObject("result");
                    if (result.hasKey("httpStatus")) {
                        httpStatus = result.getString("httpStatus");
                        // Only httpStatus counts toward success, so a result with a url but no
                        // httpStatus returns false.
                        okCount++;
                    }
                    if (result.hasKey("status")) {
                        status = result.getString("status");
                    }
                    if (result.hasKey("url")) {
                        url = result.getString("url");
                    }
                }
            }
        }  catch (Exception ex) {
            ex.printStackTrace();
            return false;
        }

        isSuccess = (okCount >= 1);
        return isSuccess;
    }

    public String getUrl() {
        return url;
    }

    /**
     * True only when the parsed status is exactly 101; a status that was never set gives false.
     */
    public boolean isErrorCreateOnetimeUrl() {
        return "101".equals(status);
    }

    public boolean isErrorServer() {
        return "400".equals(httpStatus);
    }
}
