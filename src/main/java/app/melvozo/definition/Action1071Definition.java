/*
 * Action definition that passes six codes, 107101 to 107106 in argument order, to the base
 * resolver and leaves getActionNos to the base class.
 */
package app.melvozo.definition;

import app.comfort.resolver.ActionResolverBase;

import java.util.List;

public class Action1071Definition extends ActionResolverBase {

    public Action1071Definition() {
        super(
                "107101",
                "107102",
                "107103",
                "107104",
                "107105",
                "107106");
    }

    @Override
    public List getActionNos() {
        return super.getActionNos();
    }
}
