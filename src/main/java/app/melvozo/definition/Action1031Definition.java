/*
 * Action definition that passes six codes, 103101 to 103106 in argument order, to the base
 * resolver and leaves getActionNos to the base class.
 */
package app.melvozo.definition;

import app.comfort.resolver.ActionResolverBase;

import java.util.List;

public class Action1031Definition extends ActionResolverBase {

    public Action1031Definition() {
        super(
                "103101",
                "103102",
                "103103",
                "103104",
                "103105",
                "103106");
    }

    @Override
    public List getActionNos() {
        return super.getActionNos();
    }
}
