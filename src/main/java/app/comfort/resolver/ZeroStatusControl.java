/*
 * Counts as active whenever property 99401 reads "0", and otherwise defers to the base check.
 */
package app.comfort.resolver;

public class ZeroStatusControl extends BaseDeviceController {
    @Override
    public boolean isActive() {
        if ("0".equals(getPropValue(99401))) return true;

        return super.isActive();
    }
}
