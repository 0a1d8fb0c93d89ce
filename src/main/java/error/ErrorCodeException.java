/*
 * Exception that carries a code string, looked up from a static table whose keys are HTTP status
 * strings and named failure strings. Any key missing from the table falls back to the value stored
 * under "999". The constructor always maps "999", so a new instance holds "30999" until mapCode or
 * setCode replaces it.
 */
package error;

import java.util.HashMap;
import java.util.Map;

public class ErrorCodeException extends Exception {

    private String code = null;
    /**
     * Raw map read by mapCode with a String cast, so every value put here must be a String. It is
     * public and mutable, and runtime puts change later lookups.
     */
    public static final Map ERROR_CODES = new HashMap();
    static {
        ERROR_CODES.put("900", "10001");
        ERROR_CODES.put("304", "10304");
        ERROR_CODES.put("400", "10400");
        ERROR_CODES.put("401", "10401");
        ERROR_CODES.put("402", "10402");
        ERROR_CODES.put("403", "10403");
        ERROR_CODES.put("404", "10404");
        ERROR_CODES.put("405", "10405");
        ERROR_CODES.put("406", "10406");
        ERROR_CODES.put("407", "10407");
        ERROR_CODES.put("408", "10408");
        ERROR_CODES.put("409", "10409");
        ERROR_CODES.put("410", "10410");
        ERROR_CODES.put("411", "10411");
        ERROR_CODES.put("412", "10412");
        ERROR_CODES.put("413", "10413");
        ERROR_CODES.put("414", "10414");
        ERROR_CODES.put("415", "10415");
        ERROR_CODES.put("416", "10416");
        ERROR_CODES.put("417", "10417");
        // 500
        ERROR_CODES.put("500", "10500");
        ERROR_CODES.put("501", "10501");
        ERROR_CODES.put("502", "10502");
        ERROR_CODES.put("503", "10503");
        ERROR_CODES.put("504", "10504");
        ERROR_CODES.put("505", "10505");
        // Named failure strings map into the 2xxxx range, and the short three-digit codes below
        // map into 3xxxx.
        ERROR_CODES.put("SERVICE_NOT_AVAILABLE", "20001");
        ERROR_CODES.put("ACCOUNT_MISSING", "20002");
        ERROR_CODES.put("AUTHENTICATION_FAILED", "20003");
        ERROR_CODES.put("INVALID_SENDER", "20004");
        ERROR_CODES.put("PHONE_REGISTRATION_ERROR", "20005");
        ERROR_CODES.put("INVALID_PARAMETERS", "20006");
        ERROR_CODES.put("002","30002");
        ERROR_CODES.put("901","30901");
        ERROR_CODES.put("999","30999");
        ERROR_CODES.put("001","30001");
    }

    public ErrorCodeException(String message) {
        super(message);
        mapCode("999");
    }

    public void mapCode(String error) {
        // For example, "404" gives "10404", while "418" or null (HashMap allows a null lookup)
        // gives "30999".
        if (!ERROR_CODES.containsKey(error)) {
            code = (String)ERROR_CODES.get("999");
        } else {
            code = (String)ERROR_CODES.get(error);
        }
    }

    public String getCode() {
        return code;
    }

    /**
     * Stores the value as given, bypassing the table.
     */
    public void setCode(String code) {
        this.code = code;
    }
}
