/*
 * Binding base with no view fields and a single bindable float, mValue, which subclasses update
 * through setValue.
 */
package app.databinding;

import android.view.View;

import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

public abstract class ValueBinding extends ViewDataBinding {
  @Bindable
  protected float mValue;

  protected ValueBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  public abstract void setValue(float value);
}
