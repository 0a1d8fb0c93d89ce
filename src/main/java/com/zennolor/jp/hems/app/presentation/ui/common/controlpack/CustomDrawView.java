/*
 * Hands drawing to a DrawListener. When a listener is set, View's own onDraw runs before it only
 * if callSuperDraw is true. Without a listener, only View's own onDraw runs.
 */
package com.zennolor.jp.hems.app.presentation.ui.common.controlpack;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;

/**
 * 指定したListenerをもとに描画をするViewクラス
 */
public class CustomDrawView extends View {

    protected DrawListener listener;
    protected boolean callSuperDraw;

    public CustomDrawView(final Context context, final AttributeSet attrs) {
        super(context, attrs);
        this.listener = null;
        this.callSuperDraw = false;
    }

    /**
     * DrawのタイミングでListenerで受け取ったクラスのDraw処理を実行する
     *
     * @param canvas {@link Canvas}
     */
    @Override
    protected void onDraw(final Canvas canvas) {
        if (this.listener != null) {
            // With the flag on, the listener draws over whatever View's onDraw produced.
            if (this.callSuperDraw) {
                super.onDraw(canvas);
            }
            this.listener.draw(CustomDrawView.this, canvas);
        } else {
            super.onDraw(canvas);
        }
    }

    /**
     * 親クラス(View)で持っている描画メソッドを利用するか設定する
     *
     * @param flag 親クラスで持っている描画メソッドを利用するか
     */
    public void setCallSuperDraw(final boolean flag) {
        this.callSuperDraw = flag;
    }

    /**
     * 描画用のListenerを設定する
     *
     * @param listener 描画用Listener
     */
    public void setListener(final DrawListener listener) {
        this.listener = listener;
    }

    /**
     * ユーザー定義で Draw処理を行うためのListener
     */
    public interface DrawListener {
        void draw(CustomDrawView view, Canvas canvas);
    }
}
