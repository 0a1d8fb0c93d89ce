/*
 * Reads the server URI, API key, auth type, server auth key and two validity-period strings from a
 * SkymConfig once, at construction. It rejects a null config and any URI that does not start with
 * http. Every value stays a raw string except the auth type, which is mapped to the enum.
 */
package app.api;

import app.api.ApiClient.AuthType;
import com.zennolor.es.skym.mobile.util.SkymConfig;
import com.zennolor.es.skym.mobile.util.SkymLog;
import constants.SdkConstants;

/**
 * A simple class to extract relevant keys and values from a {@link SkymConfig}
 * object.
 */
public class ServerConfig {

  private String apiKey;
  private String url;
  private ApiClient.AuthType authType;
  private String serverAuthKey;
  private String baseUrl;
  private String passcodeValidPeriod;
  private String trustKeyValidPeriod;


  public ServerConfig(SkymConfig prop) {

      if (prop == null) {
          String msg = "The constructor failed in executing. (\"prop\" is null.)";
          SkymLog.error(msg);
          throw new IllegalArgumentException(msg);
      }

      // A missing skym_uri is accepted and leaves url and baseUrl null; any value starting with
      // http, including https, sets both to the same string.
      if (prop.getProperty("skym_uri") == null
    		  || prop.getProperty("skym_uri").startsWith("http")) {
	      this.url = prop.getProperty("skym_uri");
	      this.baseUrl = prop.getProperty("skym_uri");
      } else {
          String msg = "The constructor failed in executing. (bad url.)";
          // Appends the negated startsWith result, which is always true in this branch, so the
          // message always ends in true.
          msg += !prop.getProperty("skym_uri").startsWith("http");
          SkymLog.error(msg);
          throw new IllegalArgumentException(msg);
      }
      this.apiKey = prop.getProperty("api_key");
      this.authType = parseAuthType(prop.getProperty("auth_type"));
      this.serverAuthKey = prop.getProperty("server_auth_key");
      this.passcodeValidPeriod = prop.getProperty("passcode_valid_period");
      this.trustKeyValidPeriod = prop.getProperty("trust_key_valid_period");
  }

  /**
   * Matches the enum names without regard to case, so oauth2 gives OAuth2; null or any unmatched
   * text falls back to SdkConstants.defaultAuthType.
   */
  private ApiClient.AuthType parseAuthType(String t) {
      if (t == null) {
          return SdkConstants.defaultAuthType;
      } else if (t.toLowerCase().equals(AuthType.UAAuth.toString().toLowerCase())) {
          return AuthType.UAAuth;
      } else if (t.toLowerCase().equals(AuthType.OAuth1.toString().toLowerCase())) {
          return AuthType.OAuth1;
      } else if (t.toLowerCase().equals(AuthType.OAuth2.toString().toLowerCase())) {
          return AuthType.OAuth2;
      } else {
          return SdkConstants.defaultAuthType;
      }
  }

  public String getApiKey() {
      return apiKey;
  }

  public String getUrl() {
      return url;
  }

  public AuthType getAuthType() {
      return authType;
  }

  public String getPasscodeValidPeriod() {
      return passcodeValidPeriod;
  }

  public String getBaseUrl() {
      return baseUrl;
  }

  public String getServerAuthKey() {
      return serverAuthKey;
  }

  public String getTrustKeyValidPeriod() {
	  return trustKeyValidPeriod;
  }

  /**
   * url and baseUrl start out equal but can be changed separately afterwards.
   */
  public void setUrl(String url) {
      this.url = url;
  }
  public void setBaseUrl(String baseUrl) {
      this.baseUrl = baseUrl;
  }
}
