/*
 * Fades every direct child of a ViewGroup together while leaving the group's own alpha untouched.
 * The last value set is stored as a view tag, so get returns what set last wrote, and the generic
 * get/set overrides let Property-based animators such as ObjectAnimator drive it through
 * CHILDREN_ALPHA.
 */
package app.animation;

import android.util.Property;
import android.view.ViewGroup;

import com.google.android.material.R;

public class ChildrenAlphaProperty extends Property {
    public static final Property CHILDREN_ALPHA = new ChildrenAlphaProperty("childrenAlpha");

    private ChildrenAlphaProperty(String name) {
        super(Float.class, name);
    }

    public Float getChildrenAlpha(ViewGroup object) {
        Float value = (Float) object.getTag(R.id.mtrl_internal_children_alpha_tag);
        // No tag means set was never called, so fully opaque 1.0 is reported.
        return value != null ? value : 1.0F;
    }

    public void setChildrenAlpha(ViewGroup object, Float value) {
        // Unboxing a null value throws NullPointerException here, before the tag is written.
        float alpha = value;
        object.setTag(R.id.mtrl_internal_children_alpha_tag, value);
        int count = object.getChildCount();

        // Only current direct children change; children added later keep their own alpha until the
        // next set.
        for (int index = 0; index < count; index++) {
            object.getChildAt(index).setAlpha(alpha);
        }
    }

    @Override
    public Object get(Object object) {
        return this.getChildrenAlpha((ViewGroup) object);
    }

    @Override
    public void set(Object object, Object value) {
        this.setChildrenAlpha((ViewGroup) object, (Float) value);
    }
}
