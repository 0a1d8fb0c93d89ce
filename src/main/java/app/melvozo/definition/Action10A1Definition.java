/*
 * Action definition that passes six codes, 10A101 to 10A106 in argument order, to the base
 * resolver and leaves getActionNos to the base class.
 */
package app.melvozo.definition;

import app.comfort.resolver.ActionResolverBase;

import java.util.List;

public class Action10A1Definition extends ActionResolverBase {

    public Action10A1Definition() {
        super(
                "10A101",
                "10A102",
                "10A103",
                "10A104",
                "10A105",
                "10A106");
    }

    @Override
    public List getActionNos() {
        return super.getActionNos();
    }
}
