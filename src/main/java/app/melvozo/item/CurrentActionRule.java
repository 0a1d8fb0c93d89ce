package app.melvozo.item;

import app.comfort.resolver.BaseDeviceController;

import property.DeviceProperty;

import java.util.List;

/**
 * Shared rule of the action items: a property can be edited only while the action chosen for the
 * current mode takes it as a parameter.
 */
final class CurrentActionRule {

    private CurrentActionRule() {
    }

    static boolean isTakenByCurrentAction(DeviceProperty property) {
        if (!(property.getUseCase() instanceof BaseDeviceController)) {
            return true;
        }
        BaseDeviceController controller = (BaseDeviceController) property.getUseCase();
        String propNo = String.valueOf(property.getPropNo());
        for (Object actionNo : controller.getActionNos()) {
            List params = controller.getActionParams((String) actionNo);
            if (params != null && params.contains(propNo)) {
                return true;
            }
        }
        return false;
    }
}
