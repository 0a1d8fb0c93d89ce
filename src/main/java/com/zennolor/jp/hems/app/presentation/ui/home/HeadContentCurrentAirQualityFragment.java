/*
 * Shows a combined air-quality state as one text and one image chosen from a three-by-three table.
 * onCreateView binds the two views with ButterKnife. onHomeInformationUpdated reads house dust,
 * PM2.5 and smell levels from HomeInformation and takes the higher of dust and PM2.5. It then
 * normalizes both axes with normalizeLevel and picks the matching string and drawable.
 * onDestroyView releases the views again.
 */
package com.zennolor.jp.hems.app.presentation.ui.home;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.zennolor.jp.hems.app.R;
import com.zennolor.jp.hems.app.data.entity.home.HomeInformation;

import java.util.Locale;

import app.util2.AppLog;

public class HeadContentCurrentAirQualityFragment extends HeadContentFragment {
    private static final String TAG = "HeadContentCurrentAirQualityFragment";

    private Unbinder unbinder;
    @BindView(R.id.current_air_quality_text)
    TextView mAirQualityTextView;
    @BindView(R.id.air_quality_image)
    ImageView mAirQualityImageView;

    // Maps a sensor level to 0 (no data), 3 (levels 1-3) or 5 (levels 4-5); other values pass through
    private int normalizeLevel(int lvl) {
        switch(lvl) {
            case 0:
                lvl = 0;
                break;
            case 1:
            case 2:
            case 3:
                lvl = 3;
                break;
            case 4:
            case 5:
                lvl = 5;
                break;
            default:
                break;
        }

        return lvl;
    }

    /**
     * Hands the information to the new fragment through the inherited updateHomeInformation.
     */
    public static HeadContentCurrentAirQualityFragment newInstance(HomeInformation homeInformation) {
        HeadContentCurrentAirQualityFragment fragment = new HeadContentCurrentAirQualityFragment();
        fragment.updateHomeInformation(homeInformation);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        AppLog.info(TAG, "onCreateView");
        View rootView = inflater.inflate(R.layout.fr_home_current_air_quality, container, false);
        // The returned Unbinder is kept so onDestroyView can null the bound views.
        unbinder = ButterKnife.bind(this, rootView);
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // After unbind the two view fields are null, so updates must reach this fragment only
        // while its view exists.
        unbinder.unbind();
    }

    @Override
    public void onResume() {
        AppLog.info(TAG, "onResume");
        super.onResume();
    }

    @Override
    protected void onHomeInformationUpdated(HomeInformation homeInformation) {
        AppLog.info(TAG, "onHomeInformationUpdated" + homeInformation);

        // A null HomeInformation leaves the current text and image as they are.
        if(homeInformation != null) {
            // A negative reading on any of the three axes blanks the text and clears the image
            // with resource 0 instead of choosing a state.
            if(homeInformation.getAirQualityHouseDust() < 0
                    || homeInformation.getAirQualityPm25() < 0
                    || homeInformation.getAirQualitySmell() < 0) {
                mAirQualityTextView.setText("");
                mAirQualityImageView.setImageResource(0);
            } else {
                int dust = homeInformation.getAirQualityHouseDust();
                int pm25 = homeInformation.getAirQualityPm25();
                int smell = homeInformation.getAirQualitySmell();

                // Dust and PM2.5 share one axis, and the higher level wins.
                int dustsmell = Math.max(dust, pm25);

                AppLog.info(TAG, String.format(Locale.getDefault(), "onHomeInformationUpdated: dustsmell: %dx%d", dustsmell, smell));

                dustsmell = normalizeLevel(dustsmell);
                smell = normalizeLevel(smell);

                int textResId = 0;
                int imageResId = 0;

                // Rows follow the dust axis (0, 3, anything else) and columns follow the smell
                // axis (0, up to 3, above 3). Dust 2, PM2.5 4 and smell 1 give max 4, normalized
                // to 5, and smell 3, so state 02_01 is chosen. Levels above 5 pass normalizeLevel
                // unchanged and land in the last row or column.
                if (dustsmell == 0) {
                    if (smell == 0) {
                        textResId = R.string.air_quality_state_00_00;
                        imageResId = R.drawable.air_quality_00_00;
                    } else if (smell <= 3) {
                        textResId = R.string.air_quality_state_00_01;
                        imageResId = R.drawable.air_quality_00_01;
                    } else {
                        textResId = R.string.air_quality_state_00_02;
                        imageResId = R.drawable.air_quality_00_02;
                    }
                } else if (dustsmell == 3) {
                    if (smell == 0) {
                        textResId = R.string.air_quality_state_01_00;
                        imageResId = R.drawable.air_quality_01_00;
                    } else if (smell <= 3) {
                        textResId = R.string.air_quality_state_01_01;
                        imageResId = R.drawable.air_quality_01_01;
                    } else {
                        textResId = R.string.air_quality_state_01_02;
                        imageResId = R.drawable.air_quality_01_02;
                    }
                } else {
                    if (smell == 0) {
                        textResId = R.string.air_quality_state_02_00;
                        imageResId = R.drawable.air_quality_02_00;
                    } else if (smell <= 3) {
                        textResId = R.string.air_quality_state_02_01;
                        imageResId = R.drawable.air_quality_02_01;
                    } else {
                        textResId = R.string.air_quality_state_02_02;
                        imageResId = R.drawable.air_quality_02_02;
                    }
                }

                mAirQualityTextView.setText(textResId);
                mAirQualityImageView.setImageResource(imageResId);
            }
        }
    }
}
