/*
 * Guide view with a single next button. The constructor inflates the layout into this view and
 * binds it through ButterKnife, and a click on the button is passed to the NextListener given at
 * construction.
 */
package com.zennolor.jp.hems.app.presentation.ui.auth.customview;

import android.content.Context;
import android.view.LayoutInflater;

import androidx.appcompat.widget.AppCompatButton;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zennolor.jp.hems.app.R;
import com.zennolor.jp.hems.app.presentation.ui.common.customview.BaseApiLayout;

public class ClubPanasonicLoginGuideLayout extends BaseApiLayout {

    private Context context;

    private NextListener nextListener;

    @BindView(R.id.next_button)
    protected AppCompatButton mNextButton;

    public ClubPanasonicLoginGuideLayout(Context context, NextListener listener) {
        super(context);
        initView(context, listener);
    }

    protected void initView(Context context, NextListener listener) {
        this.context = context;
        this.screenId = "DISP_0141";

        this.nextListener = listener;
        // With attachToRoot set to true the inflated layout becomes a child of this view, and bind
        // has to follow so that next_button exists to be bound.
        LayoutInflater.from(context).inflate(R.layout.layout_club_panasonic_login_guide, this, true);
        ButterKnife.bind(this);
    }

    @OnClick(R.id.next_button)
    public void onClickNextButton() {
        // Clicks are dropped until the inherited isReady flag is set; disableTemporarily is called
        // before onNext receives the click.
        if (!isReady) {
            return;
        }
        this.disableTemporarily();
        nextListener.onNext();
    }

    public interface NextListener {
        void onNext();
    }
}
