/*
 * Runs eight location-permission flows for DetectionNoticeFragment, each with its own permission
 * array and request code from 0 to 7. Every flow makes the same three-way check. If the
 * permissions are held, the flow's continuation runs at once. If a rationale is due, the fragment
 * shows one and passes it a request object. Otherwise the system request is made. A request
 * object's proceed repeats the same array and code. handlePermissionResult maps each code back to
 * the same continuation on grant, or to a denial message on refusal, so both routes end in one
 * place.
 */
package app.brivezo.balloon;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import java.lang.ref.WeakReference;

import permissions.dispatcher.PermissionRequest;
import permissions.dispatcher.PermissionUtils;

// Location permission checks and request dispatching for DetectionNoticeFragment.
abstract class PermissionHelper {
    /**
     * Codes: 0 FINE_LOCATION_ONLY, 1 FINE_AND_BACKGROUND, 2 FINE_LOCATION_SECOND, 3
     * BACKGROUND_LOCATION, 4 FINE_LOCATION_THIRD, 5 FINE_AND_BACKGROUND_SECOND, 6
     * FINE_LOCATION_FOURTH, 7 BACKGROUND_LOCATION_SECOND. Each array is shared by its request
     * method and its request object, so a change must keep both in step.
     */
    private static final String[] FINE_LOCATION_ONLY = {"android.permission.ACCESS_FINE_LOCATION"};
    private static final String[] FINE_AND_BACKGROUND = {
            "android.permission.ACCESS_FINE_LOCATION",
            "android.permission.ACCESS_BACKGROUND_LOCATION"
    };
    private static final String[] FINE_LOCATION_SECOND = {"android.permission.ACCESS_FINE_LOCATION"};
    private static final String[] BACKGROUND_LOCATION = {"android.permission.ACCESS_BACKGROUND_LOCATION"};
    private static final String[] FINE_LOCATION_THIRD = {"android.permission.ACCESS_FINE_LOCATION"};
    private static final String[] FINE_AND_BACKGROUND_SECOND = {
            "android.permission.ACCESS_FINE_LOCATION",
            "android.permission.ACCESS_BACKGROUND_LOCATION"
    };
    private static final String[] FINE_LOCATION_FOURTH = {"android.permission.ACCESS_FINE_LOCATION"};
    private static final String[] BACKGROUND_LOCATION_SECOND = {"android.permission.ACCESS_BACKGROUND_LOCATION"};

    /**
     * Code 1 covers fine and background location together. hasSelfPermissions is true only when
     * every listed permission is granted, so holding fine alone still leads to the rationale or
     * the request. When both are held, onSaveRetry runs.
     */
    static void requestFineAndBackgroundLocation(DetectionNoticeFragment fragment) {
        FragmentActivity activity = fragment.requireActivity();
        String[] permissions = FINE_AND_BACKGROUND;
        if (PermissionUtils.hasSelfPermissions(activity, permissions)) {
            fragment.onSaveRetry();
        } else if (PermissionUtils.shouldShowRequestPermissionRationale(fragment, permissions)) {
            fragment.showRationaleBackground(new FineAndBackgroundRequest(fragment));
        } else {
            fragment.requestPermissions(permissions, 1);
        }
    }

    /**
     * Code 3 covers background location alone. onSaveRequest runs when it is held, and the
     * rationale goes through showRationaleByRBackground.
     */
    static void requestBackgroundLocation(DetectionNoticeFragment fragment) {
        FragmentActivity activity = fragment.requireActivity();
        String[] permissions = BACKGROUND_LOCATION;
        if (PermissionUtils.hasSelfPermissions(activity, permissions)) {
            fragment.onSaveRequest();
        } else if (PermissionUtils.shouldShowRequestPermissionRationale(fragment, permissions)) {
            fragment.showRationaleByRBackground(new BackgroundLocationRequest(fragment));
        } else {
            fragment.requestPermissions(permissions, 3);
        }
    }

    /**
     * Code 2 covers fine location. startSensorSaveCheck runs when it is held, and the rationale
     * goes through showRationaleLocation.
     */
    static void requestFineLocationSecond(DetectionNoticeFragment fragment) {
        FragmentActivity activity = fragment.requireActivity();
        String[] permissions = FINE_LOCATION_SECOND;
        if (PermissionUtils.hasSelfPermissions(activity, permissions)) {
            fragment.startSensorSaveCheck();
        } else if (PermissionUtils.shouldShowRequestPermissionRationale(fragment, permissions)) {
            fragment.showRationaleLocation(new FineLocationSecondRequest(fragment));
        } else {
            fragment.requestPermissions(permissions, 2);
        }
    }

    /**
     * Code 0 covers fine location. onSaveRequestRetry runs when it is held.
     */
    static void requestFineLocationOnly(DetectionNoticeFragment fragment) {
        FragmentActivity activity = fragment.requireActivity();
        String[] permissions = FINE_LOCATION_ONLY;
        if (PermissionUtils.hasSelfPermissions(activity, permissions)) {
            fragment.onSaveRequestRetry();
        } else if (PermissionUtils.shouldShowRequestPermissionRationale(fragment, permissions)) {
            fragment.showRationaleLocation(new FineLocationOnlyRequest(fragment));
        } else {
            fragment.requestPermissions(permissions, 0);
        }
    }

    /**
     * Code 5 covers fine and background location. onSensorLinkageRetry runs when both are held,
     * and the rationale is the same as for code 1.
     */
    static void requestFineAndBackgroundLocationRetry(DetectionNoticeFragment fragment) {
        FragmentActivity activity = fragment.requireActivity();
        String[] permissions = FINE_AND_BACKGROUND_SECOND;
        if (PermissionUtils.hasSelfPermissions(activity, permissions)) {
            fragment.onSensorLinkageRetry();
        } else if (PermissionUtils.shouldShowRequestPermissionRationale(fragment, permissions)) {
            fragment.showRationaleBackground(new FineAndBackgroundRetryRequest(fragment));
        } else {
            fragment.requestPermissions(permissions, 5);
        }
    }

    /**
     * Code 7 covers background location. onSensorLinkageRequestRetry runs when it is held, and the
     * rationale is the same as for code 3.
     */
    static void requestBackgroundLocationRetry(DetectionNoticeFragment fragment) {
        FragmentActivity activity = fragment.requireActivity();
        String[] permissions = BACKGROUND_LOCATION_SECOND;
        if (PermissionUtils.hasSelfPermissions(activity, permissions)) {
            fragment.onSensorLinkageRequestRetry();
        } else if (PermissionUtils.shouldShowRequestPermissionRationale(fragment, permissions)) {
            fragment.showRationaleByRBackground(new BackgroundLocationRetryRequest(fragment));
        } else {
            fragment.requestPermissions(permissions, 7);
        }
    }

    /**
     * Code 6 covers fine location. When it is held, requestBackgroundPermissionFlow runs, so this
     * flow leads on to a background request.
     */
    static void requestFineLocationRetry(DetectionNoticeFragment fragment) {
        FragmentActivity activity = fragment.requireActivity();
        String[] permissions = FINE_LOCATION_FOURTH;
        if (PermissionUtils.hasSelfPermissions(activity, permissions)) {
            fragment.requestBackgroundPermissionFlow();
        } else if (PermissionUtils.shouldShowRequestPermissionRationale(fragment, permissions)) {
            fragment.showRationaleLocation(new FineLocationRetryRequest(fragment));
        } else {
            fragment.requestPermissions(permissions, 6);
        }
    }

    /**
     * Code 4 covers fine location. onSensorLinkageRequest runs when it is held.
     */
    static void requestFineLocationThird(DetectionNoticeFragment fragment) {
        FragmentActivity activity = fragment.requireActivity();
        String[] permissions = FINE_LOCATION_THIRD;
        if (PermissionUtils.hasSelfPermissions(activity, permissions)) {
            fragment.onSensorLinkageRequest();
        } else if (PermissionUtils.shouldShowRequestPermissionRationale(fragment, permissions)) {
            fragment.showRationaleLocation(new FineLocationThirdRequest(fragment));
        } else {
            fragment.requestPermissions(permissions, 4);
        }
    }

    /**
     * On grant, each code reaches the same continuation as its request method. On denial, the
     * fine-only codes 0, 2, 4 and 6 show showDeniedLocation, the combined codes 1 and 5 show
     * showDeniedBackground, and the background codes 3 and 7 show showDeniedByRBackground.
     * verifyPermissions is false for an empty array and for any entry that is not granted, so both
     * take the denial branch. Codes outside 0 to 7 do nothing.
     */
    static void handlePermissionResult(DetectionNoticeFragment fragment, int requestCode, int[] grantResults) {
        switch (requestCode) {
            case 0:
                if (PermissionUtils.verifyPermissions(grantResults)) {
                    fragment.onSaveRequestRetry();
                    break;
                } else {
                    fragment.showDeniedLocation();
                    break;
                }
            case 1:
                if (PermissionUtils.verifyPermissions(grantResults)) {
                    fragment.onSaveRetry();
                    break;
                } else {
                    fragment.showDeniedBackground();
                    break;
                }
            case 2:
                if (PermissionUtils.verifyPermissions(grantResults)) {
                    fragment.startSensorSaveCheck();
                    break;
                } else {
                    fragment.showDeniedLocation();
                    break;
                }
            case 3:
                if (PermissionUtils.verifyPermissions(grantResults)) {
                    fragment.onSaveRequest();
                    break;
                } else {
                    fragment.showDeniedByRBackground();
                    break;
                }
            case 4:
                if (PermissionUtils.verifyPermissions(grantResults)) {
                    fragment.onSensorLinkageRequest();
                    break;
                } else {
                    fragment.showDeniedLocation();
                    break;
                }
            case 5:
                if (PermissionUtils.verifyPermissions(grantResults)) {
                    fragment.onSensorLinkageRetry();
                    break;
                } else {
                    fragment.showDeniedBackground();
                    break;
                }
            case 6:
                if (PermissionUtils.verifyPermissions(grantResults)) {
                    fragment.requestBackgroundPermissionFlow();
                    break;
                } else {
                    fragment.showDeniedLocation();
                    break;
                }
            case 7:
                if (PermissionUtils.verifyPermissions(grantResults)) {
                    fragment.onSensorLinkageRequestRetry();
                    break;
                } else {
                    fragment.showDeniedByRBackground();
                    break;
                }
        }
    }

    /**
     * Holds the fragment only weakly, so whoever keeps this callback does not keep the fragment
     * reachable. If it is gone, proceed() does nothing. It repeats code 1 with the same array as
     * requestFineAndBackgroundLocation, so the result lands in the same case.
     */
    private static final class FineAndBackgroundRequest implements PermissionRequest {
        private final WeakReference activityRef;

        private FineAndBackgroundRequest(DetectionNoticeFragment fragment) {
            this.activityRef = new WeakReference(fragment);
        }

        @Override
        public void cancel() {
            // a declined rationale drops the request
        }

        @Override
        public void proceed() {
            Fragment fragment = (DetectionNoticeFragment) this.activityRef.get();
            if (fragment != null) {
                fragment.requestPermissions(PermissionHelper.FINE_AND_BACKGROUND, 1);
            }
        }
    }

    /**
     * Request object for code 0. It follows the same pattern as FineAndBackgroundRequest and
     * repeats FINE_LOCATION_ONLY.
     */
    private static final class FineLocationOnlyRequest implements PermissionRequest {
        private final WeakReference activityRef;

        private FineLocationOnlyRequest(DetectionNoticeFragment fragment) {
            this.activityRef = new WeakReference(fragment);
        }

        @Override
        public void cancel() {
            // a declined rationale drops the request
        }

        @Override
        public void proceed() {
            Fragment fragment = (DetectionNoticeFragment) this.activityRef.get();
            if (fragment != null) {
                fragment.requestPermissions(PermissionHelper.FINE_LOCATION_ONLY, 0);
            }
        }
    }

    /**
     * Request object for code 3. It repeats BACKGROUND_LOCATION and is used by the
     * showRationaleByRBackground path.
     */
    private static final class BackgroundLocationRequest implements PermissionRequest {
        private final WeakReference activityRef;

        private BackgroundLocationRequest(DetectionNoticeFragment fragment) {
            this.activityRef = new WeakReference(fragment);
        }

        @Override
        public void cancel() {
            // a declined rationale drops the request
        }

        @Override
        public void proceed() {
            Fragment fragment = (DetectionNoticeFragment) this.activityRef.get();
            if (fragment != null) {
                fragment.requestPermissions(PermissionHelper.BACKGROUND_LOCATION, 3);
            }
        }
    }

    /**
     * Request object for code 2. It repeats FINE_LOCATION_SECOND.
     */
    private static final class FineLocationSecondRequest implements PermissionRequest {
        private final WeakReference activityRef;

        private FineLocationSecondRequest(DetectionNoticeFragment fragment) {
            this.activityRef = new WeakReference(fragment);
        }

        @Override
        public void cancel() {
            // a declined rationale drops the request
        }

        @Override
        public void proceed() {
            Fragment fragment = (DetectionNoticeFragment) this.activityRef.get();
            if (fragment != null) {
                fragment.requestPermissions(PermissionHelper.FINE_LOCATION_SECOND, 2);
            }
        }
    }

    /**
     * Request object for code 4. It repeats FINE_LOCATION_THIRD.
     */
    private static final class FineLocationThirdRequest implements PermissionRequest {
        private final WeakReference activityRef;

        private FineLocationThirdRequest(DetectionNoticeFragment fragment) {
            this.activityRef = new WeakReference(fragment);
        }

        @Override
        public void cancel() {
            // a declined rationale drops the request
        }

        @Override
        public void proceed() {
            Fragment fragment = (DetectionNoticeFragment) this.activityRef.get();
            if (fragment != null) {
                fragment.requestPermissions(PermissionHelper.FINE_LOCATION_THIRD, 4);
            }
        }
    }

    /**
     * Request object for code 5. It repeats FINE_AND_BACKGROUND_SECOND, the fine and background
     * pair.
     */
    private static final class FineAndBackgroundRetryRequest implements PermissionRequest {
        private final WeakReference activityRef;

        private FineAndBackgroundRetryRequest(DetectionNoticeFragment fragment) {
            this.activityRef = new WeakReference(fragment);
        }

        @Override
        public void cancel() {
            // a declined rationale drops the request
        }

        @Override
        public void proceed() {
            Fragment fragment = (DetectionNoticeFragment) this.activityRef.get();
            if (fragment != null) {
                fragment.requestPermissions(PermissionHelper.FINE_AND_BACKGROUND_SECOND, 5);
            }
        }
    }

    /**
     * Request object for code 7. It repeats BACKGROUND_LOCATION_SECOND.
     */
    private static final class BackgroundLocationRetryRequest implements PermissionRequest {
        private final WeakReference activityRef;

        private BackgroundLocationRetryRequest(DetectionNoticeFragment fragment) {
            this.activityRef = new WeakReference(fragment);
        }

        @Override
        public void cancel() {
            // a declined rationale drops the request
        }

        @Override
        public void proceed() {
            Fragment fragment = (DetectionNoticeFragment) this.activityRef.get();
            if (fragment != null) {
                fragment.requestPermissions(PermissionHelper.BACKGROUND_LOCATION_SECOND, 7);
            }
        }
    }

    /**
     * Request object for code 6. It repeats FINE_LOCATION_FOURTH, whose grant leads on to
     * requestBackgroundPermissionFlow.
     */
    private static final class FineLocationRetryRequest implements PermissionRequest {
        private final WeakReference activityRef;

        private FineLocationRetryRequest(DetectionNoticeFragment fragment) {
            this.activityRef = new WeakReference(fragment);
        }

        @Override
        public void cancel() {
            // a declined rationale drops the request
        }

        @Override
        public void proceed() {
            Fragment fragment = (DetectionNoticeFragment) this.activityRef.get();
            if (fragment != null) {
                fragment.requestPermissions(PermissionHelper.FINE_LOCATION_FOURTH, 6);
            }
        }
    }
}
