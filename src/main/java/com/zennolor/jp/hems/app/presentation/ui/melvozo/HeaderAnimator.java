/*
 * Handles header clicks for an expandable sticky-header list. A click passes through an optional
 * ClickFilter and a 500 ms debounce, then flips the header between collapsed and expanded. It does
 * this in both the list view and the collapsedHeaders set that the adapter reads. Before each
 * collapse or expand, a HeaderAnimExecutor tied to the clicked header is installed, so the
 * animation for that call can update that header's icon. The executor animates the content's
 * height and alpha on a 0–100 scale and caches each content view's measured height.
 */
package com.zennolor.jp.hems.app.presentation.ui.melvozo;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageView;

import com.zennolor.jp.hems.app.R;
import com.zennolor.jp.hems.app.presentation.ui.melvozo.model.LongIdSet;

import java.util.WeakHashMap;

import se.emilsjolander.stickylistheaders.ExpandableStickyListHeadersListView;
import se.emilsjolander.stickylistheaders.StickyListHeadersListView;

/**
 * Handles header clicks, keeps the collapsed-header set shared with the adapter, and animates
 * content height and alpha on expand and collapse.
 */
public class HeaderAnimator implements StickyListHeadersListView.OnHeaderClickListener {
    private final ExpandableStickyListHeadersListView listView;

    /**
     * Weakly keyed by content view. The first measured height is reused for every later animation
     * of that view.
     */
    private final WeakHashMap measuredHeights = new WeakHashMap();
    /**
     * Holds the click time plus 500 ms. A click is accepted only after that moment: a click at
     * 1000 sets 1500, a click at 1400 is ignored, and one at 1501 goes through. Ignored clicks do
     * not extend the window.
     */
    private long lastClickTime = 0L;
    /**
     * Shared with the adapter through getCollapsedHeaders and kept in step with the list view's
     * own collapse state.
     */
    private final LongIdSet collapsedHeaders = new LongIdSet();
    private ClickFilter clickFilter;

    public HeaderAnimator(ExpandableStickyListHeadersListView listView) {
        this.listView = listView;
    }

    @Override
    public void onHeaderClick(StickyListHeadersListView l, View header, int itemPosition, long headerId, boolean currentlySticky) {
        // With no filter set, every header is accepted. A rejected click returns before the
        // debounce, so it does not start a new debounce window.
        if (clickFilter != null && !clickFilter.accept(headerId))
            return;

        // 500ms以内の連続クリックは無視する
        long t = System.currentTimeMillis();
        if (t <= lastClickTime) {
            return;
        }
        lastClickTime = t + 500L;

        // A collapsed header is expanded, an expanded one collapsed.
        if (this.listView.isHeaderCollapsed(headerId))
            expandHeader(headerId, header);
        else
            collapseHeader(headerId, header);
    }

    public boolean b(StickyListHeadersListView l, View header, int itemPosition, long headerId, boolean currentlySticky) {
        return false;
    }

    private void collapseHeader(long headerId, View header) {
        // The executor is set before collapse so that this call's animation uses the clicked
        // header.
        listView.setAnimExecutor(new HeaderAnimExecutor(header));
        collapsedHeaders.add(headerId);
        listView.collapse(headerId);
    }

    private void expandHeader(long headerId, View header) {
        listView.setAnimExecutor(new HeaderAnimExecutor(header));
        collapsedHeaders.remove(headerId);
        listView.expand(headerId);
    }

    public LongIdSet getCollapsedHeaders() {
        return collapsedHeaders;
    }

    public void setClickFilter(ClickFilter clickFilter) {
        this.clickFilter = clickFilter;
    }

    class HeaderAnimExecutor implements ExpandableStickyListHeadersListView.IAnimationExecutor {
        private View header;

        public HeaderAnimExecutor (View header){
            this.header = header;
        }

        /**
         * Sets the height to a percentage of the measured height h: with h = 300 and an animated
         * value of 40, the height becomes 120 px.
         */
        private static void setAnimatedHeight(ViewGroup.LayoutParams lp, float h, View content, ValueAnimator anim) {
            lp.height = (int) (h / 100.0f * (float) anim.getAnimatedValue());
            content.setLayoutParams(lp);
            content.requestLayout();
        }

        /**
         * Maps the 0–100 animated value to alpha: 40 becomes 0.4.
         */
        private static void setAnimatedAlpha(View content, ValueAnimator anim) {
            content.setAlpha((float) anim.getAnimatedValue() * 0.01f);
        }

        /**
         * Mode 0 expands; any other mode runs the collapse animation. It returns early when mode 0
         * finds the content already visible, or when mode 1 finds it not visible.
         */
        @Override
        public void executeAnim(final View content, final int mode) {
            if ((mode == 0 && content.getVisibility() == View.VISIBLE)
                    || (1 == mode && content.getVisibility() != View.VISIBLE)) return;

            final float h, s, e; {
                Integer cached = (Integer) measuredHeights.get(content);
                if (cached == null) {
                    // Both measure specs are 0, which is UNSPECIFIED, so this yields the content's
                    // natural height.
                    content.measure(0, 0);
                    cached = content.getMeasuredHeight();
                    measuredHeights.put(content, cached);
                }
                h = cached.intValue();
            }
            if (mode == 0) {
                s = 0.0f;
                e = 100.0f;
            } else {
                s = 100.0f;
                e = 0.0f;
            }
            final ViewGroup.LayoutParams    lp = content.getLayoutParams();
            final ImageView icon = header.findViewById(R.id.sticky_header_image);
            final ValueAnimator a_h = ValueAnimator.ofFloat(s, e);
            final ValueAnimator a_a = ValueAnimator.ofFloat(s, e);

            // Height always takes 200 ms. Alpha takes 500 ms with acceleration when expanding, so
            // the content fades in late. When collapsing it takes 150 ms with deceleration, so it
            // fades out before the height finishes.
            a_h.setDuration(200L);
            if (mode == 0) {
                a_a.setDuration(500L);
                a_a.setInterpolator(new AccelerateInterpolator());
            } else {
                a_a.setDuration(150L);
                a_a.setInterpolator(new DecelerateInterpolator());
            }
            // The content must be visible while collapsing too, or the shrink would not show; it
            // is set to GONE only when the height animation ends.
            content.setVisibility(View.VISIBLE);

            a_h.addListener(new Animator.AnimatorListener() {
                public void onAnimationCancel(Animator a) {
                }

                public void onAnimationEnd(Animator animation) {
                    // アニメーションが終了しきってからvisibilityの切り替え。
                    if (mode == 0) {
                        content.setVisibility(View.VISIBLE);
                        if (icon != null) {
                            icon.setImageResource(R.drawable.icon_header_expanded);
                        }
                    } else {
                        content.setVisibility(View.GONE);
                        if (icon != null) {
                            icon.setImageResource(R.drawable.icon_header_collapsed);
                        }
                    }
                    // レイアウト調整したheightを元に戻す
                    content.getLayoutParams().height = ViewGroup.LayoutParams.WRAP_CONTENT;
                }

                public void onAnimationRepeat(Animator a) {
                }

                @Override
                public void onAnimationStart(Animator animation) {
                }
            });
            a_h.addUpdateListener(anim -> setAnimatedHeight(lp, h, content, anim));
            a_a.addListener(new Animator.AnimatorListener() {
                public void onAnimationCancel(Animator a) {
                }

                public void onAnimationEnd(Animator a) {
                    // After expanding, alpha is forced to exactly 1. After collapsing, it stays at
                    // 0 behind GONE, and the next expand starts from 0 anyway.
                    if (mode == 0) {
                        content.setAlpha(1.0f);
                    }
                }

                public void onAnimationRepeat(Animator a) {
                }

                @Override
                public void onAnimationStart(Animator a) {
                }
            });
            a_a.addUpdateListener(anim -> setAnimatedAlpha(content, anim));
            // Both animators start together and are not linked; the icon and visibility change
            // only with the height animator's end.
            a_h.start();
            a_a.start();
        }
    }

    /**
     * Returning false drops the header click entirely.
     */
    public interface ClickFilter {
        boolean accept(long headerId);
    }
}
