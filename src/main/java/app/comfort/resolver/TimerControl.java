/*
 * Drives the on and off timer display. Setup drops property 31403 from the list when its first
 * value is "0". getTimerIconRes returns a string resource: the on-timer text when 31403 reads "1",
 * else the off-timer text when 31402 reads "1", else null. isTimerOn treats a missing 99401 as on.
 */
package app.comfort.resolver;

import property.DeviceProperty;
import com.zennolor.jp.hems.app.R;
import com.zennolor.jp.hems.app.data.entity.bean.control.ControlUseCase;

public class TimerControl extends BaseDeviceController {
    private void removeIfDisabled() {
        DeviceProperty deviceProperty = findPropertyByPropNo("31403");
        if (deviceProperty != null && deviceProperty.getFirstValue().equals("0")) {
            this.propertyList.remove(deviceProperty);
        }
    }

    public Integer getTimerIconRes() {
        DeviceProperty onTimerProperty = findPropertyByPropNo("31403");
        if (onTimerProperty != null && "1".equals(onTimerProperty.getFirstValue())) {
            return R.string.timer_on_set;
        }
        DeviceProperty offTimerProperty = findPropertyByPropNo("31402");
        if (offTimerProperty != null && "1".equals(offTimerProperty.getFirstValue())) {
            return R.string.timer_off_set;
        }
        return null;
    }

    public boolean isTimerOn() {
        DeviceProperty deviceProperty = findPropertyByPropNo(99401);
        if (deviceProperty == null) {
            return true;
        }
        return "1".equals(deviceProperty.getFirstValue());
    }

    @Override
    protected void initFromUseCase(ControlUseCase controlUseCase) {
        // The removal needs the properties built by the base setup, so it must come after the
        // super call.
        super.initFromUseCase(controlUseCase);
        removeIfDisabled();
    }

}
