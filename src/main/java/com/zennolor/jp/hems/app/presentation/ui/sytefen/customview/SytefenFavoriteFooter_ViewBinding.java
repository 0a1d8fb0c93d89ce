/*
 * ButterKnife binding that finds the star image and the two click targets in a root view, and
 * wires the clicks to the footer's handlers. unbind clears all of them. ButterKnife.bind in
 * setFavoriteArea creates it, with the favorite area container as source.
 */
package com.zennolor.jp.hems.app.presentation.ui.sytefen.customview;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zennolor.jp.hems.R;

public class SytefenFavoriteFooter_ViewBinding implements Unbinder {
    private SytefenFavoriteFooter target;

    private View view1;
    private View view2;

    public SytefenFavoriteFooter_ViewBinding(SytefenFavoriteFooter target, View source) {
        this.target = target;

        View view;
        // Each findRequired lookup throws if the id is missing from source, naming the field or
        // method in the message.
        target.mFavoriteStarImage = Utils.findRequiredViewAsType(source, R.id.iv_favorite_star, "field 'mFavoriteStarImage'", ImageView.class);
        view = Utils.findRequiredView(source, R.id.favorite_area, "method 'onClickFavoriteArea'");
        view1 = view;
        // DebouncingOnClickListener ignores further clicks until the first one has been handled,
        // so rapid taps reach the handler once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickFavoriteArea();
            }
        });
        view = Utils.findRequiredView(source, R.id.favorite_star, "method 'onClickFavoriteStar'");
        view2 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickFavoriteStar();
            }
        });
    }

    @Override
    public void unbind() {
        SytefenFavoriteFooter target = this.target;
        // A second unbind throws, because target is set to null on the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mFavoriteStarImage = null;

        // Detaching the listeners drops their references to the footer.
        view1.setOnClickListener(null);
        view1 = null;
        view2.setOnClickListener(null);
        view2 = null;
    }
}
