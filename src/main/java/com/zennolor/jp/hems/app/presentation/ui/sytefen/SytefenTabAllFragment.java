/*
 * Shows the all-messages tab: a paged row of recommended banners above one list per message
 * category, both filled from a single messages request. The request is sent once the activity
 * exists and again on each reload. A success result is split into top messages for the banner
 * pager and category groups for the lists, while an error result opens an error dialog. Category
 * sections are built on the first result and rebuilt only when the incoming categories differ in
 * count, type or name; otherwise their lists are just refilled. Taps on either part hand the
 * chosen message to the parent SytefenScreenFragment.
 */
package com.zennolor.jp.hems.app.presentation.ui.sytefen;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.zennolor.jp.hems.app.R;
import com.zennolor.jp.hems.app.data.entity.sytefen.SytefenTopContentsData;
import com.zennolor.jp.hems.app.data.network.ApiRequest;
import com.zennolor.jp.hems.app.data.network.ApiResult;
import com.zennolor.jp.hems.app.presentation.ui.BaseFragment;
import com.zennolor.jp.hems.app.presentation.ui.sytefen.customview.SytefenCategoryContentsLayout;
import com.zennolor.jp.hems.app.presentation.ui.sytefen.customview.SytefenRecommendItemView;
import com.zennolor.jp.hems.app.presentation.ui.sytefen.model.SytefenMessageModel;

import sytefen.messages.MessageListAdapter;
import sytefen.messages.RecommendPagerAdapter;

import app.data.sytefen.CategoryType;
import app.data.sytefen.SytefenMessageList;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import me.relex.circleindicator.CircleIndicator;

import org.json.JSONObject;

import app.util2.AppLog;
import app.util2.HemsUtils;

import app.util.ListViewUtils;

public class SytefenTabAllFragment extends BaseFragment implements SytefenScreenFragment.ContextButtonOwner {
    private static final String TAG = SytefenTabAllFragment.class.getSimpleName();

    private Unbinder unbinder;

    @BindView(R.id.sytefen_top_layout)
    LinearLayout mSyteFenTopLayout;
    @BindView(R.id.sytefen_top_recommendViewPager)
    ViewPager mRecommendViewPager;
    @BindView(R.id.sytefen_top_recommend_indicator)
    CircleIndicator mRecommendCircleIndicator;

    private RecommendPagerAdapter recommendAdapter;
    private List<SytefenMessageModel> recommendItems;

    /**
     * Stays null until the first category result arrives; null is the signal to build sections,
     * and onDestroyView resets it so a new view gets fresh sections.
     */
    private List<CategorySection> categorySections = null;

    public SytefenTabAllFragment() {
        layoutResId = R.layout.fragment_sytefen_tab_all;
        screenId = "DISP_0030";
    }

    public static SytefenTabAllFragment newInstance() {
        return new SytefenTabAllFragment();
    }

    @Override
    public int getLayoutResId() {
        return 0;
    }

    @Override
    public String getScreenId() {
        return super.getScreenId();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Three blank placeholders give the pager pages to show before any data arrives; the same
        // list is later refilled in place by setRecommendMessageInfo.
        recommendItems = new ArrayList<>(3);
        recommendItems.add(SytefenMessageModel.createBlank());
        recommendItems.add(SytefenMessageModel.createBlank());
        recommendItems.add(SytefenMessageModel.createBlank());

        // おすすめ欄の作成
        recommendAdapter = new RecommendPagerAdapter(getActivity(), recommendItems);
        // The indicator listens to the adapter's data set so its dots follow notifyDataSetChanged
        // when the banner count moves between three and four.
        recommendAdapter.registerDataSetObserver(mRecommendCircleIndicator.getDataSetObserver());

        recommendAdapter.setClickListener((position, view, info) -> onRecommendItemClick(position, view, info));
        mRecommendViewPager.setAdapter(recommendAdapter);
        mRecommendViewPager.setOffscreenPageLimit(3);
        mRecommendViewPager.setClipToPadding(false);
        // Starts on the second page; setRecommendMessageInfo swaps the first two banners, so index
        // 1 holds the first top message.
        mRecommendViewPager.setCurrentItem(1);

        mRecommendCircleIndicator.setViewPager(mRecommendViewPager);

        // データ取得
        requestMessages();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        AppLog.info(TAG, "onCreateView");
        View activity_view = super.onCreateView(inflater, container, savedInstanceState);
        // Binding happens here, right after inflation, because onActivityCreated relies on the
        // bound pager, indicator and container.
        unbinder = ButterKnife.bind(this, activity_view);
        return activity_view;
    }

    @Override
    public void onDestroyView() {
        AppLog.info(TAG, "onDestroyView");
        super.onDestroyView();
        unbinder.unbind();
        // The section layouts lived in the destroyed view, so dropping them makes
        // setAllMessageInfo build new ones inside the next view instead of refilling stale ones.
        categorySections = null;
    }

    @Override
    public void onReload() {

        AppLog.info(TAG, "updateData");

        requestMessages();
    }

    @Override
    public void onResult(Object arg, int what) {
        AppLog.info(TAG, "processingOnMainThread: what=" + what + ", arg=" + arg);

        switch (what) {
            // 10000 carries SytefenTopContentsData. Payloads of any other type are ignored here but
            // still passed to super.
            case 10000:
                if (arg != null && arg instanceof SytefenTopContentsData) {
                    SytefenMessageList messageList = SytefenMessageList.createFromData((SytefenTopContentsData) arg);
                    setRecommendMessageInfo(messageList.getTopMessages());
                    setAllMessageInfo(messageList.getCategoryGroups());
                }
                break;
            case 10001:
                // 10001 carries an ApiResult describing the failure, shown in an error dialog
                // tagged with this screen's id.
                ApiResult result = (ApiResult) arg;
                HemsUtils.showErrorDialog(getActivity(), result, getScreenId());
                break;
            default:
                AppLog.warn(TAG, "Invalid network result:" + what);
        }
        super.onResult(arg, what);
    }

    @Override
    public void attachContextButton(TextView contextButton) {

    }

    private void requestMessages() {
        FragmentActivity context = getActivity();
        AppLog.info(TAG, "getData: context=" + context);

        // Skipped while detached, so a reload before attachment sends nothing; the request body is
        // an empty JSON object.
        if (context != null) {
            JSONObject requestData = new JSONObject();

            // 全てタブのお知らせ一覧を取得します
            requestApi(ApiRequest.REQUEST_SYTEFEN_MESSAGES, requestData);
        }
    }

    /**
     * Returns true if any message is in the InfoBox2 category; a null list counts as none. This
     * decides whether the pager shows four banners instead of three.
     */
    private boolean containsInfoBox2(List<SytefenMessageModel> messages) {
        if (messages == null) {
            return false;
        }
        for (SytefenMessageModel info: messages) {
            if (info.getCategory() == CategoryType.InfoBox2) {
                return true;
            }
        }
        return false;
    }

    /**
     * Empties each section's message list but keeps the sections and their layouts; callers must
     * ensure categorySections is non-null.
     */
    private void clearMessages() {
        for (CategorySection section : categorySections) {
            section.messages.clear();
        }
    }

    /**
     * Builds one section per group, reading the category and its name from the group's first
     * message, so every group must be non-empty. Each section adds its layout to the container as
     * it is created, so groups appear on screen in list order.
     */
    private void createCategorySections(List<List<SytefenMessageModel>> allMessages) {
        categorySections = new ArrayList<>();

        for (List<SytefenMessageModel> categoryGroup : allMessages) {
            CategoryType category = categoryGroup.get(0).getCategory();

            CategorySection section = new CategorySection(category, categoryGroup.get(0).getCategoryName(""));
            categorySections.add(section);

            // The listener captures this section so a tap resolves against its own messages list.
            section.contentsLayout.getListView().setOnItemClickListener((adapterView, view, position, id) -> {
                onCategoryItemClick(section, adapterView, view, position, id);
            });
        }
    }

    /**
     * Sections match when the counts are equal and, at each index, the group's first message has
     * the same category and category name as the section. Example: stored [A, B] against incoming
     * [A, C] fails at index 1 and forces a rebuild.
     */
    private boolean isSameCategories(List<List<SytefenMessageModel>> allMessages) {
        if (categorySections.size() != allMessages.size()) {
            return false;
        }

        for (int i = 0; i < categorySections.size(); i++) {
            CategorySection section = categorySections.get(i);
            List<SytefenMessageModel> categoryGroup = allMessages.get(i);

            if (!section.category.equals(categoryGroup.get(0).getCategory())) {
                return false;
            }
            if (!section.categoryName.equals(categoryGroup.get(0).getCategoryName(""))) {
                return false;
            }
        }

        return true;
    }

    public void setAllMessageInfo(List<List<SytefenMessageModel>> allMessages) {
        AppLog.info(TAG, "setAllMessageInfo: " + allMessages);

        if (categorySections == null) {
            createCategorySections(allMessages);
        } else {
            clearMessages();

            // A different category layout removes every old section view from the container before
            // building new ones; otherwise the old lists would stay on screen beside the new ones.
            if (!isSameCategories(allMessages)) {
                for (CategorySection section : categorySections) {
                    mSyteFenTopLayout.removeView(section.contentsLayout);
                }
                categorySections = null;

                createCategorySections(allMessages);
            }
        }

        // Groups are copied into sections by index, which relies on categorySections having just
        // been built from, or matched against, this same allMessages.
        int i = 0;
        for (List<SytefenMessageModel> categoryGroup : allMessages) {
            categorySections.get(i++).messages.addAll(categoryGroup);
        }

        for (CategorySection section : categorySections) {
            // Each adapter gets its refilled list, then ListViewUtils.fixListViewHeight is applied
            // to that ListView after the data change.
            section.adapter.updateMessages(section.messages);
            ListViewUtils.fixListViewHeight(section.contentsLayout.getListView());
        }
    }

    public void setRecommendMessageInfo(List<SytefenMessageModel> topMessages) {
        AppLog.info(TAG, "setRecommendMessageInfo: " + topMessages);

        int bannerCount = containsInfoBox2(topMessages) ? 4 : 3;

        List<SytefenMessageModel> tempBannerList = new ArrayList<>(4);
        if (topMessages != null) {
            tempBannerList.addAll(topMessages);
        }

        // Pads with blanks up to bannerCount; with more messages than slots, addCount is negative,
        // nothing is added, and the extras are dropped by the copy below.
        int addCount = bannerCount - tempBannerList.size();
        for (int i = 0; i < addCount; i++) {
            tempBannerList.add(SytefenMessageModel.createBlank());
        }
        // Swapping the first two puts the first top message at index 1, the page shown by
        // setCurrentItem(1). Example: [A, B] without InfoBox2 becomes [A, B, blank], then [B, A,
        // blank], and the pager opens on A. The list holds at least three items here, so the swap
        // is in range.
        Collections.swap(tempBannerList, 0, 1);

        // 配列コピー
        recommendItems.clear();
        for (int i = 0; i < bannerCount; i++) {
            recommendItems.add(tempBannerList.get(i));
        }

        // データセット変わったよ、と通知する
        recommendAdapter.notifyDataSetChanged();

        // 先頭をリセット
        mRecommendViewPager.setCurrentItem(1);
    }

    /**
     * One category holds its header-and-list layout, its adapter and its messages. The constructor
     * appends the layout to mSyteFenTopLayout and needs an attached activity.
     */
    class CategorySection {
        CategoryType category;
        String categoryName;

        SytefenCategoryContentsLayout contentsLayout;
        MessageListAdapter adapter;
        /**
         * Kept beside the adapter so clicks can look up the tapped model; it is cleared and
         * refilled on each result rather than replaced.
         */
        List<SytefenMessageModel> messages;

        CategorySection(CategoryType category, String categoryName) {
            this.category = category;
            this.categoryName = categoryName;

            contentsLayout = new SytefenCategoryContentsLayout(getActivity());

            adapter = new MessageListAdapter(getActivity(), 0, category, categoryName, new ArrayList<>());
            adapter.bindFooter(contentsLayout.getHeaderView());
            contentsLayout.getListView().setAdapter(adapter);

            mSyteFenTopLayout.addView(contentsLayout);

            messages = new ArrayList<>();
        }
    }

    /**
     * Assumes parentFragment is a SytefenScreenFragment, or the cast throws.
     */
    private void onCategoryItemClick(CategorySection section, AdapterView<?> parent, View view, int position, long id) {
        // The ListView position is used directly as an index into this section's messages.
        SytefenMessageModel message = section.messages.get(position);
        ((SytefenScreenFragment) parentFragment).showPageByMessage(message);
    }

    /**
     * Position and view are not needed; the tapped banner's model goes straight to the parent
     * screen under the same SytefenScreenFragment cast as category taps.
     */
    private void onRecommendItemClick(int position, SytefenRecommendItemView view, SytefenMessageModel message) {
        ((SytefenScreenFragment) parentFragment).showPageByMessage(message);
    }

}
