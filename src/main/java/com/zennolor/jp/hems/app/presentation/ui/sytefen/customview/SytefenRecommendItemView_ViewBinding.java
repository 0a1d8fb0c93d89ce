/*
 * Binding that assigns the seven view fields of SytefenRecommendItemView from a root view, and
 * clears them in unbind. ButterKnife.bind(this) in the item's constructor creates it, with the
 * item itself as root. In edit mode, the constructor returns before binding, so these fields stay
 * null in layout previews.
 */
package com.zennolor.jp.hems.app.presentation.ui.sytefen.customview;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zennolor.jp.hems.R;

public class SytefenRecommendItemView_ViewBinding implements Unbinder {
    private SytefenRecommendItemView target;

    public SytefenRecommendItemView_ViewBinding(SytefenRecommendItemView target, View source) {
        this.target = target;

        // Each typed lookup throws if the id is absent or the view has another type.
        // clickableOverlayView only has to exist, since any View fits.
        target.mMainImageView = Utils.findRequiredViewAsType(source, R.id.iv_main_image, "field 'mMainImageView'", ImageView.class);
        target.mCategoryTextView = Utils.findRequiredViewAsType(source, R.id.tv_category, "field 'mCategoryTextView'", TextView.class);
        target.mTitleTextView = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTitleTextView'", TextView.class);
        target.mDescriptionTextView = Utils.findRequiredViewAsType(source, R.id.tv_description, "field 'mDescriptionTextView'", TextView.class);
        target.mPublishDateTextView = Utils.findRequiredViewAsType(source, R.id.tv_publish_date, "field 'mPublishDateTextView'", TextView.class);
        target.mFavoriteStartImageView = Utils.findRequiredViewAsType(source, R.id.iv_favorite_start, "field 'mFavoriteStartImageView'", ImageView.class);
        target.clickableOverlayView = Utils.findRequiredView(source, R.id.v_clickable_overlay, "field 'clickableOverlayView'");
    }

    @Override
    public void unbind() {
        SytefenRecommendItemView target = this.target;
        // Unbinding twice throws. After unbind every view field is null, so a later bindMessage
        // would fail on them.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mMainImageView = null;
        target.mCategoryTextView = null;
        target.mTitleTextView = null;
        target.mDescriptionTextView = null;
        target.mPublishDateTextView = null;
        target.mFavoriteStartImageView = null;
        target.clickableOverlayView = null;
    }
}
