/*
 * Action definition that passes six codes, 100301 to 100306 in argument order, to the base
 * resolver and leaves getActionNos to the base class.
 */
package app.melvozo.definition;

import app.comfort.resolver.ActionResolverBase;

import java.util.List;

public class Action1003Definition extends ActionResolverBase {

    public Action1003Definition() {
        super(
                "100301",
                "100302",
                "100303",
                "100304",
                "100305",
                "100306");
    }

    @Override
    public List getActionNos() {
        return super.getActionNos();
    }
}
