/*
 * Applies the same fade-in and fade-out pair when entering and when leaving a screen.
 */
package anim;

import android.app.Activity;

/**
 * 画面遷移アニメーション
 */
public class ActivityHelper {

    /**
     * 画面表示時 (フェードイン)
     */
    public static void applyEntryTransition(Activity activity) {
        // Takes effect only when called right after startActivity or finish.
        activity.overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
    }

    /**
     * 画面終了時 (フェードアウト)
     */
    public static void applyExitTransition(Activity activity) {
        activity.overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
    }
}
