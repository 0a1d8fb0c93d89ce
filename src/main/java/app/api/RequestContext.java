/*
 * Bundles the executor, server config, auth state and response listener that ApiClient creates
 * into one object, which has no accessors.
 */
package app.api;

import com.zennolor.es.skym.mobile.callback.ResponseListener;

import java.util.concurrent.ExecutorService;

public class RequestContext {
    private ExecutorService executor;
    private ServerConfig config;
    private AuthState authState;
    private ResponseListener callback;

    public RequestContext(ExecutorService executor, ServerConfig config, AuthState authState, ResponseListener callback ) {
      this.executor = executor;
      this.config = config;
      this.authState = authState;
      this.callback = callback;
    }
    
  }
