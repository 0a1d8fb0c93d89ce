/*
 * Shows each ControllableModel of a list as a row with its display name and one current value,
 * which is fetched per row through DetailListener subscriptions. getView inflates or reuses a row
 * and its ViewHolder. The holder's bind either subscribes a listener for live detail results or,
 * when the shared useLastResult flag is set, replays a stored result. The listener callbacks set
 * the row's text and progress bar and clear the adapter's per-position loading flags, which
 * hasLoading reads. refresh marks all positions loading, redraws, and asks every model for its
 * detail; an S01 error code reaches the ErrorListener.
 */
package com.zennolor.jp.hems.app.presentation.ui.melvozo.adapter;

import app.devicecontrol.view.BlindStorageOperationProperty;
import app.devicecontrol.view.MixturePropertyGroup;

import property.DefaultProperty;
import property.DeviceProperty;
import property.SetStringProperty;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import app.comfort.resolver.BaseDeviceController;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zennolor.jp.hems.app.R;
import com.zennolor.jp.hems.app.data.network.ApiResult;
import com.zennolor.jp.hems.app.presentation.ui.melvozo.model.device.ControllableModel;
import com.zennolor.jp.hems.app.presentation.ui.melvozo.model.device.ControllableModel.DetailListener;
import com.zennolor.jp.hems.app.presentation.ui.melvozo.model.device.definition.DefinitionModel;
import com.zennolor.jp.hems.app.presentation.ui.melvozo.model.device.definition.DisplayMaster;
import com.zennolor.jp.hems.app.presentation.ui.melvozo.model.device.definition.DisplayProp;
import com.zennolor.jp.hems.app.presentation.ui.melvozo.model.device.definition.MixturePropMaster;
import com.zennolor.jp.hems.app.presentation.ui.melvozo.model.device.definition.PropertyDefinitionManager;
import com.zennolor.jp.hems.app.presentation.ui.melvozo.model.device.ErrorCode;

import java.util.Arrays;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

import app.util2.AppLog;

public class DeviceBulkOffAdapter extends ArrayAdapter {
    private static final String TAG = DeviceBulkOffAdapter.class.getSimpleName();

    /**
     * Static and reassigned by every constructor, so holders of all adapter instances paint rows
     * with the colour read by the most recently constructed adapter.
     */
    static int backgroundColor;

    private LayoutInflater inflater;
    private Context context;

    public interface ErrorListener {
        void onError();

    }

    private ErrorListener errorListener = null;

    public void setErrorListener(ErrorListener listener) {
        errorListener = listener;
    }

    private void notifyErrorUpdating() {
        AppLog.debug(TAG, "notifyErrorUpdating");
        if (errorListener != null) {
            errorListener.onError();
        }
    }

    /**
     * Owned by the caller and read with get() at each bind, so flipping it changes only rows bound
     * afterwards.
     */
    private final AtomicBoolean useLastResult;

    public DeviceBulkOffAdapter(Context context, int resource, List objects, AtomicBoolean useLastResult) {
        super(context, resource, objects);
        // Runs after super so getCount sees the initial list; every position starts flagged as
        // loading until a listener clears it.
        resetLoading(true);
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.context = context;
        this.useLastResult = useLastResult;
        backgroundColor = ContextCompat.getColor(context, R.color.communication_retry_drawer_background);
    }

    /**
     * One flag per position; true means that row's detail is still pending.
     */
    private boolean[] loadingStates;

    /**
     * Replaces the array instead of refilling it, so its length follows the current item count;
     * with 3 items resetLoading(true) gives [true, true, true].
     */
    private void resetLoading(boolean value) {
        loadingStates = new boolean[getCount()];
        Arrays.fill(loadingStates, value);
    }

    private void setLoading(int position, boolean value) {
        loadingStates[position] = value;
    }

    /**
     * Returns true as soon as any position is flagged; with no items the array is empty and the
     * answer is false.
     */
    public boolean hasLoading() {
        for (boolean state : loadingStates) {
            if (state) {
                return true;
            }
        }
        return false;
    }

    @Override
    @NonNull
    public View getView(int position, @Nullable View convertView, @NonNull ViewGroup parent) {
        // Items must be ControllableModel, or the cast throws ClassCastException.
        final ControllableModel model = (ControllableModel) getItem(position);

        ViewHolder holder;
        // With no row to reuse, inflate one and keep its holder in the view tag so that recycled
        // rows can find it again.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_device_bulk_off, parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // The list view's dirty state becomes the dirty flag, which in live mode decides whether
        // bind subscribes a listener at all.
        holder.bind(context, position, model, parent.isDirty(), useLastResult);

        return convertView;
    }

    /**
     * Holds the row views and the listener subscribed to the row's model. A recycled holder drops
     * its listener when it is bound to another model.
     */
    class ViewHolder {
        @BindView(R.id.name_text_view)
        TextView nameTextView;
        @BindView(R.id.current_value_text_view)
        TextView valueTextView;
        @BindView(R.id.loading_progress_bar)
        ProgressBar progressBar;
        @BindView(R.id.bottom_divider)
        View bottomDivider;

        private ControllableModel model;
        private DetailListener detailListener = null;
        private int position;

        ViewHolder(View itemView) {
            itemView.setBackgroundColor(backgroundColor);
            ButterKnife.bind(this, itemView);
        }

        void bind(Context context, int position, ControllableModel model, boolean dirty, AtomicBoolean useLastResult) {
            this.position = position;
            nameTextView.setText(model.getDisplayName(context));
            // Only the last row hides its divider; with 4 items, position 3 gets GONE and
            // positions 0 to 2 stay visible.
            bottomDivider.setVisibility(position == getCount() - 1 ? View.GONE : View.VISIBLE);
            // Hidden on every bind; it is shown again below only if some position is still
            // loading.
            progressBar.setVisibility(View.GONE);

            // A recycled holder given a different model drops the old subscription first, so the
            // old model's callbacks stop reaching this row.
            if (this.model != null && this.model != model && detailListener != null) {
                this.model.unsubscribeDetail(detailListener);
                detailListener = null;
            }
            this.model = model;

            // hasLoading covers the whole adapter, so while any row loads, every row bound now
            // shows the loading text.
            if (hasLoading()) {
                showLoading();
            }

            // In live mode the listener is created once per model shown and reused on later dirty
            // binds.
            if (!useLastResult.get()) {
                // When the parent is not dirty, no subscription is made and the value text keeps
                // whatever it last showed.
                if (dirty) {
                    if (detailListener == null) {
                        detailListener = createDetailListener(this.model);
                        model.subscribeDetail(detailListener);
                    } else {
                        model.subscribeDetail(detailListener);
                    }
                }
            } else {
                // A stored result can only be replayed to a listener made earlier in live mode; a
                // holder without one shows the impossible-to-obtain text instead.
                if (useLastResult.get() && model.hasLastResult()) {
                    if (detailListener != null) {
                        model.subscribeLastDetail(detailListener, false);
                    } else {
                        valueTextView.setText(R.string.device_property_impossible_to_obtain);
                    }
                } else {
                    // No stored result: show the impossible-to-obtain text and stop listening, so
                    // that a late live result cannot overwrite it.
                    valueTextView.setText(R.string.device_property_impossible_to_obtain);
                    if (detailListener != null) {
                        model.unsubscribeDetail(detailListener);
                        detailListener = null;
                    }
                }
            }
        }

        /**
         * The listener captures the model it was made for. Four of the six callbacks return early
         * once the holder has been rebound to another model, so a recycled row ignores stale
         * results. position here is the holder's field, read when the callback runs, not the value
         * it had at creation.
         */
        private DetailListener createDetailListener(final ControllableModel model) {
            return new DetailListener() {
                @Override
                public void onLoadStarted() {
                    if (model != ViewHolder.this.model) return;
                    showLoading();
                    setLoading(position, true);
                }

                @Override
                public void onResultError(boolean isPartialFailure, ErrorCode deviceStatusCode, BaseDeviceController resolver) {
                    if (model != ViewHolder.this.model) return;
                    clearLoading(position);
                    valueTextView.setText(R.string.device_property_impossible_to_obtain);
                    // Only S01 reaches the ErrorListener; any other code just leaves the
                    // impossible-to-obtain text.
                    if (ErrorCode.S01.equals(deviceStatusCode)) {
                        notifyErrorUpdating();
                    }
                }

                @Override
                public void onRequestFailed(ApiResult apiResult) {
                    if (model != ViewHolder.this.model) return;
                    valueTextView.setText(R.string.device_property_impossible_to_obtain);
                    clearLoading(position);
                }

                @Override
                public void onLoadFinished() {
                    clearLoading(position);
                }

                @Override
                public void onCancelled() {
                    valueTextView.setText(R.string.device_property_impossible_to_obtain);
                    clearLoading(position);
                }

                @Override
                public void onResultReceived(ErrorCode statusCode, BaseDeviceController baseDeviceController) {
                    // The flag is cleared before the model check, so even a stale result clears
                    // the flag at the holder's current position.
                    clearLoading(position);

                    if (model != ViewHolder.this.model) return;

                    // The batch display master for the device type number and default use case
                    // decides what is shown; without one the value is blank.
                    DisplayMaster displayMaster = PropertyDefinitionManager.getBatchDisplayMaster(model.getDeviceType().getNo(), model.getDefaultUseCaseNo());
                    if (displayMaster == null) {
                        valueTextView.setText(null);
                        return;
                    }

                    // A non-empty special pattern text found in the property list wins over any
                    // property value.
                    String specialPattern = displayMaster.hasSpecialPatternText(baseDeviceController.getPropertyList());
                    if (!TextUtils.isEmpty(specialPattern)) {
                        valueTextView.setText(specialPattern);
                        return;
                    }

                    // Only the first DisplayProp is used. Its property numbers pick the path:
                    // exactly one number shows that property, several form a mixture, and none
                    // leaves the value blank.
                    DisplayProp displayProp = displayMaster.getDisplayProps().get(0);
                    List<Integer> propNos = displayProp.getPropNos();
                    // With one number, the property is shown only if it is a SetStringProperty. It
                    // is bound with its first value and the override master for that number, and a
                    // BlindStorageOperationProperty refreshes its value first.
                    if (propNos.size() == 1) {
                        int propNo = propNos.get(0);
                        DeviceProperty property = baseDeviceController.findPropertyByPropNo(propNo);
                        DefinitionModel overridePropMaster = displayMaster.getOverridePropMasterByPropNo(propNo);
                        if (property != null && property instanceof SetStringProperty) {
                            if (property instanceof BlindStorageOperationProperty) {
                                ((BlindStorageOperationProperty) property).refreshValue();
                            }
                            ((SetStringProperty) property).bindDisplayWithModel(DeviceBulkOffAdapter.this.context, valueTextView, null, null, property.getFirstValue(), true, overridePropMaster);
                        } else {
                            // A property of another type, or none at all, is logged and the value
                            // is cleared.
                            AppLog.printf(TAG, "onReceiveProperties: property(%d) expects NamedPropertyModel(actual %s)", propNo, property);
                            valueTextView.setText(null);
                        }
                        return;
                    }

                    if (propNos.size() > 1) {
                        MixturePropMaster mixturePropMaster = displayProp.getMixturePropMaster();
                        // the first property number whose property is not a DefaultProperty leads the mixture
                        int masterPropNo = -1;
                        for (int propNo : propNos) {
                            DeviceProperty property = baseDeviceController.findPropertyByPropNo(propNo);
                            // A number with no property found also leads, since null is not an
                            // instance of DefaultProperty.
                            if (!(property instanceof DefaultProperty)) {
                                masterPropNo = propNo;
                                break;
                            }
                        }
                        // masterPropNo stays -1 when every property is a DefaultProperty; a
                        // leading number of 0 also fails this check and falls through to the blank
                        // value.
                        if (masterPropNo > 0) {
                            MixturePropertyGroup.create(masterPropNo, propNos, baseDeviceController, mixturePropMaster)
                                    .bindCurrentDisplayValue(context, valueTextView, null, null, true);
                            return;
                        }
                    }
                    // Reached when propNos is empty or no mixture leader was found.
                    valueTextView.setText(null);
                }
            };
        }

        private void showLoading() {
            progressBar.setVisibility(View.VISIBLE);
            valueTextView.setText(R.string.text_loading);
        }

        /**
         * Takes the position explicitly so that the loading flag and the spinner are cleared
         * together.
         */
        private void clearLoading(final int position) {
            progressBar.setVisibility(View.GONE);
            setLoading(position, false);
        }
    }

    /**
     * Every position is marked loading before notifyDataSetChanged so that rebound rows show the
     * loading text. Then getDetail(true) is called on every non-null model, and the results come
     * back through the listeners subscribed in bind.
     */
    public void refresh() {
        resetLoading(true);
        notifyDataSetChanged();

        int count = getCount();
        for (int i = 0; i < count; i++) {
            final ControllableModel model = (ControllableModel) getItem(i);
            if (model != null) {
                model.getDetail(true);
            }
        }
    }
}
