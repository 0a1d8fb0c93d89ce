package app.comfort.resolver;

import property.DeviceProperty;

import com.zennolor.jp.hems.app.presentation.ui.melvozo.model.device.DeviceType;

/**
 * What a handler can ask of the current use case: its number, device type and properties looked up
 * by number as text or int.
 */
public interface ComfortContext {

    /**
     * 返回使用场景
     *
     * @return 使用场景, 形如 1201.
     */
    String getUseCaseNo();

    /**
     * 返回设备类型
     *
     * @return 设备类型
     */
    DeviceType getDeviceType();

    /**
     * 按照属性编号取得相应的属性
     *
     * @param propNo "属性编号"
     * @return 属性
     */
    DeviceProperty findPropertyByPropNo(String propNo);

    /**
     * 按照属性编号取得相应的属性
     *
     * @param propNo "属性编号"
     * @return 属性
     */
    DeviceProperty findPropertyByPropNo(int propNo);

    /**
     * Implementations shown treat the argument as a property number and answer whether it is
     * restricted from editing.
     */
    boolean hasRestrictEditable(int propNo);
}
