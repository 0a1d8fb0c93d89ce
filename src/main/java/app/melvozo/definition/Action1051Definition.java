/*
 * Action definition that passes six codes, 105101 to 105106 in argument order, to the base
 * resolver and leaves getActionNos to the base class.
 */
package app.melvozo.definition;

import app.comfort.resolver.ActionResolverBase;

import java.util.List;

public class Action1051Definition extends ActionResolverBase {

    public Action1051Definition() {
        super(
                "105101",
                "105102",
                "105103",
                "105104",
                "105105",
                "105106");
    }

    @Override
    public List getActionNos() {
        return super.getActionNos();
    }
}
