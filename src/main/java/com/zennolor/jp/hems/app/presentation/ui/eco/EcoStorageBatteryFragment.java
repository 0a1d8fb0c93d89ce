/*
 * Shows a storage battery's state as an icon, a state text, a fill level in a bottle layout and a
 * percentage. The fragment subscribes detailListener to the parcelled ControllableModel. Each
 * result is cast to UseCase19Resolver, turned into a BatteryStatus held in status, and drawn by
 * showStatus. The bottle layout reports a percentage back through a listener that writes the
 * percentage text. Subscription starts in onActivityCreated and onReload and ends in
 * onDestroyView, and the cached status lets onCreateView and onResume redraw without a new
 * request.
 */
package com.zennolor.jp.hems.app.presentation.ui.eco;

import app.comfort.resolver.BaseDeviceController;
import app.comfort.resolver.UseCase19Resolver;

import app.eco.BatteryStatus;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.zennolor.jp.hems.app.R;
import com.zennolor.jp.hems.app.data.network.ApiResult;
import com.zennolor.jp.hems.app.presentation.ui.BaseFragment;
import com.zennolor.jp.hems.app.presentation.ui.TabFragment;
import com.zennolor.jp.hems.app.presentation.ui.melvozo.model.device.ControllableModel;
import com.zennolor.jp.hems.app.presentation.ui.melvozo.model.device.ErrorCode;
import com.zennolor.jp.hems.app.presentation.ui.eco.customview.StorageBatteryBottleLayout;

import org.parceler.Parcels;

import app.util2.AppLog;
import app.util2.HemsUtils;

public class EcoStorageBatteryFragment extends BaseFragment {

  private static final String TAG = EcoStorageBatteryFragment.class.getSimpleName();


  @BindView(R.id.top_frame) View topFrameArea;
  @BindView(R.id.top_frame_title_text_view) TextView frameTitleTextView;

  @BindView(R.id.storage_battery_status_text_view) TextView statusTextView;
  @BindView(R.id.storage_battery_status_image_view) ImageView statusImageView;
  @BindView(R.id.storage_battery_container) StorageBatteryBottleLayout bottleLayout;
  @BindView(R.id.storage_battery_percentage_text_view) TextView percentageTextView;

  private Unbinder unbinder;
  /**
   * Last status built from a result; it is kept across views and redrawn on resume.
   */
  private BatteryStatus status;
  private ControllableModel model;

  private static final String ARG_MODEL = "arg_model";
  private static final String ARG_AS_COMPONENT = "arg_as_component";

  private boolean asComponent = false;

  /**
   * Defaults for a bare instance; newInstance overrides the screen id according to the mode.
   */
  public EcoStorageBatteryFragment() {
    layoutResId = R.layout.eco_storage_battery_fragment;
    screenId = "DISP_1300";
  }


  @OnClick(R.id.top_frame_left_arrow_button)
  public void onClickLeftArrowButton() {
    AppLog.info(TAG, "onClickLeftArrowButton");
    onBackPressed();
  }

  private void subscribeModel() {
    if (model != null) {
      // The progress dialog is dismissed by onResultReceived, onResultError, onRequestFailed or
      // onCancelled.
      showProgress(R.string.progress_common);
      model.subscribeDetail(detailListener);
    }
  }

  private void onPercentageChanged(String defaultValue, int per) {
    AppLog.info(TAG, "onChangePercentage: per=" + per);
    // Only a positive percentage is printed; 0 or less shows defaultValue.
    String percentageString = per > 0 ? String.valueOf(per) : defaultValue;
    percentageTextView.setText(percentageString);
  }

  public static EcoStorageBatteryFragment newInstance(ControllableModel model, boolean asComponent) {
    EcoStorageBatteryFragment fragment = new EcoStorageBatteryFragment();

    Bundle args = new Bundle();
    args.putParcelable(ARG_MODEL, Parcels.wrap(model));
    args.putBoolean(ARG_AS_COMPONENT, asComponent);
    fragment.setArguments(args);
    fragment.screenId = asComponent ? "DISP_0022" : "DISP_1300";
    return fragment;
  }

  private void updateStatus(UseCase19Resolver resolver) {
    // A null resolver keeps the previous status and only redraws it.
    if (resolver != null) {
      status = resolver.buildConfig();
    }
    showStatus(status);
  }

  private void showStatus(BatteryStatus status) {
    AppLog.info(TAG, "setStatus: status=" + status);

    // Returns while views are unbound, which is the case before onCreateView and after unbind.
    if (percentageTextView == null)
      return;

    percentageTextView.setText(R.string.common_hyphen);
    // Value for an unknown level; the bottle layout gets it when there is no status or the percent
    // is rejected below.
    int percent = Integer.MIN_VALUE+1;
    int statusIconId = 0;
    int statusStringId = 0;

    if (status != null) {
      statusIconId = status.getStateIconId();
      statusStringId = status.getStateTextId();

      percent = status.getPercent();
      if (percent < status.getIconId() || percent > status.getTextId()) {
        percent = Integer.MIN_VALUE+1;
      }
    }

    // A resource id of 0 counts as none, so the icon is hidden and the state text is cleared.
    if (statusIconId > 0) {
      statusImageView.setImageResource(statusIconId);
      statusImageView.setVisibility(View.VISIBLE);
    } else {
      statusImageView.setVisibility(View.GONE);
    }

    if (statusStringId > 0) {
      statusTextView.setText(statusStringId);
    } else {
      statusTextView.setText("");
    }

    if (percent >= 0) {
      percentageTextView.setText("0");
    }

    // The bottle always receives a value, the sentinel included.
    bottleLayout.setValue(percent);
  }

  @Override
  public int getLayoutResId() {
    return 0;
  }

  @Override
  public boolean attachParent(TabFragment manager, BaseFragment parentFragment, Object attachObject) {
    return super.attachParent(manager, parentFragment, attachObject);
  }

  @Override
  public void onDestroyView() {

    AppLog.info(TAG, "onDestroyView");
    dismissProgress();
    if (model != null) {
      model.unsubscribeDetail(detailListener);
    }
    // The bottle's callback must be removed before unbind, because unbind sets bottleLayout to
    // null.
    bottleLayout.setOnChangePercentageListener(null);
    unbinder.unbind();
    super.onDestroyView();
  }

  @Override
  public void onResume() {
    super.onResume();
    showStatus(status);
  }

  @Override
  public void onActivityCreated(Bundle savedInstanceState) {
    super.onActivityCreated(savedInstanceState);
    // Each call subscribes the same detailListener and shows progress until a callback dismisses
    // it.
    subscribeModel();
  }

  @Override
  public void onReload() {
    AppLog.info(TAG, "updateData");
    super.onReload();
    subscribeModel();
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    if (getArguments() != null) {
      model = Parcels.unwrap(getArguments().getParcelable(ARG_MODEL));
      asComponent = getArguments().getBoolean(ARG_AS_COMPONENT);
    }
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    View v = super.onCreateView(inflater, container, savedInstanceState);
    unbinder = ButterKnife.bind(this, v);

    topFrameArea.setVisibility(asComponent ? View.GONE : View.VISIBLE);
    if (asComponent) {
      v.setBackgroundColor(ContextCompat.getColor(getActivity(), R.color.eco_sm_grid));
    }

    // Read once here; the lambda below keeps this string for all later percentage updates.
    String defaultValue = getString(R.string.common_hyphen);

    frameTitleTextView.setText(R.string.battery_frame_title);
    bottleLayout.setOnChangePercentageListener(per -> onPercentageChanged(defaultValue, per));

    // Draws any status cached from an earlier view right away.
    showStatus(status);
    return v;
  }

  /**
   * One instance lasts for the fragment's lifetime, so unsubscribeDetail removes the same listener
   * that subscribeDetail added.
   */
  private ControllableModel.DetailListener detailListener = new ControllableModel.DetailListener() {

    @Override
    public void onLoadStarted() {
      AppLog.info(TAG, "onStartLoading");
    }

    @Override
    public void onResultReceived(ErrorCode responseStatus, BaseDeviceController controller) {
      AppLog.info(TAG, "onReceiveProperties");
      dismissProgress();
      // The cast throws ClassCastException if the model delivers another controller type.
      updateStatus((UseCase19Resolver) controller);
    }

    @Override
    public void onLoadFinished() {
      AppLog.info(TAG, "onEndLoading");
    }

    @Override
    public void onResultError(boolean isHttpStatusOk, ErrorCode code, BaseDeviceController controller) {

      AppLog.info(TAG, "onErrorElt: isHttpStatusOk=" + isHttpStatusOk + ", responseStatus=" + code);
      dismissProgress();
      Context context = getActivity();

      if (context != null) {
        // With HTTP OK, the code's own message is shown only if it has one; a response that is not
        // OK always shows the generic device error.
        if (isHttpStatusOk) {
          if (code.hasMessage()) {
            HemsUtils.showSystemError(context, getScreenId(), code.getMessage(context));
          }
        } else {
          HemsUtils.showSystemError(context, getScreenId(), context.getString(R.string.device_system_error));
        }
        // Redraws the cached status, so the screen keeps the last good reading after an error.
        updateStatus(null);
      }
    }

    @Override
    public void onRequestFailed(ApiResult result) {
      AppLog.info(TAG, "onError");
      dismissProgress();
      // The dialog needs an attached activity; a detached fragment only dismisses progress.
      if (getActivity() != null) {
        HemsUtils.showErrorDialog(getActivity(), result, getScreenId());
      }
    }

    @Override
    public void onCancelled() {
      AppLog.info(TAG, "onCancelLoading");
      dismissProgress();
    }
  };
}
