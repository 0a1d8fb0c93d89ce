/*
 * Base for the home head pages: it stores the latest HomeInformation and gives it to the
 * subclass's onHomeInformationUpdated once the view exists, so a value stored before the view is
 * created is drawn at that point.
 */
package com.zennolor.jp.hems.app.presentation.ui.home;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.zennolor.jp.hems.app.data.entity.home.HomeInformation;

import app.util2.AppLog;

/**
 * ホーム画面ヘッドコンテンツの共通基底クラス
 */
public abstract class HeadContentFragment extends Fragment {
    private final String tag = getClass().getSimpleName() + "(Abs)";
    private HomeInformation homeInformation;


    /*  *  *  *  *  *  *  *
     * Fragment LifeCycle
     * *  *  *  *  *  *  */

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        AppLog.info(tag, "onViewCreated: state=" + savedInstanceState + ", arg=" + getArguments());
        // Runs after onCreateView has bound the subclass's views, so they can be used;
        // homeInformation may still be null here.
        onHomeInformationUpdated(homeInformation);
    }

    // 自分で実装する
    protected abstract void onHomeInformationUpdated(HomeInformation homeInformation);

    public void updateHomeInformation(HomeInformation homeInformation) {
        AppLog.info(tag, "updateHomeInformation: " + homeInformation);
        // Only stores the value; nothing is redrawn until the next onViewCreated.
        this.homeInformation = homeInformation;
    }
}
