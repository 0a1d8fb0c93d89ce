/*
 * Runs a calculator screen where the user sets counts of two LED kinds with plus and minus buttons
 * and sees a combined amount. onCreateView binds the views through ButterKnife, attaches
 * repeat-touch handlers to the four buttons and resets both counts to 0. onActivityCreated then
 * reads the message model from the arguments and sets up the title and favorite footer. Each count
 * change goes through increment or decrement, then updateNormalLedValue or updateSmallLedValue,
 * then updateDealValue, which reformats the total and resizes the result box. The favorite footer
 * toggles registration for the message id, and a help dialog can be opened and closed.
 */
package com.zennolor.jp.hems.app.presentation.ui.sytefen;

import dialog.AlertDialogHelper;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.zennolor.jp.hems.app.R;
import com.zennolor.jp.hems.app.presentation.ui.BaseFragment;
import com.zennolor.jp.hems.app.presentation.ui.TabFragment;
import com.zennolor.jp.hems.app.presentation.ui.sytefen.customview.SytefenFavoriteFooter;
import com.zennolor.jp.hems.app.presentation.ui.sytefen.model.SytefenMessageModel;

import java.util.Locale;
import java.util.concurrent.atomic.AtomicInteger;

import org.parceler.Parcels;

import app.util.RepeatTouchHandler;

import app.util2.AppLog;
import app.util2.HemsUtils;

import screen.ChildScreen;

/**
 * でんきラボ LED取り替えの計算画面
 */
public class SytefenElectricLaboFragment extends BaseFragment {

    private static final String TAG = "SytefenElectricLaboFragment";

    @BindView(R.id.title)
    TextView titleTextView;

    @BindView(R.id.normal_ledcount_value)
    TextView normalLedValueTextView;
    @BindView(R.id.sub_ledcount_value)
    TextView smallLedValueTextView;

    @BindView(R.id.deal_value_text)
    TextView dealValueTextView;

    @BindView(R.id.normal_led_minus_button)
    View normalLedMinusImageView;
    @BindView(R.id.normal_led_plus_button)
    View normalLedPlusImageView;

    @BindView(R.id.sub_led_minus_button)
    View smallLedMinusImageView;
    @BindView(R.id.sub_led_plus_button)
    View smallLedPlusImageView;

    @BindView(R.id.calculate_btn)
    RelativeLayout calculateResultLayout;

    @BindView(R.id.normal_led_rays)
    ImageView normalLedRaysImage;
    @BindView(R.id.sub_led_rays)
    ImageView smallLedRaysImage;

    // お気にいり
    @BindView(R.id.sytefen_favorite_footer)
    SytefenFavoriteFooter mFavoriteFooter;
    @BindView(R.id.sytefen_favorite_footer_parts_area)
    RelativeLayout mFavoriteFooterPartsArea;

    /**
     * Returned by ButterKnife.bind in onCreateView and released in onDestroyView; the bound view
     * fields can only be used between those two calls.
     */
    private Unbinder unbinder;
    /** 表示するメッセージ */
    private SytefenMessageModel messageModel;
    /** 電球LEDの個数 */
    private final AtomicInteger normalLedCount = new AtomicInteger(0);
    /** 小型LEDの個数 */
    private final AtomicInteger smallLedCount = new AtomicInteger(0);

    /**
     * Holds the help dialog currently shown, so showHowtoDialog can dismiss it before showing a
     * new one.
     */
    private AlertDialogHelper howtoDialog;

    /**
     * Result box width in pixels; 0 means not yet computed, and updateDealValue fills it on first
     * use and then reuses it.
     */
    private float resultLayoutWidth = 0;

    /**
     * Id of the message model, or -1 when no model was given; toggleFavorite does nothing while it
     * is negative.
     */
    private int messageId = -1;

    /**
     * コンストラクタ.
     */
    public SytefenElectricLaboFragment() {
        // The constructor only fills base-class settings: the layout resource, the screen id
        // string and a display tag.
        super.layoutResId = R.layout.fragment_sytefen_electric_labo;
        super.screenId = "DISP_2130";
        super.tag = "でんきラボ LED取り替え";
    }

    /**
     * Wraps the message with Parceler so it can go into the argument bundle under "message";
     * onActivityCreated unwraps it from the same key.
     */
    public static SytefenElectricLaboFragment newInstance(SytefenMessageModel message) {
        SytefenElectricLaboFragment fragment = new SytefenElectricLaboFragment();
        Bundle args = new Bundle();
        args.putParcelable("message", Parcels.wrap(message));
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getLayoutResId() {
        return 0;
    }

    @Override
    public boolean attachParent(final TabFragment manager, final BaseFragment parent, final Object args) {
        return super.attachParent(manager, parent, args);
    }

    @Override
    public void onReload() {
        super.onReload();
    }

    @Override
    public void onActivityCreated(final Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Without arguments, messageModel stays null, and the check below treats that as a missing
        // message.
        if (getArguments() != null) {
            messageModel = Parcels.unwrap(getArguments().getParcelable("message"));
        }

        final SytefenMessageModel message = messageModel;
        // On a missing message the method logs and returns before the title and footer are set,
        // leaving messageId at -1 so favorite toggling stays disabled.
        if (message == null) {
            AppLog.warn(TAG, "SytefenMessage must not be null." );
            return;
        }

        messageId = messageModel.getId();

        titleTextView.setText(R.string.menu_electric_labo);

        // The footer gets the same screen id as the constructor and takes its initial favorite
        // state from the model.
        mFavoriteFooter.setScreenID("DISP_2130");
        mFavoriteFooter.setFavorite(messageModel.isFavorite());
    }

    @Override
    public View onCreateView(
            final LayoutInflater inflater,
            final ViewGroup container,
            final Bundle savedInstanceState) {
        AppLog.info(TAG, "onCreateView");
        final View view = super.onCreateView(inflater, container, savedInstanceState);
        // Binding must come before setupFavoriteFooter and the repeat handlers, because those read
        // bound view fields that are null until then.
        unbinder = ButterKnife.bind(this, view);

        setupFavoriteFooter(view);

        // リピートボタン登録
        RepeatTouchHandler.create(200L).attachTo(normalLedMinusImageView).setListener(this::onClickNormalLedMinusButton);
        // Each of the four buttons gets its own handler, created with 200L, which calls the same
        // method that its @OnClick binding calls.
        RepeatTouchHandler.create(200L).attachTo(normalLedPlusImageView).setListener(this::onClickNormalLedPlusButton);
        RepeatTouchHandler.create(200L).attachTo(smallLedMinusImageView).setListener(this::onClickSmallLedMinusButton);
        RepeatTouchHandler.create(200L).attachTo(smallLedPlusImageView).setListener(this::onClickSmallLedPlusButton);

        // 0からスタート
        normalLedCount.set(0);
        // The counts are reset each time the view is created, so they do not survive a rebuild;
        // the two update calls below show 0 and compute a total of 0.
        smallLedCount.set(0);
        updateNormalLedValue(0);
        updateSmallLedValue(0);

        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the bound fields; calling unbind a second time throws IllegalStateException, as
        // the binding class shows.
        unbinder.unbind();
    }

    // region OnClick

    @SuppressWarnings("unused")
    @OnClick(R.id.left_arrow)
    public void onClickLeftArrowButton() { // 戻るボタン押下
        // Closes this screen by notifying the parent if one is set; with no parent the press is
        // ignored.
        final ChildScreen parent = parentFragment;
        if (parent != null) {
            parent.onChildClosed(this);
        }
    }

    @SuppressWarnings("unused")
    @OnClick(R.id.normal_led_minus_button)
    public void onClickNormalLedMinusButton(){
        // Skips the change when no view exists, because the update methods write to bound views.
        if(getView() == null) { return; }
        AppLog.info(TAG, "onClickNormalLedMinusButton");
        decrementNormalLed();
    }

    @SuppressWarnings("unused")
    @OnClick(R.id.normal_led_plus_button)
    public void onClickNormalLedPlusButton(){
        if(getView() == null) { return; }
        AppLog.info(TAG, "onClickNormalLedPlusButton");
        incrementNormalLed();
    }

    @SuppressWarnings("unused")
    @OnClick(R.id.sub_led_minus_button)
    public void onClickSmallLedMinusButton(){
        if(getView() == null) { return; }
        AppLog.info(TAG, "onClickSmallLedMinusButton");
        decrementSmallLed();
    }

    @SuppressWarnings("unused")
    @OnClick(R.id.sub_led_plus_button)
    public void onClickSmallLedPlusButton(){
        if(getView() == null) { return; }
        AppLog.info(TAG, "onClickSmallLedPlusButton");
        incrementSmallLed();
    }

    @SuppressWarnings("unused")
    @OnClick(R.id.calc_howto_button)
    public void onClickCalculateHowtoButton(){
        AppLog.info(TAG, "onClickCalculateHowtoButton");

        // The argument is a string resource id, shown as the dialog's description text.
        showHowtoDialog(R.string.sytefen_msgs_6124);
    }
    // endregion


    // region お気に入り

    /**
     * お気に入りのフッターをセットアップする
     * @param view 親となるビュー
     */
    private void setupFavoriteFooter(View view) {
        // Gives the footer its parts area and sends footer clicks to toggleFavorite.
        mFavoriteFooter.setFavoriteArea(mFavoriteFooterPartsArea);
        mFavoriteFooter.setOnClickListener(this::toggleFavorite);
    }

    /**
     * お気に入りの状態を変更する.
     */
    private void toggleFavorite() {

        if (messageModel == null) {
            return;
        }
        if (messageId < 0) {
            return;
        }

        // The footer's current state decides the action: if it is a favorite now, it is removed,
        // otherwise it is added.
        if (mFavoriteFooter.isFavorite()) {
            // お気に入り解除
            removeFavorite(messageId);
        } else {
            // お気に入り登録
            addFavorite(messageId);
        }
    }

    /**
     * お気に入りを追加する
     * @param messageId お気に入りに追加するメッセージID
     */
    private void addFavorite(int messageId) {
        // dismissProgress is handed to the footer as the callback for the end of the update,
        // pairing it with the progress shown here.
        showProgress(R.string.sytefen_updating_favorite);
        mFavoriteFooter.addFavorite(messageId, this::dismissProgress);
    }

    /**
     * お気に入りを解除する
     * @param messageId お気に入りから解除するメッセージID
     */
    private void removeFavorite(int messageId) {
        showProgress(R.string.sytefen_updating_favorite);
        mFavoriteFooter.removeFavorite(messageId, this::dismissProgress);
    }

    // endregion


    /**
     * 計算結果を更新
     */
    private void updateDealValue() {
        // Adds both prices and formats them with grouping; %,3d pads to at least three characters
        // and trim removes the padding. For example, 3 bulb and 2 small LEDs give 7500 + 3260 =
        // 10760, shown as "10,760", and 0 gives "  0", trimmed to "0".
        String resultValue = String.format(Locale.JAPANESE, "%,3d", calcNormalLedPrice(normalLedCount.get()) + calcSmallLedPrice(smallLedCount.get())).trim();
        int length = resultValue.length();
        if (resultLayoutWidth == 0) {
            resultLayoutWidth = HemsUtils.dpToPx(getActivity(), 140.0F);
        }
        int width = Math.round(resultLayoutWidth);
        // Seven or more characters means the total reached 100,000, as in "100,000". The largest
        // possible total, 99 × 2500 + 99 × 1630 = 408,870, also has seven, so the box widens by
        // 10%.
        if (length >= 7) {
            width = (int) Math.round(resultLayoutWidth * 1.1d);
        }
        // The result layout's params are cast to RelativeLayout.LayoutParams, so its parent must
        // be a RelativeLayout.
        final RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) calculateResultLayout.getLayoutParams();
        params.width = width;
        calculateResultLayout.setLayoutParams(params);

        dealValueTextView.setText(resultValue);
    }

    /**
     * 電球LEDの値を更新
     * @param value LED値
     */
    private void updateNormalLedValue(int value){
        normalLedValueTextView.setText(String.valueOf(value));
        updateDealValue();
    }

    /**
     * 小型LEDの値を更新
     * @param value LED値
     */
    private void updateSmallLedValue(int value){
        smallLedValueTextView.setText(String.valueOf(value));
        updateDealValue();
    }

    /**
     * 電球LEDの金額を計算
     * @param count LEDの個数
     * @return 金額
     */
    private long calcNormalLedPrice(int count){
        // With counts capped at 99, the int product is at most 247,500 before it widens to long.
        return 2500 * count;
    }

    /**
     * 小型LEDの金額を計算
     * @param count LEDの個数
     * @return 金額
     */
    private long calcSmallLedPrice(int count){
        // With counts capped at 99, the int product is at most 161,370 before it widens to long.
        return 1630 * count;
    }

    /**
     * 電球LEDを減らす
     */
    private void decrementNormalLed(){
        // Returns at 0 so the count never goes negative; the rays image is hidden once the count
        // reaches 0.
        if(normalLedCount.get() <= 0){ return; }
        updateNormalLedValue(normalLedCount.decrementAndGet());

        if(normalLedCount.get() <= 0){
            // 0以下の場合 光線オフ
            normalLedRaysImage.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * 小型LEDを減らす
     */
    private void decrementSmallLed(){
        // Here the check for 0 runs even when nothing was decremented, so pressing minus at 0
        // still hides the rays.
        if(smallLedCount.get() > 0){
            updateSmallLedValue(smallLedCount.decrementAndGet());
        }
        if(smallLedCount.get() <= 0){
            // 0以下の場合 光線オフ
            smallLedRaysImage.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * 電球LEDを増やす
     */
    private void incrementNormalLed(){
        // Stops at 99, keeping the count within 0..99; the rays image turns visible whenever the
        // count is above 0.
        if(normalLedCount.get() >= 99){ return; }
        updateNormalLedValue(normalLedCount.incrementAndGet());
        if(normalLedCount.get() > 0){
            // 0より大きい場合 光線オン
            normalLedRaysImage.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 小型LEDを増やす
     */
    private void incrementSmallLed(){
        // At 99 no increment happens, but the visibility check still runs and keeps the rays
        // visible.
        if(smallLedCount.get() < 99){
            updateSmallLedValue(smallLedCount.incrementAndGet());
        }
        if(smallLedCount.get() > 0){
            // 0より大きい場合 光線オン
            smallLedRaysImage.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 計算方法のダイアログをセットアップして表示する
     */
    protected void showHowtoDialog(int messageId) {

        final FragmentActivity activity = getActivity();
        if (activity == null) {
            return;
        }

        // Dismisses any previous dialog first, so only one help dialog is held at a time.
        if (howtoDialog != null) {
            howtoDialog.dismiss();
            howtoDialog = null;
        }

        howtoDialog = new AlertDialogHelper();

        // ダイアログを表示
        final LinearLayout dialogView = (LinearLayout) LayoutInflater.from(activity).inflate(R.layout.dialog_sytefen_errand_be_labo_howto, null, false);
        // The layout is inflated without a parent, its root is cast to LinearLayout, and the
        // description text is filled from the given resource id.
        final TextView textView = dialogView.findViewById(R.id.description_text);
        textView.setText(messageId);

        dialogView.findViewById(R.id.close_button).setOnClickListener(this::dismissHowtoDialog);

        howtoDialog.show(activity, dialogView);
    }

    private void dismissHowtoDialog(View v) {
        // The field stays set after dismissing; the next showHowtoDialog call dismisses it again
        // before replacing it.
        if (howtoDialog != null) {
            howtoDialog.dismiss();
        }
    }
}
