package app.comfort.resolver;

public class IconResolverControl extends BaseDeviceController {
    /**
     * Returns null for a missing value or for any value other than "1" or "2".
     */
    public Integer getIconRes() {
        String value = getPropValue(30402);
        if (value != null) {
            if (value.equals("1")) return 2131231065;
            if (value.equals("2")) return 2131231064;
        }
        return null;
    }
}
