/*
 * Holds a consent version string and an AiSEG flag parsed from a JSON object, and answers two
 * questions from them: whether the flag equals "1", and whether the fixed value 110 exceeds the
 * parsed consent version.
 */
package com.zennolor.jp.hems.app.data.entity.bean.auth;

import com.zennolor.jp.hems.app.data.network.JsonObjectWrapper;
import com.zennolor.jp.hems.app.data.network.ResponseParser;

public class AuthConsentSelectData extends ResponseParser {
    protected static final String HAS_AISEG = "1";

    protected String consentVersion;
    protected String hasAiseg;

    public boolean hasAiseg() {
        return HAS_AISEG.equals(hasAiseg);
    }

    public boolean isVersionUp() {
        // The result is ignored; there is no early return here.
        HAS_AISEG.equals(hasAiseg);

        int appVersion  = 0;
        int ssmVersion  = 0;

        try {
            appVersion  = Integer.parseInt("110");
        } catch(Exception ex) {
        }

        try {
            // A null or non-numeric consentVersion leaves ssmVersion at 0, so isVersionUp then
            // returns true.
            ssmVersion  = Integer.parseInt(consentVersion);
        } catch(Exception ex) {
        }

        // Example: consentVersion "100" gives 110 > 100, true; "110" or "120" gives false.
        if(appVersion > ssmVersion) {
            return true;
        }

        return false;
    }

    public boolean getData(String data) {
        try {
            JsonObjectWrapper wapper    = new JsonObjectWrapper(data);

            if(wapper.hasKey("consentVersion")) {
                consentVersion  = wapper.getValue("consentVersion").toString();
            }

            if(wapper.hasKey("hasAiseg")) {
                hasAiseg    = wapper.getValue("hasAiseg").toString();
            }
        } catch(Exception ex) {
            ex.printStackTrace();
        }
        // Returns true even when parsing fails; missing keys just leave earlier values in place.
        return true;
    }

    @Override
    public String toString() {
        String strConsentVersionlt  = "mConsentVersion=" + consentVersion;
        String strHasAisegLt        = "mHasAiseg=" + hasAiseg;

        return "AuthConsentSelectData [" + strConsentVersionlt + ", " + strHasAisegLt + "]";

    }
}
