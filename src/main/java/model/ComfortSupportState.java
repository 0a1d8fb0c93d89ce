package model;

import android.content.Context;
import android.text.TextUtils;

import androidx.databinding.BaseObservable;

import com.zennolor.jp.hems.app.R;
import com.zennolor.jp.hems.app.presentation.ui.melvozo.model.device.ControllableBulkModel;
import com.zennolor.jp.hems.app.presentation.ui.melvozo.model.device.DeviceIcon;
import com.zennolor.jp.hems.app.presentation.ui.melvozo.model.device.detail.BulkDetailModel;

import java.util.List;

/**
 * Edit state of a bulk scene (MelvoZoBinding): its name, icon and alarm-set flag, written into
 * the scene model as they change. The scene counts as edited when any of them differs from the
 * values it had when editing began; devices can be added while fewer than the maximum are set.
 */
public class ComfortSupportState extends BaseObservable {
    private final ControllableBulkModel model;
    private final int maxDeviceCount;
    private final String initialName;
    private final DeviceIcon initialIcon;
    private final boolean initialChecked;
    private String inputText;
    private boolean checked;

    public ComfortSupportState(ControllableBulkModel model, int maxDeviceCount, boolean checked) {
        this.model = model;
        this.maxDeviceCount = maxDeviceCount;
        this.initialName = model.getName();
        this.initialIcon = model.getSelectIcon();
        this.initialChecked = checked;
        this.inputText = model.getName();
        this.checked = checked;
    }

    /** Re-reads everything shown (the scene's devices may have changed). */
    public void refresh() {
        notifyChange();
    }

    public String getInputText() {
        return inputText;
    }

    public void setInputText(String inputText) {
        this.inputText = inputText;
        model.setName(inputText);
        notifyChange();
    }

    public int getIconRes() {
        DeviceIcon icon = model.getSelectIcon();
        return icon == null ? 0 : icon.getDrawableId();
    }

    public void setSelectIcon(DeviceIcon icon) {
        model.setSelectIcon(icon);
        notifyChange();
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
        model.setHouchiSet(checked);
        notifyChange();
    }

    /** The complete button: a scene needs a name. */
    public boolean isEnabled() {
        return !TextUtils.isEmpty(inputText);
    }

    /** The add-device row: shown while fewer than the maximum devices are set. */
    public boolean isVisible() {
        List<?> details = model.getDetailModelList();
        return details == null || details.size() < maxDeviceCount;
    }

    public boolean isEdited() {
        return !TextUtils.equals(initialName, inputText) || initialIcon != model.getSelectIcon()
                || initialChecked != checked;
    }

    /**
     * Adds a message for each problem: no name, no device, or a lighting adapter without its
     * scene. Returns true when there is none.
     */
    public boolean validate(Context context, List<String> messages) {
        boolean valid = true;
        if (TextUtils.isEmpty(inputText)) {
            messages.add(context.getString(R.string.bulk_scene_error_no_name));
            valid = false;
        }
        List<?> details = model.getDetailModelList();
        if (details == null || details.isEmpty()) {
            // The screen joins the messages as they are: each further one starts a line.
            messages.add((messages.isEmpty() ? "" : "\n") + context.getString(R.string.bulk_scene_error_no_device));
            valid = false;
        } else {
            // A lighting adapter whose scene is still unset ("##unset##") has nothing to run.
            for (BulkDetailModel detail : model.getDetailModelList()) {
                if ("##unset##".equals(detail.getPropParam("11401"))) {
                    messages.add((messages.isEmpty() ? "" : "\n") + context.getString(R.string.en0186));
                    valid = false;
                    break;
                }
            }
        }
        return valid;
    }
}
