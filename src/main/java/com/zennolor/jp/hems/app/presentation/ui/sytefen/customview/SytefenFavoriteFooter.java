/*
 * Footer layout holding a favorite star. Its favorite area slides out of view after about three
 * seconds without touches, and slides back on the next touch. A Handler poll compares
 * lastTouchTime with the clock every 500 ms while the view is attached; dispatchTouchEvent
 * refreshes that time and calls slideIn when hidden. addFavorite and removeFavorite send a
 * FavoriteRequest. Its result then updates the star or shows an error dialog on the main thread,
 * and notifies the FinishListener. setFavoriteArea must run before either slide or setFavorite,
 * since they use favoriteArea and the star view it binds.
 */
package com.zennolor.jp.hems.app.presentation.ui.sytefen.customview;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zennolor.jp.hems.HemsApplication;
import com.zennolor.jp.hems.R;
import com.zennolor.jp.hems.app.data.network.ApiRequest;
import com.zennolor.jp.hems.app.data.network.ApiResult;

import app.util2.HemsUtils;

import java.util.Calendar;

public class SytefenFavoriteFooter extends RelativeLayout {
    private Context context;
    /**
     * Clock time in ms of the latest touch or finished slide-in; the auto-hide poll measures idle
     * time from it.
     */
    private long lastTouchTime = 0;
    /**
     * Flips when a slide starts rather than when it ends, so a touch during a slide-out already
     * triggers slideIn.
     */
    private boolean hidden = false;
    private boolean favorite = false;
    private RelativeLayout favoriteArea;
    /**
     * The running slide animation, kept so a new slide can cancel it; it is set to null when an
     * animation ends.
     */
    private ValueAnimator favoriteAnimator;
    /**
     * Screen id passed to the error dialogs; it stays empty until setScreenID is called.
     */
    private String screenId = "";
    private Handler autoHideHandler;
    private Runnable autoHideRunnable;

    public FavoriteClickListener clickListener;
    public FinishListener finishListener;
    @BindView(R.id.iv_favorite_star)
    ImageView mFavoriteStarImage;

    public interface FavoriteClickListener {
        void onFavoriteStarClick();
    }

    public interface FinishListener {
        void onFinish();
    }

    public SytefenFavoriteFooter(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        this.context = context;

        LayoutInflater.from(context).inflate(R.layout.sytefen_favorite_footer, this, true);
        scheduleAutoHide();
    }

    // 一定時間操作が無かったら自動でお気に入りフッターは格納される
    private void scheduleAutoHide() {
        // Starts the idle clock at construction. The first poll runs at 100 ms and later ones
        // every 500 ms. The first poll where now - lastTouchTime exceeds 3000 starts slideOut, so
        // hiding begins about 3.1 s after the last touch.
        lastTouchTime = Calendar.getInstance().getTimeInMillis();
        // new Handler() binds to the calling thread's Looper, so the poll runs on the thread that
        // built the view.
        final Handler handler = new Handler();
        autoHideHandler = handler;
        autoHideRunnable = new Runnable() {
            @Override
            public void run() {
                long now = Calendar.getInstance().getTimeInMillis();
                if (!hidden) {
                    if (now - lastTouchTime > 3000) {
                        slideOut();
                    }
                }
                // The runnable reposts itself whether or not it hid the footer. It keeps running
                // until removeCallbacks stops it.
                handler.postDelayed(this, 500);
            }
        };
        handler.postDelayed(autoHideRunnable, 100);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (autoHideHandler != null && autoHideRunnable != null) {
            // Removing first leaves a single pending copy when the view is reattached; the poll
            // then restarts 100 ms later.
            autoHideHandler.removeCallbacks(autoHideRunnable);
            autoHideHandler.postDelayed(autoHideRunnable, 100);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // Stops the self-reposting poll while the view is off screen; onAttachedToWindow restarts
        // it.
        if (autoHideHandler != null && autoHideRunnable != null) {
            autoHideHandler.removeCallbacks(autoHideRunnable);
        }
        super.onDetachedFromWindow();
    }

    /**
     * The animated value is the bottom margin in px: 0 at rest and -height at the hidden end.
     */
    private void applyAnimatedMargin(ValueAnimator animator) {
        int value = (int) animator.getAnimatedValue();
        RelativeLayout.LayoutParams layoutParams = (LayoutParams) favoriteArea.getLayoutParams();
        layoutParams.bottomMargin = value;
        favoriteArea.setLayoutParams(layoutParams);
    }

    private void applyAnimatedMarginAndLayout(ValueAnimator animator) {
        int value = (int) animator.getAnimatedValue();
        RelativeLayout.LayoutParams layoutParams = (LayoutParams) favoriteArea.getLayoutParams();
        layoutParams.bottomMargin = value;
        favoriteArea.setLayoutParams(layoutParams);
        // Unlike applyAnimatedMargin, this also requests a layout on each frame of the slide-in.
        favoriteArea.requestLayout();
    }

    private void sendFavoriteRequest(int contentsId, boolean isAddRequest) {
        // Both callback methods post their UI work to the main looper. Star updates and dialogs
        // therefore run on the main thread, whichever thread delivers the result.
        FavoriteRequest request = new FavoriteRequest(context, contentsId, isAddRequest, new FavoriteRequest.ResultCallback() {
            private void showResultError(ApiResult result) {
                    if (finishListener != null) {
                        finishListener.onFinish();
                    }
                    // The finish listener is told before the dialog appears. A null result gets
                    // the generic system-error message; otherwise, the dialog is built from the
                    // result.
                    if (result != null) {
                        HemsUtils.showErrorDialog(context, result, screenId);
                    } else {
                        HemsUtils.showSystemError(context, screenId, context.getString(R.string.msg_system_error));
                    }
            }

            private void applyFavoriteResult(boolean isAddRequest) {
                // お気に入り登録・解除リクエスト成功後処理
                if(isAddRequest == true){
                    setFavorite(true);
                }else {
                    setFavorite(false);
                }
                if (finishListener != null) {
                    finishListener.onFinish();
                }
            }

            @Override
            public void onSuccess() {
                    // In test mode, the success callback blocks its calling thread for 1 s before
                    // posting the update.
                    if (HemsApplication.isTestMode()) {
                        try {
                            Thread.sleep(1000);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                    }
                    new Handler(Looper.getMainLooper()).post(() -> applyFavoriteResult(isAddRequest));
            }

            @Override
            public void onResult(ApiRequest request, ApiResult result) {
                    new Handler(Looper.getMainLooper()).post(() -> showResultError(result));
            }
        });
        request.execute();
    }

    private void updateStarImage() {
        mFavoriteStarImage.setImageResource(favorite ?
                R.drawable.favorite_yellow : R.drawable.favorite_white);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Every touch anywhere in the footer resets the idle clock and wakes a hidden footer. The
        // event is then still dispatched to the children.
        lastTouchTime = Calendar.getInstance().getTimeInMillis();

        if (hidden) {
            slideIn();
        }
        return super.dispatchTouchEvent(ev);
    }

    public void slideOut() {
        // Height is read once when the slide starts. Cancelling the previous animation fires its
        // end listener, which sets favoriteAnimator to null. For a slide-out, that listener also
        // makes the area INVISIBLE. The new animator is assigned afterwards, and VISIBLE is set so
        // the area is drawn while it slides.
        int height = favoriteArea.getHeight();
        if (favoriteAnimator != null) {
            favoriteAnimator.cancel();
        }
        // Example: a 120 px area moves its bottom margin from 0 to -120 over one second.
        favoriteAnimator = ValueAnimator.ofInt(0, height * -1);
        favoriteAnimator.setDuration(1000);
        favoriteArea.setVisibility(VISIBLE);

        favoriteAnimator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
                hidden = true;
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                favoriteArea.setVisibility(INVISIBLE);
                favoriteAnimator = null;
            }

            @Override
            public void onAnimationCancel(Animator animation) {
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
            }
        });

        favoriteAnimator.addUpdateListener(animation -> applyAnimatedMargin(animation));
        favoriteAnimator.start();

    }

    public boolean isFavorite() {
        return this.favorite;
    }

    /**
     * The binding attaches a click listener here, which makes the area clickable, but the handler
     * does nothing.
     */
    @OnClick(R.id.favorite_area)
    public void onClickFavoriteArea() {
    }

    @OnClick(R.id.favorite_star)
    public void onClickFavoriteStar() {
        // A star tap only notifies clickListener. Sending the add or remove request is left to the
        // listener.
        if (clickListener != null) {
            clickListener.onFavoriteStarClick();
        }
    }

    /**
     * お気に入りを削除する
     *
     * @param contentsId コンテンツID
     */
    public void removeFavorite(int contentsId, FinishListener listener) {
        // finishListener is replaced on each call. With two requests in flight, both results
        // notify the latest listener.
        this.finishListener = listener;
        sendFavoriteRequest(contentsId, false);
    }

    /**
     * お気に入りを追加する
     * @param contentsId コンテンツID
     */
    public void addFavorite(int contentsId, FinishListener listener) {
        this.finishListener = listener;
        sendFavoriteRequest(contentsId, true);
    }

    public void setFavorite(boolean favorite) {
        // The call is ignored when context is null. The star view must already be bound through
        // setFavoriteArea.
        if (this.context != null) {
            this.favorite = favorite;
            updateStarImage();
        }
    }

    public void setFavoriteArea(RelativeLayout favoriteView) {
        // Inflates the area layout into the given container, and binds the star and click targets
        // from it. favoriteArea then refers to the container itself, so the slides move the
        // container's bottom margin.
        RelativeLayout favoriteArea = (RelativeLayout)LayoutInflater.from(context).inflate(R.layout.view_sytefen_favorite_area, favoriteView, false);
        favoriteView.addView(favoriteArea);
        this.favoriteArea = favoriteView;
        ButterKnife.bind(this, this.favoriteArea);
    }

    public void setOnClickListener(FavoriteClickListener listener) {
        this.clickListener = listener;
    }

    /**
     * 画面IDを保持する(ダイアログ表示に利用)
     */
    public void setScreenID(String screenId) {
        this.screenId = screenId;
    }

    public void slideIn() {
        int height = favoriteArea.getHeight();
        if (favoriteAnimator != null) {
            favoriteAnimator.cancel();
        }
        // Mirrors slideOut, from -height back to 0. The end listener restarts the idle clock, so
        // the footer stays visible for about another three seconds after it returns.
        favoriteAnimator = ValueAnimator.ofInt(height * -1, 0);
        favoriteAnimator.setDuration(1000);
        favoriteArea.setVisibility(VISIBLE);

        favoriteAnimator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
                hidden = false;
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                favoriteArea.setVisibility(VISIBLE);
                lastTouchTime = Calendar.getInstance().getTimeInMillis();
                favoriteAnimator = null;
            }

            @Override
            public void onAnimationCancel(Animator animation) {
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
            }
        });

        favoriteAnimator.addUpdateListener(animation -> applyAnimatedMarginAndLayout(animation));
        favoriteAnimator.start();
    }
}
