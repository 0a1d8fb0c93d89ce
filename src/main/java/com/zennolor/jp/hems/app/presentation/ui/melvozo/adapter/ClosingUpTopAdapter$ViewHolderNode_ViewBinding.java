/*
 * Looks up the label text view, the value text view and the progress view of a lock-node row
 * holder from the inflated row, and nulls them on unbind, which may run only once.
 */
package com.zennolor.jp.hems.app.presentation.ui.melvozo.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zennolor.jp.hems.app.R;

public class ClosingUpTopAdapter$ViewHolderNode_ViewBinding implements Unbinder {
  private ClosingUpTopAdapter.ViewHolderNode target;

  public ClosingUpTopAdapter$ViewHolderNode_ViewBinding(ClosingUpTopAdapter.ViewHolderNode target,
      View source) {
    this.target = target;

    target.labelTextView = Utils.findRequiredViewAsType(source, R.id.label_text_view, "field 'labelTextView'", TextView.class);
    target.valueTextView = Utils.findRequiredViewAsType(source, R.id.value_text_view, "field 'valueTextView'", TextView.class);
    // The progress view is bound as a plain View with no type check, so any widget under that id
    // satisfies it.
    target.progressBar = Utils.findRequiredView(source, R.id.progressbar, "field 'progressBar'");
  }

  @Override
  public void unbind() {
    ClosingUpTopAdapter.ViewHolderNode target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.labelTextView = null;
    target.valueTextView = null;
    target.progressBar = null;
  }
}
