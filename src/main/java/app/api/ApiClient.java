/*
 * Sends GET, form POST, body POST and body PUT requests on one cached thread pool, giving each
 * request the same ServerConfig, AuthState and client-wide ResponseListener. Each send method
 * builds a request only when the auth state is UAAuth, sets the configured URL on it and fires it.
 * Under other auth types nothing is sent. The first client constructed becomes the shared instance
 * that getInstance returns.
 */
package app.api;

import com.zennolor.es.skym.mobile.callback.PushCallback;
import com.zennolor.es.skym.mobile.callback.ResponseListener;
import com.zennolor.es.skym.mobile.request.BaseRequest;
import com.zennolor.es.skym.mobile.request.GetRequest;
import com.zennolor.es.skym.mobile.request.PostRequest;
import com.zennolor.es.skym.mobile.request.Request;

import http.BodyMethod;
import http.QueryMethod;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class ApiClient {

  public enum AuthType { UAAuth, OAuth1, OAuth2 };

  private RequestContext context;
  /**
   * Set by the first constructor that finds it null; later clients leave it alone unless
   * setInstance is called.
   */
  private static ApiClient instance;
  
  private ServerConfig config;
  private AuthState authState;
  private ExecutorService executor;
  protected ResponseListener callback;

  public ApiClient(ServerConfig config, ResponseListener callback)
  {
      this.config = config;
      // Must follow the config assignment, since it reads the auth type and API key from config.
      this.authState = new AuthState(this.config.getAuthType(), this.config.getApiKey());
      this.executor = createExecutor();
      this.callback = callback;
      // Built last, so it captures the executor, config, auth state and listener just assigned.
      this.context = new RequestContext(executor, config, authState, callback);
      
      if (ApiClient.instance == null) {
          setInstance(this);
      }
  }

  private static ExecutorService createExecutor() {
      // Unbounded pool: each task reuses an idle thread or starts a new one.
      return Executors.newCachedThreadPool();
  }

  public static synchronized ApiClient getInstance() {
      return ApiClient.instance;
  }

  public static void setInstance(ApiClient instance) {
      ApiClient.instance = instance;
  }

  /**
   * Sends a GET request with no parameters.
   */
  public void get(String url, PushCallback cb) {
      sendGet(url, Request.EmptyParams, Request.EmptyHeaders, cb);
  }

  /**
   * Only a UAAuth client builds a GetRequest; otherwise the method returns without sending, and
   * this code calls neither cb nor the shared listener. The request receives both cb and the
   * client-wide listener.
   */
  public void sendGet(String url, List params, List headers, PushCallback cb) {

      Request request = null;
      if (getAuthState().isUaAuth()) {
          request = new GetRequest(executor, config, authState, QueryMethod.GET,
                  headers, params, url, cb, this.callback);
      }

      if (request != null) {
          request.setUrlFormat(config.getUrl()).sendRequest();
      }
  }

  public ServerConfig getConfig() {
      return config;
  }

  public ExecutorService getExecutor() {
      return executor;
  }

  public ResponseListener getCallback() {
      return callback;
  }
  
  public AuthState getAuthState() {
      return authState;
  }

  /**
   * Follows the same UAAuth-only rule as sendGet; the form map is the body and the query params
   * are always empty.
   */
  public void postForm(String url, Map form, ParamList headers, PushCallback cb) {

  	Request request = null;
  	if (getAuthState().isUaAuth()) {
  	    request = new PostRequest(executor, config, authState, BodyMethod.POST,
  		    headers.getList(), Request.EmptyParams, form, url, cb, this.callback);
  	}

  	if (request != null) {
  	    request.setUrlFormat(config.getUrl()).sendRequest();
  	}
  }

  /**
   * Passes a new empty ParamList, so no extra headers are added.
   */
  public void postForm(String url, Map form, PushCallback cb) {
          this.postForm(url, form, new ParamList(), cb);
  }

  /**
   * Uses BaseRequest, not PostRequest; under UAAuth a null headers argument throws at
   * headers.getList() before any request exists.
   */
  public void postBody(String url, Object body, ParamList headers,
		  PushCallback cb) {

	  Request request = null;
	  if (getAuthState().isUaAuth()) {
	      request = new BaseRequest(executor, config, authState, BodyMethod.POST,
	    		  headers.getList(), Request.EmptyParams, body, url, cb, this.callback);
	  }

	  if (request != null) {
	      request.setUrlFormat(config.getUrl()).sendRequest();
	  }
  }
  
  public void postBody(String url, Object body, PushCallback cb) {
	  this.postBody(url, body, new ParamList(), cb);
  }
  
  /**
   * Differs from postBody only in using PUT.
   */
  public void putBody(String url, Object body, ParamList headers, PushCallback cb) {

	  Request request = null;
	  if (getAuthState().isUaAuth()) {
	      request = new BaseRequest(executor, config, authState, BodyMethod.PUT,
	    		  headers.getList(), Request.EmptyParams, body, url, cb, this.callback);
	  }

	  if (request != null) {
	      request.setUrlFormat(config.getUrl()).sendRequest();
	  }
  }
  
  public void putBody(String url, Object body, PushCallback cb) {
	  this.putBody(url, body, new ParamList(), cb);
  }
  
}
