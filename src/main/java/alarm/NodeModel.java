/*
 * Adapts a controllable model to the DeviceItem row interface. Every row query goes to the wrapped
 * model, and only isEmpty answers for itself.
 */
package alarm;

import android.content.Context;

import com.zennolor.jp.hems.app.presentation.ui.melvozo.model.DeviceItem;
import com.zennolor.jp.hems.app.presentation.ui.melvozo.model.device.ControllableModel;

/**
 * 戸締り一覧の電気錠の行. 制御可能な機器モデルを包み、表示と制御はそのモデルに委ねる。
 */
public class NodeModel implements DeviceItem {

    private final ControllableModel controllableModel;

    /**
     * Private, so fromControllable is the only way to wrap a model; the final field means the
     * model is never replaced.
     */
    private NodeModel(ControllableModel controllableModel) {
        this.controllableModel = controllableModel;
    }

    public static NodeModel fromControllable(ControllableModel model) {
        return new NodeModel(model);
    }

    public ControllableModel getControllableModel() {
        return controllableModel;
    }

    public boolean isControllable() {
        return controllableModel.isControllable();
    }

    @Override
    public String getId() {
        return controllableModel.getId();
    }

    @Override
    public String getName() {
        return controllableModel.getName();
    }

    @Override
    public String getDisplayName(Context context) {
        return controllableModel.getDisplayName(context);
    }

    @Override
    public IconType getIconType() {
        return controllableModel.getIconType();
    }

    @Override
    public String getIconRegisteredTime() {
        return controllableModel.getIconRegisteredTime();
    }

    @Override
    public boolean isEmpty() {
        // A wrapped node always counts as a real row, whatever the model holds.
        return false;
    }
}
