/*
 * Action definition that passes 280101, 280103, 280104 and 280105 to the base resolver, with null
 * in the second and sixth positions. It fixes the first and second property numbers at 28401 and
 * 28301.
 */
package app.melvozo.definition;

import app.comfort.resolver.ActionResolverBase;

import java.util.List;

public class Action2801Definition extends ActionResolverBase {

    public Action2801Definition() {
        super(
                "280101",
                null,
                "280103",
                "280104",
                "280105",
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
