/*
 * Reads a JSON array reply whose first element must have id 1 and a result object; Gson maps that
 * result onto a temporary GetConsent, and its consentVersion and hasAiseg are copied into this
 * instance so the inherited hasAiseg and isVersionUp checks can use them.
 */
package com.zennolor.jp.hems.app.data.entity.auth;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.zennolor.jp.hems.app.data.entity.bean.auth.AuthConsentSelectData;
import com.zennolor.jp.hems.app.data.network.JsonArrayWrapper;
import com.zennolor.jp.hems.app.data.network.JsonObjectWrapper;

public class GetConsent extends AuthConsentSelectData {

    public boolean getData(String data) {
        boolean rc = false;

        try {
            JsonObjectWrapper object = (JsonObjectWrapper) new JsonArrayWrapper(data).get(0);

            if(object.getInt("id") == 1 && object.hasKey("result")) {
                GetConsent getConsent = new Gson().fromJson(object.getValue("result").toString(), new TypeToken<GetConsent>(){}.getType());
                consentVersion  = getConsent.consentVersion;
                hasAiseg        = getConsent.hasAiseg;

                rc = true;
            }

        } catch(Exception ex) {
            ex.printStackTrace();
            rc = false;
        }

        return rc;
    }
}
