/*
 * Plays a delayed scale-in animation on the views in animatedViews once the layout gets a new size
 * in both dimensions. onSizeChanged cancels any pending request and posts request 1 on the main
 * thread after 500 ms. onResult then turns animateEnabled off, drops the handler and grows each
 * view from zero to full size around its centre over 800 ms, emptying the list. Detaching cancels
 * a pending request.
 */
package com.zennolor.jp.hems.app.presentation.ui.eco.customview;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.ScaleAnimation;
import android.widget.TextView;

import app.util2.WorkerCallback;
import app.util2.WorkerThread;

import com.zennolor.jp.hems.app.data.entity.eco.EcoCompData;
import com.zennolor.jp.hems.app.presentation.ui.common.customview.BaseApiLayout;

import java.util.ArrayList;

public class EcoCompLayout extends BaseApiLayout implements View.OnClickListener, BaseApiLayout.BaseLayoutListener, WorkerCallback {

    protected boolean   animateEnabled = true;
    /**
     * Handler returned by runOnMainThread for the pending request 1; null before any post and
     * after onResult handles it.
     */
    protected Handler   pendingTask = null;
    protected ArrayList animatedViews = new ArrayList();
    protected ObjectAnimator    animator = null;
    protected TextView  labelView = null;
    protected EcoCompData   compData = null;

    public EcoCompLayout(final Context context, final AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * 登録済みのビューを拡大アニメーションで表示する
     */
    private void playScaleAnimations() {
        // A null or empty list means nothing to play; the list is cleared afterwards, so each view
        // is animated only once.
        if ((this.animatedViews == null) || (this.animatedViews.isEmpty())) {
            return;
        }
        AnimationSet as = new AnimationSet(this.getContext(), null);
        for (View view : (ArrayList<View>) this.animatedViews) {
            Animation animation = new ScaleAnimation(0.0f, 1.0f, 0.0f, 1.0f,
                    Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
            animation.setDuration(800);
            view.setAnimation(animation);
            as.addAnimation(animation);
            view.setVisibility(View.VISIBLE);
        }
        as.startNow();
        this.animatedViews.clear();
    }

    @Override
    public void onResult(Object result, int reqId) {
        switch (reqId) {
            case 1: {
                this.animateEnabled = false;
                this.pendingTask = null;
                this.playScaleAnimations();
                break;
            }
            default:
                break;
        }
    }

    @Override
    public void bindData() {
        super.bindData();
    }

    @Override
    public void onNoticeClicked(BaseApiLayout layout) {

    }

    @Override
    public void onClick(View v) {

    }

    @Override
    public boolean onWorkerStart(WorkerThread thr, int reqId) {
        return false;
    }

    @Override
    public boolean shouldContinue(WorkerThread thr, int reqId) {
        return false;
    }

    @Override
    public void onFinish(WorkerThread thr, int reqId) {

    }

    @Override
    public void onException(WorkerThread thr, int reqId) {

    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Cancels request 1 on the stored handler so no animation fires after the view leaves the
        // window.
        WorkerThread.cancelMessages(this.pendingTask, 1);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if ((w > 0) && (h > 0)) {
            // Both width and height must differ from the old size, and once onResult has run,
            // animateEnabled stays false, so later size changes post nothing.
            if ((w != oldw) && (h != oldh) && (this.animateEnabled)) {
                WorkerThread.cancelMessages(this.pendingTask, 1);
                this.pendingTask = WorkerThread.runOnMainThread(this, null, 1, 500L, false);
            }
        }
    }
}
