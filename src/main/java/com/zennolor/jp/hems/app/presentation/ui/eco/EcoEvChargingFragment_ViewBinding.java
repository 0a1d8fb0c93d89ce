/*
 * Connects EcoEvChargingFragment to its view tree: the constructor fills frameTitleTextView and
 * mGraphContainer and routes btnUp clicks to onClickLeftArrowButton, and unbind undoes all three.
 */
package com.zennolor.jp.hems.app.presentation.ui.eco;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zennolor.jp.hems.app.R;

public class EcoEvChargingFragment_ViewBinding implements Unbinder {
  private EcoEvChargingFragment target;

  private View leftArrowButton;

  public EcoEvChargingFragment_ViewBinding(final EcoEvChargingFragment target, View source) {
    this.target = target;

    View view;
    // The required-view lookups throw when an id is missing or the view has the wrong type, so the
    // layout must contain all three ids.
    target.frameTitleTextView = Utils.findRequiredViewAsType(source, R.id.frameTitleTextView, "field 'frameTitleTextView'", TextView.class);
    target.mGraphContainer = Utils.findRequiredViewAsType(source, R.id.graphContainer, "field 'mGraphContainer'", ViewGroup.class);
    view = Utils.findRequiredView(source, R.id.btnUp, "method 'onClickLeftArrowButton'");
    leftArrowButton = view;
    // The debouncing listener ignores a click that arrives before the previous one has been reset,
    // so a fast double tap runs the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickLeftArrowButton();
      }
    });
  }

  @Override
  public void unbind() {
    EcoEvChargingFragment target = this.target;
    // Clearing target first makes a second unbind throw.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.frameTitleTextView = null;
    target.mGraphContainer = null;

    leftArrowButton.setOnClickListener(null);
    leftArrowButton = null;
  }
}
