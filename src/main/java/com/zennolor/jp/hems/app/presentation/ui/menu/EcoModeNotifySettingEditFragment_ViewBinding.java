/*
 * ButterKnife binding for the eco-mode edit screen. It assigns the title, list and description
 * views, routes list item clicks to onItemClickList and routes debounced left-arrow clicks to
 * onClickLeftArrowButton. unbind nulls the three fields and then detaches both listeners, once
 * only.
 */
package com.zennolor.jp.hems.app.presentation.ui.menu;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zennolor.jp.hems.app.R;

public class EcoModeNotifySettingEditFragment_ViewBinding implements Unbinder {
  private EcoModeNotifySettingEditFragment target;

  private View listViewRef;
  private View leftArrowRef;

  public EcoModeNotifySettingEditFragment_ViewBinding(final EcoModeNotifySettingEditFragment target,
      View source) {
    this.target = target;

    target.frameTitleTextView = Utils.findRequiredViewAsType(source, R.id.frame_title_text_view, "field 'frameTitleTextView'", TextView.class);
    View view;
    // findRequiredView throws when the id is absent, and castView throws when the view is not a
    // ListView.
    target.listView = Utils.castView(view = Utils.findRequiredView(source, R.id.list, "field 'listView' and method 'onItemClickList'"), R.id.list, "field 'listView'", ListView.class);
    // Item clicks use a plain listener with no debouncing. The fragment's performItemClick also
    // goes through this listener.
    listViewRef = view;
    ((AdapterView<?>) view).setOnItemClickListener(new AdapterView.OnItemClickListener() {
      @Override
      public void onItemClick(AdapterView parent, View clickedView, int position, long id) {
        target.onItemClickList(parent, clickedView, position, id);
      }
    });
    target.valueDescriptionTextView = Utils.findRequiredViewAsType(source, R.id.value_description_text_view, "field 'valueDescriptionTextView'", TextView.class);
    view = Utils.findRequiredView(source, R.id.arrow_left_image_view, "method 'onClickLeftArrowButton'");
    leftArrowRef = view;
    // Only the arrow is debounced, which drops a repeat click before the next frame.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClickLeftArrowButton();
      }
    });
  }

  @Override
  public void unbind() {
    EcoModeNotifySettingEditFragment target = this.target;
    // A repeated unbind throws, because target was already nulled.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.frameTitleTextView = null;
    target.listView = null;
    target.valueDescriptionTextView = null;

    ((AdapterView<?>) listViewRef).setOnItemClickListener(null);
    // Clearing the ref after detaching its listener leaves the binding with no view references.
    listViewRef = null;
    leftArrowRef.setOnClickListener(null);
    leftArrowRef = null;
  }
}
