/*
 * Fills SytefenTabFavoritesFragment's mRecyclerView from the inflated view, failing if the id is
 * missing or not a RecyclerView, and unbind nulls it again; a second unbind throws because the
 * target has already been cleared.
 */
package com.zennolor.jp.hems.app.presentation.ui.sytefen;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zennolor.jp.hems.app.R;

public class SytefenTabFavoritesFragment_ViewBinding implements Unbinder {
  private SytefenTabFavoritesFragment target;

  public SytefenTabFavoritesFragment_ViewBinding(SytefenTabFavoritesFragment target, View source) {
    this.target = target;

    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.sytefen_favorite_list, "field 'mRecyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    SytefenTabFavoritesFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
  }
}
