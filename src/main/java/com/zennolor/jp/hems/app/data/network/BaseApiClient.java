/*
 * Base for JSON-over-HTTP API clients that run each call on a WorkerThread and deliver an
 * ApiResult to a ResolveListener. request() starts the worker in the background when called on the
 * main thread, or runs it inline otherwise. The worker calls shouldContinue, which runs
 * processRequest, fills the error code, clears the busy marker and notifies the listener. Before
 * sending, processRequest logs in through getSessionKey, whose key and locks are static and shared
 * by all instances, so one thread logs in while others wait. Subclasses supply writeBody,
 * parseResponse and createResult, and initialize sets the passcode and server URL that login and
 * headers read.
 */
package com.zennolor.jp.hems.app.data.network;

import android.content.Context;
import android.os.Build;
import android.os.Looper;

import com.zennolor.es.skym.mobile.model.SkymUser;
import com.zennolor.es.skym.mobile.util.PreferenceProperties;
import com.zennolor.es.skym.mobile.util.SkymConfig;
import com.zennolor.jp.hems.HemsApplication;
import com.zennolor.jp.hems.app.presentation.ui.BaseActivity;
import com.zennolor.jp.hems.app.presentation.ui.MainActivity;
import com.zennolor.jp.hems.app.service.FCMListenerService;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URI;
import java.net.UnknownHostException;
import java.util.Locale;
import java.util.concurrent.Semaphore;
import java.util.concurrent.TimeUnit;

import org.json.JSONObject;

import app.network.MockResponseProvider;
import app.network.PipedUrlConnection;
import app.push.PushInitializer;
import analytics.AppSettings;
import app.util2.AppLog;
import app.util2.WorkerCallback;
import app.util2.WorkerThread;

public abstract class BaseApiClient
		implements WorkerCallback {

	protected String baseUrl;
	protected Context context;
	protected String apikey;
	/**
	 * Host suffix accepted by verifyHost; a leading "*" is stripped before matching.
	 */
	protected String allowedHost;
	protected NetworkListener networkListener;
	protected ResolveListener listener;
	/**
	 * Non-null while a request is in flight, so isRunning rejects overlapping calls;
	 * shouldContinue resets it once a Request finishes.
	 */
	protected WorkerThread task = null;

	/**
	 * Passed to each WorkerThread as its selection; shouldContinue compares against it to
	 * recognise this client's work.
	 */
	protected static int WAIT_TIME = 10000;
	protected static String passcode = "";
	protected static String sessionKey = "";
	protected static String serverUrl = "";
	/**
	 * One permit: the thread holding it performs the passcode login, and other threads block on
	 * acquire/release until that login ends.
	 */
	protected static Semaphore waitLock = new Semaphore(1);
	protected static Object sessionMutex = new Object();
	/**
	 * Id of the thread currently logging in, or 0 when no login is under way.
	 */
	protected static long getSession = 0;


	/**
	 * When true no login or HTTP call happens; getSessionKey hands out a placeholder key and
	 * isOffline reports true.
	 */
	protected static boolean dummyMode = false;
	protected static boolean useDummySession = false;

	public BaseApiClient(Context context, String url, String apikey, String allowedHost,
						 ResolveListener listener,
						 NetworkListener networkListener) {
		this.listener = listener;
		this.networkListener = networkListener;
		this.apikey = apikey;
		this.context = context;
		this.baseUrl = url;
		this.allowedHost = allowedHost;
		if (this.baseUrl != null && this.baseUrl.length() > 0 && this.baseUrl.lastIndexOf("/") == (url.length() - 1))
			this.baseUrl = this.baseUrl.substring(0, this.baseUrl.length() - 1);
		version = "1.19.3";
		osversion = String.valueOf(Build.VERSION.SDK_INT);
		clientVersionCode = "01119030";
	}

	/**
	 * Emptying the key makes the next getSessionKey call log in again.
	 */
	public static void clearSession() {
		sessionKey = "";
		getSession = 0;
	}

	/**
	 * Matches the connection's host against allowedHost as a domain suffix: "*.abc" becomes ".abc"
	 * and matches "n.abc"; "abc" matches "abc" and "n.abc" but not "nabc", since the character
	 * before the suffix must be a dot. A null host or target fails, and an empty target accepts
	 * any host.
	 */
	protected boolean verifyHost( HttpURLConnection connect ){
		String host = connect.getURL().getHost();
		String target = allowedHost;
		if( target != null && target.startsWith( "*" ) ){
			 target = target.replace( "*", "" );
		}
		return host != null && target != null && host.endsWith( target )
				&& ( host.length() == target.length() || target.isEmpty() || target.startsWith( "." )
				|| host.charAt( host.length() - target.length() - 1 ) == '.' );
	}

	@Override
	public boolean onWorkerStart(WorkerThread worker, int selection) {
		return true;
	}

	/**
	 * Skym settings are written only when both skymUrl and auth are non-empty; push setup runs
	 * once, and its failures are printed and ignored.
	 */
	public static void initialize(Context context, String passcode, String serverUrl, String skymUrl, String auth) {
		if( skymUrl != null && ! skymUrl.isEmpty() && auth != null && ! auth.isEmpty() ){
			configureSkym( context, skymUrl, auth );
		}

		BaseApiClient.serverUrl = serverUrl;
		if (!PushInitializer.isInitialized()) {
			try{
				PushInitializer.initialize(context, FCMListenerService.callback);
			}catch(Exception ex){
				ex.printStackTrace();
			}
		}
		BaseApiClient.passcode = passcode;
	}
	/**
	 * Returns false only for a null context; otherwise it writes the Skym preferences and returns
	 * true.
	 */
	protected static boolean configureSkym(Context context, String skymUrl, String auth) {
		if (context == null)
			return false;

		if (skymUrl != null) {
			PreferenceProperties props = SkymConfig.initialize(context.getApplicationContext());
			props.setProperty("skym_uri", skymUrl);
			props.setProperty("api_key", "PanasonicEnedas");
			if (auth != null)
				props.setProperty("server_auth_key", auth);
		}
		return true;
	}

	protected String version="";
	protected String osversion="";
	protected String clientVersionCode="";
	protected int WORKER_TIMEOUT = 5000;
	protected int readTimeout = 30000;

	protected String errorCode = "";

	/**
	 * Default prefix that fillErrorCode puts before HTTP codes; subclasses may override it.
	 */
	protected String getErrorPrefix() {
		return "FRONT";
	}

	/**
	 * When false, processRequest skips login and createConnection omits the session header.
	 */
	protected boolean sendSessionKey = true;
	/**
	 * A non-null value routes the next login into this instance only: the fresh key lands here
	 * instead of in the shared key, createConnection sends it in preference, and no CHANGE_SESSION
	 * event is raised.
	 */
	protected String tmpSessionKey = null;
	protected boolean skymMode = false;
	/**
	 * When true, a null parse result keeps its HTTP code instead of being set to 999.
	 */
	protected boolean nullResponseIgnored = false;

	protected boolean isRunning() {
		return task != null;
	}

	/**
	 * Offline clients open no connection; readResponse returns an empty string for them.
	 */
	protected boolean isOffline() {
		return dummyMode || skymMode;
	}

	protected boolean isMainThread() {
		return Thread.currentThread().getId() == Looper.getMainLooper().getThread().getId();
	}

	public static class Request extends BaseRequest {
		public ApiRequest requestType = null;
	}

	abstract static class BaseRequest {
		public String url = null;
		public Object payload = null;
	}

	/**
	 * Runs on the worker. The tag starts as the request and is replaced by an ApiResult, so
	 * request() can read it back after runNow; the preset NOCNCT_ELSE code is overwritten by
	 * processRequest. Always returns false.
	 */
	@Override
	public boolean shouldContinue(WorkerThread worker, int selection) {
		if (selection == WAIT_TIME) {
			BaseRequest req = (BaseRequest) worker.getTag();
			ApiResult result = new ApiResult();
			result.errorCode = ApiResult.ErrorCode.ERROR_NOCNCT_ELSE;
			result.httpCode = 0;
			result.tag = req.payload;
			worker.setTag(result);
			if (req instanceof Request) {
				Request request = (Request) req;
				processRequest( worker, request, result );
				fillErrorCode( result );
				// Cleared before the listener runs, so the listener can start a new request
				// without getting ERROR_ALREADY_DOING.
				task = null;
				if (listener != null)
					listener.onResolved(request.requestType, result);
			}

		}
		return false;
	}

	@Override
	public void onResult(Object result, int selection) {
	}

	@Override
	public void onException(WorkerThread worker, int selection) {
	}

	@Override
	public void onFinish(WorkerThread worker, int selection) {
	}

	// Returns 1 when a session key is available, 0 on failure,
	// -1 (unsupported), -2 (version) or -3 (maintenance) on illegal access.
	protected int getSessionKey( ApiRequest requestType ) {
		int ret = 0;
		boolean lockSesion = false;
		// True when the caller set tmpSessionKey beforehand; login then fills tmpSessionKey rather
		// than the shared key.
		boolean requestWaite = tmpSessionKey != null;
		try {
			synchronized (sessionMutex) {
				// Re-entrant fast path: this thread is already the one logging in and a key
				// exists.
				if (getSession == Thread.currentThread().getId() &&
						sessionKey != null && ! sessionKey.isEmpty()) {
					tmpSessionKey = null;
					ret = 1;
					return ret;
				} else if (getSession != Thread.currentThread().getId()) {
					// Non-blocking; on success this thread becomes the logger unless another login
					// already produced a key. The early return still passes through finally, which
					// releases the permit.
					lockSesion = waitLock.tryAcquire();
					if (lockSesion) {
						if (sessionKey != null && ! sessionKey.isEmpty()){
							tmpSessionKey = null;
							ret = 1;
							return ret;
						}
						getSession = Thread.currentThread().getId();
					}
				} else {
					// This thread holds the login but has no key yet, so it logs in again.
					lockSesion = true;
				}
			}

			if (!lockSesion) {
				// another thread is logging in: wait for it to finish
				tmpSessionKey = null;
				boolean useSession = false;

				// Acquire-then-release just blocks until the logging thread frees the permit in
				// its finally block, then passes the permit on.
				waitLock.acquire();
				waitLock.release();
				AppLog.verbose(
						"NetWork", "getSessionKey wait skey["
								+ (sessionKey != null && ! sessionKey.isEmpty() ? "exist" : "null") + "]"
								+ (requestType == null ? "null" : requestType.toString()  ));

				useSession = (sessionKey != null && ! sessionKey.isEmpty());

				if (useSession)
					ret = 1;
			} else {
				boolean error = false;
				String errorCode = "";
				if (!dummyMode) {

					SkymUser skymUser = new SkymUser();
					// Taking the only permit first makes the later tryAcquire wait until the
					// permit handed to LoginCallback is released; after 10 seconds the shared key
					// is set to null.
					Semaphore wait = new Semaphore(1);
					wait.acquire();
					LoginCallback loginCallback = new LoginCallback(context, wait);
					skymUser.loginWithPasscode(context, passcode, clientVersionCode, loginCallback);

					if (!wait.tryAcquire(10, TimeUnit.SECONDS)) {
						AppLog.verbose(
								"NetWork", "getSessionKey timeout skey["
										+ (sessionKey != null && ! sessionKey.isEmpty() ? "exist" : "null") + "]"
										+ (requestType == null ? "null" : requestType.toString()  ));
						sessionKey = null;
					} else if (!useDummySession) {
						if (requestWaite) {
							tmpSessionKey = loginCallback.getSessionKey();
						} else {
							sessionKey = loginCallback.getSessionKey();
						}
						ret = loginCallback.getStatusCode();
						errorCode = loginCallback.getErrorMessage();
						error = loginCallback.isInvalidVersion();
					} else {
						ret = 200;
						sessionKey = "dummy_sessionkey";
					}
				} else {
					if( requestWaite )
						tmpSessionKey = "dummy_sessionkey";
					else
						sessionKey = "dummy_sessionkey";
					ret = 200;
				}

				// Maps the login outcome: invalid version gives -2, status 10503 gives -3, 10403
				// gives -1, anything else gives 1 if the shared key is non-empty, else 0.
				if (error)
					ret = -2;
				else if (ret == 10503)
					ret = -3;
				else if (ret == 10403) {
					ret = -1;
				} else {
					ret = (sessionKey != null && ! sessionKey.isEmpty()) ? 1 : 0;
				}
				// Only illegal-access results keep the login error message, which fillErrorCode
				// later reuses.
				if (ret < 0)
					this.errorCode = errorCode;

				AppLog.verbose(
						"NetWork", "getSessionKey result skey["
								+ (sessionKey != null && ! sessionKey.isEmpty() ? "exist" : "null") + "] ret : " + String.valueOf(ret) + " code: "
						+ (requestType == null ? "null" : requestType.toString()  ) );
				if (ret == 1 && !requestWaite && this.networkListener != null) {
					AppLog.verbose(
							"NetWork", "call onChangeStatus");
					this.networkListener.onAction(null, NetworkListener.ActionType.CHANGE_SESSION, requestType, sessionKey );
				}
			}
		} catch (Exception ex) {
			ex.printStackTrace();
			// Only a thread that did a shared login wipes the shared key on failure.
			if (lockSesion && !requestWaite) {
				synchronized (sessionMutex) {
					sessionKey = null;
				}
			}
			ret = 0;
		} finally {
			// Every path where this thread took the lock, the early return included, resets
			// getSession and releases the permit.
			if (lockSesion) {
				getSession = 0;
				waitLock.release();
			}
			// Reached on every return path, success included.
			if( this.networkListener != null){
				this.networkListener.onError(null, requestType, sessionKey );
			}
		}
		return ret;
	}

	protected HttpURLConnection openConnection(Request request) {
		return createConnection(request.url, WORKER_TIMEOUT, readTimeout);
	}

	/**
	 * Builds a POST JSON connection with API key, version and session headers; any exception gives
	 * null, which processRequest reports as httpCode 901.
	 */
	protected HttpURLConnection createConnection(String url, int worker_timeout, int read_timeout) {

		HttpURLConnection connection = null;
		try {
			connection = (HttpURLConnection) new URI(url).toURL().openConnection();
			connection.setRequestMethod("POST");
			connection.setConnectTimeout(worker_timeout);
			connection.setReadTimeout(read_timeout);
			connection.setDoInput(true);
			connection.setDoOutput(true);
			connection.setRequestProperty("content-type", "application/json");
			connection.setRequestProperty("x-smarthems-api-key", this.apikey);
			if (sendSessionKey) {
				if (tmpSessionKey != null)
					connection.setRequestProperty("x-smarthems-session-key", tmpSessionKey);
				else
					connection.setRequestProperty("x-smarthems-session-key", sessionKey);
			}
			connection.setRequestProperty("x-smarthems-app-version", version);
			connection.setRequestProperty("x-smarthems-sp-os", "Android");
			connection.setRequestProperty("x-smarthems-sp-os-version", osversion);
			connection.setRequestProperty("x-smarthems-sdk-version", "1.0");
			connection.setRequestProperty("x-smarthems-sdk-license-key", "Phems_life");
			if (serverUrl != null && !serverUrl.isEmpty()) {
				connection.setRequestProperty("x-smarthems-skym-url", serverUrl);
			}
			boolean secure = false;
			if (url.startsWith("https://")) {
				secure = true;
			}
		} catch (Exception e) {
			if (connection != null) connection.disconnect();
			e.printStackTrace();
			connection = null;
		}
		return connection;
	}

	/**
	 * Offline gives "", a null connection gives null, and any read error gives null;
	 * UnknownHostException traces are suppressed in test mode.
	 */
	protected String readResponse(HttpURLConnection connection) {
		String body = null;
		if( isOffline()) return "";
		if (connection == null) return body;

		StringBuilder buffer = new StringBuilder();
		BufferedReader reader = null;
		InputStream inputStream = null;
		try {
			inputStream = connection.getInputStream();
			reader = new BufferedReader(new InputStreamReader(connection.getInputStream()));
			String nextLine = reader.readLine();
			while (nextLine != null) {
				// Lines are joined without separators.
				buffer.append(nextLine);
				nextLine = reader.readLine();
			}
			body = buffer.toString();
		} catch (Exception e) {
			if (e instanceof UnknownHostException) {
				if (!HemsApplication.isTestMode())
					e.printStackTrace();
			} else {
				e.printStackTrace();
			}
			body = null;
		} finally {
			try {
				if (inputStream != null)
					inputStream.close();
			} catch (Exception e) {
				e.printStackTrace();
			}
			try {
				if (reader != null)
					reader.close();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		return body;
	}

	/**
	 * A null return is treated as a data error by processRequest; in offline mode the connection
	 * passed in can be null.
	 */
	abstract protected Object parseResponse(HttpURLConnection connection, Request request);

	abstract public ApiResult createResult( ApiRequest reqcd, JSONObject result );

	/**
	 * On the main thread it returns ERROR_SUCCESS_BYLISTENER at once and the real result arrives
	 * via the listener; on other threads it runs the worker inline and returns the ApiResult
	 * stored in the worker's tag.
	 */
	protected ApiResult request(Request request) {
		ApiResult result = new ApiResult();
		result.tag = request.payload;

		if (isRunning()) {
			result.errorCode = ApiResult.ErrorCode.ERROR_ALREADY_DOING;

		} else {
			boolean isMain = this.isMainThread();

			WorkerThread worker = new WorkerThread(this, null, null, WAIT_TIME);
			task = worker;
			worker.setTag(request);
			if (isMain) {
				worker.start();
				result.errorCode = ApiResult.ErrorCode.ERROR_SUCCESS_BYLISTENER;
			} else {
				worker.runNow();
				result = (ApiResult) worker.getTag();
			}
		}
		return result;
	}

	abstract protected boolean writeBody( HttpURLConnection connection, Request request );

	protected void processRequest(WorkerThread worker, Request request, ApiResult result) {
		if( worker == null || request == null) return;
		String reqcd = request.requestType == null ? "" : request.requestType.toString();

		int count = 0;
		int errorCount = 0;
		HttpURLConnection connect = null;
		// A single pass, except when handleHttpError asks for a retry after a non-2xx status.
		while (true) {
			AppLog.verbose(
					"Enedata_life:requestProc", "Connect start : " + reqcd );
			result.errorCode = ApiResult.ErrorCode.ERROR_SUCCESS;
			result.httpCode = 0;
			connect = null;
			try {
				if (sendSessionKey) {
					int skeyret = getSessionKey( request.requestType );
					// Code 0 means no session key: report 901, copy the body into a pipe in test
					// mode, and substitute the mock response when the cache is enabled.
					if (skeyret == 0) {
						result.errorCode = ApiResult.ErrorCode.ERROR_NOCNCT_CONNECTION;
						result.httpCode = 901;

						if( HemsApplication.isTestMode()){
							PipedUrlConnection pipe = new PipedUrlConnection( null );
							connect = pipe;
							writeBody( connect, request );
						}
						if( MockResponseProvider.cacheEnabled ){
							result.errorCode = ApiResult.ErrorCode.ERROR_SUCCESS;
							result.httpCode = 200;
							result.payload = this.parseResponse( openConnection(request), request );
						}
						break;
					} else if (skeyret < 0) {
						result.errorCode = ApiResult.ErrorCode.ERROR_NODLG_ILLIGAL;
						result.optError = this.errorCode;
						fillErrorCode( result );
						if( networkListener != null ){
							NetworkListener.IllegalReason reason =
							skeyret == -2 ?  NetworkListener.IllegalReason.ILLEGAL_VERSION :
							(skeyret == -1 ? NetworkListener.IllegalReason.ILLEGAL_NONSUPPORT :
							NetworkListener.IllegalReason.ILLEGAL_SERVER_MAINTENANCE );
							networkListener.onIllegalAccess(result, reason, request.requestType );
						}
						break;
					}
				}
				if (!isOffline()) {
					connect = openConnection(request);
					if (connect == null) {
						result.errorCode = ApiResult.ErrorCode.ERROR_NOCNCT_CONNECTION;
						result.httpCode = 901;
						break;
					}
					connect.connect();
					if (!writeBody( connect, request )) {
						result.errorCode = ApiResult.ErrorCode.ERROR_GETDATA;
						result.httpCode = 901;
						break;
					}
					result.httpCode = connect.getResponseCode();
					// count stays 0 here, so a retryable error loops until errorCount passes 5:
					// attempts 1 to 5 retry and the sixth failure stops with ERROR_HTTPRESPONSE.
					// Each retry logs in again because handleHttpError cleared the key on 403.
					if (result.httpCode < 200 || result.httpCode >= 300) {
						result.errorCode = ApiResult.ErrorCode.ERROR_HTTPRESPONSE;
						boolean retry = handleHttpError(request, result);
						if (!retry || count != 0) {
							break;
						}
						else if( ++errorCount > 5 ){
							result.errorCode = ApiResult.ErrorCode.ERROR_HTTPRESPONSE;
							break;
						}
						AppLog.verbose(
								"Enedata_life:requestProc", "Connect end : " + reqcd );
						connect.disconnect();
						continue;
					}
					// The host is checked against the connection's URL only after a 2xx response
					// code has been read.
					if (!verifyHost(connect)) {
						result.errorCode = ApiResult.ErrorCode.ERROR_HOSTVERIFY;
						result.httpCode = 901;
						AppLog.verbose(
								"NetWork", "Verify error : " + reqcd  ) ;
						break;
					}
				} else {
					// Offline requests succeed with 201 without a network call; only AuthComm in
					// test mode copies its body into a pipe.
					if( HemsApplication.isTestMode() && this instanceof AuthComm ){
						PipedUrlConnection pipe = new PipedUrlConnection( null );
						connect = pipe;
						writeBody( connect, request );
					}
					result.errorCode = ApiResult.ErrorCode.ERROR_SUCCESS;
					result.httpCode = 201;
				}
				Object payload = parseResponse(connect, request);
				if (payload == null) {
					// A null payload becomes ERROR_GETDATA, with httpCode 999 unless
					// nullResponseIgnored is set.
					if( nullResponseIgnored == false ){
						result.httpCode = 999;
					}

					result.errorCode = ApiResult.ErrorCode.ERROR_GETDATA;
					AppLog.verbose(
							"NetWork", "recive error : reqcd : " + reqcd  ) ;
					break;
				}
				result.payload = payload;
				break;
				
			} catch (Exception e) {
				// Any exception ends in 901 with NOCNCT_ELSE unless the mock cache supplies a
				// payload.
				if (e instanceof UnknownHostException) {
					if (!HemsApplication.isTestMode())
						e.printStackTrace();
				} else {
					e.printStackTrace();
				}
				result.httpCode = 901;
				result.errorCode = ApiResult.ErrorCode.ERROR_NOCNCT_ELSE;

				if( HemsApplication.isTestMode()){
					if( connect != null ){
						if( ! (connect instanceof PipedUrlConnection )){
							PipedUrlConnection pipe = new PipedUrlConnection( null );
							writeBody( pipe, request );
						}
					}
				}
				if( MockResponseProvider.cacheEnabled ){
					result.errorCode = ApiResult.ErrorCode.ERROR_SUCCESS;
					result.httpCode = 200;
					result.payload = this.parseResponse( openConnection(request), request );
					if (result.payload == null) {
						result.httpCode = 999;
						result.errorCode = ApiResult.ErrorCode.ERROR_GETDATA;
						AppLog.verbose(
								"NetWork", "recive error : reqcd : " + reqcd  ) ;
					}
				}
			}
			// Reached only after the catch block; every successful path breaks earlier.
			break;
		}
		AppLog.verbose(
				"Enedata_life:requestProc", "Connect end : " + reqcd );
		// Only the last connection is closed here; a retried one was closed before continue.
		if (connect != null) {
			connect.disconnect();
		}
	}

	protected boolean handleHttpError(Request request, ApiResult result) {
		if (request == null || result == null) return false;
		// 503 is never retried. A 403 on anything but REQUEST_AISEG_REGISTER clears the shared key
		// under sessionMutex and asks for a retry. 410/411 is reported as unsupported and not
		// retried.
		if (result.httpCode == 503) {
			return false;
		}
		if (result.httpCode == 403 && request.requestType != ApiRequest.REQUEST_AISEG_REGISTER) {
			synchronized(BaseApiClient.sessionMutex){
				sessionKey = null;
			}
			// The retry proceeds right away, while the credential refresh runs through
			// MainActivity.
			reRegister();
			return true;
		}
		// The result is marked illegal either way; the listener hears about it only when one is
		// set.
		if (result.httpCode == 410 || result.httpCode == 411) {
			if (this.networkListener != null) {
				fillErrorCode( result );
				networkListener.onIllegalAccess(result,
						NetworkListener.IllegalReason.ILLEGAL_NONSUPPORT, request.requestType);
			}
			result.errorCode = ApiResult.ErrorCode.ERROR_NODLG_ILLIGAL;
		}
		return false;
	}

	/**
	 * Does nothing unless the current screen is a MainActivity; on refresh completion it reports
	 * an expired customer token.
	 */
	private void reRegister() {
		BaseActivity screen = AppSettings.getInstance( context ).getScreen();
		if( screen instanceof MainActivity ){
			((MainActivity)screen).refreshCredentials( () -> notifyTokenExpired() );
		}

	}

	/**
	 * The event carries a null result and a null request type.
	 */
	private void notifyTokenExpired() {
		if (networkListener != null) {
			networkListener.onIllegalAccess(null,
					NetworkListener.IllegalReason.ILLEGAL_CUSTOMER_TOKEN_EXPIRED, null);
		}

	}


	/**
	 * errorCode persists on the instance. Once set, whether by a login error code or the prefix
	 * default, it is reused for later results.
	 */
	public void fillErrorCode(ApiResult result) {
		if (result == null) return;
		if (result.httpCode >= 300) {
			if (errorCode.isEmpty()) {
				errorCode = getErrorPrefix();
			}
			// Status 300 or above becomes the prefix plus a zero-padded five-digit code, e.g.
			// "FRONT" and 404 give "FRONT00404". Lower codes use errorCode as is, defaulting to
			// "APL99999".
			result.optError = String.format(Locale.ENGLISH, "%s%05d", errorCode, result.httpCode);
		} else {
			// Example: with httpCode 0 and an empty errorCode, optError becomes "APL99999"; that
			// value then persists, so a later 404 gives "APL9999900404".
			if ( errorCode.trim().isEmpty()) {
				errorCode = "APL99999";
			}
			result.optError = errorCode;
		}
	}
}
