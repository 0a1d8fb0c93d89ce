/*
 * Runs a hidden image-pick flow that turns an album pick or a camera shot into a square icon and
 * uploads it. A factory sets the pick type, onActivityCreated starts the album or camera intent,
 * and onActivityResult routes each returned request: a picked URI or the camera file goes to the
 * Crop library, and the crop result opens a preview dialog. Saving compresses the previewed bitmap
 * to JPEG, Base64-encodes it and sends it through requestApi, whose answer arrives in onResult and
 * closes the screen. The camera and crop file paths live in fields that are kept across recreation
 * through the instance state.
 */
package com.zennolor.jp.hems.app.presentation.ui.melvozo;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.FileProvider;
import androidx.exifinterface.media.ExifInterface;
import androidx.fragment.app.FragmentActivity;

import com.zennolor.jp.hems.R;
import com.zennolor.jp.hems.app.data.entity.melvozo.UserRoomDeviceIconSetResult;
import com.zennolor.jp.hems.app.data.network.ApiRequest;
import com.zennolor.jp.hems.app.data.network.ApiResult;
import com.zennolor.jp.hems.app.presentation.ui.BaseFragment;
import com.zennolor.jp.hems.app.presentation.ui.melvozo.model.DeviceItem;
import com.zennolor.jp.hems.app.presentation.ui.melvozo.model.DisplayItem;

import com.soundcloud.android.crop.Crop;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.util.Calendar;

import org.json.JSONException;
import org.json.JSONObject;
import org.parceler.Parcels;

import app.util2.AppLog;
import app.util2.Base64Utils;
import app.util2.HemsUtils;

import screen.ChildScreen;

/**
 * Shows no UI of its own: onCreateView makes the view invisible and both pick paths set it GONE,
 * so the user sees only the system picker or camera, the crop screen and the preview dialog.
 */
public class ImagePickerFragment extends BaseFragment {

    private static final String TAG = "M2";
    /**
     * Item whose icon is being replaced; unwrapped from the arguments, it gives the preview title
     * and goes into the request body.
     */
    private DeviceItem roomDevice;
    /**
     * Set only when the icon API answer carries no error; the chooser reads it through
     * isIconUpdated when this screen closes.
     */
    private boolean iconUpdated = false;
    /**
     * 401 runs the album path and 402 the camera path; any other value starts nothing.
     */
    private int pickImageType;
    /**
     * Target the camera app writes into; assigned in launchCamera and deleted after the preview or
     * on any non-OK result.
     */
    private File cameraImageFile;
    /**
     * Output of the crop step; a new file is named in cropImage, then read and deleted by
     * showPreviewImageDialog.
     */
    private File cropSaveFile;
    /**
     * Builds the JSON body, and its type picks which icon endpoint is called.
     */
    private DisplayItem iconRequest;

    public ImagePickerFragment() {
        // Same screen id as the chooser, so error dialogs from either fragment report the same
        // screen.
        screenId = "DISP_3210";
    }

    /**
     * Both dialog handlers end the flow the same way: this one follows a failed icon answer,
     * onNotFoundDialogClick the 10001 error result.
     */
    private void onErrorDialogClick(DialogInterface dialog, int which) {
        closeScreen();
    }

    private void onNotFoundDialogClick(DialogInterface dialog, int which) {
        closeScreen();
    }
    /**
     * Reads back the bitmap shown in the preview, so what is uploaded is the rotated, downsampled
     * image, not the crop file, which has already been deleted.
     */
    private void onSaveCroppedImage(ImageView imageView, DialogInterface dialog, int which) {
        AppLog.debug(TAG, "onClick: ok");
        showProgress(R.string.progress_save);
        // The cast holds because the preview set this view's content with setImageBitmap.
        Bitmap bitmap = ((BitmapDrawable) imageView.getDrawable()).getBitmap();
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        // Quality 50 keeps the upload small; Base64 then grows it by a third, so 30000 JPEG bytes
        // become a 40000-character string.
        bitmap.compress(Bitmap.CompressFormat.JPEG, 50, bos);
        byte[] bitmapdata = bos.toByteArray();
        requestSaveData(bitmapdata);
    }

    /**
     * Back button in the preview: closes without any request, so iconUpdated stays false.
     */
    private void onCropCancel(DialogInterface dialog, int which) {
        AppLog.debug(TAG, "onCancel");
        closeScreen();
    }

    private static void onPreviewDismiss(DialogInterface dialog) {
        AppLog.debug(TAG, "onDismiss");
    }

    /**
     * Named by the current time in milliseconds inside the internal files dir; new File only
     * builds the path, and the camera app writes the file through the FileProvider URI.
     */
    private File createCameraImageFile(Context context) {
        String path = context.getFilesDir() + File.separator + Calendar.getInstance().getTimeInMillis() + ".jpg";
        return new File(path);
    }

    /**
     * Crop output goes to the external cache dir as tmp-crop-<millis>.jpg, a fresh name for each
     * crop.
     */
    private File createCropImageFile(Context context) {
        String path = context.getExternalCacheDir().getAbsolutePath()
                + File.separator
                + "tmp-crop-"
                + Calendar.getInstance().getTimeInMillis()
                + ".jpg";
        return new File(path);
    }

    /**
     * The arguments carry type 401 and the wrapped item; onActivityCreated reads both back.
     */
    public static ImagePickerFragment newAlbumInstance(DeviceItem data) {
        ImagePickerFragment fragment = new ImagePickerFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("pick_image_type", 401);
        bundle.putParcelable("room_device", Parcels.wrap(data));
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Same as newAlbumInstance except type 402, which runs the camera path.
     */
    public static ImagePickerFragment newCameraInstance(DeviceItem data) {
        ImagePickerFragment fragment = new ImagePickerFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("pick_image_type", 402);
        bundle.putParcelable("room_device", Parcels.wrap(data));
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * 画像保存リクエスト
     */
    private void requestSaveData(byte[] data) {
        AppLog.debug(TAG, "requestSaveData: byte length=" + data.length);

        try {
            String baseStr = Base64Utils.encodeBase64(data);
            // The body has the same shape for every item type; only the endpoint below differs.
            JSONObject jsonObject = iconRequest.toJsonWithIcon(baseStr, roomDevice);
            AppLog.debug(TAG, "requestSaveData: json params=" + jsonObject);
            // Room, Device and DeviceEltEcoLink go to the room/device icon API, DeviceEl,
            // DeviceEltEl and Scene to the node/scene icon API.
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

    /**
     * Maps the EXIF orientation onto the matrix so the decoded pixels come out upright; a missing
     * tag reads as NORMAL and leaves the matrix as identity.
     */
    private void setRotateDegreeMatrix(ExifInterface exifInterface, Matrix matrix) {
        int orientation = exifInterface.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
        AppLog.debug(TAG, "setRotateDegreeMatrix: " + orientation);

        switch(orientation){
            case ExifInterface.ORIENTATION_NORMAL:
                break;

            case ExifInterface.ORIENTATION_ROTATE_90:
                matrix.postRotate(90);
                break;

            case ExifInterface.ORIENTATION_ROTATE_180:
                matrix.postRotate(180);
                break;

            case ExifInterface.ORIENTATION_ROTATE_270:
                // A -90 turn is the same as 270 degrees.
                matrix.postRotate(-90);
                break;

            case ExifInterface.ORIENTATION_FLIP_HORIZONTAL:
                matrix.postScale(-1,1);
                break;

            case ExifInterface.ORIENTATION_FLIP_VERTICAL:
                matrix.postScale(1,-1);
                break;

            // postScale is applied after the rotation, so the turn comes first and the vertical
            // mirror second.
            case ExifInterface.ORIENTATION_TRANSPOSE:
                matrix.postRotate(-90);
                matrix.postScale(1,-1);
                break;

            case ExifInterface.ORIENTATION_TRANSVERSE:
                matrix.postRotate(90);
                matrix.postScale(1,-1);
                break;
        }
    }

    /**
     * Runs after a successful crop: decodes the crop file, applies the EXIF turn, deletes both
     * temp files and shows the result for the user to save or go back.
     */
    private void showPreviewImageDialog() {
        AppLog.debug(TAG, "showPreviewImageDialog");
        FragmentActivity activity = getActivity();
        TextView title = (TextView) LayoutInflater.from(activity).inflate(R.layout.crop_dialog_preview_title, null, false);
        View previewView = LayoutInflater.from(activity).inflate(R.layout.crop_dialog_preview_message, null, false);
        title.setText(roomDevice.getDisplayName(getActivity()));
        BitmapFactory.Options options = new BitmapFactory.Options();
        // inSampleSize 4 keeps every fourth pixel on each axis, so a 600x600 crop decodes to
        // 150x150.
        options.inSampleSize = 4;

        Matrix matrix = new Matrix();
        try {
            // EXIF is read before the file is decoded and deleted; on IOException the matrix stays
            // identity and the image is shown unturned.
            ExifInterface exifInterface = new ExifInterface(cropSaveFile.getPath());
            setRotateDegreeMatrix(exifInterface, matrix);
        } catch (IOException e) {
            e.printStackTrace();
        }

        Bitmap origBitmap = BitmapFactory.decodeFile(cropSaveFile.getPath(), options);
        // Copies the decoded bitmap through the matrix; with an identity matrix the size stays the
        // same.
        Bitmap bitmap = Bitmap.createBitmap(origBitmap, 0, 0, origBitmap.getWidth(), origBitmap.getHeight(), matrix, true);


        // The files can go once the bitmap is in memory; a failed delete is only logged.
        if (!cropSaveFile.delete()) {
            AppLog.warn(TAG, "Cropped file delete failed: " + cropSaveFile.getPath());
        }

        deleteCameraFile();

        ImageView imageView = previewView.findViewById(R.id.crop_dialog_preview_crop_image);
        imageView.setImageBitmap(bitmap);

        // Not cancelable, so the dialog ends only through save or back; both handlers use this
        // imageView.
        new AlertDialog.Builder(activity, R.style.AlertDialogStyle)
                .setCustomTitle(title)
                .setView(previewView)
                .setCancelable(false)
                .setPositiveButton(R.string.crop_dialog_save, (dialog, which) ->
                        ImagePickerFragment.this.onSaveCroppedImage(imageView, dialog, which))
                .setNeutralButton(R.string.btn_Back, (dialog, which) ->
                        ImagePickerFragment.this.onCropCancel(dialog, which))
                .setOnDismissListener(dialog -> ImagePickerFragment.onPreviewDismiss(dialog))
                .create()
                .show();
    }

    /**
     * Creates the target file, shares it through the FileProvider and asks the camera to write
     * there; the result comes back under 403 with the image in the file, not in the intent data.
     */
    private void launchCamera() {
        Uri outputUri = FileProvider.getUriForFile(getActivity(), "com.zennolor.jp.hems.fileProvider",
                cameraImageFile = createCameraImageFile(requireContext()));
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, outputUri);
        startActivityForResult(intent, 403);
    }

    /**
     * Hides the view before leaving, so nothing of this fragment shows when the camera returns.
     */
    private void takePicture() {
        AppLog.debug(TAG, "takePicture");

        if (getView() != null) {
            getView().setVisibility(View.GONE);
        }

        launchCamera();
    }

    private void chooseImage() {
        AppLog.debug(TAG, "chooseImage");

        if (getView() != null) {
            getView().setVisibility(View.GONE);
        }
        launchPicker();
    }

    /**
     * Starts the Crop activity from the host activity with parentFragment as the result receiver;
     * output is square and at most 600x600, and the result arrives as Crop.REQUEST_CROP.
     */
    private boolean cropImage(Uri saveUri) {
        FragmentActivity activity = requireActivity();
        // The field keeps the path, because the preview reads this same file once the crop result
        // comes back.
        cropSaveFile = createCropImageFile(requireContext());

        AppLog.debug(TAG, "cropImage: origPath=" + saveUri + ", savedPath=" + cropSaveFile);

        Crop.of(saveUri, Uri.fromFile(cropSaveFile))
                .withMaxSize(600, 600)
                .asSquare()
                .start(activity, parentFragment);
        return true;
    }

    /**
     * The null and existence checks let it run whether or not a camera shot was taken; any error
     * is only printed.
     */
    private void deleteCameraFile() {
        try {
            if ((cameraImageFile != null) && cameraImageFile.exists()) {
                cameraImageFile.delete();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void cropImageOrReportError(Uri uri) {
        if (!cropImage(uri)) {
            AppLog.debug(TAG, "Could not found Trimming app.");
            closeScreen();
        }
    }

    /**
     * A null URI means nothing was chosen and the screen closes; otherwise the crop starts on the
     * UI thread, and is skipped if the fragment is detached.
     */
    private void onPhotoPicked(Uri uri) {
        if (uri != null) {
            AppLog.verbose("PhotoPicker", "Selected URI: " + uri);
            Activity activity = getActivity();
            if (activity != null) activity.runOnUiThread(() -> ImagePickerFragment.this.cropImageOrReportError(uri));
        } else {
            AppLog.verbose("PhotoPicker", "No media selected");
            closeScreen();
        }
    }

    /**
     * Read by the chooser in onChildClosed to decide whether to lock its listener.
     */
    public boolean isIconUpdated() {
        return iconUpdated;
    }

    /**
     * Camera path: crops the file the camera wrote, passed as a file URI.
     */
    private void cropCameraImage() {
        if (!cropImage(Uri.fromFile(cameraImageFile))) {
            AppLog.debug(TAG, "Could not found Trimming app.");
            closeScreen();
        }
    }

    @Override
    public void onResult(Object resultObject, int reqID) {
        AppLog.debug(TAG, "processingOnMainThread: what=" + reqID + ", arg=" + resultObject);
        // Dismissed first because onSaveCroppedImage showed progress before the request.
        dismissProgress();

        switch (reqID) {
            // With no error the icon is marked updated and the screen closes; an error is wrapped
            // into an ApiResult and shown with a back button that closes.
            case 10000:
                if ((resultObject != null) && (resultObject instanceof UserRoomDeviceIconSetResult)) {
                    UserRoomDeviceIconSetResult setResult = (UserRoomDeviceIconSetResult) resultObject;
                    if (setResult.getError() == null) {
                        iconUpdated = true;
                        closeScreen();
                    } else {
                        // APIが失敗した場合
                        ApiResult tmpResult = new ApiResult();
                        // Formatting with %s turns the error code into text whatever its type.
                        tmpResult.optError = String.format("%s", setResult.getError().getCode());
                        tmpResult.errorCode = ApiResult.ErrorCode.ERROR_NOUSED;
                        HemsUtils.showErrorToMainDialog(getActivity(), tmpResult, getScreenId(),
                                getString(R.string.btn_back),
                                this::onErrorDialogClick);
                    }
                }
                break;
            case 10001:
                // This branch expects an ApiResult and shows it as an error dialog whose button
                // closes the screen.
                final ApiResult apiResult = (ApiResult) resultObject;
                HemsUtils.showErrorDialogWithListener(getActivity(), apiResult, getScreenId(), this::onNotFoundDialogClick);
                break;
            default:
                break;
        }
        // Base handling runs after this fragment's own handling for every request id.
        super.onResult(resultObject, reqID);
    }

    @Override
    public void onChildClosed(ChildScreen child) {
        // Reports this fragment to its parent as the closed child, which lets the chooser check
        // isIconUpdated on it.
        if (parentFragment != null)
            parentFragment.onChildClosed(this);
    }

    public void launchPicker() {
        // fragment 1.2 has no activity-result API: the image is picked through a plain request,
        // answered in onActivityResult (401).
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("image/*");
        startActivityForResult(intent, 401);
    }

    @Override
    public int getLayoutResId() {
        // Returns 0; the view comes from onCreateView instead.
        return 0;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Arguments are read first because both pick paths and the request body need roomDevice
        // and iconRequest.
        if (getArguments() != null) {
            pickImageType = getArguments().getInt("pick_image_type");
            roomDevice = Parcels.unwrap(getArguments().getParcelable("room_device"));
            iconRequest = new DisplayItem(roomDevice);
        }

        if (savedInstanceState != null) {
            // Restores the crop and camera paths so a result delivered after recreation can still
            // find the file.
            cropSaveFile = (File) savedInstanceState.getSerializable("crop_save_path");
            cameraImageFile = (File) savedInstanceState.getSerializable("camera_image_path");
        }

        // Starts a pick only on first creation; after recreation the pending result is awaited
        // instead of opening a second picker or camera.
        if (savedInstanceState == null && pickImageType == 401) {
            chooseImage();
        } else if (savedInstanceState == null && pickImageType == 402) {
            takePicture();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        AppLog.debug(TAG, "onActivityResult: requestCode=" + requestCode
                + ", resultCode=" + resultCode + ", data=" + data);
        super.onActivityResult(requestCode, resultCode, data);

        // Any non-OK result, cancel included, deletes the camera file and closes, whichever step
        // it came from.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == Crop.REQUEST_CROP) {
                if (cropSaveFile != null) {
                    AppLog.debug(TAG, "onActivityResult: cropSavePath=" + cropSaveFile
                            + ", exists=" + cropSaveFile.exists());
                    showPreviewImageDialog();
                }
            } else if (requestCode == 401) {
                // The picked URI comes in the intent data; missing data counts as no pick.
                onPhotoPicked(data != null ? data.getData() : null);
            } else if (requestCode == 403) {
                // The camera wrote into cameraImageFile, which is restored from the instance state
                // if the fragment was recreated meanwhile.
                if (cameraImageFile != null) {
                    AppLog.debug(TAG, "onActivityResult: cameraImagePath=" + cameraImageFile + ", exists=" + cameraImageFile.exists());
                    FragmentActivity activity = getActivity();
                    if (activity != null) activity.runOnUiThread(this::cropCameraImage);
                }
            }
        } else {
            deleteCameraFile();
            closeScreen();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_crop_view, container, false);
        // Invisible rather than GONE, so the view is still laid out but shows nothing.
        view.setVisibility(View.INVISIBLE);
        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        // The crop and camera paths are saved across recreation.
        outState.putSerializable("crop_save_path", cropSaveFile);
        outState.putSerializable("camera_image_path", cameraImageFile);
    }
}
