/*
 * Pages the home head contents: a list of HeadContentType values decides which fragment each page
 * builds, and each page receives the adapter's current HomeInformation when it is built or
 * reattached. setFragmentList replaces the list and makes the pager rebuild every page, because
 * getItemPosition reports each page as gone. setHomeInformation only stores the value for pages
 * created or reattached afterwards. Pages leaving the pager are removed from the FragmentManager
 * rather than kept detached.
 */
package com.zennolor.jp.hems.app.presentation.ui.home;

import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.fragment.app.FragmentTransaction;

import com.zennolor.jp.hems.app.data.entity.home.HomeInformation;

import java.util.ArrayList;
import java.util.List;

import app.util2.AppLog;

public class HeadContentPagerAdapter extends FragmentPagerAdapter {
    private static final String logTag = "b";
    private FragmentManager fragmentManager;
    /**
     * Holds HeadContentType values, one per page, in display order; getCount is its size.
     */
    private List fragmentList = new ArrayList();
    private HomeInformation homeInformation = null;

    public enum HeadContentType {
        TodayElectricityConsumption,
        TodayElectricityGeneration,
        TodaySelfSufficiency,
        SmartMeterPurchaseConsumptionState,
        SmartMeterSellingConsumptionState,
        CurrentAirQuality,
    }

    public HeadContentPagerAdapter(FragmentManager fmg) {
        super(fmg);
        this.fragmentManager = fmg;
    }

    // 表示種別に応じたフラグメントを生成する
    @Override
    public Fragment getItem(int pos) {
        if (pos < 0 && pos >= fragmentList.size()) {
            return null;
        }
        // The cast fails if the list holds anything other than HeadContentType.
        HeadContentType type = (HeadContentType) fragmentList.get(pos);
        AppLog.info(logTag, "getItem: pos=" + pos + ", contenttype=" + type);
        switch (type) {
            case TodayElectricityConsumption:
                return HeadContentTodayElectricityConsumptionFragment.newInstance(homeInformation);
            case TodayElectricityGeneration:
                return HeadContentTodayElectricityGenerationFragment.newInstance(homeInformation);
            case TodaySelfSufficiency:
                return HeadContentTodaySelfSufficiencyFragment.newInstance(homeInformation);
            case CurrentAirQuality:
                return HeadContentCurrentAirQualityFragment.newInstance(homeInformation);
            case SmartMeterPurchaseConsumptionState:
                // Both smart meter types share one fragment class, told apart by ConsumptionMode.
                return HeadContentSmartMeterConsumptionStateFragment.newInstance(HeadContentSmartMeterConsumptionStateFragment.ConsumptionMode.Purchase, homeInformation);
            case SmartMeterSellingConsumptionState:
                return HeadContentSmartMeterConsumptionStateFragment.newInstance(HeadContentSmartMeterConsumptionStateFragment.ConsumptionMode.Selling, homeInformation);
            default:
                throw new IllegalStateException("fragment must not be null");
        }
    }

    // 生成したフラグメントに最新のホーム情報を渡す
    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        AppLog.info(logTag, "instantiateItem: pos=" + position);
        // The superclass returns a fragment the FragmentManager already holds for this page if
        // there is one, and otherwise calls getItem; in both cases the current home information is
        // pushed into it below.
        Object obj = super.instantiateItem(container, position);
        if (obj instanceof HeadContentFragment) {
            HeadContentFragment fragment = (HeadContentFragment) obj;
            fragment.updateHomeInformation(homeInformation);
            return fragment;
        } else {
            // Every page type must extend HeadContentFragment, or paging stops with this
            // exception.
            throw new IllegalStateException("fragment must be extends AbsHeadContentFragment");
        }
    }

    // 破棄されたフラグメントをFragmentManagerから削除する
    @Override
    public void destroyItem(ViewGroup container, int position, Object obj) {
        super.destroyItem(container, position, obj);
        if (position <= getCount()) {
            // Removing the fragment, not just detaching it as the superclass does, means the next
            // visit to this position builds a new fragment through getItem.
            FragmentTransaction trans = fragmentManager.beginTransaction();
            trans.remove((Fragment) obj);
            trans.commitNow();
        }
    }

    // 表示件数
    @Override
    public int getCount() {
        return fragmentList.size();
    }

    // 常に再生成させる (POSITION_NONE)
    @Override
    public int getItemPosition(Object object) {
        return -2;
    }

    public void setFragmentList(List list) {
        // The elements are copied into this adapter's own list, so later changes to the caller's
        // list do not affect the pages.
        fragmentList.clear();
        fragmentList.addAll(list);
        notifyDataSetChanged();
    }

    public void setHomeInformation(HomeInformation homeInformation) {
        // No notifyDataSetChanged here; the value reaches fragments only through instantiateItem.
        this.homeInformation = homeInformation;
    }

}
