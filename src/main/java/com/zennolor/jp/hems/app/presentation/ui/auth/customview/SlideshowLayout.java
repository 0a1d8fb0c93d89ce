/*
 * Shows a paged slideshow with a circle indicator, login fields, links, and a skip button that
 * calls LoginListener.onSkip. The constructor sets the listener, builds four color/image pairs,
 * inflates and binds the layout, connects SlidePagerAdapter, ViewPager and CircleIndicator, and
 * then calls setupScreen. setupScreen picks the screenId and, when isNormalFlow is false, hides
 * the login areas and skips at once. The login button trims and validates the ID and then the
 * password, and showInvalidErrorDialog shows an error dialog for the first check that fails. The
 * link texts open URLs through the activity, cast to MainActivity in the constructor.
 */
package com.zennolor.jp.hems.app.presentation.ui.auth.customview;

import androidx.core.util.Pair;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zennolor.jp.hems.app.R;
import com.zennolor.jp.hems.app.presentation.ui.MainActivity;
import com.zennolor.jp.hems.app.presentation.ui.common.customview.BaseApiLayout;
import app.util2.AppLog;
import app.util2.HemsUtils;

import java.util.ArrayList;
import java.util.List;

import me.relex.circleindicator.CircleIndicator;

public class SlideshowLayout extends BaseApiLayout {
    private static final String TAG = SlideshowLayout.class.getSimpleName();

    public interface LoginListener {
        void onSkip();
    }

    @BindView(R.id.slideshow_view_switcher)
    ViewSwitcher loginViewSwitcher;
    @BindView(R.id.indicator)
    CircleIndicator slideShowCircleIndicator;
    @BindView(R.id.slideshow_pager)
    ViewPager slideShowViewPager;
    @BindView(R.id.edittext_login_id)
    EditText loginIdEditText;
    @BindView(R.id.edittext_login_password)
    EditText loginPasswordEditText;
    @BindView(R.id.text_slideshow_forgot_password)
    TextView loginForgotPasswordText;
    @BindView(R.id.text_slideshow_check_login_regist_flow)
    TextView loginCheckRegistFlowText;
    @BindView(R.id.text_slideshow_check_login_regist_club)
    TextView loginCheckLoginRegistClubText;

    /**
     * Set once in the constructor; false makes setupScreen hide the login areas and call onSkip
     * while the layout is still being constructed.
     */
    private boolean isNormalFlow;
    private LoginListener loginListener;
    private SlidePagerAdapter slidePagerAdapter;
    private MainActivity mainActivity;

    public SlideshowLayout(Activity activity, boolean isNormalFlow, LoginListener loginListener) {
        super(activity);
        // Must be set before setupScreen runs, because in the non-normal flow setupScreen calls
        // onSkip, which uses this listener, before the constructor returns.
        setLoginListener(loginListener);
        // The cast throws ClassCastException unless the activity is a MainActivity.
        mainActivity = (MainActivity) activity;
        this.isNormalFlow = isNormalFlow;
        // Each Pair holds the background color first and the drawable second, which is the order
        // instantiateItem reads them in.
        List<Pair<Integer, Integer>> imageAndColores = new ArrayList();
        imageAndColores.add(new Pair(Color.parseColor("#ec7399"), R.drawable.slideshow_mockup_01));
        imageAndColores.add(new Pair(Color.parseColor("#f29465"), R.drawable.slideshow_mockup_2));
        imageAndColores.add(new Pair(Color.parseColor("#7b6b9c"), R.drawable.slideshow_mockup_3));
        imageAndColores.add(new Pair(Color.parseColor("#df6160"), R.drawable.slideshow_mockup_4));
        LayoutInflater.from(activity).inflate(R.layout.view_guide_slide_show, this, true);
        ButterKnife.bind(this);
        slidePagerAdapter = new SlidePagerAdapter(activity, imageAndColores);
        // Registering the indicator's observer lets it follow the adapter's data-set changes; the
        // adapter is set on the pager before setViewPager, so the indicator is attached to a pager
        // that already has its pages.
        slidePagerAdapter.registerDataSetObserver(slideShowCircleIndicator.getDataSetObserver());
        slideShowViewPager.setAdapter(slidePagerAdapter);
        slideShowCircleIndicator.setViewPager(slideShowViewPager);
        setupScreen();
    }

    /**
     * Receives the trimmed ID; an empty ID gets the empty message and anything over 256 characters
     * gets the too-long message, so only 1 to 256 characters pass.
     */
    private boolean validateLoginId(String loginId) {
        if (TextUtils.isEmpty(loginId)) {
            showInvalidErrorDialog(R.string.word_check_input_empty_in_stright_id);
            return false;
        }
        if (loginId.length() > 256) {
            showInvalidErrorDialog(R.string.word_check_input_too_long_in_stright_id);
            return false;
        }
        return true;
    }

    /**
     * Same checks as validateLoginId but with an upper bound of 16 (a 17-character password
     * fails), and it reuses the login-ID message resources.
     */
    private boolean validatePassword(String password) {
        if (TextUtils.isEmpty(password)) {
            showInvalidErrorDialog(R.string.word_check_input_empty_in_stright_id);
            return false;
        }
        if (password.length() > 16) {
            showInvalidErrorDialog(R.string.word_check_input_too_long_in_stright_id);
            return false;
        }
        return true;
    }

    /**
     * Without a context no dialog is shown, but the caller still treats the input as invalid.
     */
    private void showInvalidErrorDialog(int messageResourceId) {
        AppLog.info(TAG, "showInvalidErrorDialog");
        Context context = getContext();
        if (context == null) {
            return;
        }
        HemsUtils.showSystemError(context, screenId, context.getString(messageResourceId));
    }

    /**
     * Requires a non-null listener from the constructor or from setLoginListener, since the call
     * has no null check.
     */
    private void onSkip() {
        this.loginListener.onSkip();
    }

    @Override
    public void onResult(Object resultArg, int statusCode) {
        super.onResult(resultArg, statusCode);
    }

    /**
     * The default screenId is replaced in the non-normal flow; INVISIBLE hides the two areas but
     * keeps their space in the layout.
     */
    protected void setupScreen() {
        this.screenId = "DISP_0140";
        if (!isNormalFlow) {
            this.screenId = "DISP_0310";
            findViewById(R.id.layout_slideshow_login_flow).setVisibility(View.INVISIBLE);
            findViewById(R.id.layout_slideshow_check_login_flow).setVisibility(View.INVISIBLE);
            onSkip();
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
    }

    @OnClick({R.id.text_slideshow_forgot_password})
    public void onClickSlideshowForgotPasswordText() {
        HemsUtils.launchUrl(mainActivity, mainActivity.getString(R.string.url_i_stlight_forgot_password));
    }

    @OnClick({R.id.button_slideshow_login})
    public void onClickSlideshowLoginButton() {
        AppLog.info(TAG, "onClickSlideshowLoginButton");
        if (!isReady) {
            return;
        }
        // Called before the fields are read, so it also runs when validation then fails.
        disableTemporarily();
        String loginId = loginIdEditText.getText().toString();
        String password = loginPasswordEditText.getText().toString();
        // Trimming happens before validation, so input made only of spaces counts as empty, and a
        // password with surrounding spaces passes if at most 16 characters remain after trimming.
        loginId = loginId.trim();
        password = password.trim();
        // The password is checked only after the ID passes, so at most one error dialog appears
        // per click.
        if (!validateLoginId(loginId)) {
            return;
        }
        if (!validatePassword(password)) {
            return;
        }
        Context context = getContext();
        // hideKeyboard is skipped when the view has no context.
        if(context != null) {
            HemsUtils.hideKeyboard(context, this.getWindowToken());
        }
    }

    @OnClick({R.id.text_slideshow_check_login_regist_flow})
    public void onClickSlideshowLoginCheckRegistFlowText()
    {
        AppLog.info(TAG, "onClickSlideshowLoginCheckRegistFlowText");
        HemsUtils.launchUrl(mainActivity, mainActivity.getString(R.string.url_i_stlight_connect_hems_and_tap));
    }

    @OnClick({R.id.text_slideshow_check_login_regist_club})
    public void onClickSlideshowLoginRegistClubText() {
        AppLog.info(TAG, "onClickSlideshowLoginRegistClubText");
        HemsUtils.launchUrl(mainActivity, mainActivity.getString(R.string.url_i_stlight_regist_club));
    }

    @OnClick(R.id.button_slideshow_skip)
    public void onClickSlideshowSkipButton() {
        AppLog.info(TAG, "onClickSlideshowSkipButton");
        onSkip();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
    }

    public void setLoginListener(LoginListener loginListener) {
        this.loginListener = loginListener;
    }

    /**
     * Pages through the slides list; each page is a new view inflated for its position and used
     * directly as the page key.
     */
    public static class SlidePagerAdapter extends PagerAdapter {

        LayoutInflater inflater;
        private Context context;
        private List slides;

        public SlidePagerAdapter(Context context, List slides) {
            this.inflater = LayoutInflater.from(context);
            this.context = context;
            this.slides = slides;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @Override
        public int getCount() {
            // Four pages here, from the pairs built in the constructor.
            return slides.size();
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // Unchecked cast, so every entry in slides must be a Pair.
            Pair<Integer, Integer> imageAndColor = (Pair) slides.get(position);
            // attachToRoot is false because the view is added to the container by hand a few lines
            // below.
            View view = this.inflater.inflate(R.layout.view_guide_slide_show_item, container, false);
            view.setBackgroundColor(imageAndColor.first);
            ((ImageView) view.findViewById(R.id.slideshow_guide_image)).setImageResource(imageAndColor.second);
            // The view itself is returned, so isViewFromObject can match it by equality and
            // destroyItem can remove it from the container.
            container.addView(view, 0);
            return view;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view.equals(object);
        }
    }
}
