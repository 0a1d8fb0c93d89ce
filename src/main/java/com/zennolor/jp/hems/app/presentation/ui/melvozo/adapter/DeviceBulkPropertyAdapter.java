/*
 * Lists PropertyItem rows, each pairing a DeviceProperty with the ControllableModel it belongs to,
 * and shows that property's value in the scene layout beside the model's current value. getView
 * reuses a ViewHolder whose bind draws the scene side at once and subscribes a DetailListener to
 * the model. The listener fills the current side when a result arrives and highlights the row when
 * the two differ, which it reports to the ChangeListener. The shared useLastResult flag switches
 * subscriptions to stored results. An S01 error sets that flag, cancels all use-case work and
 * calls the ErrorListener.
 */
package com.zennolor.jp.hems.app.presentation.ui.melvozo.adapter;

import app.melvozo.definition.ActionModeDefinition;

import android.content.Context;
import android.graphics.PorterDuff;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import app.comfort.resolver.ActionResolverBase;
import app.comfort.resolver.BaseDeviceController;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zennolor.jp.hems.app.R;
import com.zennolor.jp.hems.app.data.network.ApiResult;
import com.zennolor.jp.hems.app.presentation.ui.melvozo.model.device.ControllableModel;
import com.zennolor.jp.hems.app.presentation.ui.melvozo.model.device.ControllableModel.DetailListener;
import com.zennolor.jp.hems.app.presentation.ui.melvozo.model.device.ErrorCode;

import property.DeviceProperty;

import java.util.Arrays;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

import app.util2.AppLog;

import app.energy.cache.UseCaseManager;

public class DeviceBulkPropertyAdapter extends ArrayAdapter {
    private static final String TAG = DeviceBulkPropertyAdapter.class.getSimpleName();

    public interface ErrorListener {
        void onError();
    }

    /**
     * Has no setters; bind compares items by identity, so a new PropertyItem for the same property
     * counts as another item.
     */
    public static class PropertyItem {
        private DeviceProperty property;
        private ControllableModel model;

        public PropertyItem(DeviceProperty property, ControllableModel model) {
            this.property = property;
            this.model = model;
        }

        public ControllableModel getModel() {
            return model;
        }

        public DeviceProperty getProperty() {
            return property;
        }
    }

    private LayoutInflater inflater;

    /**
     * Shared with the caller and also set here by notifyErrorUpdating, so after an S01 error every
     * later bind, in any holder, uses stored results.
     */
    private AtomicBoolean useLastResult;
    private Context context;

    private ErrorListener errorListener;

    public interface ChangeListener {
        void onChanged(boolean isChanged);
    }

    private ChangeListener changeListener = null;

    public void setChangeListener(ChangeListener listener) {
        changeListener = listener;
    }

    /**
     * The flag is set before UseCaseManager.cancelAll and before the listener runs, so work the
     * listener triggers already sees stored-result mode.
     */
    private void notifyErrorUpdating() {
        AppLog.debug(TAG, "notifyErrorUpdating");
        useLastResult.set(true);
        UseCaseManager.cancelAll();
        if (errorListener != null) {
            errorListener.onError();
        }
    }

    /**
     * Takes the error listener at construction; every position starts flagged as loading.
     */
    public DeviceBulkPropertyAdapter(Context context, int resource, List objects, AtomicBoolean useLastResult, ErrorListener listener) {
        super(context, resource, objects);
        this.useLastResult = useLastResult;
        this.errorListener = listener;
        resetLoading(true);
        this.context = context;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    private boolean[] loadingStates;

    private void resetLoading(boolean value) {
        loadingStates = new boolean[getCount()];
        Arrays.fill(loadingStates, value);
    }

    private void setLoading(int position, boolean value) {
        loadingStates[position] = value;
    }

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
        ViewHolder holder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_device_bulk_property, parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // A null item skips binding and leaves the recycled row showing its previous contents.
        final PropertyItem item = (PropertyItem) getItem(position);
        if (item != null) {
            holder.bind(item, position, parent.isDirty());
        }

        return convertView;
    }

    /**
     * Rows are display only: no position can be clicked or selected, and areAllItemsEnabled
     * agrees.
     */
    @Override
    public boolean isEnabled(int position) {
        return false;
    }

    @Override
    public boolean areAllItemsEnabled() {
        return false;
    }

    /**
     * Requests no details itself; it only marks every position loading and rebinds, and results
     * arrive through the listeners subscribed in bind.
     */
    public void refresh() {
        resetLoading(true);
        notifyDataSetChanged();
    }

    class ViewHolder {
        @BindView(R.id.current_property_layout)
        ViewGroup currentPropertyLayout;
        @BindView(R.id.scene_property_layout)
        ViewGroup scenePropertyLayout;
        @BindView(R.id.change_arrow_text_view)
        TextView changeArrowTextView;
        @BindView(R.id.property_loading_progress_bar)
        ProgressBar progressBar;
        @BindView(R.id.property_name_text_view)
        TextView propertyNameTextView;
        /**
         * Looked up afresh on every bind inside the two layouts; the same ids resolve to different
         * views in each layout.
         */
        TextView currentValueView, currentUnitView;
        ImageView currentIconView;
        TextView sceneValueView, sceneUnitView;
        ImageView sceneIconView;

        View itemView;

        ViewHolder(View itemView) {
            this.itemView = itemView;
            ButterKnife.bind(this, itemView);
        }

        /**
         * At most one subscription per holder; replacing it needs an unsubscribe from
         * listenerItem's model, not the new item's.
         */
        private DetailListener detailListener;
        /** The item detailListener was made for. */
        private PropertyItem listenerItem;

        /**
         * item and position are final because the listener created below captures them.
         */
        void bind(final PropertyItem item, final int position, boolean dirty) {
            propertyNameTextView.setText(item.property.getPropName());

            currentValueView = currentPropertyLayout.findViewById(R.id.value_text_view);
            currentUnitView = currentPropertyLayout.findViewById(R.id.unit_text_view);
            currentIconView = currentPropertyLayout.findViewById(R.id.icon_image_view);

            sceneValueView = scenePropertyLayout.findViewById(R.id.value_text_view);
            sceneUnitView = scenePropertyLayout.findViewById(R.id.unit_text_view);
            sceneIconView = scenePropertyLayout.findViewById(R.id.icon_image_view);

            final DeviceProperty property = item.getProperty();
            final ControllableModel model = item.getModel();

            // In last-result mode a row with a stored result is bound below like a live one, its own
            // new listener given the stored result; a row without one returns here.
            if (useLastResult.get()) {
                if (model.hasLastResult()) {
                    // Forcing dirty makes the check below always build and subscribe a fresh
                    // listener.
                    dirty = true;
                } else {
                    // The old subscription belongs to listenerItem, which may be another item when
                    // the row was recycled.
                    if (detailListener != null) {
                        listenerItem.getModel().unsubscribeDetail(detailListener);
                        detailListener = null;
                    }

                    progressBar.setVisibility(View.GONE);
                    showEmptyState();
                    currentUnitView.setText(null);
                    currentIconView.setImageDrawable(null);
                    return;
                }
            }

            // hasLoading covers the whole adapter: while any position loads, every row bound now
            // blanks its current side and shows the spinner.
            if (hasLoading()) {
                progressBar.setVisibility(View.VISIBLE);
                currentValueView.setText(null);
                currentUnitView.setText(null);
                currentIconView.setImageDrawable(null);
            }

            // The scene side is drawn from the item's own property and needs no result from the
            // model.
            property.bindCurrentDisplayValue(context, sceneValueView, sceneUnitView, sceneIconView, true);

            // Run now so the scene text sizes both layouts; it runs again once the current value
            // arrives.
            equalizeHeights(currentPropertyLayout, scenePropertyLayout, currentValueView, sceneValueView);

            // A dirty bind, or one of a row that has no listener yet or had it for another item, makes
            // a new listener, so it captures this row's item and position. Any other bind (the same
            // row bound again) leaves the subscription unchanged.
            if (dirty || detailListener == null || listenerItem != item) {
                if (detailListener != null) {
                    listenerItem.getModel().unsubscribeDetail(detailListener);
                    detailListener = null;
                }
                listenerItem = item;

                detailListener = new DetailListener() {
                    @Override
                    public void onLoadStarted() {
                        AppLog.debug(TAG, "onStartLoading");
                        currentValueView.setText(null);
                        currentUnitView.setText(null);
                        currentIconView.setImageDrawable(null);

                        progressBar.setVisibility(View.VISIBLE);
                        // position is the bind argument captured by this listener, so the flag
                        // tracks the row's position when it subscribed.
                        setLoading(position, true);
                    }

                    @Override
                    public void onResultError(boolean isPartialFailure, ErrorCode deviceStatusCode, BaseDeviceController baseDeviceController) {
                        AppLog.debug(TAG, "onErrorElt");
                        progressBar.setVisibility(View.GONE);
                        setLoading(position, false);
                        // In stored-result mode any error only shows the empty state; only in live
                        // mode does S01 also trigger notifyErrorUpdating.
                        if (useLastResult.get()) {
                            showEmptyState();
                            return;
                        }
                        if (ErrorCode.S01.equals(deviceStatusCode)) {
                            showEmptyState();
                            notifyErrorUpdating();
                        } else {
                            showEmptyState();
                        }
                    }

                    @Override
                    public void onRequestFailed(ApiResult apiResult) {
                        AppLog.debug(TAG, "onError");
                        progressBar.setVisibility(View.GONE);
                        setLoading(position, false);
                        showEmptyState();
                    }

                    @Override
                    public void onLoadFinished() {
                        AppLog.debug(TAG, "onEndLoading");
                        setLoading(position, false);
                        progressBar.setVisibility(View.GONE);
                    }

                    @Override
                    public void onCancelled() {
                        AppLog.debug(TAG, "onCancelLoading");
                        // Clears only the flag; the spinner and current views keep their state.
                        setLoading(position, false);
                    }

                    @Override
                    public void onResultReceived(ErrorCode statusCode, BaseDeviceController baseDeviceController) {
                        AppLog.debug(TAG, "onReceiveProperties");
                        progressBar.setVisibility(View.GONE);
                        setLoading(position, false);

                        if (useLastResult.get()) {
                            if (!model.hasLastResult()) {
                                showEmptyState();
                                return;
                            }
                        }
                        // Matches the item's property number among the controller's display
                        // properties. If the item's number is 5, the first display property
                        // numbered 5 is used. With no match the current side stays as
                        // onLoadStarted left it.
                        int propNo = property.getPropNo();
                        List<DeviceProperty> deviceProperties = baseDeviceController.getDisplayProperties(true);
                        DeviceProperty deviceProperty = null;
                        for (DeviceProperty candidate : deviceProperties) {
                            if (candidate.getPropNo().equals(propNo)) {
                                deviceProperty = candidate;
                                break;
                            }
                        }

                        if (deviceProperty != null) {

                            deviceProperty.bindCurrentDisplayValue(context, currentValueView, currentUnitView, currentIconView, true);

                            // The argument order does not matter; the height depends only on
                            // whether either text is longer than six characters.
                            equalizeHeights(currentPropertyLayout, scenePropertyLayout, sceneValueView, currentValueView);

                            // these controllers are compared by displayed text, others by raw value
                            boolean changed = (baseDeviceController instanceof ActionResolverBase || baseDeviceController instanceof ActionModeDefinition)
                                    ? !TextUtils.equals(currentValueView.getText(), sceneValueView.getText())
                                    : !TextUtils.equals(deviceProperty.getFirstValue(), property.getFirstValue());
                            // Only a change notifies the ChangeListener; an unchanged row just
                            // resets its colours, so onChanged(false) is never sent from here.
                            setHighlight(changed);
                        }
                    }
                };

                // Both paths pass false; stored-result mode replays through subscribeLastDetail,
                // while live mode waits for new results.
                if (useLastResult.get()) {
                    model.subscribeLastDetail(detailListener, false);
                } else {
                    model.subscribeDetail(detailListener, false);
                }
            }
        }

        /**
         * Gives both layouts one height: the high size when either value text is longer than six
         * characters, otherwise the normal size. Texts of length 4 and 12 pick high_long_size
         * because 12 > 6. The dimension is truncated to int.
         */
        void equalizeHeights(View currentPropertyLayout, View scenePropertyLayout, TextView valueView, TextView otherValueView) {
            Context context = currentPropertyLayout.getContext();
            int valueLength = valueView.getText().length();
            int otherValueLength = otherValueView.getText().length();
            int heightDimentionId = (valueLength > 6 || otherValueLength > 6) ? R.dimen.high_long_size : R.dimen.normal_long_size;
            int height = (int) context.getResources().getDimension(heightDimentionId);
            currentPropertyLayout.getLayoutParams().height = height;
            scenePropertyLayout.getLayoutParams().height = height;
            currentPropertyLayout.requestLayout();
            scenePropertyLayout.requestLayout();
        }

        /**
         * Changed rows get otpDigitColor on all texts and the same tint on both icons. Unchanged
         * rows get secondaryTextColor and lose any tint, and the arrow follows the same colour.
         */
        private void setHighlight(boolean changed) {
            int textColor = ContextCompat.getColor(context, R.color.secondaryTextColor);
            if (changed) {
                textColor = ContextCompat.getColor(context, R.color.otpDigitColor);

                currentIconView.setColorFilter(textColor, PorterDuff.Mode.SRC_IN);
                sceneIconView.setColorFilter(textColor, PorterDuff.Mode.SRC_IN);

                if (changeListener != null) changeListener.onChanged(true);
            } else {
                currentIconView.clearColorFilter();
                sceneIconView.clearColorFilter();
            }

            currentValueView.setTextColor(textColor);
            currentUnitView.setTextColor(textColor);

            sceneValueView.setTextColor(textColor);
            sceneUnitView.setTextColor(textColor);

            changeArrowTextView.setTextColor(textColor);
        }

        /**
         * Writes value_empty on the current side only and resets the highlight; unit and icon keep
         * whatever they showed.
         */
        private void showEmptyState() {
            final String emptyStateText = context.getString(R.string.value_empty);
            currentValueView.setVisibility(View.VISIBLE);
            currentValueView.setText(emptyStateText);
            setHighlight(false);
        }
    }
}
