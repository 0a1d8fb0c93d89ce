package dialog;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

/**
 * One dialog at a time: message, confirm, choice, progress and custom-view dialogs. The helper keeps
 * the dialog it showed last, so the caller can ask whether it is showing and dismiss it.
 */
public class AlertDialogHelper {

    private Dialog dialog = null;

    /** The dialog a button has answered: it closes on that answer, so it is no longer asked. */
    private Dialog answered = null;

    /** Content set by setContent, shown by show(Context, float, float). */
    private View content = null;

    // ------------------------------------
    // Message dialogs (one button)
    // ------------------------------------

    public void showMessage(Context context, String message, DialogInterface.OnClickListener listener) {
        listener = answering(listener);
        show(builder(context, null, message)
                .setPositiveButton(android.R.string.ok, listener));
    }

    /**
     * A question (OK, Cancel), as its callers take the answer; see show(Context, int, listener).
     */
    public void showMessage(Context context, int messageId, DialogInterface.OnClickListener listener) {
        show(context, messageId, listener);
    }

    public void showMessage(Context context, int messageId) {
        showMessage(context, context.getString(messageId), null);
    }

    public void showMessageRes(Context context, int messageId, DialogInterface.OnClickListener listener) {
        show(context, messageId, listener);
    }

    public void show(Context context, String message, DialogInterface.OnClickListener listener) {
        showMessage(context, message, listener);
    }

    public void showMessageDialog(Context context, String message, DialogInterface.OnClickListener listener) {
        showMessage(context, message, listener);
    }

    public void showMessageDialog(Context context, int messageId, DialogInterface.OnClickListener listener) {
        showMessage(context, context.getString(messageId), listener);
    }

    /**
     * A message whose close (button, back or outside tap) is reported to the listener.
     */
    public void showMessageDialog(Context context, String message, DialogInterface.OnDismissListener listener) {
        showDismissable(context, message, listener);
    }

    public void showDismissable(Context context, String message, DialogInterface.OnDismissListener listener) {
        AlertDialog.Builder builder = builder(context, null, message)
                .setPositiveButton(android.R.string.ok, answering(null))
                .setCancelable(true);
        show(builder);
        if (dialog != null) {
            dialog.setOnDismissListener(listener);
        }
    }

    public void showNoticeDialog(Context context, int messageId, int okId) {
        show(builder(context, null, context.getString(messageId))
                .setPositiveButton(okId, answering(null)));
    }

    public void showResultMessage(Activity activity, int messageId) {
        showMessage(activity, activity.getString(messageId), null);
    }

    public void showServiceUnavailable(Context context, String message, DialogInterface.OnClickListener listener) {
        showMessage(context, message, listener);
    }

    /**
     * Tells that the main screen is not available right now.
     */
    public void showMainDialog(Activity activity) {
        showMessage(activity, activity.getString(com.zennolor.jp.hems.app.R.string.dialog_main_unavailable), null);
    }

    // ------------------------------------
    // Confirm dialogs (positive / negative)
    // ------------------------------------

    public void showConfirm(Context context, String message, DialogInterface.OnClickListener listener) {
        listener = answering(listener);
        show(builder(context, null, message)
                .setPositiveButton(android.R.string.ok, listener)
                .setNegativeButton(android.R.string.cancel, listener));
    }

    public void showConfirm(Context context, int messageId, DialogInterface.OnClickListener listener) {
        showConfirm(context, context.getString(messageId), listener);
    }

    /**
     * Message with up to two buttons (string resources); -1 leaves that button out.
     */
    public void showConfirm(Context context, int messageId, int positiveId, int negativeId,
                            DialogInterface.OnClickListener listener) {
        listener = answering(listener);
        AlertDialog.Builder b = builder(context, null, context.getString(messageId));
        if (positiveId != -1) {
            b.setPositiveButton(positiveId, listener);
        }
        if (negativeId != -1) {
            b.setNegativeButton(negativeId, listener);
        }
        show(b);
    }

    /**
     * A question whose callers act on OK only: the back key closes it, as Cancel does.
     */
    public void show(Context context, int messageId, DialogInterface.OnClickListener listener) {
        showConfirm(context, context.getString(messageId), listener);
        dialog.setCancelable(true);
    }

    public void showConfirmDialog(Context context, String message, DialogInterface.OnClickListener listener) {
        showConfirm(context, message, listener);
    }

    public void showConfirmDialog(Context context, int messageId, DialogInterface.OnClickListener listener) {
        showConfirm(context, context.getString(messageId), listener);
    }

    public void showConfirmMessageDialog(Context context, String message, DialogInterface.OnClickListener listener) {
        showConfirm(context, message, listener);
    }

    public void showMessageChoiceDialog(Context context, String message, DialogInterface.OnClickListener listener) {
        showConfirm(context, message, listener);
    }

    /**
     * Message with a positive and a negative button (string resources).
     */
    public void show(Context context, String message, int positiveId, int negativeId,
                     DialogInterface.OnClickListener listener) {
        listener = answering(listener);
        show(builder(context, null, message)
                .setPositiveButton(positiveId, listener)
                .setNegativeButton(negativeId, listener));
    }

    /**
     * Title, message and two buttons, all string resources.
     */
    public void showChoiceDialog(Context context, int titleId, int messageId, int positiveId, int negativeId,
                                 DialogInterface.OnClickListener listener) {
        listener = answering(listener);
        show(builder(context, context.getString(titleId), context.getString(messageId))
                .setPositiveButton(positiveId, listener)
                .setNegativeButton(negativeId, listener));
    }

    /**
     * Title, message and three buttons (positive, negative, neutral), all string resources.
     */
    public void showMultiChoiceDialog(Context context, int titleId, int messageId, int positiveId, int negativeId,
                                      int neutralId, DialogInterface.OnClickListener listener) {
        listener = answering(listener);
        show(builder(context, context.getString(titleId), context.getString(messageId))
                .setPositiveButton(positiveId, listener)
                .setNegativeButton(negativeId, listener)
                .setNeutralButton(neutralId, listener));
    }

    /**
     * Title, message and two buttons, all string resources, in the order positive, negative.
     */
    public void showConfirmDialog(Context context, int titleId, int messageId, int positiveId, int negativeId,
                                  DialogInterface.OnClickListener listener) {
        showChoiceDialog(context, titleId, messageId, positiveId, negativeId, listener);
    }

    /**
     * Title, message and three buttons, all string resources, in the order negative, positive,
     * neutral.
     */
    public void showThreeButtonDialog(Context context, int titleId, int messageId, int negativeId, int positiveId,
                                      int neutralId, DialogInterface.OnClickListener listener) {
        showMultiChoiceDialog(context, titleId, messageId, positiveId, negativeId, neutralId, listener);
    }

    // ------------------------------------
    // Custom views
    // ------------------------------------

    /**
     * Shows the view as the dialog's whole content.
     */
    public void show(Context context, View view) {
        detach(view);
        Dialog d = new Dialog(context);
        d.requestWindowFeature(Window.FEATURE_NO_TITLE);
        d.setContentView(view);
        d.setCanceledOnTouchOutside(true);
        dialog = d;
        d.show();
    }

    public void showView(Context context, ViewGroup view) {
        show(context, view);
    }

    public void setContent(Context context, View view) {
        content = view;
    }

    /**
     * Shows the content set by setContent, sized to the given share of the screen.
     */
    public void show(Context context, float widthRatio, float heightRatio) {
        if (content != null) {
            show(context, content);
        }
        setSizeRatio(context, widthRatio, heightRatio);
    }

    /**
     * Sizes the dialog shown to the given share of the screen width and height.
     */
    public void setSizeRatio(Context context, float widthRatio, float heightRatio) {
        if (dialog == null || dialog.getWindow() == null) {
            return;
        }
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        dialog.getWindow().setLayout((int) (metrics.widthPixels * widthRatio), (int) (metrics.heightPixels * heightRatio));
    }

    // ------------------------------------
    // Progress
    // ------------------------------------

    public void showProgress(Context context, int messageId) {
        ProgressDialog progress = new ProgressDialog(context);
        progress.setMessage(context.getString(messageId));
        progress.setIndeterminate(true);
        progress.setCancelable(false);
        dialog = progress;
        progress.show();
    }

    public void showProgressDialog(Context context, int messageId) {
        showProgress(context, messageId);
    }

    public void dismissProgressDialog() {
        dismiss();
    }

    // ------------------------------------
    // State
    // ------------------------------------

    public boolean isShowing() {
        return dialog != null && dialog.isShowing();
    }

    /**
     * The dialog shown last, while it still waits for its answer: null once one of its buttons has
     * answered it (also while the answer's listener runs).
     */
    public Dialog getDialog() {
        return dialog == answered ? null : dialog;
    }

    /**
     * Closes the dialog, if one is showing. Safe to call more than once.
     */
    public void dismiss() {
        Dialog d = dialog;
        if (d != null && d.isShowing()) {
            try {
                d.dismiss();
            } catch (IllegalArgumentException e) {
                // the window is already gone with its activity
            }
        }
    }

    public void close() {
        dismiss();
    }

    public void dismissAlertDialog() {
        dismiss();
    }

    /**
     * Closes the dialog and forgets it and its content.
     */
    public void release() {
        dismiss();
        dialog = null;
        content = null;
    }

    // ------------------------------------
    // Private
    // ------------------------------------

    private AlertDialog.Builder builder(Context context, String title, String message) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        if (title != null) {
            builder.setTitle(title);
        }
        builder.setMessage(message);
        builder.setCancelable(false);
        return builder;
    }

    private void show(AlertDialog.Builder builder) {
        AlertDialog d = builder.create();
        dialog = d;
        d.show();
    }

    /**
     * The button listener that first marks its dialog answered.
     */
    private DialogInterface.OnClickListener answering(final DialogInterface.OnClickListener listener) {
        return (DialogInterface d, int which) -> {
            if (d == dialog) {
                answered = dialog;
            }
            if (listener != null) {
                listener.onClick(d, which);
            }
        };
    }

    private static void detach(View view) {
        if (view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
    }
}
