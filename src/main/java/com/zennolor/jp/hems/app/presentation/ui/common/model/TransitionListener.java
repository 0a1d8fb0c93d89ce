/*
 * Callback that receives a transition type, push or direct push, with an untyped argument.
 */
package com.zennolor.jp.hems.app.presentation.ui.common.model;

public interface TransitionListener {
    public static enum TransitionType {
        TRANS_PUSH,
        TRANS_PUSH_DIRECT;
    }

    void onTransition(TransitionType type, Object arg);

}
