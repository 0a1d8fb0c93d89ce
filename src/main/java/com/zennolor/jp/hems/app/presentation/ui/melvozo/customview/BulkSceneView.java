/*
 * Shows one row of a bulk-control edit list that stands for a scene, with a title from the scene
 * header and a subtitle naming the chosen scene once the referred model's detail arrives. Callers
 * run bind first, which sets the title, clears the subtitle and shows busy, and then
 * subscribeScene, which registers a fresh listener on the referred model. The listener's result
 * decides the subtitle. When the stored scene id points to no registered scene, the row takes
 * itself out of its parent and its detail model out of the bulk model's list.
 */
package com.zennolor.jp.hems.app.presentation.ui.melvozo.customview;

import app.comfort.resolver.BaseDeviceController;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.databinding.DataBindingUtil;

import app.databinding.ReportActionBinding;

import com.zennolor.jp.hems.R;
import com.zennolor.jp.hems.app.data.network.ApiResult;
import com.zennolor.jp.hems.app.presentation.ui.melvozo.model.device.ControllableBulkModel;
import com.zennolor.jp.hems.app.presentation.ui.melvozo.model.device.ControllableModel;
import com.zennolor.jp.hems.app.presentation.ui.melvozo.model.device.ControllableSceneModel;
import com.zennolor.jp.hems.app.presentation.ui.melvozo.model.device.SceneControllableModel;
import com.zennolor.jp.hems.app.presentation.ui.melvozo.model.device.ErrorCode;
import com.zennolor.jp.hems.app.presentation.ui.melvozo.model.device.detail.BulkDetailModel;

public class BulkSceneView extends LinearLayout {
	/**
	 * Fallback subtitle, read once from resources in the constructor; it is used on errors and
	 * when no scene id is stored.
	 */
	private final String defaultText;
	private ReportActionBinding binding;
	private ControllableBulkModel bulkModel;
	private BulkDetailModel detailModel;
	/**
	 * Listener currently registered on the referred model, or null; subscribeScene detaches any
	 * earlier one before registering, so this row keeps at most one registration.
	 */
	private ControllableModel.DetailListener sceneSubscriber;

	public BulkSceneView(final Context context) {
		super(context);
		binding = DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.device_bulk_scene_edit_adnet_adapter_layout, this, true);
		defaultText = context.getString(R.string.en0153);
	}

	/**
	 * Builds the listener that drives the busy flag and the subtitle; context is captured only to
	 * read the unset-scene text.
	 */
	private ControllableModel.DetailListener createSceneSubscriber(final Context context) {
		return new ControllableModel.DetailListener() {

			@Override
			public void onLoadStarted() {
				binding.setBusy(true);
			}

			@Override
			public void onLoadFinished() {
			}

			@Override
			public void onCancelled() {
			}

			@Override
			public void onResultError(final boolean isSuccess, final ErrorCode errorCode, final BaseDeviceController controller) {
				binding.setBusy(false);
				binding.setSubtitle(defaultText);
			}

			@Override
			public void onResultReceived(final ErrorCode errorCode, final BaseDeviceController controller) {
				// Detaching first makes a successful result end the subscription, while the error
				// paths leave it registered.
				unsubscribeScene();
				binding.setBusy(false);

				// Reads the stored scene id from the detail model: empty or "-1" gives the
				// fallback text, "##unset##" gives the unset text, and any other value is looked
				// up among the referred model's scenes.
				String sceneId = detailModel.getPropParam("11401");

				if (TextUtils.isEmpty(sceneId) || "-1".equals(sceneId)) {
					// シーンID無し
					binding.setSubtitle(defaultText);
				} else if ("##unset##".equals(sceneId)) {
					// シーン未設定
					binding.setSubtitle(context.getString(R.string.en0186));
				} else {
					// モデルからシーンIDに対応するシーンを探す
					SceneControllableModel sceneModel = (SceneControllableModel) (detailModel.getReferModel());
					ControllableSceneModel model = sceneModel.findBySceneId(sceneId);
					// A missing or unregistered scene removes the row: for an id "5" with no
					// registered match, the subtitle is cleared, the view leaves its parent and
					// detailModel is dropped from the bulk model's detail list.
					if (model == null || !model.isRegistered()) {
						// シーンが見つからない場合・未登録状態のシーンの場合
						binding.setSubtitle(null);
						unsubscribeScene();
						removeSelf();
						bulkModel.getDetailModelList().remove(detailModel);
					} else {
						// 有効なシーンIDの場合
						binding.setSubtitle(model.getName());
					}
				}
			}

			@Override
			public void onRequestFailed(final ApiResult result) {
				binding.setBusy(false);
				binding.setSubtitle(defaultText);
			}

		};
	}

	/**
	 * Removes this view from its parent only when it is attached; a detached view is left as is.
	 */
	private void removeSelf() {
		ViewGroup parentView = (ViewGroup) (getParent());
		if (parentView != null) {
			parentView.removeView(this);
		}
	}

	/**
	 * Needs detailModel, so it only works after bind; clearing the field makes a second call a
	 * no-op.
	 */
	private void unsubscribeScene() {
		if (sceneSubscriber != null) {
			detailModel.getReferModel().unsubscribeDetail(sceneSubscriber);
			sceneSubscriber = null;
		}
	}

	/**
	 * Throws IllegalArgumentException before storing anything when the referred model is not a
	 * SceneControllableModel, so the casts here and in the listener hold.
	 */
	public void bind(final ControllableBulkModel bulkModel, final BulkDetailModel detailModel, final View.OnClickListener listener) {
		if (!(detailModel.getReferModel() instanceof SceneControllableModel)) {
			throw new IllegalArgumentException();
		}
		this.bulkModel = bulkModel;
		this.detailModel = detailModel;

		SceneControllableModel modelScene = (SceneControllableModel) detailModel.getReferModel();
		String name = modelScene.getSceneHeaderName(getContext());

		binding.setTitle(name);
		binding.setPrimaryClickListener(listener);
		binding.setSubtitle(null);
		// Starts busy with no subtitle; the listener later sets the real subtitle or the fallback.
		binding.setBusy(true);
	}

	/**
	 * Call after bind, since it uses detailModel; replacing the earlier listener keeps results
	 * from being handled twice.
	 */
	public void subscribeScene() {
		unsubscribeScene();

		sceneSubscriber = createSceneSubscriber(getContext());
		detailModel.getReferModel().subscribeDetail(sceneSubscriber);
	}

	/**
	 * Secondary click target of the row; the primary one is set by bind.
	 */
	public void setOnSceneClickListener(final View.OnClickListener value) {
		binding.setSecondaryClickListener(value);
	}

}
