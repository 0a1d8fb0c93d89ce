/*
 * Base activity that hides the window title and sets the layout held in contentLayoutId. It keeps
 * a started-or-resumed flag and decides whether back runs the default action by asking a
 * ChildScreen whether it can close.
 */
package com.zennolor.jp.hems.app.presentation.ui;

import android.os.Bundle;
import android.view.Window;

import androidx.appcompat.app.AppCompatActivity;

import screen.ChildScreen;

public abstract class BaseActivity extends AppCompatActivity {
    protected int contentLayoutId = 0;

    protected ChildScreen backHandler = null;

    protected String screenTitle = "";

    protected boolean resumed = false;

    @Override
    public void onBackPressed() {
        // Without a back handler, the top back-stack entry's name is used as a fragment tag; a
        // missing fragment, or one whose canClose returns true, lets the default back action run.
        if( backHandler == null ){
            int backStackEntryCount = getSupportFragmentManager().getBackStackEntryCount();
            if( backStackEntryCount > 0 ){
                ChildScreen top = (ChildScreen) getSupportFragmentManager().findFragmentByTag(getSupportFragmentManager().getBackStackEntryAt(backStackEntryCount - 1).getName());
                if( top == null || top.canClose()) {
                    super.onBackPressed();
                }
            }else{
                super.onBackPressed();
            }
        } else {
            // With a back handler set, only its parent screen is asked; a handler with no parent
            // swallows the back press entirely.
            ChildScreen parent = backHandler.getParentScreen();
            if (parent != null) {
                if (parent.canClose()) {
                    super.onBackPressed();
                }
            }
        }
    }

    @Override
    protected void onCreate( Bundle savedInstanceState ) {
        super.onCreate( savedInstanceState );

        requestWindowFeature( Window.FEATURE_NO_TITLE );
        // 0 means no layout, so a subclass must assign contentLayoutId before calling
        // super.onCreate for the layout to be set here.
        if (contentLayoutId != 0) {
            setContentView(contentLayoutId);
        }
    }

    @Override
    protected void onPause() {
        resumed = false;
        super.onPause();
    }

    @Override
    protected void onResume() {
        resumed = true;
        super.onResume();
    }

    @Override
    protected void onStart() {
        // Because onStart already sets the flag, isScreenResumed reports true between onStart and
        // onResume too.
        resumed = true;
        super.onStart();
    }

    @Override
    protected void onStop() {
        resumed = false;
        super.onStop();
    }

    // ------------------------------------
    // Getters...
    // ------------------------------------

    public String getScreenTitle() {
        return screenTitle;
    }

    public boolean isScreenResumed(){
        return resumed;
    }

    // ------------------------------------
    // Setters...
    // ------------------------------------

    protected void setBackHandler( ChildScreen screen ){
        backHandler = screen;
    }
}
