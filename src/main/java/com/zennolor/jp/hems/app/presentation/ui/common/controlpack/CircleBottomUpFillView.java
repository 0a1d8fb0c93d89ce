/*
 * Draws a circle that fills from the bottom up as a value animates. setValue stores the target and
 * picks the scale maximum. startAnimation runs a ValueAnimator, and each frame updates
 * currentValue, rebuilds arcPath as the circle segment below a horizontal chord, and invalidates.
 * onDraw paints the background, base circle, outline ring and that segment in that order.
 * onSizeChanged sets center, radius and arcBounds, so the view must have a size before animation
 * frames give correct geometry.
 */
package com.zennolor.jp.hems.app.presentation.ui.common.controlpack;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;

/**
 * 丸部分が下から上へ満たされる表現をするViewクラス
 */
public class CircleBottomUpFillView extends View {
    /**
     * Start of the animation range. The constructor sets it to 0, and it is not changed in the
     * shown code.
     */
    private int animStartValue;
    private final Path arcPath;
    /** 円グラフ全体を囲う四角形の枠 */
    private final RectF arcBounds;
    protected int backgroundColor;
    /** 円の下地の色 */
    protected int baseCircleColor;
    /** 円の色 */
    protected int circleColor;

    /** 円の枠線色 */
    protected int circleStrokeColor;
    /** 円の枠線の幅 */
    protected float circleStrokeWidth;
    /** 書き込み用Paint */
    protected Paint fillPaint;
    private int animDuration;
    private PointF center;
    /** アニメーション時のみ使用 */
    private int currentValue;
    /**
     * Set by setValue: the value when above 100, otherwise 100.
     */
    private int maxValue;
    /**
     * Derived in onSizeChanged from the padded size minus circleStrokeWidth. It is 0 until the
     * first layout.
     */
    private float radius;
    private int value;

    /**
     * コンストラクタ
     *
     * @param context コンテキスト
     * @param attrs   {@link AttributeSet}
     */
    public CircleBottomUpFillView(final Context context, final AttributeSet attrs) {
        super(context, attrs);
        this.backgroundColor = Color.WHITE;
        this.baseCircleColor = Color.GRAY;
        this.circleColor = Color.WHITE;
        this.circleStrokeColor = Color.BLACK;
        this.circleStrokeWidth = 0F;
        this.fillPaint = new Paint();
        this.animStartValue = 0;
        this.maxValue = 100;
        this.value = 0;
        this.animDuration = 800;
        this.center = new PointF();
        this.currentValue = 0;
        this.arcPath = new Path();
        this.arcBounds = new RectF();
        this.initPaint();
    }

    /**
     * アニメーションのリスナーで呼ばれるメソッド
     *
     * @param animation {@link ValueAnimator}
     */
    private void onAnimationUpdate(final ValueAnimator animation) {
        // アニメーションの時間からvalueに変換
        this.currentValue = (Integer) animation.getAnimatedValue();
        // The path is rebuilt from currentValue on every frame, so onDraw only replays the latest
        // segment.
        this.setAnimatedValuePaths(this.maxValue);
        // 再描画
        this.invalidate();
    }

    /**
     * アニメーションの一区切り分が呼ばれる時に、塗りつぶし部分のPathをセットする
     *
     * @param maxValue {@link #setValue(int)}のvalue引数が100を超えている場合、その値を代入する。外部からのvalue引数が100以下の場合は100を代入する
     */
    private void setAnimatedValuePaths(final int maxValue) {
        // 内容
        // 1.塗る割合から塗る高さのY座標を計算 = rawHeight
        // 2.rawHeightと交わる円上の座標を計算 = (crossPointX, rawHeight)
        //   x^2 + y^2 = r^2 より中心からのX方向の距離を求め、中心座標から減算する
        // 3.中心座標と交点を結ぶ角度から円弧を求め、Pathにセットする

        /** 塗る高さのY座標 */
        final float rawHeight = this.center.y + this.radius - (2 * this.radius * this.currentValue / maxValue - 1);
        /** 中心から交点までのX方向の距離 */
        final float viewHeight = (float) Math.sqrt(Math.pow(this.radius, 2) - Math.pow(rawHeight - this.center.y, 2));
        /** 円上の左側の交点のX座標 */
        final float crossPointX = this.center.x - viewHeight;
        /** 中心座標と交点座標による角度 */
        final float beginDeg = (float) Math.toDegrees(Math.atan((this.center.y - rawHeight) / (crossPointX
                - this.center.x)));
        this.arcPath.rewind();
        // Worked example: radius 100, center (100,100), currentValue 50, maxValue 100 gives
        // rawHeight 101 and a cross point near x 0.005. That makes beginDeg about 0.57, the start
        // angle about 179.4 and the sweep about -178.9. The negative sweep runs counterclockwise
        // from the left crossing, down past the bottom, to the right crossing.
        this.arcPath.addArc(this.arcBounds, 180 - beginDeg, beginDeg * 2 - 180);
        // Closing joins the two crossing points with the chord, so the filled shape is the segment
        // below the fill line.
        this.arcPath.close();
    }

    /**
     * コンストラクタで呼ばれるメソッド サブクラス側で再定義時にはこのメソッドで定義する
     */
    protected void initPaint() {
        this.fillPaint.setAntiAlias(true);
    }

    /**
     * アプリ側から呼ばれることを想定している 値の変化アニメーションが開始されるメソッド.
     *
     * @param delay 描画開始遅延
     */
    public void startAnimation(final long delay) {
        // The target is the value stored by setValue. Each call creates and starts a new animator,
        // starting from animStartValue.
        final ValueAnimator animator = ValueAnimator.ofInt(this.animStartValue, this.value);
        animator.addUpdateListener(animation -> this.onAnimationUpdate(animation));
        animator.setStartDelay(delay);
        animator.setDuration(this.animDuration);
        animator.setInterpolator(new AccelerateDecelerateInterpolator());
        animator.start();
    }

    /**
     * 描画
     */
    @Override
    protected void onDraw(final Canvas canvas) {
        super.onDraw(canvas);

        // The whole canvas is cleared to backgroundColor first. That is the only place the color
        // from setBackgroundColor is used.
        canvas.drawColor(this.backgroundColor);

        this.fillPaint.setStyle(Paint.Style.FILL);
        // 背景色を塗る
        this.fillPaint.setColor(this.baseCircleColor);
        // Base circle first, so the unfilled part of the circle shows baseCircleColor.
        canvas.drawCircle(this.center.x, this.center.y, this.radius, this.fillPaint);

        // 線を引く
        this.fillPaint.setStyle(Paint.Style.STROKE);
        this.fillPaint.setStrokeWidth(this.circleStrokeWidth);
        this.fillPaint.setColor(this.circleStrokeColor);
        canvas.drawCircle(this.center.x, this.center.y, this.radius, this.fillPaint);
        // 設定を戻す
        this.fillPaint.setStrokeWidth(0);
        // Stroke width and style are reset because the same Paint is reused for the fill path,
        // which must be drawn filled.
        this.fillPaint.setStyle(Paint.Style.FILL);
        // 円を塗る
        this.fillPaint.setColor(this.circleColor);
        // The segment is drawn last, over the base circle.
        canvas.drawPath(this.arcPath, this.fillPaint);
    }

    /**
     * Measure
     */
    @Override
    protected void onMeasure(final int widthMeasureSpec, final int heightMeasureSpec) {
        // An UNSPECIFIED width falls back to the height size, and an UNSPECIFIED height falls back
        // to the resolved width, so the view is measured as a square.
        final int width = MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.UNSPECIFIED
                ? MeasureSpec.getSize(heightMeasureSpec) : MeasureSpec.getSize(widthMeasureSpec);
        final int height = MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.UNSPECIFIED
                ? width : MeasureSpec.getSize(heightMeasureSpec);
        final int size = Math.min(width, height);
        // Example: width EXACTLY 200, height UNSPECIFIED, padding 10 on each side gives a size of
        // 200 and a measured 180×180.
        this.setMeasuredDimension(size - this.getPaddingStart() - getPaddingEnd(), size - this.getPaddingTop()
                - this.getPaddingBottom());
    }

    @Override
    protected void onSizeChanged(final int w, final int h, final int oldw, final int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);

        // Example: width 180 with padding 10 on each side puts the center at 90.
        this.center.x = (this.getWidth() + this.getPaddingLeft() - this.getPaddingRight()) / 2.0f;
        this.center.y = (this.getHeight() + this.getPaddingTop() - this.getPaddingBottom()) / 2.0f;
        //半径の計算
        this.radius = Math.min(this.getWidth() - this.getPaddingLeft() - this.getPaddingRight(),
                this.getHeight() - this.getPaddingTop() - this.getPaddingBottom()) / 2.0f - this.circleStrokeWidth;

        // The oval for addArc is the circle's bounding square, so the arcs in
        // setAnimatedValuePaths lie on the drawn circle. Example: an inner size of 160 with stroke
        // width 4 gives radius 76.
        this.arcBounds.set(this.center.x - this.radius, this.center.y - this.radius, this.center.x + this.radius,
                this.center.y + this.radius);
        // A path built for the old size is discarded. Nothing is filled until the next animation
        // frame rebuilds it.
        this.arcPath.reset();
    }

    /**
     * アニメーションの時間を設定する
     *
     * @param animDuration アニメーション時間ミリ秒
     */
    public void setAnimDuration(final int animDuration) {
        this.animDuration = animDuration;

    }

    @Override
    public void setBackgroundColor(final int color) {
        // Stores the color used by onDraw's drawColor. View's own setBackgroundColor is not
        // called.
        this.backgroundColor = color;
    }

    /**
     * 円グラフの下地の色を設定する
     *
     * @param color 円グラフの下地の色
     */
    public void setBaseCircleColor(final int color) {
        this.baseCircleColor = color;
    }

    /**
     * 円グラフの色を設定する
     *
     * @param color 円グラフの色
     */
    public void setCircleColor(final int color) {
        this.circleColor = color;
    }

    /**
     * 円グラフの枠線の色を設定する
     *
     * @param color 円グラフの枠線の色
     */
    public void setCircleStrokeColor(final int color) {
        this.circleStrokeColor = color;
    }

    /**
     * 円グラフの枠線の線幅を設定する
     *
     * @param width 円グラフの枠線の線幅
     */
    public void setCircleStrokeWidth(final float width) {
        // Also shrinks the radius at the next onSizeChanged, because the radius subtracts this
        // width.
        this.circleStrokeWidth = width;
    }

    /**
     * Example: setValue(150) makes 150 the full circle. A later setValue(80) scales against 100
     * again.
     */
    public void setValue(final int value) {
        // Only stores the target. The fill changes only when startAnimation runs.
        this.value = value;
        // valueの値が100を超える場合は、その値を最大値にする
        if (value > 100) {
            this.maxValue = value;
        } else {
            this.maxValue = 100;
        }
    }
}
