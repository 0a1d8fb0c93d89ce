/*
 * Shows a sheet of icon options for one room, device or scene item: pick from the album, take a
 * picture, go back to the default icon, or cancel. Album and camera hand off to an
 * ImagePickerFragment child, kept in imagePicker so activity results sent here are passed on to
 * it; the default option sends an empty icon straight to the icon API. When that API call
 * succeeds, or the child reports iconUpdated on close, the UserRoomDeviceIconHolder listener is
 * locked before the screen closes. Views and click handlers are bound by ButterKnife in
 * onCreateView and released in onDestroyView.
 */
package com.zennolor.jp.hems.app.presentation.ui.melvozo;

import dialog.AlertDialogHelper;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.zennolor.jp.hems.R;
import com.zennolor.jp.hems.app.data.entity.melvozo.UserRoomDeviceIconSetResult;
import com.zennolor.jp.hems.app.data.network.ApiRequest;
import com.zennolor.jp.hems.app.data.network.ApiResult;
import com.zennolor.jp.hems.app.presentation.ui.BaseFragment;
import com.zennolor.jp.hems.app.presentation.ui.melvozo.model.BaseDeviceModel;
import com.zennolor.jp.hems.app.presentation.ui.melvozo.model.DeviceItem;
import com.zennolor.jp.hems.app.presentation.ui.melvozo.model.DisplayItem;
import com.zennolor.jp.hems.app.presentation.ui.melvozo.model.RoomModel;
import com.zennolor.jp.hems.app.presentation.ui.melvozo.model.UserRoomDeviceIconHolder;

import org.json.JSONException;
import org.json.JSONObject;
import org.parceler.Parcels;

import app.util2.AppLog;
import app.util2.HemsUtils;

import screen.ChildScreen;

public class ImageSelectChooserFragment extends BaseFragment {

    private static final String TAG = "ImageSelectChooserFragment";
    /**
     * Set by ButterKnife.bind in onCreateView and used in onDestroyView; the bound fields are null
     * outside that window.
     */
    private Unbinder unbinder;

    /**
     * Outer area; tapping it closes the screen while the options are showing.
     */
    @BindView(R.id.layout_edit_icon_select_layout)
    ViewGroup editIconSelectLayout;

    /**
     * Hidden once an option is taken, which also stops the outer area from closing the screen.
     */
    @BindView(R.id.ll_content_container)
    ViewGroup contentContainerLayout;

    /**
     * Visible only when the item already has a user icon.
     */
    @BindView(R.id.btn_edit_icon_select_from_default)
    Button btnEditIconSelectFromDefault;

    private DeviceItem roomDevice;
    private DisplayItem iconRequest;
    /**
     * Optional; locked after any successful icon change, whether saved here or by the picker
     * child.
     */
    private UserRoomDeviceIconHolder iconChangeListener;

    private AlertDialogHelper presenter = new AlertDialogHelper();
    /**
     * Last picker child opened; receives the activity results forwarded by onActivityResult.
     */
    private ImagePickerFragment imagePicker;

    public ImageSelectChooserFragment() {
        screenId = "DISP_3210";
    }

    private void onErrorDialogClick(DialogInterface dialog, int which) {
        closeScreen();
    }

    private void onNotFoundDialogClick(DialogInterface dialog, int which) {
        closeScreen();
    }

    /**
     * All three overloads store the model under the same key, which onActivityCreated reads back
     * into a DeviceItem field.
     */
    public static ImageSelectChooserFragment newInstance(BaseDeviceModel data) {
        ImageSelectChooserFragment fragment = new ImageSelectChooserFragment();
        Bundle bundle = new Bundle();
        bundle.putParcelable("room_device", Parcels.wrap(data));
        fragment.setArguments(bundle);
        return fragment;
    }

    public static ImageSelectChooserFragment newInstance(DeviceItem data) {
        ImageSelectChooserFragment fragment = new ImageSelectChooserFragment();
        Bundle bundle = new Bundle();
        bundle.putParcelable("room_device", Parcels.wrap(data));
        fragment.setArguments(bundle);
        return fragment;
    }

    public static ImageSelectChooserFragment newInstance(RoomModel data) {
        ImageSelectChooserFragment fragment = new ImageSelectChooserFragment();
        Bundle bundle = new Bundle();
        bundle.putParcelable("room_device", Parcels.wrap(data));
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * クリア
     */
    private void requestClearIconData() {
        try {
            // Same request path as the picker's save, with an empty icon string in place of the
            // Base64 data; the endpoint is chosen by item type the same way.
            JSONObject jsonObject = iconRequest.toJsonWithIcon("", roomDevice);
            AppLog.debug(TAG, "requestClearIconData: json params=" + jsonObject);
            switch (iconRequest.getType()) {
                case Room:
                case Device:
                case DeviceEltEcoLink:
                    requestApi(ApiRequest.REQUEST_SET_USER_ROOM_DEVICE_ICON, jsonObject);
                    break;
                case DeviceEl:
                case DeviceEltEl:
                case Scene:
                    requestApi(ApiRequest.REQUEST_SET_USER_NODE_SCENE_ICON, jsonObject);
                    break;
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onResult(Object resultObject, int reqID) {
        AppLog.debug(TAG, "processingOnMainThread: what=" + reqID + ", arg=" + resultObject);
        dismissProgress();

        switch (reqID) {
            case 10000:
                if ((resultObject != null) && (resultObject instanceof UserRoomDeviceIconSetResult)) {
                    UserRoomDeviceIconSetResult setResult = (UserRoomDeviceIconSetResult) resultObject;
                    // Unlike the picker, success here locks the listener instead of setting a
                    // flag, and the screen id is passed as a literal.
                    if (setResult.getError() == null) {
                        if (iconChangeListener != null) {
                            iconChangeListener.lock();
                        }
                        closeScreen();
                    } else {
                        // APIが失敗した場合
                        ApiResult tmpResult = new ApiResult();
                        tmpResult.optError = String.format("%s", setResult.getError().getCode());
                        tmpResult.errorCode = ApiResult.ErrorCode.ERROR_NOUSED;
                        HemsUtils.showErrorToMainDialog(getActivity(), tmpResult, "DISP_3210",
                                getString(R.string.btn_back),
                                this::onErrorDialogClick);
                    }
                }
                break;
            case 10001:
                final ApiResult apiResult = (ApiResult) resultObject;
                HemsUtils.showErrorDialogWithListener(getActivity(), apiResult, "DISP_3210", this::onNotFoundDialogClick);
                break;
            default:
                break;
        }
        super.onResult(resultObject, reqID);
    }

    @Override
    public void onChildClosed(ChildScreen child) {
        AppLog.debug(TAG, "onCloseFromChild");
        // Locks the listener only when the closing child is the picker and it saved an icon; then
        // reports the child's class and passes itself up.
        if (child != null && child instanceof ImagePickerFragment && iconChangeListener != null) {
            if (((ImagePickerFragment) child).isIconUpdated()) {
                iconChangeListener.lock();
            }
        }
        // Class.toString gives "class " followed by the full class name, e.g. the picker's
        // qualified name.
        dispatchToParent(child.getClass().toString());
        if (parentFragment != null)
            parentFragment.onChildClosed(this);
    }

    @Override
    public int getLayoutResId() {
        return 0;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        AppLog.debug(TAG, "onActivityCreated");
        // btnEditIconSelectFromDefault is already bound here because onCreateView runs before
        // onActivityCreated.
        super.onActivityCreated(savedInstanceState);
        if (getArguments() != null) {
            roomDevice = Parcels.unwrap(getArguments().getParcelable("room_device"));
            // IconType.User shows the default button; any other type hides it.
            if (roomDevice.getIconType() == DeviceItem.IconType.User) {
                btnEditIconSelectFromDefault.setVisibility(View.VISIBLE);
            } else {
                btnEditIconSelectFromDefault.setVisibility(View.GONE);
            }
            iconRequest = new DisplayItem(roomDevice);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        AppLog.debug(TAG, "onActivityResult: requestCode=" + requestCode
                + ", resultCode=" + resultCode + ", data=" + data);

        // Every result is forwarded to the last picker, which handles the crop result it started
        // with its parent fragment as receiver.
        if (imagePicker != null) {
            imagePicker.onActivityResult(requestCode, resultCode, data);
        }

        super.onActivityResult(requestCode, resultCode, data);
    }

    @OnClick(R.id.btn_edit_icon_select_cancel)
    public void onClickCancel() {
        AppLog.debug(TAG, "onClickCancel");
        closeScreen();
    }

    @OnClick(R.id.btn_edit_icon_select_from_album)
    public void onClickSelectFromAlbum() {
        AppLog.debug(TAG, "onClickSelectFromAlbum");
        chooseFromAlbum();
    }

    @OnClick(R.id.btn_edit_icon_select_from_default)
    public void onClickSelectFromDefault() {
        AppLog.debug(TAG, "onClickSelectFromDefault");
        // Options are hidden before the request, so their buttons take no taps and the outer area
        // no longer closes the screen while it runs.
        contentContainerLayout.setVisibility(View.GONE);
        contentContainerLayout.setClickable(false);
        requestClearIconData();
    }

    @OnClick(R.id.layout_edit_icon_select_layout)
    public void onClickSelectLayout() {
        AppLog.debug(TAG, "onClickSelectLayout");
        // Closes only while the options are visible; once an option is taken, the screen waits for
        // the result instead.
        if ((contentContainerLayout != null) && (contentContainerLayout.getVisibility() == View.VISIBLE)) {
            closeScreen();
        }
    }

    @OnClick(R.id.btn_edit_icon_take_picture)
    public void onClickSelectTakePicture() {
        AppLog.debug(TAG, "onClickSelectTakePicture");
        takePicture();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        AppLog.debug(TAG, "onCreateView");
        View view = inflater.inflate(R.layout.fragment_edit_icon_select, container, false);
        // Binding has to come before the next line, which uses a bound field.
        unbinder = ButterKnife.bind(this, view);
        contentContainerLayout.setVisibility(View.VISIBLE);
        return view;
        }

    @Override
    public void onDestroyView() {
        AppLog.debug(TAG, "onDestroyView");
        // Unbinding nulls the bound fields; a second unbind throws.
        unbinder.unbind();
        super.onDestroyView();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String[] permissions,
                                           int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    /**
     * Set by the caller; without a listener a successful change only closes the screen.
     */
    public void setIconChangeListener(UserRoomDeviceIconHolder iconChangeListener) {
        this.iconChangeListener = iconChangeListener;
    }

    /**
     * アルバムから選択
     */
    void chooseFromAlbum() {
        // Hides the options, opens the picker as a child with this fragment as parent, and keeps
        // it for result forwarding.
        contentContainerLayout.setVisibility(View.GONE);
        contentContainerLayout.setClickable(false);
        ImagePickerFragment fragment = ImagePickerFragment.newAlbumInstance(roomDevice);
        navigateWithFlag(fragment, this, null, ImagePickerFragment.class.toString(), true);
        imagePicker = fragment;
    }

    /**
     * カメラから撮影
     */
    void takePicture() {
        // Same steps as chooseFromAlbum, with the camera instance of the picker.
        contentContainerLayout.setVisibility(View.GONE);
        contentContainerLayout.setClickable(false);
        ImagePickerFragment fragment = ImagePickerFragment.newCameraInstance(roomDevice);
        navigateWithFlag(fragment, this, null, ImagePickerFragment.class.toString(), true);
        imagePicker = fragment;
    }
}
