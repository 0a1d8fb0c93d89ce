/*
 * Shows the user's favorite messages in a RecyclerView whose rows can be dragged into a new order.
 * The shared context button toggles between a normal mode, where taps open a message through the
 * parent SytefenScreenFragment, and an edit mode, where the adapter switches view type and taps
 * are ignored. Leaving edit mode saves the new order only if it changed, and a successful save
 * returns to normal mode and fetches the list again. Fetch and save replies both arrive as result
 * 10000 and are told apart by their payload type.
 */
package com.zennolor.jp.hems.app.presentation.ui.sytefen;

import android.os.Bundle;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.h6ah4i.android.widget.advrecyclerview.animator.DraggableItemAnimator;
import com.h6ah4i.android.widget.advrecyclerview.draggable.RecyclerViewDragDropManager;
import com.h6ah4i.android.widget.advrecyclerview.utils.WrapperAdapterUtils;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.zennolor.jp.hems.app.R;
import com.zennolor.jp.hems.app.data.entity.sytefen.SytefenFavoriteListData;
import com.zennolor.jp.hems.app.data.entity.sytefen.SytefenSetFavoriteListData;
import com.zennolor.jp.hems.app.data.network.ApiRequest;
import com.zennolor.jp.hems.app.data.network.ApiResult;
import com.zennolor.jp.hems.app.presentation.ui.BaseFragment;
import com.zennolor.jp.hems.app.presentation.ui.sytefen.model.SytefenMessageModel;

import sytefen.messages.MessageRecyclerAdapter;
import sytefen.messages.MessageSortModel;

import app.data.sytefen.FavoriteList;

import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.util2.AppLog;
import app.util2.HemsUtils;

public class SytefenTabFavoritesFragment extends BaseFragment implements SytefenScreenFragment.ContextButtonOwner {
    private static final String TAG = SytefenTabFavoritesFragment.class.getSimpleName();

    public enum ViewMode {
        Normal,
        Edit
    }

    /**
     * Starts in Normal; only onClickContextButton enters Edit, and resetToNormalMode leaves it.
     */
    private ViewMode mode = ViewMode.Normal;

    private Unbinder unbinder;

    @BindView(R.id.sytefen_favorite_list)
    RecyclerView mRecyclerView;

    private MessageRecyclerAdapter selectionAdapter;
    /**
     * Holds the current order of the favorites and reports whether it has changed; it is replaced
     * on every fetched list.
     */
    private MessageSortModel favoriteAdapter;

    /**
     * Set by attachContextButton; updateContextButtonText dereferences it, so that call must come
     * before any mode change or reload.
     */
    private TextView contextButton;

    RecyclerView.LayoutManager layoutManager;
    RecyclerView.Adapter adapter;

    RecyclerView.Adapter wrappedAdapter;
    /**
     * Created in onViewCreated and released in onDestroyView; it wraps the adapter to provide
     * dragging.
     */
    RecyclerViewDragDropManager touchHelper;

    public SytefenTabFavoritesFragment() {
        layoutResId = R.layout.fragment_sytefen_tab_favorites;
        screenId = "DISP_0031";
    }

    public static SytefenTabFavoritesFragment newInstance() {
        return new SytefenTabFavoritesFragment();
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

        requestFavoriteList();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        AppLog.info(TAG, "onCreateView");
        View activity_view = super.onCreateView(inflater, container, savedInstanceState);
        unbinder = ButterKnife.bind(this, activity_view);
        return activity_view;
    }

    @Override
    public void onDestroyView() {
        AppLog.info(TAG, "onDestroyView");

        // Teardown order matters: the drag manager is released and the RecyclerView drops its
        // animator and adapter before the views are unbound, the wrapped adapter is released after
        // that, and super runs last.
        if(null != touchHelper) {
            touchHelper.release();
            touchHelper = null;
        }

        if(null != mRecyclerView) {
            mRecyclerView.setItemAnimator(null);
            mRecyclerView.setAdapter(null);
            mRecyclerView = null;
        }

        unbinder.unbind();

        if(null != wrappedAdapter) {
            WrapperAdapterUtils.releaseAll(wrappedAdapter);
            wrappedAdapter = null;
        }
        adapter = null;
        layoutManager = null;

        super.onDestroyView();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        super.onViewCreated(view, savedInstanceState);

        // タッチ操作の接続
        layoutManager = new LinearLayoutManager(getActivity(), RecyclerView.VERTICAL, false);
        touchHelper = new RecyclerViewDragDropManager();

        DraggableItemAnimator itemAnimator = new DraggableItemAnimator();

        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.setItemAnimator(itemAnimator);

        // The list starts from a new FavoriteList's items and is replaced when the first fetch
        // result arrives.
        FavoriteList favorite = new FavoriteList();
        favoriteAdapter = new MessageSortModel(favorite.getItems());

        selectionAdapter = new MessageRecyclerAdapter(favoriteAdapter);
        selectionAdapter.setClickListener((itemView, position, model) -> onFavoriteItemClick(itemView, position, model));

        adapter = selectionAdapter;

        // The RecyclerView gets the drag manager's wrapper rather than selectionAdapter itself;
        // the wrapper is what onDestroyView releases.
        wrappedAdapter = touchHelper.createWrappedAdapter(selectionAdapter);
        mRecyclerView.setAdapter(wrappedAdapter);

        // isFavoriteEditable always returns true, so dragging is always attached.
        if (isFavoriteEditable()) {
            touchHelper.attachRecyclerView(mRecyclerView);
        }
    }

    // 並び替えは常に有効
    private boolean isFavoriteEditable() {
        return true;
    }

    @Override
    public void onReload() {
        AppLog.info(TAG, "updateData");

        // A reload discards any unsaved reordering by returning to normal mode before fetching.
        resetToNormalMode();

        requestFavoriteList();
    }

    @Override
    public void onResult(Object arg, int what) {
        // Results that arrive after detachment are dropped without reaching super.
        if (getActivity() == null) {
            return;
        }
        switch (what) {
            case 10000:
                if (arg != null && arg instanceof SytefenFavoriteListData) {
                    setFavoriteData(FavoriteList.fromData((SytefenFavoriteListData) arg));
                } else if (arg != null && arg instanceof SytefenSetFavoriteListData) {
                    SytefenSetFavoriteListData data = (SytefenSetFavoriteListData) arg;
                    // A save with no error code leaves edit mode and fetches the stored order
                    // again.
                    if (!data.hasErrorCode()) {
                        resetToNormalMode();
                        requestFavoriteList();
                    } else {
                        ApiResult fvResult = new ApiResult();
                        // The save's error code is shown as a decimal string inside a default
                        // error dialog.
                        fvResult.optError = String.format(Locale.JAPANESE, "%d", data.getErrorCode());
                        fvResult.errorCode = ApiResult.ErrorCode.ERROR_NOUSED;
                        HemsUtils.showErrorToMainDialogDefault(
                                getActivity(),
                                fvResult,
                                getScreenId(),
                                getString(R.string.common_error_occurred));
                    }
                }
                break;
            case 10001:
                // 10001 carries an ApiResult with the failure, shown in an error dialog for this
                // screen.
                ApiResult result = (ApiResult) arg;
                HemsUtils.showErrorDialog(getActivity(), result, getScreenId());
                break;
            default:
                break;
        }
        super.onResult(arg, what);
    }

    @Override
    public void attachContextButton(TextView contextButton) {
        AppLog.info(TAG, "onSetupContextButton");

        this.contextButton = contextButton;
        // The favorites tab takes over the button while attached: it becomes visible, taps go to
        // onClickContextButton, and its text is set for the current mode.
        contextButton.setVisibility(View.VISIBLE);
        contextButton.setOnClickListener(v -> onContextButtonClicked(v));

        updateContextButtonText();
    }

    private void onContextButtonClicked(View view) {
        onClickContextButton();
    }

    private void onFavoriteItemClick(View view, int position, SytefenMessageModel message) {
        // 編集モード時はなにもしない
        if (mode != ViewMode.Normal) {
            return;
        }

        ((SytefenScreenFragment)parentFragment).showPageByMessage(message);
    }

    public void onClickContextButton() {
        AppLog.info(TAG, "onClickContextButton");
        if (getActivity() == null) {
            return;
        }

        // Normal to Edit changes the button text and switches the adapter to view type 1. From
        // Edit, a changed order is sent to the server and the screen stays in Edit until the save
        // result arrives; an unchanged order returns to Normal at once.
        if (ViewMode.Normal.equals(mode)) {
            mode = ViewMode.Edit;

            updateContextButtonText();

            selectionAdapter.setViewType(1);
        } else {
            // 並び順が変更されていれば保存、そうでなければ通常モードに戻す
            if (favoriteAdapter.isOrderChanged()) {
                requestSetFavoriteList();
            }
            else {
                resetToNormalMode();
            }
        }
    }

    private void requestSetFavoriteList() {
        try {
            JSONObject requestData = new JSONObject();

            // The body is {"favoriteList": [...]} with one entry per pair from buildIdPositions.
            requestData.put("favoriteList", buildFavoriteJson(favoriteAdapter.buildIdPositions()));

            requestApi(ApiRequest.REQUEST_SYTEFEN_SET_FAVORITE_LIST, requestData);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void requestFavoriteList() {
        // お知らせお気に入り取得
        JSONObject requestData = new JSONObject();

        // お気に入りお知らせ一覧を取得します
        requestApi(ApiRequest.REQUEST_SYTEFEN_GET_FAVORITE_LIST, requestData);
    }

    private void resetToNormalMode() {
        mode = ViewMode.Normal;

        updateContextButtonText();

        // View type 0 goes with Normal mode, as 1 goes with Edit in onClickContextButton.
        selectionAdapter.setViewType(0);
    }

    private void setFavoriteData(FavoriteList model) {
        // Replacing the model, rather than updating it, makes the fetched order the new baseline
        // for isOrderChanged.
        favoriteAdapter = new MessageSortModel(model.getItems());

        selectionAdapter.setModel(favoriteAdapter);
    }

    private void updateContextButtonText() {
        if (ViewMode.Normal.equals(mode)) {
            // Normal mode shows the edit label; Edit mode shows the done label.
            contextButton.setText(R.string.sytefen_favorite_button_edit);
        } else {
            contextButton.setText(R.string.common_done);
        }
    }

    /**
     * Each pair becomes one object, first as contentsId and second as orderNo; for example the
     * pair (12, 0) becomes {"contentsId":12,"orderNo":0}. An empty list yields [].
     */
    private JSONArray buildFavoriteJson(List<Pair<Integer, Integer>> dataList) throws JSONException {
        JSONArray array = new JSONArray();

        for(Pair<Integer, Integer> pair: dataList) {
            JSONObject obj = new JSONObject();
            obj.put("contentsId", pair.first);
            obj.put("orderNo", pair.second);
            array.put(obj);
        }

        return array;
    }

}
