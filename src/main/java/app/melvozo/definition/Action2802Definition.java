/*
 * Action definition that passes 280201, 280203, 280204 and 280205 to the base resolver, with null
 * in the second and sixth positions. It fixes the first and second property numbers at 28401 and
 * 28301.
 */
package app.melvozo.definition;

import app.comfort.resolver.ActionResolverBase;

import java.util.List;

public class Action2802Definition extends ActionResolverBase {

    public Action2802Definition() {
        super(
                "280201",
                null,
                "280203",
                "280204",
                "280205",
                null);
    }

    @Override
    public List getActionNos() {
        return super.getActionNos();
    }

    @Override
    public int getPropNoForFirst() {
        return 28401;
    }

    @Override
    public int getPropNoForSecond() {
        return 28301;
    }
}
