/*
 * Lets the user pick a scene for one bulk-control detail and stores the chosen scene id in that
 * detail's property "11401". onViewCreated first shows the scenes already held by the referenced
 * model, then runs SceneUpdateUseCase off the main thread with a progress dialog. It redraws the
 * list from the model with the current value selected, or reports the failure. Picking a scene
 * writes the id and leaves. onBackPressed adds the detail to the bulk model's list if it is not
 * there yet.
 */
package com.zennolor.jp.hems.app.presentation.ui.melvozo;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.FragmentActivity;

import com.zennolor.jp.hems.app.R;
import com.zennolor.jp.hems.app.presentation.ui.BaseFragment;
import com.zennolor.jp.hems.app.presentation.ui.melvozo.adapter.DeviceChoiceAdnetAdapterSceneAdapter;
import com.zennolor.jp.hems.app.presentation.ui.melvozo.model.device.ControllableBulkModel;
import com.zennolor.jp.hems.app.presentation.ui.melvozo.model.device.ControllableSceneModel;
import com.zennolor.jp.hems.app.presentation.ui.melvozo.model.device.SceneControllableModel;
import com.zennolor.jp.hems.app.presentation.ui.melvozo.model.device.detail.BulkDetailModel;

import java.util.ArrayList;
import java.util.List;

import usecase.SceneUpdateUseCase;

import app.util.ListViewUtils;

import app.util2.AppLog;
import app.util2.HemsUtils;

import app.databinding.DeviceBulkSceneEditChoiceAdnetAdapterSceneFragmentBinding;
import io.reactivex.rxjava3.schedulers.Schedulers;
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.disposables.CompositeDisposable;

/**
 * シナリオ選択画面
 */

public class SceneChoiceFragment extends BaseFragment {

    private static final String TAG = "S" + 0;

    private ControllableBulkModel bulkModel;

    private BulkDetailModel detailModel;

    /**
     * Created in onViewCreated with the model's current scenes; showScenes later gives it the
     * refreshed items and the id to select.
     */
    private DeviceChoiceAdnetAdapterSceneAdapter sceneAdapter;

    /**
     * Holds the load's subscription so that onDestroyView can drop it and no callback touches a
     * destroyed view.
     */
    private final CompositeDisposable disposables = new CompositeDisposable();

    private DeviceBulkSceneEditChoiceAdnetAdapterSceneFragmentBinding binding;

    private SceneControllableModel getReferredModel() {
        // The referenced model is cast to SceneControllableModel; with no detail there is nothing
        // to show.
        return detailModel != null ? (SceneControllableModel) detailModel.getReferModel() : null;
    }

    private void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        onSceneSelected((ControllableSceneModel) sceneAdapter.getItem(position));
    }

    private void onDetailLoaded(Disposable bulk) {
        // Called from doOnSubscribe, so the progress dialog opens as the load starts and its
        // disposable is tracked; doFinally closes the dialog.
        showProgress(R.string.progress_common);
        disposables.add(bulk);
    }

    private void hideLoading() {
        forceCloseProgress();
    }

    public static SceneChoiceFragment newInstance(ControllableBulkModel bulkModel, BulkDetailModel model) {
        final SceneChoiceFragment fragment = new SceneChoiceFragment();
        fragment.bulkModel = bulkModel;
        fragment.detailModel = model;
        fragment.setArguments(new Bundle());
        return fragment;
    }

    private void onSceneSelected(ControllableSceneModel scene) {
        AppLog.debug(TAG, "onClickScene: " + scene);
        // Scenes are listed only when a referenced model exists, which requires detailModel, so
        // detailModel is set whenever a scene arrives here.
        if (scene == null) {
            return;
        }
        // The scene id replaces the first value of property "11401"; onBackPressed then makes sure
        // the detail is part of the bulk model.
        detailModel.findPropertyByPropNo("11401").setFirstValue(scene.getSceneId()); // シナリオ実行設定値書き換え
        onBackPressed();
    }

    private void showError(Throwable throwable) {
        Context context = getContext();
        // Use-case failures with a status code show that code's message only when it has one.
        // Failures without a code show the device error, and API failures are reported and show
        // the generic error. Other throwables show nothing.
        if (throwable instanceof SceneUpdateUseCase.SceneUpdateFailure) {
            SceneUpdateUseCase.SceneUpdateFailure failure = (SceneUpdateUseCase.SceneUpdateFailure) throwable;
            if (failure.hasStatusCode()) {
                if (failure.getStatusCode().hasMessage()) {
                    // エラーメッセージ
                    HemsUtils.showSystemError(context, getScreenId(), failure.getStatusCode().getMessage(context));
                }
            } else if (context != null) {
                // 異常
                HemsUtils.showSystemError(context, getScreenId(), context.getString(R.string.device_system_error));
            }
        } else if (throwable instanceof SceneUpdateUseCase.ApiFailure) {
            ((SceneUpdateUseCase.ApiFailure) throwable).report();
            if (context != null) {
                HemsUtils.showSystemError(context, getScreenId(), context.getString(R.string.common_error_occurred));
            }
        }
    }

    private void showScenes(SceneUpdateUseCase.SceneUpdateResult result) {
        // 機種からシナリオリストを取り出し、詳細モデルからIDの値を取り出す。
        // 現在設定値はIDなので更新シナリオ情報からIDを取り出してIDが一致したシナリオを選択する。
        SceneControllableModel referModel = getReferredModel();
        List<ControllableSceneModel> items;
        // Without a referenced model the list is emptied and "-1" is passed as the current id, the
        // same value used before the load finished.
        if (referModel == null) {
            items = new ArrayList<>();
            sceneAdapter.updateItems(items, "-1");
        } else {
            items = referModel.getControllableSceneModelList();
            binding.setSelected(items.size() > 0);
            // Otherwise the model's possibly refreshed scenes are shown, and the one matching the
            // detail's current property value is selected.
            sceneAdapter.updateItems(items, detailModel.getPropParam("11401"));
        }

        // The list's height is fixed after the items change, so that it matches the new row count.
        ListViewUtils.fixListViewHeight(binding.mListView);
    }

    @Override
    public boolean onBackPressed() {
        // A newly built detail joins the bulk model's list only once, when the screen is left; an
        // existing entry is not added twice.
        if (detailModel != null) {
            if (!bulkModel.getDetailModelList().contains(detailModel)) {
                bulkModel.getDetailModelList().add(detailModel);
            }
        }
        return super.onBackPressed();
    }

    @Override
    public int getLayoutResId() {
        return 0;
    }

    {
        // Set in an instance initializer so these inherited fields hold their values before any
        // lifecycle method of the base class runs.
        layoutResId = R.layout.device_bulk_scene_edit_choice_adnet_adapter_scene_fragment;
        screenId = "DISP_3150";
    }

    public void onClickLeftArrow(View view) {
        AppLog.debug(TAG, "onClickLeftArrowButton");
        onBackPressed();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = super.onCreateView(inflater, container, savedInstanceState);

        // Binding
        binding = DataBindingUtil.bind(root);

        return root;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        FragmentActivity activity = getActivity();

        SceneControllableModel referModel = getReferredModel();

        List<ControllableSceneModel> scenes;
        binding.setItem(this);

        // データ構築
        if (referModel != null) {
            // The title and the selected flag come from the referenced model; without one the list
            // starts empty and the flag is false.
            binding.setTitle(referModel.getSceneHeaderName(activity));
            scenes = referModel.getControllableSceneModelList();
            binding.setSelected(scenes.size() > 0);
        } else {
            scenes = new ArrayList<>();
            binding.setSelected(false);
        }

        // アダプタ初期化
        sceneAdapter = new DeviceChoiceAdnetAdapterSceneAdapter(getActivity(), 0, scenes, "-1");
        binding.mListView.setAdapter(sceneAdapter);
        binding.setItemClickListener((parent, itemView, position, id) -> onItemClick(parent, itemView, position, id));

        ListViewUtils.fixListViewHeight(binding.mListView);

        // The use case runs on an IO thread and delivers on the main thread; doFinally hides the
        // progress after success, error or disposal.
        if (referModel != null) {
            SceneUpdateUseCase.create(referModel).subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread()).doOnSubscribe(bulkResult -> onDetailLoaded(bulkResult))
                    .doFinally(() -> hideLoading())
                    .subscribe(
                            sceneUpdateResult -> showScenes(sceneUpdateResult),
                            throwable -> showError(throwable)
                    );
        }

    }

    @Override
    public void onDestroyView() {
        // The subscription is cleared before the base teardown, so that showScenes or showError
        // cannot run against a destroyed view.
        disposables.clear();
        super.onDestroyView();
    }

}
