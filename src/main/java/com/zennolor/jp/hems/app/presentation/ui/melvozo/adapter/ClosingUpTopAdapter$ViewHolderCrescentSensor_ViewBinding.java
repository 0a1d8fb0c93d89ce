/*
 * Binds a crescent-sensor row holder in two steps. The parent sensor binding first fills the
 * label, closed-status and battery views, then this class looks up the slash and lock-status text
 * views. Unbind reverses this, clearing its own fields before handing off to the parent.
 */
package com.zennolor.jp.hems.app.presentation.ui.melvozo.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.zennolor.jp.hems.app.R;

public class ClosingUpTopAdapter$ViewHolderCrescentSensor_ViewBinding extends ClosingUpTopAdapter$ViewHolderSensor_ViewBinding {
  private ClosingUpTopAdapter.ViewHolderCrescentSensor target;

  public ClosingUpTopAdapter$ViewHolderCrescentSensor_ViewBinding(ClosingUpTopAdapter.ViewHolderCrescentSensor target,
      View source) {
    super(target, source);

    this.target = target;

    target.slashTextView = Utils.findRequiredViewAsType(source, R.id.slash_text_view, "field 'slashTextView'", TextView.class);
    target.lockStatusTextView = Utils.findRequiredViewAsType(source, R.id.lock_status_text_view, "field 'lockStatusTextView'", TextView.class);
  }

  @Override
  public void unbind() {
    ClosingUpTopAdapter.ViewHolderCrescentSensor target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.slashTextView = null;
    target.lockStatusTextView = null;

    // Runs last so the parent's own once-only check and field clearing still happen.
    super.unbind();
  }
}
