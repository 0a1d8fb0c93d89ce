/*
 * Parses a response for scaleChangedFlag and, when the flag is the string "1", builds a ScaleGroup
 * from the servers object. getData reports success only if the flag key was read, which the local
 * id records. isScaleChanged and toString read the stored flag and ScaleGroup, so getData must run
 * first for them to reflect the response.
 */
package com.zennolor.jp.hems.app.data.entity.bean.auth;

import com.zennolor.jp.hems.app.data.network.JsonObjectWrapper;
import com.zennolor.jp.hems.app.data.network.ResponseParser;

public class AuthUserChangeData extends ResponseParser {

    private String mScaleChangedFlag;
    private ScaleGroup mScaleGroup;

    public boolean getData(String response) {
        int id = 0;
        try {
            JsonObjectWrapper resultJson = new JsonObjectWrapper(response);

            if (resultJson.hasKey("scaleChangedFlag")) {
                mScaleChangedFlag = resultJson.getValue("scaleChangedFlag").toString();
                // id acts as a found marker, and the return below maps 0 to false. Because it is
                // set before the servers object is parsed, a failure while building ScaleGroup
                // still makes getData return true.
                id = 1;
            }
            if (mScaleChangedFlag.equals("1")) {
                JsonObjectWrapper servers = resultJson.getObject("servers");
                mScaleGroup = new ScaleGroup(servers);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return (id < 1) ? false : true;
    }

    public String getScaleChangedFlag() {
        return mScaleChangedFlag;
    }
    public ScaleGroup getScaleGroup() {
        return mScaleGroup;
    }
    /**
     * The null check makes this return false when getData never read the flag.
     */
    public boolean isScaleChanged() {
        return (mScaleChangedFlag != null && mScaleChangedFlag.equals("1")) ? true : false;
    }
    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        builder.append("AuthUserChangeData [");
        builder.append("mScaleChangedFlag" + "=" + mScaleChangedFlag);
        builder.append(", ");
        // Server fields are appended only when a ScaleGroup was built, which happens only when the
        // flag was "1".
        if (mScaleGroup != null) {
            builder.append("mAppFront" + "=" + mScaleGroup.getAppFront());
            builder.append(", ");
            builder.append("mAppCommon" + "=" + mScaleGroup.getAppCommon());
            builder.append(", ");
        }
        builder.append("]");
        return builder.toString();
    }
}
