/*
 * List item view for a recommended message. bindMessage copies a SytefenMessageModel's image,
 * category, title, date, favorite mark and description into views bound by ButterKnife.
 * fitDescriptionText shrinks the description font so the text fits the width of a fixed
 * 27-character reference string. Clicks are taken by an overlay child view and reported with this
 * item as the clicked view.
 */
package com.zennolor.jp.hems.app.presentation.ui.sytefen.customview;

import android.content.Context;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.zennolor.jp.hems.R;
import com.zennolor.jp.hems.app.presentation.ui.sytefen.model.SytefenMessageModel;

import app.data.sytefen.CategoryType;

import com.bumptech.glide.load.engine.DiskCacheStrategy;

/**
 * おすすめメッセージ一覧　〜　一覧アイテムViewクラス.
 */
public class SytefenRecommendItemView extends RelativeLayout {

    @BindView(R.id.iv_main_image)
    ImageView mMainImageView;
    @BindView(R.id.tv_category)
    TextView mCategoryTextView;
    @BindView(R.id.tv_title)
    TextView mTitleTextView;
    @BindView(R.id.tv_description)
    TextView mDescriptionTextView;
    @BindView(R.id.tv_publish_date)
    TextView mPublishDateTextView;
    @BindView(R.id.iv_favorite_start)
    ImageView mFavoriteStartImageView;
    @BindView(R.id.v_clickable_overlay)
    View clickableOverlayView;

    private SytefenMessageModel messageInfo;
    private Context context;
    /**
     * Description text size in px, read once right after binding and before any fit can shrink it.
     * It is used to reset the view before each fit.
     */
    private float mDefaultDescriptionTextSize;

    public SytefenRecommendItemView(Context context, AttributeSet attrs) {
        super(context, attrs);

        this.context = context;

        LayoutInflater.from(context).inflate(R.layout.view_recommend_list_item, this, true);

        if (isInEditMode()) {
            // AndroidStudioのレイアウトプレビュー時は、ButterKnifeはエラーになるのでreturnする
            return;
        }
        ButterKnife.bind(this);
        mDefaultDescriptionTextSize = mDescriptionTextView.getTextSize();
    }

    /**
     * 詳細文が基準文字列の幅を超える場合は、テキストサイズを1pxずつ縮めて収める
     *
     * @param s 詳細文
     */
    private void fitDescriptionText(String s) {
        // The reference width is measured at the layout's original text size, which is restored
        // first because a previous bind on a reused view may have lowered it.
        mDescriptionTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, mDefaultDescriptionTextSize);
        // The limit is the rendered width of 27 full-width digits at the default size.
        // Descriptions no wider than this keep the default size.
        float maxWidth = measureText("１２３４５６７８９０１２３４５６７８９０１２３４５６７");
        mDescriptionTextView.setText(s);
        // 最大文字数以下なら縮めない
        if (measureText(s) <= maxWidth) {
            return;
        }
        // 下限（0.9倍）以下極力縮めない
        float maxTextSize = mDescriptionTextView.getTextSize();
        // Shrinks in 1 px steps to at most 10% below the default. Example: a 40 px default gives a
        // 36 px floor, so 39, 38, 37 and 36 px are tried. If none fits, the text stays at 36 px,
        // wider than the reference.
        float minTextSize = maxTextSize * 0.9f;
        // 縮める
        float size = maxTextSize;
        while (size > minTextSize) {
            size -= 1;
            mDescriptionTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, size);
            if (measureText(s) <= maxWidth) {
                return; // size内に収まった場合はループを抜ける
            }
        }
    }

    private float measureText(String text) {
        // A new Paint copies only the text size from the view; its other settings, such as
        // typeface, stay at Paint defaults.
        Paint paint = new Paint();
        paint.setTextSize(mDescriptionTextView.getTextSize());
        return paint.measureText(text);
    }

    public void bindMessage(SytefenMessageModel message) {
        this.messageInfo = message;

        // These defaults leave every view blank when message or its category is null.
        Integer drawableResId = null;
        String category = "";
        String title = "";
        String description = "";
        String publishDate = "";
        boolean favorite = false;

        if (message != null && message.getCategory() != null) {
            drawableResId = message.getRecommendImageId();
            category = message.getCategoryName("");
            title = message.getTitle("");
            description = message.getDescription();
            publishDate = message.getPublishDateDayString();
            favorite = message.isFavorite();
        }

        // A null image id clears the image. This also covers a null message, so message is
        // dereferenced only in the other branches.
        if (drawableResId == null) {
            mMainImageView.setImageDrawable(null);
        } else if (message.getCategory() == CategoryType.InfoBox2) {
            String imageUrl = message.getImageUrl();
            ((RequestBuilder) ((RequestBuilder) Glide.with(context).load(imageUrl).diskCacheStrategy(DiskCacheStrategy.NONE)).skipMemoryCache(true)).into(mMainImageView);
        } else {
            mMainImageView.setImageResource(drawableResId);
        }
        mCategoryTextView.setText(category);
        mTitleTextView.setText(title);
        mPublishDateTextView.setText(publishDate);
        // INVISIBLE keeps the star's space, so the row layout stays the same whether or not the
        // item is a favorite.
        mFavoriteStartImageView.setVisibility(favorite ? VISIBLE : INVISIBLE);

        // When description is null, the text view is cleared and its size restored.
        if (description != null) {
            fitDescriptionText(description);
        } else {
            fitDescriptionText("");
        }
    }

    public SytefenMessageModel getMessageInfo() { return messageInfo; }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
    }

    @Override
    public void setOnClickListener(final OnClickListener listener) {
        // Clicks go to the overlay child rather than this view. The listener receives the item
        // view itself, so it can read getMessageInfo from it.
        clickableOverlayView.setOnClickListener(v -> {
            dispatchClick(listener, SytefenRecommendItemView.this, v);
        });
    }

    /**
     * childView is accepted but not passed on; a null listener makes the click do nothing.
     */
    private static void dispatchClick(OnClickListener listener, View itemView, View childView) {
        if (listener != null) {
            listener.onClick(itemView);
        }
    }

    /**
     * Casts the date view's layout params to LinearLayout.LayoutParams, so the date view must sit
     * inside a LinearLayout. The new gravity applies at the next layout pass.
     */
    public void setPublishDateGravity(int gravity) {
         ((LinearLayout.LayoutParams) mPublishDateTextView.getLayoutParams()).gravity = gravity;
    }
}
