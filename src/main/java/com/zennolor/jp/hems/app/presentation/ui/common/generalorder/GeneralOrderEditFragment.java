/*
 * An abstract fragment for reordering a list by drag and drop; subclasses supply the items through
 * getItems and the save action through onComplete. When the view is created, the items are wrapped
 * in a ReorderableItemList and shown in a RecyclerView through a decorated adapter chain that has
 * drag support. The complete button runs onComplete only when the order changed and then closes
 * the screen. The back arrow asks for confirmation first when the order changed, then tells
 * parentFragment that this child has closed. ButterKnife binds the views and button handlers in
 * onCreateView, and onDestroyView unbinds them.
 */
package com.zennolor.jp.hems.app.presentation.ui.common.generalorder;

import dialog.AlertDialogHelper;

import app.reorder.ReorderListAdapter;
import app.reorder.ReorderableItemList;
import app.reorder.SectionedAdapter;

import com.h6ah4i.android.widget.advrecyclerview.animator.DraggableItemAnimator;

import com.h6ah4i.android.widget.advrecyclerview.draggable.RecyclerViewDragDropManager;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.zennolor.jp.hems.app.R;
import com.zennolor.jp.hems.app.presentation.ui.BaseFragment;
import com.zennolor.jp.hems.app.presentation.ui.common.model.ItemList;

import java.util.List;

import app.util2.AppLog;

import screen.ChildScreen;

public abstract class GeneralOrderEditFragment<T extends ItemList.SelectableItem> extends BaseFragment {
    @BindView(R.id.title_text_view)
    TextView titleTextView;
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    /**
     * Subclasses may reassign it so the log lines carry their own name.
     */
    protected String logTag = GeneralOrderEditFragment.class.getSimpleName();

    private RecyclerViewDragDropManager helper;
    private ItemList adapter;
    private RecyclerView.LayoutManager layoutManager;
    private AlertDialogHelper confirmDialog;
    /**
     * Set on every complete-button press and read through isCompleted.
     */
    private boolean completed = false;

    /**
     * The layout that onCreateView inflates; subclasses can assign another before the view is
     * created. getLayoutResId returns 0 and is not used by onCreateView.
     */
    protected int layoutResId = R.layout.fragment_common_order_edit;
    private Unbinder unbinder;


    @Override
    public int getLayoutResId() {
        return 0;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to container
        // itself.
        View view = inflater.inflate(layoutResId, container, false);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onDestroyView() {
        // Clears the bound view fields and click listeners before the base teardown; a second
        // unbind throws IllegalStateException.
        unbinder.unbind();
        super.onDestroyView();
    }

    protected abstract void onComplete();

    @OnClick(R.id.complete_button)
    public void onClickCompleteButton() {
        AppLog.info(logTag, "onClickCompleteButton");
        // completed follows adapter.isOrderChanged(). onComplete runs only when it is true, and the
        // screen closes either way.
        completed = adapter.isOrderChanged();
        if (completed) {
            onComplete();
        }
        closeScreen();
    }

    @OnClick(R.id.left_arrow_button)
    public void onClickLeftArrowButton() {
        // The same check on the back arrow: when isOrderChanged is true, a confirmation is asked first.
        // Otherwise the parent is told at once.
        if (adapter.isOrderChanged()) {
            showConfirmDialog(getActivity());
        } else {
            if (parentFragment != null) {
                parentFragment.onChildClosed(this);
            }
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setupRecycler();
    }

    protected abstract List getItems();

    /**
     * The adapter chain is ItemList, then ReorderListAdapter, then the RecyclerViewDragDropManager
     * wrapper, then SectionedAdapter. helper must exist before createDecoratedAdapter, which uses
     * it.
     */
    private void setupRecycler() {
        layoutManager = new LinearLayoutManager(getActivity(), RecyclerView.VERTICAL, false);
        helper = new RecyclerViewDragDropManager();
        DraggableItemAnimator animator = new DraggableItemAnimator();
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setItemAnimator(animator);
        // createModel is public and can be overridden to supply a different ItemList for the same
        // chain.
        adapter = createModel(getItems());
        recyclerView.setAdapter(createDecoratedAdapter(adapter));
        // attach it to RecyclerViewDragDropManager
        helper.attachRecyclerView(recyclerView);
    }

    /**
     * Uses helper, so this must run after setupRecycler has created it.
     */
    public RecyclerView.Adapter createDecoratedAdapter(ItemList adapter) {
        ReorderListAdapter decoratedAdapter = new ReorderListAdapter(adapter);
        RecyclerView.Adapter wrappedAdapter = helper.createWrappedAdapter(decoratedAdapter);
        wrappedAdapter = new SectionedAdapter(wrappedAdapter, R.layout.section_header, R.layout.section_divider);
        return wrappedAdapter;
    }

    public ItemList createModel(List l) {
        return new ReorderableItemList(l);
    }

    protected ItemList getModel() {
        return adapter;
    }

    /**
     * Valid only between onCreateView and onDestroyView, while titleTextView is bound.
     */
    public void setTitle(int id) {
        titleTextView.setText(id);
    }

    public boolean isCompleted() {
        return completed;
    }

    private void showConfirmDialog(Context context) {
        // A null context, as when getActivity returns null after detach, skips the dialog and
        // leaves the screen open.
        if (context == null) {
            return;
        }
        // Any earlier confirmation dialog is dismissed first, so at most one is open at a time.
        if (confirmDialog != null) {
            confirmDialog.dismissAlertDialog();
            confirmDialog = null;
        }
        final GeneralOrderEditFragment fragment = this;
        confirmDialog = new AlertDialogHelper();
        confirmDialog.showConfirmDialog(context, R.string.unselected_exist_warning_msg, (dialog, which) -> onDialogConfirm(fragment, dialog, which));
    }

    private void onDialogConfirm(GeneralOrderEditFragment fragment, DialogInterface dialog, int which) {
        // Only the positive button closes the screen; any other button leaves it open with the
        // edited order.
        if (which == DialogInterface.BUTTON_POSITIVE && parentFragment != null) {
            parentFragment.onChildClosed(fragment);
        }
    }

    @Override
    public void onChildClosed(ChildScreen source) {
        // Any child closing, whatever the source, is passed up as this fragment closing.
        if (parentFragment != null) {
            parentFragment.onChildClosed(this);
        }
    }
}
