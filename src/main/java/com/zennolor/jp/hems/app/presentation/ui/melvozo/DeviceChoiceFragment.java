/*
 * Shows a radio-style list of devices for one bulk-control detail and writes the choice back into
 * the shared bulk model when the screen is left. createAdapter builds the list and marks devices
 * already used by other details, so they cannot be picked. A row tap in ChoiceListAdapter moves
 * the selection and fires the list's item click, which leads to onBackPressed. onBackPressed then
 * replaces or appends the detail for the chosen device, or removes one when delete mode is set. It
 * does nothing if the selection is unchanged.
 */
package com.zennolor.jp.hems.app.presentation.ui.melvozo;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.FragmentActivity;

import com.zennolor.jp.hems.app.R;
import com.zennolor.jp.hems.app.presentation.ui.BaseFragment;
import com.zennolor.jp.hems.app.presentation.ui.melvozo.model.device.ControllableBulkModel;
import com.zennolor.jp.hems.app.presentation.ui.melvozo.model.device.ControllableModel;
import com.zennolor.jp.hems.app.presentation.ui.melvozo.model.device.SceneControllableModel;
import com.zennolor.jp.hems.app.presentation.ui.melvozo.model.device.detail.BulkDetailModel;

import java.util.ArrayList;
import java.util.List;

import app.util.ListViewUtils;

import app.util2.AppLog;

import app.databinding.MelvoZoBaseBinding;
import app.databinding.RadioItemBindingBase;

/**
 * 機器選択フラグメント
 */

public class DeviceChoiceFragment extends BaseFragment {

    private static final String TAG = "V" + 0;

    /**
     * Bulk model whose detail list is changed in place by onBackPressed; it is set only through
     * newInstance.
     */
    private ControllableBulkModel bulkModel;

    /**
     * Detail being edited, or null when a new detail is being added; its referenced model sets the
     * initial selection.
     */
    private BulkDetailModel detailModel;

    /**
     * Position selected when the list was built (-1 if none); onBackPressed compares the adapter's
     * current position against it to see whether the user changed anything.
     */
    private int selectedIndex = -1;

    /**
     * Set by onClickDeleteDevice just before onBackPressed so that the delete branch runs once;
     * onBackPressed clears it again.
     */
    private boolean deleteMode = false;

    private ChoiceListAdapter choiceAdapter;
    private MelvoZoBaseBinding binding;

    /**
     * Gets the starting selection from the position of the edited detail's referenced model in the
     * bulk-capable list. indexOf gives -1 when that model is not offered.
     */
    private ChoiceListAdapter createAdapter(Context context) {
        List<ControllableModel> items = bulkModel.getReferControllableListModel().getModelsForBulk();
        String currentNodeId = null;
        if (detailModel != null) {
            selectedIndex = items.indexOf(detailModel.getReferModel());
            currentNodeId = detailModel.getNodeId();
        } else {
            selectedIndex = -1;
        }
        // Node ids of every other detail; the edited detail's own id is skipped, so its current
        // device stays selectable. Example: details on nodes A, B and C while editing B give [A,
        // C]. With no detail, currentNodeId is null and every non-null id is collected.
        List<String> usedNodeIds = new ArrayList<>();

        for (BulkDetailModel model : bulkModel.getDetailModelList()) {
            if (!TextUtils.equals(currentNodeId, model.getNodeId())) {
                usedNodeIds.add(model.getNodeId());
            }
        }

        return new ChoiceListAdapter(context, 0, items, selectedIndex, usedNodeIds);
    }

    private void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Rows whose device is already used by another detail are ignored; any other tap ends the
        // screen, and onBackPressed commits the choice.
        ControllableModel item = (ControllableModel) choiceAdapter.getItem(position);
        if (item != null && choiceAdapter.containsNodeId(item.getNodeId())) {
            // things already exist。
            return;
        }
        onBackPressed();
    }

    public static DeviceChoiceFragment newInstance(ControllableBulkModel bulkModel, BulkDetailModel model) {
        DeviceChoiceFragment fragment = new DeviceChoiceFragment();
        fragment.bulkModel = bulkModel;
        fragment.detailModel = model;
        fragment.setArguments(new Bundle());
        return fragment;
    }

    @Override
    public boolean onBackPressed() {
        FragmentActivity activity = getActivity();
        if (activity == null) {
            return super.onBackPressed();
        }

        // 操作モード切替処理
        if (deleteMode) {
            // 削除処理
            List<BulkDetailModel> detailModels = bulkModel.getDetailModelList();
            // In delete mode, the detail bound to the currently selected device is removed,
            // matched by node id.
            int selectedPosition = choiceAdapter.getSelectedPosition();
            ControllableModel selectedItem = selectedPosition >= 0
                    ? (ControllableModel) choiceAdapter.getItem(selectedPosition) : null;
            if (selectedItem != null) {
                for (BulkDetailModel model : detailModels) {
                    if (TextUtils.equals(model.getNodeId(), selectedItem.getNodeId())) {
                        // delete item
                        detailModels.remove(model);
                        // The loop stops right after the removal, so the for-each iterator is
                        // never advanced over the list it just changed.
                        break;
                    }
                }
            } else {
                // The edited detail's device is not offered, so the detail itself is removed.
                detailModels.remove(detailModel);
            }
            deleteMode = false;
            return super.onBackPressed();
        } else if (selectedIndex != choiceAdapter.getSelectedPosition()) {
            // The selection changed: a fresh detail is built for the chosen device. If none can be
            // built, the list is left untouched.
            BulkDetailModel assignedDetailModel = null;
            ControllableModel selectedItem =
                    (ControllableModel) choiceAdapter.getItem(choiceAdapter.getSelectedPosition());
            if (selectedItem != null) {
                // 詳細モデル設定
                assignedDetailModel = BulkDetailModel.createFromData(activity, selectedItem, null, true);
            }
            if (assignedDetailModel == null) {
                return super.onBackPressed();
            }

            List<BulkDetailModel> detailModels = bulkModel.getDetailModelList();
            // The edited detail is replaced at the same position, so order is kept. When it is
            // absent, for example while adding with detailModel null, the new detail is appended.
            int index = detailModels.indexOf(this.detailModel);
            if (index >= 0) {
                detailModels.set(index, assignedDetailModel);
            } else {
                detailModels.add(assignedDetailModel);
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
        layoutResId = R.layout.device_bulk_scene_edit_choice_device_fragment;
        screenId = "DISP_3182";
    }

    public void onClickLeftArrow(View view) {
        AppLog.debug(TAG, "onClickLeftArrowButton");
        onBackPressed();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = super.onCreateView(inflater, container, savedInstanceState);

        // Binding
        binding = DataBindingUtil.bind(root);
        binding.setMelvoZo(this);
        // The enabled flag follows whether an existing detail is being edited rather than a new
        // one added.
        binding.setEnabled(detailModel != null);

        return root;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        choiceAdapter = createAdapter(getActivity());

        binding.listView.setAdapter(choiceAdapter);
        binding.setItemClickListener((parent, itemView, position, id) -> onItemClick(parent, itemView, position, id));

        // データ構築
        binding.setVisible(choiceAdapter.getCount() > 0);
        // The list's height is fixed after the adapter is set, so that it matches the rows just
        // supplied.
        ListViewUtils.fixListViewHeight(binding.listView);
    }

    public void onClickDeleteDevice(View view) {
        AppLog.debug(TAG, "onClickDeleteDeviceButton");
        // Runs the delete branch of onBackPressed, which removes the detail and leaves the screen.
        deleteMode = true;
        onBackPressed();
    }

    /**
     * Adapter that draws each device as a radio row and keeps the selected position. nodeIds holds
     * devices that may not be chosen.
     */
    public static class ChoiceListAdapter extends ArrayAdapter {

        private Context context;
        private int selectedPosition;
        private List nodeIds;
        private LayoutInflater inflater;

        public ChoiceListAdapter(Context context, int resource, List<ControllableModel> items, int selectedPosition, List<String> nodeIds) {
            super(context, resource, items);
            this.context = context;
            inflater = LayoutInflater.from(context);
            this.selectedPosition = selectedPosition;
            this.nodeIds = nodeIds;
        }

        private void selectPosition(int position, RadioItemBindingBase binding, ViewGroup parent, View view) {
            ControllableModel item = (ControllableModel) getItem(position);
            // Used devices cannot become selected; the tap is dropped before any state changes.
            if (item != null && nodeIds.contains(item.getNodeId())) {
                return;
            }
            // The position is stored first so that notifyDataSetChanged redraws every row's
            // checked state. performItemClick then passes the tap to the list's item click
            // listener.
            selectedPosition = position;
            binding.setChecked(true);
            notifyDataSetChanged();
            ((ListView) parent).performItemClick(null, position, 0);
        }

        public int getSelectedPosition() {
            return selectedPosition;
        }

        public boolean containsNodeId(String nodeId) {
            return nodeIds.contains(nodeId);
        }

        @Override
        public View getView(int position, View view, ViewGroup parent) {
            RadioItemBindingBase binding;
            if (view == null) {
                binding = DataBindingUtil.inflate(inflater, R.layout.device_bulk_scene_edit_choice_item, parent, false);
                view = binding.getRoot();
            } else {
                binding = DataBindingUtil.bind(view);
            }
            // Recycled views are rebound on each call, so the checked, label and selected values
            // are always set anew from this position.
            binding.setChecked(selectedPosition == position);
            ControllableModel item = (ControllableModel) getItem(position);
            // 共通項目
            if (item != null) {
                binding.setLabel(item instanceof SceneControllableModel ? ((SceneControllableModel) item).getSceneHeaderName(context) : item.getDisplayName(context));
                // The selected flag marks devices used by other details; a null item is treated
                // the same way.
                binding.setSelected(nodeIds.contains(item.getNodeId()));
            } else {
                binding.setLabel(null);
                binding.setSelected(true);
            }
            // The listener is set again on each bind because a recycled view may now show a
            // different position.
            binding.buttonLayout.setOnClickListener(v -> selectPosition(position, binding, parent, v));

            return view;
        }
    }

}
