/*
 * Turns property 30402 into a drawable: "1" and "2" each pick their own icon, and any other value
 * or a missing one gives null.
 */
package app.comfort.resolver;

import com.zennolor.jp.hems.app.R;

public class IconResolverControl extends BaseDeviceController {
    public Integer getIconRes() {
        String value = getPropValue(30402);
        if (value != null) {
            if (value.equals("1")) return R.drawable.icon_dishwasher_state_1;
            if (value.equals("2")) return R.drawable.icon_dishwasher_state_2;
        }
        return null;
    }
}
