/*
 * Lets the user place a circular geofence on a map and pick its radius. The position comes from an
 * automatic location fix, a tap on the map or the current-location button. The radius is an index
 * into the geofence_radius_steps array, moved by the plus and minus buttons. The
 * GeofenceRegisteredLocationInfo from the arguments is edited in place and exposed through
 * getLocationInfo. The map and the first fix arrive asynchronously in either order, and whichever
 * arrives second draws the view through refreshGeofenceView. The result code starts as CANCEL and
 * becomes OK only through the OK button, which also marks the info initialized.
 */
package app.brivezo.balloon;

import app.brivezo.ToggleViewModel;

import android.content.Intent;
import android.content.res.Configuration;
import android.location.Location;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.content.ContextCompat;
import androidx.databinding.DataBindingUtil;

import com.zennolor.jp.hems.app.R;
import com.google.android.gms.location.LocationCallback;
import com.google.android.gms.location.LocationResult;
import com.google.android.gms.maps.CameraUpdate;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.UiSettings;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.Circle;
import com.google.android.gms.maps.model.CircleOptions;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MapStyleOptions;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.zennolor.jp.hems.app.presentation.ui.BaseFragment;
import com.zennolor.jp.hems.app.presentation.utility.GeofenceRegisteredLocationInfo;

import app.util2.HemsUtils;
import app.util2.AppLog;
import app.util2.LocationUpdater;

import app.databinding.ActionPanelBaseBinding;

import screen.ChildScreen;

public class GeofenceRegisterFragment extends BaseFragment implements GoogleMap.OnMapClickListener, View.OnClickListener {
    private static final String TAG = "s0";
    /**
     * Radius per step, loaded in onCreate. locationInfo's radius position indexes both this array
     * and geofence_radius_zoom, so the zoom array needs at least as many entries as this one.
     */
    private int[] radiusSteps;
    private ActionPanelBaseBinding binding;
    private GeofenceRegisteredLocationInfo locationInfo;
    private LocationUpdater locationClient;
    private GoogleMap map;
    private Marker marker;
    private Circle circle;
    /**
     * Set by the initial location callback so that onMapReady can draw when the fix came before
     * the map. Nothing clears it.
     */
    private boolean hasLocationFix;

    public enum ArgumentKey {
        LOCATION_INFO;

        public String getKey() {
            return name();
        }
    }

    public GeofenceRegisterFragment() {
        AppLog.verbose(TAG, "Geofenceの座標登録用画面の生成");
        layoutResId = R.layout.fragment_sensor_linkage_location_setting;
    }

    public static GeofenceRegisterFragment newInstance(Bundle bundle) {
        GeofenceRegisterFragment geofenceRegisterFragment = new GeofenceRegisterFragment();
        geofenceRegisterFragment.setArguments(bundle);
        return geofenceRegisterFragment;
    }

    /**
     * Needs map to be set, because updateMarkerAndCircle and moveCameraToLocation use it. It
     * closes the progress, places the marker and circle, jumps the camera without animation to the
     * zoom for the radius step, then enables the panel and shows the radius label.
     */
    private void refreshGeofenceView() {
        forceCloseProgress();
        updateMarkerAndCircle();
        moveCameraToLocation(false, true);
        ToggleViewModel toggleViewModel = this.binding.getViewModel();
        toggleViewModel.setEnabled(true);
        toggleViewModel.setText(getString(R.string.geofence_radius_format, new Object[]{this.locationInfo.getRadiusLabel(requireContext())}));
    }

    /**
     * Request code 10001 must match the code checked in onActivityResult. Failures go to
     * onLocationError.
     */
    private void requestLocationUpdate(LocationCallback locationCallback) {
        this.locationClient.startLocationUpdatesTracked(locationCallback, e -> onLocationError(e), 10001);
    }

    /**
     * Progress is shown first. A fix is requested only when the info is not initialized, so a
     * stored position is kept as it is. The map is requested in both cases.
     */
    private void setupLocationAndMap() {
        showProgress(R.string.progress_common);
        if (!this.locationInfo.isInitialized()) {
            requestLocationUpdate(new LocationCallback() {
                @Override
                public void onLocationResult(LocationResult locationResult) {
                    Location lastLocation = locationResult.getLastLocation();
                    // The fix replaces the stored position. If the map is not ready yet, only
                    // hasLocationFix is set, and onMapReady draws later.
                    GeofenceRegisterFragment.this.locationInfo.updateLatLng(lastLocation.getLatitude(), lastLocation.getLongitude());
                    GeofenceRegisterFragment.this.hasLocationFix = true;
                    if (GeofenceRegisterFragment.this.map != null) {
                        GeofenceRegisterFragment.this.refreshGeofenceView();
                    }
                }
            });
        }
        ((SupportMapFragment) getChildFragmentManager().findFragmentById(R.id.map)).getMapAsync(googleMap -> onMapReady(googleMap));
    }

    /**
     * The panel stays disabled here because refreshGeofenceView is not reached.
     */
    private void onLocationError(Exception exc) {
        forceCloseProgress();
        HemsUtils.showSnackbar(getView(), R.string.geofence_location_failed);
        AppLog.info(TAG, "Failed to location update.");
    }

    /**
     * Keeps the map and sets it up: normal tiles, indoor maps off, toolbar and tilt off, compass
     * on, and this fragment as the tap listener. It draws at once only when a position is already
     * known.
     */
    private void onMapReady(GoogleMap googleMap) {
        AppLog.printf(TAG, "onMapReady: %s", googleMap);
        if (googleMap == null) {
            return;
        }
        AppLog.printf(TAG, "initializeMap: %s", googleMap);
        this.map = googleMap;
        googleMap.setIndoorEnabled(false);
        this.map.setMapType(GoogleMap.MAP_TYPE_NORMAL);
        this.map.setOnMapClickListener(this);
        // Night mode: apply the dark map style
        if ((getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK) == Configuration.UI_MODE_NIGHT_YES) {
            this.map.setMapStyle(MapStyleOptions.loadRawResourceStyle(getContext(), R.raw.map_style_night));
        }
        UiSettings uiSettings = this.map.getUiSettings();
        uiSettings.setMapToolbarEnabled(false);
        uiSettings.setIndoorLevelPickerEnabled(false);
        uiSettings.setCompassEnabled(true);
        uiSettings.setTiltGesturesEnabled(false);
        // An initialized position, or one already filled by a location fix, is drawn here;
        // otherwise the location callback draws it.
        if (this.locationInfo.isInitialized() || this.hasLocationFix) {
            refreshGeofenceView();
        }
    }

    /**
     * Handles the first click listener. radius_plus grows the radius, radius_minus shrinks it, and
     * any other id is ignored.
     */
    private void handleRadiusButtonClick(View view) {
        int id = view.getId();
        if (id == R.id.radius_plus) {
            increaseRadius();
        } else {
            if (id != R.id.radius_minus) {
                return;
            }
            decreaseRadius();
        }
    }

    /**
     * Centres the camera on the stored position. With zoom, the level comes from
     * geofence_radius_zoom at the current radius position; for example, position 2 uses the third
     * entry. animate chooses animateCamera instead of moveCamera.
     */
    private void moveCameraToLocation(boolean animate, boolean zoom) {
        LatLng latLng = this.locationInfo.getLatLng();
        CameraUpdate cameraUpdateNewLatLng = zoom ? CameraUpdateFactory.newLatLngZoom(latLng, getResources().getIntArray(R.array.geofence_radius_zoom)[this.locationInfo.getRadiusPosition()]) : CameraUpdateFactory.newLatLng(latLng);
        if (animate) {
            this.map.animateCamera(cameraUpdateNewLatLng);
        } else {
            this.map.moveCamera(cameraUpdateNewLatLng);
        }
    }

    /**
     * Steps down by one and stops at 0, so position 0 stays 0. The label and the circle are
     * refreshed even when the position did not change.
     */
    public void decreaseRadius() {
        int radiusPosition = this.locationInfo.getRadiusPosition();
        AppLog.info(TAG, "onClickMinusRadiusPosition: current=" + radiusPosition);
        if (radiusPosition > 0) {
            this.locationInfo.setRadiusPosition(radiusPosition - 1);
        }
        this.binding.getViewModel().setText(getString(R.string.geofence_radius_format, new Object[]{this.locationInfo.getRadiusLabel(requireContext())}));
        updateMarkerAndCircle();
    }

    /**
     * Steps up by one and is capped at the last index; with five steps, position 4 stays 4. The
     * label and the circle are refreshed either way.
     */
    public void increaseRadius() {
        int lastPosition = this.radiusSteps.length - 1;
        int radiusPosition = this.locationInfo.getRadiusPosition();
        AppLog.info(TAG, "onClickPlusRadiusPosition: current=" + radiusPosition);
        if (radiusPosition < lastPosition) {
            this.locationInfo.setRadiusPosition(radiusPosition + 1);
        }
        this.binding.getViewModel().setText(getString(R.string.geofence_radius_format, new Object[]{this.locationInfo.getRadiusLabel(requireContext())}));
        updateMarkerAndCircle();
    }

    @Override
    public int getLayoutResId() {
        return 0;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        AppLog.info(TAG, "onActivityResult");
        // Only request 10001 is handled. When the location client's handleActivityResult returns
        // false, the progress closes and the same snackbar as in onLocationError is shown.
        if (requestCode == 10001 && !this.locationClient.handleActivityResult(resultCode, intent, 10001)) {
            forceCloseProgress();
            HemsUtils.showSnackbar(getView(), R.string.geofence_location_failed);
        }
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        // The click guard is checked and taken before the id is looked at, so every id, even an
        // unknown one, calls blockClicks.
        if (!isClickAllowed()) {
            return;
        }
        blockClicks();
        if (id == R.id.current_location) {
            showProgress(R.string.progress_common);
            // Unlike the initial fix, this callback closes the progress itself, animates the
            // camera, and leaves the panel and hasLocationFix untouched.
            requestLocationUpdate(new LocationCallback() {
                @Override
                public void onLocationResult(LocationResult locationResult) {
                    GeofenceRegisterFragment.this.forceCloseProgress();
                    Location lastLocation = locationResult.getLastLocation();
                    GeofenceRegisterFragment.this.locationInfo.updateLatLng(lastLocation.getLatitude(), lastLocation.getLongitude());
                    GeofenceRegisterFragment.this.updateMarkerAndCircle();
                    GeofenceRegisterFragment.this.moveCameraToLocation(true, true);
                }
            });
            return;
        }
        switch (id) {
            case R.id.geofence_cancel:
                setResultCode(ChildScreen.ResultCode.CANCEL);
                closeScreen();
                break;
            case R.id.geofence_ok:
                setResultCode(ChildScreen.ResultCode.OK);
                // An initialized info makes setupLocationAndMap skip the automatic location
                // request.
                this.locationInfo.markInitialized();
                closeScreen();
                break;
            default:
                AppLog.warn(TAG, "Unknown event.(ID=" + id + ")");
                break;
        }
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // Loaded before onCreateView because the radius handlers and updateMarkerAndCircle index
        // it.
        this.radiusSteps = getResources().getIntArray(R.array.geofence_radius_steps);
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        View view = super.onCreateView(layoutInflater, viewGroup, bundle);
        // The arguments must carry the info under the LOCATION_INFO key. This object is the one
        // edited here and returned by getLocationInfo.
        this.locationInfo = (GeofenceRegisteredLocationInfo) getArguments().getParcelable(ArgumentKey.LOCATION_INFO.getKey());
        this.locationClient = new LocationUpdater(requireActivity());
        ToggleViewModel toggleViewModel = new ToggleViewModel();
        ActionPanelBaseBinding actionPanelBaseBinding = (ActionPanelBaseBinding) DataBindingUtil.bind(view);
        this.binding = actionPanelBaseBinding;
        // The panel stays disabled until refreshGeofenceView enables it.
        toggleViewModel.setEnabled(false);
        actionPanelBaseBinding.setViewModel(toggleViewModel);
        this.binding.setThirdClickListener(this);
        this.binding.setSecondClickListener(this);
        this.binding.setFirstClickListener(radiusButton -> handleRadiusButtonClick(radiusButton));
        // CANCEL holds until the OK button replaces it.
        setResultCode(ChildScreen.ResultCode.CANCEL);
        // Runs last because its callbacks use locationInfo, binding and locationClient, which are
        // all set above.
        setupLocationAndMap();
        return view;
    }

    @Override
    public void onDestroyView() {
        this.binding.unbind();
        this.locationClient.destroy();
        super.onDestroyView();
    }

    @Override
    public void onMapClick(LatLng latLng) {
        // A tap moves the position to the tapped point and keeps the radius. The camera does not
        // follow.
        this.locationInfo.setLatLng(latLng);
        updateMarkerAndCircle();
    }

    @Override
    public void onPause() {
        super.onPause();
        this.locationClient.showSettings();
    }

    @Override
    public void onResume() {
        super.onResume();
        this.locationClient.dismissSettings();
    }

    /**
     * Creates the marker and circle on first use and afterwards only moves and resizes them, so
     * each exists once on the map. The circle radius is the value in metres from radiusSteps at
     * the current position. Hue 210 equals BitmapDescriptorFactory.HUE_AZURE.
     */
    protected void updateMarkerAndCircle() {
        if (this.marker == null) {
            MarkerOptions markerOptions = new MarkerOptions();
            markerOptions.position(this.locationInfo.getLatLng());
            markerOptions.icon(BitmapDescriptorFactory.defaultMarker(210.0f));
            markerOptions.draggable(false);
            markerOptions.flat(false);
            this.marker = this.map.addMarker(markerOptions);
        } else {
            this.marker.setPosition(this.locationInfo.getLatLng());
        }
        if (this.circle == null) {
            CircleOptions circleOptions = new CircleOptions();
            circleOptions.center(this.locationInfo.getLatLng());
            circleOptions.fillColor(ContextCompat.getColor(requireContext(), R.color.geofence_fill));
            circleOptions.strokeWidth(getResources().getDimension(R.dimen.geofence_stroke_width));
            circleOptions.strokeColor(ContextCompat.getColor(requireContext(), R.color.geofence_stroke));
            circleOptions.radius(this.radiusSteps[this.locationInfo.getRadiusPosition()]);
            this.circle = this.map.addCircle(circleOptions);
            // The update path below would only repeat the values just set, so it returns here.
            return;
        }
        this.circle.setRadius(this.radiusSteps[this.locationInfo.getRadiusPosition()]);
        this.circle.setCenter(this.locationInfo.getLatLng());
    }

    public GeofenceRegisteredLocationInfo getLocationInfo() {
        return this.locationInfo;
    }

    @Override
    public String getScreenId() {
        return "DISP_4860";
    }
}
