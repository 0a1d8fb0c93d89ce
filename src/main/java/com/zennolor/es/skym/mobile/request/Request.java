/*
 * Sends one HTTP call off the caller's thread: sendRequest queues execute on the executor, which
 * builds the URL, gathers headers, writes any subclass body, and reads status, headers and body.
 * An answer of any status goes to PushCallback.done, and an IOException, a malformed URL included,
 * goes to unsent. The ResponseListener, when set, sees the outgoing request and the response
 * headers. Without a setUrlFormat call the base is empty, so the URL has no host and the call ends
 * in unsent.
 */
package com.zennolor.es.skym.mobile.request;

import app.api.AuthState;
import app.api.ServerConfig;

import com.zennolor.es.skym.mobile.callback.PushCallback;
import com.zennolor.es.skym.mobile.callback.ResponseListener;
import com.zennolor.es.skym.mobile.util.SimpleEntry;
import com.zennolor.es.skym.mobile.util.SkymLog;

import error.ErrorCodeException;
import http.HttpMethod;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;

/**
 * One request to the cloud session server, sent on the client's executor. The URL is the server
 * URL (setUrlFormat) joined with the API path; parameters go to the query string, a subclass may
 * send a body. The API key and the current session key travel as headers. The answer goes to the
 * PushCallback (done, or unsent when nothing came back) and is shown to the ResponseListener.
 */
public abstract class Request extends RequestDefaults {
	public static final String HEADER_API_KEY = "x-skym-api-key";
	public static final String HEADER_SESSION_KEY = "x-skym-session-key";

	/**
	 * Applies to both connect and read, in milliseconds (30 seconds).
	 */
	private static final int TIMEOUT = 30000;

	protected final ExecutorService executor;
	protected final ServerConfig config;
	protected final AuthState authState;
	protected final HttpMethod method;
	protected final List headers;
	protected final List params;
	protected final String path;
	protected final PushCallback callback;
	protected final ResponseListener listener;
	/**
	 * Never null, because setUrlFormat maps null to empty, so getUrl can call endsWith on it.
	 */
	private String urlFormat = "";

	protected Request(ExecutorService executor, ServerConfig config, AuthState authState, HttpMethod method,
			List headers, List params, String path, PushCallback callback, ResponseListener listener) {
		this.executor = executor;
		this.config = config;
		this.authState = authState;
		this.method = method;
		this.headers = headers;
		this.params = params;
		this.path = path;
		this.callback = callback;
		this.listener = listener;
	}

	/**
	 * The server URL the path is appended to.
	 */
	public Request setUrlFormat(String urlFormat) {
		this.urlFormat = urlFormat == null ? "" : urlFormat;
		return this;
	}

	public void sendRequest() {
		// Returns at once and drops the Future, so the outcome reaches the caller only through the
		// callback.
		executor.submit(this::execute);
	}

	/** The body text, or null when the request sends none. */
	protected String getBody() {
		return null;
	}

	protected String getContentType() {
		return null;
	}

	public String getUrl() {
		String url = urlFormat.endsWith("/") && path.startsWith("/") ? urlFormat + path.substring(1)
				: urlFormat.endsWith("/") || path.startsWith("/") ? urlFormat + path : urlFormat + "/" + path;
		// A null or empty params list gives an empty query, so no question mark is added.
		String query = encode(params);
		return query.isEmpty() ? url : url + "?" + query;
	}

	protected static String encode(List entries) {
		StringBuilder sb = new StringBuilder();
		if (entries == null) return "";
		try {
			for (Object o : entries) {
				Map.Entry entry = (Map.Entry) o;
				if (sb.length() > 0) sb.append('&');
				// Keys and values go through String.valueOf, so a null becomes the text null, and
				// URLEncoder writes spaces as plus signs.
				sb.append(URLEncoder.encode(String.valueOf(entry.getKey()), "UTF-8")).append('=')
						.append(URLEncoder.encode(String.valueOf(entry.getValue()), "UTF-8"));
			}
		} catch (UnsupportedEncodingException e) {
			throw new IllegalStateException(e);
		}
		return sb.toString();
	}

	private void execute() {
		String url = getUrl();
		String body = getBody();
		List<Map.Entry<String, String>> requestHeaders = new ArrayList<>();
		// Caller headers come first, then the API key, the session key and Content-Type, each
		// added only when non-null.
		if (headers != null) requestHeaders.addAll(headers);
		if (config.getApiKey() != null) requestHeaders.add(new SimpleEntry(HEADER_API_KEY, config.getApiKey()));
		if (authState.getSessionKey() != null) requestHeaders.add(new SimpleEntry(HEADER_SESSION_KEY, authState.getSessionKey()));
		if (getContentType() != null) requestHeaders.add(new SimpleEntry("Content-Type", getContentType()));

		HttpURLConnection connection = null;
		try {
			// The listener gets a HashMap copy, so a repeated header name keeps only its last
			// value.
			if (listener != null) listener.onRequest(path, toMap(requestHeaders), body, method.name());
			connection = (HttpURLConnection) new URL(url).openConnection();
			connection.setRequestMethod(method.name());
			connection.setConnectTimeout(TIMEOUT);
			connection.setReadTimeout(TIMEOUT);
			for (Map.Entry<String, String> header : requestHeaders) {
				connection.setRequestProperty(header.getKey(), header.getValue());
			}
			if (body != null) {
				connection.setDoOutput(true);
				// try-with-resources closes the output stream before the response is read.
				try (OutputStream out = connection.getOutputStream()) {
					out.write(body.getBytes(StandardCharsets.UTF_8));
				}
			}
			// Any status, 4xx and 5xx included, counts as an answer and goes to done; only I/O
			// failures reach unsent.
			int status = connection.getResponseCode();
			List<Map.Entry<String, String>> responseHeaders = new ArrayList<>();
			for (Map.Entry<String, List<String>> header : connection.getHeaderFields().entrySet()) {
				// HttpURLConnection reports the status line under a null key, and that entry is
				// skipped.
				if (header.getKey() == null) continue;
				for (String value : header.getValue()) {
					responseHeaders.add(new SimpleEntry(header.getKey(), value));
				}
			}
			if (listener != null) listener.onHeaders(toMap(responseHeaders));
			String date = connection.getHeaderField("Date");
			if (date != null) authState.syncServerTime(date);
			// For status 400 and up getInputStream would throw, so the error stream is read; it
			// may be null, and readAll then returns an empty array.
			InputStream in = status < 400 ? connection.getInputStream() : connection.getErrorStream();
			byte[] responseBody = readAll(in);
			callback.done(this, url, requestHeaders, body, status, responseHeaders, responseBody);
		} catch (IOException e) {
			SkymLog.warn("The request was not sent. (" + url + ": " + e + ")");
			ErrorCodeException exception = new ErrorCodeException(e.toString());
			// Every send failure is reported under code 900, whatever its cause.
			exception.mapCode("900");
			callback.unsent(exception);
		} finally {
			if (connection != null) connection.disconnect();
		}
	}

	private static Map<String, String> toMap(List<Map.Entry<String, String>> entries) {
		Map<String, String> map = new HashMap<>();
		for (Map.Entry<String, String> entry : entries) map.put(entry.getKey(), entry.getValue());
		return map;
	}

	private static byte[] readAll(InputStream in) throws IOException {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		// A null stream gives an empty array instead of an exception.
		if (in == null) return out.toByteArray();
		try {
			byte[] buffer = new byte[4096];
			int n;
			while ((n = in.read(buffer)) > 0) out.write(buffer, 0, n);
		} finally {
			// The stream is closed even when a read fails.
			in.close();
		}
		return out.toByteArray();
	}
}
