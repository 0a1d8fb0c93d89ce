/*
 * Abstract binding for a list panel row that holds one checked text view and a ListPanelModel.
 * getModel returns the protected model field, which stays null until subclass code assigns it
 * through setModel.
 */
package app.databinding;

import android.view.View;

import androidx.appcompat.widget.AppCompatCheckedTextView;
import androidx.databinding.ViewDataBinding;

import app.viewmodel.ListPanelModel;

public abstract class ListPanelBaseBinding extends ViewDataBinding {
  protected ListPanelBaseBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppCompatCheckedTextView checkedTextView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.checkedTextView = checkedTextView;
  }

  public final AppCompatCheckedTextView checkedTextView;

  protected ListPanelModel model;

  public ListPanelModel getModel() {
    return model;
  }

  public abstract void setModel(ListPanelModel model);
}
