/*
 * Restricts editing of property 15401 in use cases 1504, 1505 and 1506 according to that
 * property's stored value, and leaves every other case to the base controller.
 */
package app.comfort.resolver;

import java.util.ArrayList;
import java.util.List;

import app.devicecontrol.view.ModeLinkedProperty;

public class UseCase1511Resolver extends BaseDeviceController {

    private static final List useCasesWithRestriction = new ArrayList();

    static {
        useCasesWithRestriction.add("1504");
        useCasesWithRestriction.add("1505");
        useCasesWithRestriction.add("1506");
    }

    public boolean isUseCase1511() {
        return "1511".equals(getUseCaseNo());
    }

    @Override
    public boolean hasRestrictEditable(int propNo) {
        // In those use cases 15401 is restricted exactly when its original first value is "2". If
        // the property is missing, the base rule applies.
        if (propNo == 15401 && useCasesWithRestriction.contains(getUseCaseNo())) {
            ModeLinkedProperty modeLinkedProperty = (ModeLinkedProperty) findPropertyByPropNo(propNo);
            if (modeLinkedProperty != null) {
                return modeLinkedProperty.getOriginalValue(0).equals("2");
            }
        }
        return super.hasRestrictEditable(propNo);
    }
}
