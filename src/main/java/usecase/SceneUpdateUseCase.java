package usecase;

import com.zennolor.jp.hems.app.data.network.ApiResult;
import com.zennolor.jp.hems.app.presentation.ui.melvozo.model.device.ControllableModel;
import com.zennolor.jp.hems.app.presentation.ui.melvozo.model.device.ErrorCode;
import com.zennolor.jp.hems.app.presentation.ui.melvozo.model.device.SceneControllableModel;

import app.comfort.resolver.BaseDeviceController;
import app.util2.AppLog;

import io.reactivex.rxjava3.core.Single;

/**
 * Refreshes an AdNet adapter (or lighting group): its use case is fetched through the model's
 * detail subscription (UseCaseManager), which rebuilds the adapter's scenes and light states. The
 * Single succeeds with the response status, or fails with a SceneUpdateFailure (a status the
 * model does not accept) or an ApiFailure (the request itself failed).
 */
public final class SceneUpdateUseCase {

    private static final String TAG = "SceneUpdateUseCase";

    private SceneUpdateUseCase() {
    }

    /**
     * The cached use case is used when there is one; callers that need a fresh one clear the
     * model's use-case cache first.
     */
    public static Single<SceneUpdateResult> create(SceneControllableModel model) {
        return Single.create(emitter -> {
            ControllableModel.DetailListener listener = new ControllableModel.DetailListener() {
                @Override
                public void onResultError(boolean isHttpStatusFine, ErrorCode errorCode, BaseDeviceController controller) {
                    emitter.tryOnError(new SceneUpdateFailure(errorCode, model));
                }

                @Override
                public void onRequestFailed(ApiResult error) {
                    emitter.tryOnError(new ApiFailure(error, model));
                }

                @Override
                public void onResultReceived(ErrorCode errorCode, BaseDeviceController controller) {
                    emitter.onSuccess(new SceneUpdateResult(errorCode, model));
                }

                @Override
                public void onLoadStarted() {
                }

                @Override
                public void onLoadFinished() {
                }

                @Override
                public void onCancelled() {
                }
            };
            // The emitter holds the listener until the end, since the model keeps it weakly.
            emitter.setCancellable(() -> model.unsubscribeDetail(listener));
            model.subscribeDetail(listener, false);
            model.getDetail(false);
        });
    }

    /**
     * 更新結果
     */
    public static class SceneUpdateResult {
        private final ErrorCode statusCode;
        private final SceneControllableModel model;

        SceneUpdateResult(ErrorCode statusCode, SceneControllableModel model) {
            this.statusCode = statusCode;
            this.model = model;
        }

        public ErrorCode getStatusCode() {
            return statusCode;
        }

        public SceneControllableModel getModel() {
            return model;
        }
    }

    /**
     * The adapter answered with a status that is not accepted (e.g. S01 while it updates).
     */
    public static class SceneUpdateFailure extends Exception {
        private final ErrorCode statusCode;
        private final SceneControllableModel model;

        SceneUpdateFailure(ErrorCode statusCode, SceneControllableModel model) {
            super("scene update failed: status=" + statusCode);
            this.statusCode = statusCode;
            this.model = model;
        }

        public boolean hasStatusCode() {
            return statusCode != null;
        }

        public ErrorCode getStatusCode() {
            return statusCode;
        }

        public SceneControllableModel getModel() {
            return model;
        }
    }

    /**
     * The use case request failed (network or server error).
     */
    public static class ApiFailure extends Exception {
        private final ApiResult result;
        private final SceneControllableModel model;

        ApiFailure(ApiResult result, SceneControllableModel model) {
            super("scene update request failed");
            this.result = result;
            this.model = model;
        }

        public ApiResult getResult() {
            return result;
        }

        public SceneControllableModel getModel() {
            return model;
        }

        public String getDescription() {
            return (model != null ? model.getNodeId() : null) + ": " + result;
        }

        public void report() {
            AppLog.warn(TAG, "ApiFailure: " + getDescription());
        }
    }
}
