/*
 * Holds a client's auth type, its session and handshake keys, and the offset between the server
 * clock and the local clock. ApiClient passes this one instance to every request it builds.
 */
package app.api;

import app.api.ApiClient.AuthType;
import com.zennolor.es.skym.mobile.util.SkymLog;
import constants.SdkConstants;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class AuthState {

    private ApiClient.AuthType authType;
    private String baseUrl;
    private Boolean cachedFlag = null;
    private long timeOffset = 0;
    private String sessionKey = null;
    private String handshakeKey = null;

    public AuthState(ApiClient.AuthType t, String baseUrl) {
        authType = t;
        this.baseUrl = baseUrl;
    }

    public AuthType getAuthType() {
        return this.authType;
    }

    protected long currentTimeSeconds() {
        // Gives whole seconds since the epoch, because integer division drops the milliseconds;
        // being protected, a subclass may override it.
        return new Date().getTime() / 1000L;
    }

    /**
     * The session key of the current login (external or passcode login); requests carry it.
     */
    public String getSessionKey() {
	return this.sessionKey;
    }
    
    public String getHandshakeKey() {
		return handshakeKey;
	}

    public String getBaseUrl() {
        return this.baseUrl;
    }

    public boolean isUaAuth() {
        return this.authType == AuthType.UAAuth;
    }

    /**
     * Parses the header with a day-name, day, month, year, time and zone pattern into epoch
     * seconds, then stores server minus local seconds. For example, a server 10 seconds ahead
     * gives an offset of 10. A parse failure or any other failure only logs a warning and keeps
     * the previous offset.
     */
    public void syncServerTime(String dateHeader) {
        SkymLog.debug(String.format("Got a time header of: %s", dateHeader));

        try {
            long serverTime = new SimpleDateFormat("EEE, dd MMM yyyy HH:mm:ss zzz",
                    SdkConstants.locale).parse(dateHeader).getTime() / 1000L;

            SkymLog.debug(String.format("Got a server time of %d versus local time %d", serverTime,
                    currentTimeSeconds()));

            setTimeOffset(serverTime - currentTimeSeconds());
        } catch (ParseException pe) {
            SkymLog.warn(String.format("Failed in getting a server time."));
        } catch (Exception e) {
            SkymLog.warn(String.format("Failed in getting a server time."));
        }
    }

    public void setTimeOffset(long timeOffset) {
        this.timeOffset = timeOffset;
    }
    
    public void setSessionKey(String sessionKey) {
		this.sessionKey = sessionKey;
	}
    
    public void setHandshakeKey(String handshakeKey) {
		this.handshakeKey = handshakeKey;
	}
}
