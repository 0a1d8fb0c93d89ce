/*
 * Lets the user pick one registered mobile from a list and delete it after confirming. The
 * constructor inflates the layout, binds the views and sets an adapter over the given list.
 * Tapping a row stores its index, redraws the radio buttons and enables the continue button.
 * Continue opens a confirm dialog, and only its positive button sends a delete request for the
 * selected mobile's ID, with the outcome passed to DeleteListener.
 */
package com.zennolor.jp.hems.app.presentation.ui.auth.customview;

import dialog.AlertDialogHelper;

import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.RadioButton;

import androidx.appcompat.widget.AppCompatTextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zennolor.jp.hems.app.R;
import com.zennolor.jp.hems.app.data.entity.bean.auth.MobileInfo;
import com.zennolor.jp.hems.app.data.network.ApiRequest;
import com.zennolor.jp.hems.app.data.network.ApiResult;
import com.zennolor.jp.hems.app.presentation.ui.common.customview.BaseApiLayout;

import java.util.List;

import app.account.MobileInfoDeleteRequester;
import app.util.ListViewUtils;

public class MobileRegistDeleteLayout extends BaseApiLayout {
    private DeleteListener deleteListener;
    @BindView(R.id.delete_listView) protected ListView mListView;
    @BindView(R.id.delete_continue_button) protected AppCompatTextView mDeleteContinueButton;
    private Context context;
    /**
     * Raw list: each element is cast to MobileInfo when it is read, and the adapter works on this
     * same list.
     */
    private List mobileList;
    /**
     * -1 means no row is chosen. The continue button stays disabled until a row tap sets a
     * position.
     */
    private int selectedIndex = -1;
    private AlertDialogHelper deleteDialog = null;

    public MobileRegistDeleteLayout(Context context, final List mobileList, DeleteListener deleteListener) {
        super(context);
        this.initialize(context, mobileList, deleteListener);
    }

    /**
     * notifyDataSetChanged makes getView run again, so only the row at the new index shows a
     * checked radio.
     */
    private void onItemSelected(final MobileInfoAdapter adapter, final AdapterView<?> parent, final View view, final int position, final long id) {
        selectedIndex = position;
        adapter.notifyDataSetChanged();
        mDeleteContinueButton.setEnabled(true);
    }

    protected void initialize(Context context, final List mobileList, DeleteListener deleteListener) {
        this.context = context;
        this.screenId = "DISP_0370";
        this.mobileList = mobileList;
        this.deleteListener = deleteListener;
        LayoutInflater.from(context).inflate(R.layout.auth_delete_main, this, true);
        ButterKnife.bind(this);
        MobileInfoAdapter adapter = new MobileInfoAdapter(this.context, 0);
        ListViewUtils.fixListViewHeight(mListView);
        mListView.setAdapter(adapter);
        mListView.setOnItemClickListener((parent, view, position, id) -> this.onItemSelected(adapter, parent, view, position, id));
        // Kept disabled until the first selection, so the button cannot reach the delete path
        // while selectedIndex is still -1.
        mDeleteContinueButton.setEnabled(false);
    }

    @OnClick(R.id.cancel_button)
    public void onClickCancelButton() {
        // Returns without notifying the listener while the base class's isReady flag is false.
        if (!isReady) {
            return;
        }
        this.disableTemporarily();
        deleteListener.onCancel();
    }

    @OnClick(R.id.delete_continue_button)
    public void onClickDeleteContinueButton() {
        if (!isReady) {
            return;
        }
        this.disableTemporarily();
        // A new helper is created on each tap, and the dialog's button result goes to
        // onDeleteDialogClick.
        deleteDialog = new AlertDialogHelper();
        deleteDialog.showConfirmDialog(getContext(), R.string.mobile_registration_delete_title, R.string.mobile_registration_delete_message,
                R.string.mobile_registration_delete_execute_btn, R.string.mobile_registration_delete_cancel_btn, (dialog, which) -> onDeleteDialogClick(dialog, which));
    }


    private void onDeleteDialogClick(DialogInterface dialog, int which) {
        // Any button other than the positive one closes the dialog with nothing deleted.
        if (which == DialogInterface.BUTTON_POSITIVE) {
            deleteSelectedMobile();
        }
    }

    private void deleteSelectedMobile() {
        showProgress(R.string.processing);
        // Sends a one-element array holding the ID of the row at selectedIndex.
        String[] deleteIds = {((MobileInfo) mobileList.get(selectedIndex)).getMobileId()};

        // Both callbacks hide the progress first, then forward the outcome to deleteListener.
        MobileInfoDeleteRequester mobileInfoDeleteRequester = new MobileInfoDeleteRequester(context, new MobileInfoDeleteRequester.MobileInfoDeleteListener() {
            @Override
            public void onError(ApiRequest request, ApiResult apiResult) {
                hideProgress();
                deleteListener.onDeleteError(request, apiResult);
            }

            @Override
            public void onDeleted() {
                hideProgress();
                deleteListener.onDeleted();
            }
        });
        mobileInfoDeleteRequester.requestMobileInfoDelete(deleteIds);
    }

    public  interface DeleteListener {
        void onCancel();
        void onDeleteError(ApiRequest request, ApiResult apiResult);
        void onDeleted();
    }

    /**
     * Adapter over the outer mobileList. getCount reads the list size on every call, so the count
     * follows that list.
     */
    class MobileInfoAdapter extends ArrayAdapter<MobileInfo> {

        private LayoutInflater inflater;

        private MobileInfoAdapter(final Context context, final int resource) {
            super(context, resource, MobileRegistDeleteLayout.this.mobileList);
            inflater = LayoutInflater.from(context);
        }

        @Override
        public MobileInfo getItem(final int position) {
            return super.getItem(position);
        }

        @Override
        public int getCount() {
            return MobileRegistDeleteLayout.this.mobileList.size();
        }

        @Override
        public View getView(final int position, final View convertView, final ViewGroup parent) {
            // Inflates a fresh row on every call without reusing convertView. The radio is checked
            // only for the row at selectedIndex.
            final View view = inflater.inflate(R.layout.auth_mobile_delete_list, parent, false);
            final RadioButton radio = view.findViewById(R.id.registered_name_radio);
            final Boolean isSelected = position == MobileRegistDeleteLayout.this.selectedIndex;
            radio.setChecked(isSelected);
            AppCompatTextView mobileName = view.findViewById(R.id.mobile_name);
            AppCompatTextView modelName = view.findViewById(R.id.model_name);
                mobileName.setText(((MobileInfo) MobileRegistDeleteLayout.this.mobileList.get(position)).getNickname());
                modelName.setText(((MobileInfo) MobileRegistDeleteLayout.this.mobileList.get(position)).getMobileModelName());
            return view;
        }
    }
}
