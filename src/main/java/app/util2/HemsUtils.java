/*
 * Gathers static helpers that the app's screens share. They read asset and cache text, show the
 * app's modal dialogs, work out axis scales and axis labels for graphs, and format numbers, dates
 * and circuit names for display. The dialog methods share four static AlertDialogHelper fields,
 * and each show method checks which of them is open to decide whether to replace its dialog or
 * skip it. Every public scale entry point goes through scaleForTypeWithStep, which picks a top
 * value per GraphType and returns it with the division in a map keyed by ScaleParam. Most number
 * formatters return the R.string.mgl_iti_hms_R_UNDEFINED text instead of a number for negative or
 * sentinel input.
 */
package app.util2;

import android.app.Activity;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.IBinder;
import android.util.DisplayMetrics;
import android.util.SparseIntArray;
import android.view.Display;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import androidx.annotation.ColorRes;
import androidx.annotation.DimenRes;
import androidx.annotation.DrawableRes;
import androidx.core.content.ContextCompat;

import com.google.android.material.snackbar.Snackbar;
import com.zennolor.jp.hems.HemsApplication;
import com.zennolor.jp.hems.R;
import com.zennolor.jp.hems.app.data.entity.AppInfo;
import com.zennolor.jp.hems.app.data.entity.eco.EcoAmountData;
import com.zennolor.jp.hems.app.data.entity.eco.EcoHourlyAmountData;
import com.zennolor.jp.hems.app.data.network.ApiResult;
import com.zennolor.jp.hems.app.presentation.ui.MainActivity;

import analytics.AppSettings;
import app.util.BitmapScaleSpec;
import arrays.IntArrayUtils;
import dialog.AlertDialogHelper;
import graph.TemperatureScale;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;

/**
 * Every member is static, and the class is abstract so it cannot be instantiated directly; callers
 * use it only through its static methods and nested types.
 */
public abstract class HemsUtils {

    public static final String TAG = "J";

    /**
     * These four fields are the shared state of the dialog methods below: each holds the helper a
     * show method created last. The show methods test isShowing() on them before opening another
     * dialog, so they can close an older dialog, give way to it, or skip their own. Only
     * confirmDialog and dismissDialog are set back to null by their own dialog callbacks.
     */
    private static AlertDialogHelper errorDialog = null;
    private static AlertDialogHelper confirmDialog = null;
    private static AlertDialogHelper mainDialog = null;
    private static AlertDialogHelper dismissDialog = null;

    /**
     * Closes and forgets only the error and dismissable dialogs, and only while they are showing.
     * A helper that is not showing stays referenced, and the confirm and main dialogs are left
     * alone.
     */
    public static void releaseDialogs() {
        if (errorDialog != null && errorDialog.isShowing()) {
            errorDialog.dismiss();
            errorDialog = null;
        }
        if (dismissDialog != null && dismissDialog.isShowing()) {
            dismissDialog.dismiss();
            dismissDialog = null;
        }
    }

    /**
     * Opens the named asset and returns its whole text through readStreamText. It returns null
     * when the asset cannot be opened or read.
     */
    public static String readAssetText(final Context context, final String assetName, final String separator){
        try {
            return readStreamText(context.getAssets().open(assetName), separator);
        } catch (final IOException e) {
            return null;
        }
    }

    /**
     * Uses the application object from HemsApplication.getInstance() as the context and passes a
     * null separator, so the lines are joined with no break between them.
     */
    public static String readAssetTextDefault(final String assetName){
        return readAssetText(HemsApplication.getInstance(), assetName, null);
    }

    /**
     * Reads the stream line by line and always closes it in the finally block, whether reading
     * succeeds or not. It returns null on any exception rather than a partial text.
     */
    private static String readStreamText(final InputStream fin, final String separator){
        final StringBuilder str = new StringBuilder();
        try {
            final BufferedReader reader = new BufferedReader(new InputStreamReader(fin));
            // readLine strips the line ending, so the separator is the only thing put between
            // lines. It is also added after the last line: lines "a" and "b" with "\n" give
            // "a\nb\n".
            for (String line = reader.readLine(); line != null; line = reader.readLine()) {
                str.append(line);
                if (separator != null) {
                    str.append(separator);
                }
            }
            return str.toString();
        } catch (Exception e) {
            return null;
        } finally {
            if (fin != null) {
                try {
                    fin.close();
                } catch (Exception ignore) {
                }
            }
        }
    }

    /**
     * Reads a file from the app cache directory. It returns null when the file does not exist or
     * an IOException occurs. It returns defaultValue when the file reads as empty or cannot be
     * read as text.
     */
    public static String readCacheFile(final Context context, final String fileName, final String defaultValue){
        final File cacheFile = new File(context.getCacheDir(), fileName);
        if (!cacheFile.exists()) {
            return null;
        }
        FileInputStream fin = null;
        try {
            fin = new FileInputStream(cacheFile);
            final String read = readStreamText(fin, null);
            // An empty file and a null read both give defaultValue, which may itself be null.
            return (read != null && !read.isEmpty()) ? read : defaultValue;
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (fin != null) {
                try {
                    fin.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return null;
    }

    /**
     * Creates the cache file when it is missing. FileOutputStream opened without append replaces
     * any earlier content, so each call leaves only the new data. The text is encoded with the
     * platform default charset by getBytes().
     */
    public static String writeCacheFile(final Context context, final String fileName, final String data) {
        final File cacheFile = new File(context.getCacheDir(), fileName);
        FileOutputStream fos = null;
        try {
            if (!cacheFile.exists()) {
                cacheFile.createNewFile();
            }
            fos = new FileOutputStream(cacheFile);
            fos.write(data.getBytes());
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (fos != null) {
                try {
                    fos.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return null;
    }

    //Method to check its screen is in foreground
    public static ScreenState getCurrentScreenState(Context context){
        // Works out the state from the Activity recorded in AppSettings. No recorded screen, or
        // one that is finishing, gives FINISHED. Otherwise the two AppSettings flags choose
        // between the foreground and background pairs. A MainActivity that reports
        // isHomeScreenShown picks the HOME variant of the pair. For example, a MainActivity
        // showing home with isScreenAttached false and isOtherScreenReady false gives
        // BACK_GROUND_HOMESCREEN.
        ScreenState screenState = ScreenState.FINISHED;
        Activity activity;
        AppSettings appSettings = AppSettings.getInstance(context);
        activity = appSettings.getScreen();
        if( activity != null && !activity.isFinishing() ) {
            // Either flag being true is enough to count the screen as shown. The OTHERSCREEN value
            // is the default until the MainActivity check below switches it to HOME.
            if( appSettings.isScreenAttached() || appSettings.isOtherScreenReady() ){
                screenState = ScreenState.SHOW_OTHERSCREEN;
                if(activity instanceof MainActivity) {
                    MainActivity mainActivity = (MainActivity) activity;
                    if( mainActivity.isHomeScreenShown() ){
                        screenState = ScreenState.SHOW_HOMESCREEN;
                    }
                }
            }else{
                // Neither flag is set, so the screen exists but is treated as in the background.
                screenState = ScreenState.BACK_GROUND_OTHERSCREEN;
                if(activity instanceof MainActivity) {
                    MainActivity mainActivity = (MainActivity) activity;
                    if( mainActivity.isHomeScreenShown() ){
                        screenState = ScreenState.BACK_GROUND_HOMESCREEN;
                    }
                }

            }
        }
        return screenState;
    }	// end of getCurrentScreenState()

    /**
     * Asks the input method service to hide the soft keyboard for the window that owns the token.
     * Flag 0 hides it whether it was opened explicitly or implicitly.
     */
    public static void hideKeyboard(Context context, IBinder token){
        ((InputMethodManager)context.getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(token, 0);
    }

    /**
     * Selects the scale rule in scaleForTypeWithStep. POWER has no branch there and falls into the
     * final else, which gives a zero scale.
     */
    public enum GraphType {
        AMOUNT_HOUR,
        AMOUNT_DAY,
        AMOUNT_MONTH,
        POWER,
        POWER_HOUR,
        POWER_DAY,
        POWER_MONTH,
        POWER_MINUTES,
        CO2_HOUR,
        CO2_DAY,
        COMFORT_SUPPORT_AIR_QUALITY,
        COMFORT_SUPPORT_TEMPERATURE,
        COMFORT_SUPPORT_HUMIDITY,
        SYTEFEN_TIMEZONE,
        SYTEFEN_PEAKZONE,
        WATER,
        WATER_MONTH,
        EV_CHARGING,
        EV_CHARGING_MONTH
    }	// end of enum GraphType

    /**
     * This method is to calculate key parameters of the scale for this graph type.
     *
     * @param graphType		graph type
     * @param max			the maximum of this series data
     * @param min			the minimum of this series data
     * @param lineCount		the number of scale lines
     */
    private static HashMap scaleForTypeWithStep(final GraphType graphType, final double max, final double min, final double lineCount) {
        // The map carries boxed Double values under the four ScaleParam keys. scaleMax starts at
        // 1000 and scaleMin at 0, and a branch overwrites only what it needs. So the water types
        // keep 1000 for a max of 500 or more, and every type except temperature and humidity keeps
        // a minimum of 0.
        HashMap params = new HashMap(); // for return
        double scaleMax = 1000.0;
        double scaleMin = 0.0;
        // Double.MIN_VALUE means the division is derived from the range below
        double division = Double.MIN_VALUE;
        // The top value is the first fixed bound above max. For example, max 7 gives 10, and with
        // the 5 lines the wrappers pass, the division is 2.
        if(graphType == GraphType.WATER || graphType == GraphType.WATER_MONTH) {
            if(max < 0.1) {
                scaleMax = 0.1;
            } else if(max < 0.5) {
                scaleMax = 0.5;
            } else if(max < 3) {
                scaleMax = 3;
            } else if(max < 10) {
                scaleMax = 10;
            } else if(max < 50) {
                scaleMax = 50;
            } else if(max < 100) {
                scaleMax = 100;
            } else if(max < 500) {
                scaleMax = 500;
            }
            // 500 or more keeps 1000
        }
        // SyteFen Time Zone, Peak Zone
        else if(graphType == GraphType.SYTEFEN_TIMEZONE || graphType == GraphType.SYTEFEN_PEAKZONE) {
            // The top value is max rounded up to the next multiple of 0.5, and it is never below
            // 0.5. For example, 1.3 gives 1.5 and 0 gives 0.5.
            scaleMax = roundUpToStep(max, 0.5);
        }
        else if(graphType == GraphType.COMFORT_SUPPORT_AIR_QUALITY){
            // The top value is fixed at 15 whatever max is. With the 6 lines from
            // scaleForComfortAirQuality, the division is 2.5.
            scaleMax = 15.0;
        }
        else if(graphType == GraphType.COMFORT_SUPPORT_TEMPERATURE){
            TemperatureScale scal = TemperatureScale.create(min, max);
            division = scal.getDivision();
            scaleMax = scal.getScaleMax();
            // Only this branch sets division, so the division computed below is skipped. The
            // margin is taken off the scale minimum so the lowest line sits below the scale's own
            // minimum.
            scaleMin = scal.getScaleMin() - scal.getMargin();
            AppLog.printf(TAG, "max=%f, min=%f, scal_max=%f, scal_min=%f, scal_div=%f"
                , max, min, scaleMax, scaleMin, division);
        }
        else if(graphType == GraphType.COMFORT_SUPPORT_HUMIDITY){
            // we always display from -20 to 100
            scaleMin = -20.0;
            // A fixed range of 120 over the 6 lines from scaleForComfortHumidity gives a division
            // of 20.
            scaleMax = 100.0;
        } else if(graphType == GraphType.AMOUNT_HOUR || graphType == GraphType.AMOUNT_DAY) {
            // The hourly and daily amounts are capped at 10000 and the monthly amount at 1000000;
            // see amountScaleMax for the steps.
            scaleMax = amountScaleMax(max, 10000.0);
        } else if(graphType == GraphType.AMOUNT_MONTH) {
            scaleMax = amountScaleMax(max, 1000000.0);
        } else if(graphType == GraphType.POWER_HOUR || graphType == GraphType.POWER_DAY) {
            scaleMax = powerScaleMax(max, 1000.0);
        } else if(graphType == GraphType.POWER_MONTH) {
            scaleMax = powerScaleMax(max, 10000.0);
        } else if(graphType == GraphType.CO2_HOUR || graphType == GraphType.CO2_DAY) {
            scaleMax = co2ScaleMax(max);
        }
        else if(graphType == GraphType.POWER_MINUTES) {
            // decide step, division is 1
            if (max < 5){         //   0 - 5
                scaleMax = 5;
            }else if(max >= 5 && max < 10){     //   5 - 10
                scaleMax = 10;
            }else if(max >= 10 && max < 20){    //   10 - 20
                scaleMax = 20;
            }else if(max >= 20 && max < 50){    //   20 - 50
                scaleMax = 50;
            }else if(max >= 50 && max < 100){    //   50 - 100
                scaleMax = 100;
            }else if(max >= 100){    //   100 -
                // Any max from 100 upward jumps straight to 10000; there are no steps in between.
                scaleMax = 10000;
            }else{
                // not a number
                scaleMax = 0.0;
            }
        } else if(graphType == GraphType.EV_CHARGING) {
            scaleMax = powerScaleMax(max, 1000.0);
        } else if(graphType == GraphType.EV_CHARGING_MONTH) {
            scaleMax = powerScaleMax(max, 10000.0);
        } else {
            // Types with no rule, such as POWER, get a top value of 0, so their division works out
            // to 0 as well.
            scaleMax = 0.0;
        }
        // Save results
        if (division == Double.MIN_VALUE) {
            // A branch that did not set its own division gets an even split of the range. For
            // example, AMOUNT_HOUR with max 300 gives scaleMax 500 and scaleMin 0, which over 5
            // lines is a division of 100.
            division = (scaleMax - scaleMin) / lineCount;
        }
        params.put(ScaleParam.DIVISIONS, division);
        params.put(ScaleParam.LINE_COUNT, lineCount);
        params.put(ScaleParam.MAX_VALUE, scaleMax);
        params.put(ScaleParam.MIN_VALUE, scaleMin);
        return params;
    }	// end of scaleForTypeWithStep()

    // decide step of amount scale: 10, 25, 50, 100, 250, ... limited by cap
    private static double amountScaleMax(double max, double cap) {
        // Picks the scale top for amount graphs. Max is scaled by 100 and truncated to a long so
        // the thresholds can be compared as whole hundredths. A threshold of 25000 therefore means
        // an amount of 250. The step chosen is then limited to cap.
        double step = 100.0;
        // Max 300 becomes 30000, which reaches 25000 but not 50000, so the step is 500. A negative
        // or tiny max falls through to 10.
        long tmp = (long)(max * 100);
        if(tmp >= 50000000) {
            step = 1000000;
        } else if(tmp >= 25000000) {
            step = 500000;
        } else if(tmp >= 10000000) {
            step = 250000;
        } else if(tmp >= 5000000) {
            step = 100000;
        } else if(tmp >= 2500000) {
            step = 50000;
        } else if(tmp >= 1000000) {
            step = 25000;
        } else if(tmp >= 500000) {
            step = 10000;
        } else if(tmp >= 250000) {
            step = 5000;
        } else if(tmp >= 100000) {
            step = 2500;
        } else if(tmp >= 50000) {
            step = 1000;
        } else if(tmp >= 25000) {
            step = 500;
        } else if(tmp >= 10000) {
            step = 250;
        } else if(tmp >= 5000) {
            step = 100;
        } else if(tmp >= 2500) {
            step = 50;
        } else if(tmp >= 1000) {
            step = 25;
        } else {
            step = 10;
        }
        // The cap limits the larger steps. For example, a max of 700000 would give 1000000, but
        // AMOUNT_HOUR caps it at 10000.
        return step < cap ? step : cap;
    }

    // decide step of power scale, limited by cap
    private static double powerScaleMax(double max, double cap) {
        // Works like amountScaleMax, but max is in thousandths. Max 3.2 becomes 3200, which
        // reaches 2500, so the step is 5. Max 700 becomes 700000, which gives 1000, and the hourly
        // cap of 1000 leaves that unchanged.
        double step = 1000.0;
        long tmp = (long) (max * 1000);
        if (tmp >= 5000000) {
            step = 10000;
        } else if (tmp >= 2500000) {
            step = 5000;
        } else if (tmp >= 1000000) {
            step = 2500;
        } else if (tmp >= 500000) {
            step = 1000;
        } else if (tmp >= 250000) {
            step = 500;
        } else if (tmp >= 100000) {
            step = 250;
        } else if (tmp >= 50000) {
            step = 100;
        } else if (tmp >= 25000) {
            step = 50;
        } else if (tmp >= 10000) {
            step = 25;
        } else if (tmp >= 5000) {
            step = 10;
        } else if (tmp >= 2500) {
            step = 5;
        } else if (tmp >= 1000) {
            step = 2.5;
        } else {
            step = 1;
        }
        return step < cap ? step : cap;
    }

    private static double co2ScaleMax(double max) {
        // Has no cap parameter and returns a scale top from seven fixed levels. Max 0.3 becomes
        // 300, below 500, so it gives 0.5. Max 20 becomes 20000, which reaches 10000, so it gives
        // 50.
        long tmp = (long) (max * 1000);
        if (tmp >= 500000) {
            return 1000;
        } else if (tmp >= 100000) {
            return 500;
        } else if (tmp >= 50000) {
            return 100;
        } else if (tmp >= 10000) {
            return 50;
        } else if (tmp >= 5000) {
            return 10;
        } else if (tmp >= 500) {
            return 5.0;
        } else {
            return 0.5;
        }
    }

    /**
     * Keys of the map the scale methods return; every value stored under them is a boxed Double.
     */
    public enum ScaleParam {DIVISIONS, LINE_COUNT, MAX_VALUE, MIN_VALUE}

    /**
     * Describes where the recorded screen stands, as computed by getCurrentScreenState. The three
     * helpers group the four live states by foreground, other screen and home screen. FINISHED
     * answers false to all three.
     */
    public enum ScreenState {
        FINISHED,
        BACK_GROUND_HOMESCREEN,
        BACK_GROUND_OTHERSCREEN,
        SHOW_HOMESCREEN,
        SHOW_OTHERSCREEN;

        public boolean isForeground() { return (this == SHOW_HOMESCREEN || this == SHOW_OTHERSCREEN); }
        public boolean isOtherScreen() { return (this == SHOW_OTHERSCREEN || this == BACK_GROUND_OTHERSCREEN); }
        public boolean isHomeScreen() { return (this == SHOW_HOMESCREEN || this == BACK_GROUND_HOMESCREEN); }
    }

    /**
     * Called with the dialog after showErrorWithMessage's dialog is closed, whether by its button
     * or by cancelling.
     */
    public interface DialogCloseListener {
        void onClose(DialogInterface dialog);
    }

    //Method to open URL in browser
    public static boolean launchUrlResDefault(Context context, int resId) {
        // Keeps the current task, so the context passed in is expected to be able to start an
        // activity without FLAG_ACTIVITY_NEW_TASK.
        return launchUrlRes(context, resId, false);
    }

    public static boolean launchUrlRes(Context context, int resId, boolean isDirectlyLaunchUrl) {
        final String url = context.getString(resId);
        return launchUrlWithFlags(context, url, isDirectlyLaunchUrl);
    }

    public static boolean launchUrl(Context context, String url) {
        return launchUrlWithFlags(context, url, false);
    }

    /**
     * Opens the URL with an ACTION_VIEW intent and returns true only when startActivity does not
     * throw. A missing handler and any other exception are logged and give false.
     */
    public static boolean launchUrlWithFlags(Context context, String url, boolean isDirectlyLaunchUrl) {
        boolean isSuccess = false;
        final Uri uri = Uri.parse(url);
        final Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        if (isDirectlyLaunchUrl) {
            // Android requires FLAG_ACTIVITY_NEW_TASK when an activity is started from a context
            // that is not an Activity, so callers with such a context pass true.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }

        try{
            context.startActivity(intent);
            isSuccess = true;
        }
        catch (ActivityNotFoundException e1){
            AppLog.debug(TAG,"Browser not installed.\n<<<"+e1.toString()+">>>");
        }
        catch(Exception e2){
            e2.printStackTrace();
            AppLog.debug("Utility", url);
        }
        return isSuccess;
    }

    /**
     * Shows an error dialog whose button and cancel both reset confirmDialog and call the close
     * listener. An open error or dismissable dialog is closed first, but an open confirm dialog
     * wins and the call does nothing. With a null message nothing is shown, though those earlier
     * dialogs have already been closed.
     */
    public static void showErrorWithMessage(Activity activity, ApiResult apiResult, String mark, String message, final DialogCloseListener closeListener) {
        if(errorDialog != null && errorDialog.isShowing()){
            errorDialog.dismiss();
        }
        if(confirmDialog != null && confirmDialog.isShowing()){
            // Returning here keeps the first confirm dialog and drops this one, including its
            // close listener.
            return;
        }
        if(dismissDialog != null && dismissDialog.isShowing()){
            dismissDialog.dismiss();
        }
        Resources resources = activity.getResources();
        if(message != null){
            // The error code is appended on a new line in parentheses, formed as mark, the
            // D_APL_ERR_CODE label and apiResult.optError. For example, "Failed" with mark "A"
            // becomes "Failed\n(A<label><optError>)".
            message += ("\n(" + mark + resources.getString(R.string.D_APL_ERR_CODE) + apiResult.optError + ")");
            confirmDialog = new AlertDialogHelper();

            // The OK handler must clear confirmDialog itself, because the guard above tests only
            // isShowing and would otherwise keep a stale reference.
            confirmDialog.showMessage(activity, message, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                    confirmDialog = null;
                    if(closeListener != null)
                        closeListener.onClose(dialog);
                }
            });
            // A cancel, such as back or an outside tap, does not go through the click handler, so
            // it needs its own listener to clear confirmDialog and notify the caller.
            confirmDialog.getDialog().setOnCancelListener(new DialogInterface.OnCancelListener() {
                @Override
                public void onCancel(DialogInterface dialog) {
                    confirmDialog = null;
                    if(closeListener != null)
                        closeListener.onClose(dialog);
                }
            });
            attachDismissHandler(activity, confirmDialog);
        }
    }

    public static void showErrorToMainDialogDefault(Context context, ApiResult apiResult, String mark, String message) {
        showErrorToMainDialog(context, apiResult, mark, message, null);
    }

    /**
     * Shows the error on errorDialog. It gives way to an error or main dialog that is already
     * showing and closes a dismissable one. The click handler dismisses the dialog before passing
     * the click to the optional listener. With a null message only the dismissable dialog is
     * closed and nothing new is shown.
     */
    public static void showErrorToMainDialog(Context context, ApiResult apiResult, String mark, String message, final DialogInterface.OnClickListener listener) {
        AppLog.info(TAG, "showErrorToMainDialogWithMessage: " + apiResult);
        if(errorDialog != null && errorDialog.isShowing()){
            return;
        }
        if(mainDialog != null && mainDialog.isShowing()){
            return;
        }
        if(dismissDialog != null && dismissDialog.isShowing()){
            dismissDialog.dismiss();
        }
        Resources resources = context.getResources();
        if(message != null){
            message += ("\n(" + mark + resources.getString(R.string.D_APL_ERR_CODE) + apiResult.optError + ")");
            errorDialog = new AlertDialogHelper();

            DialogInterface.OnClickListener clicker = new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                    if(listener != null)
                        listener.onClick(dialog, which);
                }
            };
            // A service-unavailable result uses the helper's dedicated layout; every other result
            // uses the plain message dialog with the same click handler.
            if(apiResult.isHttpServiceUnavailable()){
                errorDialog.showServiceUnavailable(context, message, clicker);
            }
            else{
                errorDialog.showMessage(context, message, clicker);
            }

            attachDismissHandler(context, errorDialog);
        }
    }

    /**
     * Shows a dismissable dialog only when none of the four tracked dialogs is showing; otherwise
     * the call is dropped silently. Its dismiss handler clears dismissDialog before calling the
     * caller's listener, so the next call can show again.
     */
    public static void showDismissableDialog(Context context, String message, final DialogInterface.OnDismissListener dismissListener){
        if(errorDialog != null && errorDialog.isShowing()){
            return;
        }
        if(mainDialog != null && mainDialog.isShowing()){
            return;
        }
        if(confirmDialog != null && confirmDialog.isShowing()){
            return;
        }
        if(dismissDialog != null && dismissDialog.isShowing()){
            return;
        }
        dismissDialog = new AlertDialogHelper();
        dismissDialog.showDismissable(context, message, new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                dismissDialog = null;
                if(dismissListener != null){
                    dismissListener.onDismiss(dialog);
                }
            }
        });
    }

    /**
     * Always shows its message: an open error or dismissable dialog is closed, and the new helper
     * replaces errorDialog. It does not check the confirm or main dialogs.
     */
    public static void showInfoDialog(Context context, String message, final DialogInterface.OnClickListener listener) {
        AppLog.info(TAG, "showllegalErrorWithMessage: ");
        if(errorDialog != null && errorDialog.isShowing()){
            errorDialog.dismiss();
        }
        if(dismissDialog != null && dismissDialog.isShowing()){
            dismissDialog.dismiss();
        }

        errorDialog = new AlertDialogHelper();
        DialogInterface.OnClickListener lsn = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                if(listener != null)
                    listener.onClick(dialog, which);
            }
        };
        errorDialog.showMessage(context, message, lsn);

        attachDismissHandler(context, errorDialog);
    }

    /**
     * Closes any open error or dismissable dialog, but keeps an open main dialog and returns, so
     * at most one main dialog is shown by these calls at a time.
     */
    public static void showMainActivityDialog(Activity activity) {
        if(errorDialog != null && errorDialog.isShowing()) {
            errorDialog.dismiss();
        }
        if(mainDialog != null && mainDialog.isShowing()) {
            return;
        }
        if(dismissDialog != null && dismissDialog.isShowing()){
            dismissDialog.dismiss();
        }

        mainDialog = new AlertDialogHelper();
        mainDialog.showMainDialog(activity);
    }

    /**
     * Sets a dismiss listener that does nothing and returns the same helper. When the helper has
     * no Dialog yet, nothing is attached.
     */
    private static AlertDialogHelper attachDismissHandler(final Context context, final AlertDialogHelper helper){
        Dialog dialog = helper.getDialog();
        if(dialog == null){
            return helper;
        }
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                // nothing to do on dismiss
            }
        });
        return helper;
    }

    /**
     * Chooses the message from the ApiResult and hands it to showErrorToMainDialog. A
     * service-unavailable result gets a click handler that calls the listener first, waits one
     * second, and then opens the status page URL when the positive button was pressed. A
     * connection error or a no-error result gets a fixed message. Any other result leaves message
     * null, which showErrorToMainDialog treats as nothing to show.
     */
    public static void showErrorDialogWithRetry(Context context, ApiResult apiResult, String mark, final DialogInterface.OnClickListener listener) {
        Resources resources = context.getResources();
        String message = null;
        DialogInterface.OnClickListener clicker;
        if(apiResult.isHttpServiceUnavailable()){
            final String retryURL = context.getString(R.string.C_CONFIG_CHECK_STATUS_LINK_URL);
            message = resources.getString(R.string.msg_service_unavailable);
            clicker = new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    if(listener != null)
                        listener.onClick(dialog, which);

                    try {
                        // The one-second wait runs on whatever thread delivers the click, before
                        // the URL is opened. An interruption during it is rethrown as a
                        // RuntimeException.
                        Thread.sleep(1 * 1000);
                    } catch (InterruptedException e) {
                        throw new RuntimeException(e);
                    }

                    if(which == DialogInterface.BUTTON_POSITIVE)
                        launchUrl(context, retryURL);
                }
            };
        }
        else{
            // Outside the service-unavailable case the caller's listener is used as it is, and no
            // URL is opened.
            clicker = listener;
            if(apiResult.isConnectionError()){
                message = resources.getString(R.string.msg_communication_error);
            }
            else if(apiResult.isNoError()){
                message = resources.getString(R.string.msg_data_error);
            }
        }
        showErrorToMainDialog(context, apiResult, mark, message, clicker);
    }

    public static void showErrorDialog(Context context, ApiResult apiResult, String mark) {
        showErrorDialogWithListener(context, apiResult, mark, null);
    }

    /**
     * Chooses the message the same way as showErrorDialogWithRetry. In the service-unavailable
     * case it opens the status URL at once on the positive button, before calling the listener,
     * with no wait.
     */
    public static void showErrorDialogWithListener(Context context, ApiResult apiResult, String mark, final DialogInterface.OnClickListener listener) {
        Resources resources = context.getResources();
        String message = null;
        DialogInterface.OnClickListener clicker;
        if(apiResult.isHttpServiceUnavailable()){
            final String retryURL = context.getString(R.string.C_CONFIG_CHECK_STATUS_LINK_URL);
            message = resources.getString(R.string.msg_service_unavailable);
            clicker = new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    if(which == DialogInterface.BUTTON_POSITIVE)
                        launchUrl(context, retryURL);
                    if(listener != null)
                        listener.onClick(dialog, which);
                }
            };
        }
        else{
            clicker = listener;
            if(apiResult.isConnectionError()){
                message = resources.getString(R.string.msg_communication_error);
            }
            else if(apiResult.isNoError()){
                message = resources.getString(R.string.msg_data_error);
            }
        }
        showErrorToMainDialog(context, apiResult, mark, message, clicker);

    }

    /**
     * Builds an ApiResult that carries only a fixed code in optError, so the message shows that
     * code after the mark. Any check on its other fields sees a fresh ApiResult.
     */
    public static void showSystemError(Context context, String mark, String message) {
        ApiResult apiResult = new ApiResult();
        apiResult.optError = "APL99999";
        showErrorToMainDialogDefault(context, apiResult, mark, message);
    }

    public static void showSystemErrorWithListener(Context context, String mark, String message, DialogInterface.OnClickListener listener) {
        ApiResult apiResult = new ApiResult();
        apiResult.optError = "APL99999";
        showErrorToMainDialog(context, apiResult, mark, message, listener);
    }

    /**
     * Calculate step of scale according to value and scale type.
     */
    public static HashMap scaleForAmountHour(double maxValue) {
        // These wrappers pass 5 scale lines through scaleForGraphType unless they state another
        // count. Their minimum input is 0.
        return scaleForGraphType(GraphType.AMOUNT_HOUR, maxValue);
    }

    public static HashMap scaleForAmountDay(double maxValue) {
        return scaleForGraphType(GraphType.AMOUNT_DAY, maxValue);
    }

    public static HashMap scaleForAmountMonth(double maxValue) {
        return scaleForGraphType(GraphType.AMOUNT_MONTH, maxValue);
    }

    public static HashMap scaleForPowerHour(double maxValue) {
        return scaleForGraphType(GraphType.POWER_HOUR, maxValue);
    }

    public static HashMap scaleForPowerDay(double maxValue) {
        return scaleForGraphType(GraphType.POWER_DAY, maxValue);
    }

    public static HashMap scaleForPowerMonth(double maxValue) {
        return scaleForGraphType(GraphType.POWER_MONTH, maxValue);
    }

    public static HashMap scaleForCo2Hour(double maxValue) {
        return scaleForGraphType(GraphType.CO2_HOUR, maxValue);
    }

    public static HashMap scaleForCo2Day(double maxValue) {
        return scaleForGraphType(GraphType.CO2_DAY, maxValue);
    }

    /**
     * Uses 6 scale lines, so the fixed top of 15 splits into divisions of 2.5.
     */
    public static HashMap scaleForComfortAirQuality(double maxValue) {
        return scaleForType(GraphType.COMFORT_SUPPORT_AIR_QUALITY, maxValue, 6.0);
    }

    /**
     * The only entry point that passes a real minimum, because the temperature rule builds its
     * range from both ends.
     */
    public static HashMap scaleForComfortTemperature(double maxValue, double minValue) {
        return scaleForTypeWithStep(GraphType.COMFORT_SUPPORT_TEMPERATURE, maxValue, minValue, 6.0);
    }

    public static HashMap scaleForComfortHumidity(double maxValue) {
        return scaleForType(GraphType.COMFORT_SUPPORT_HUMIDITY, maxValue, 6.0);
    }

    public static HashMap scaleForSyteFenTimezone(double maxValue) {
        return scaleForGraphType(GraphType.SYTEFEN_TIMEZONE, maxValue);
    }

    public static HashMap scaleForSyteFenPeakZone(double maxValue) {
        return scaleForGraphType(GraphType.SYTEFEN_PEAKZONE, maxValue);
    }

    /**
     * Both EV wrappers use 5 lines. The power steps apply with caps of 1000 for the plain type and
     * 10000 for the monthly one.
     */
    public static HashMap scaleForEvCharging(double maxValue) {
        return scaleForType(GraphType.EV_CHARGING, maxValue, 5.0);
    }

    public static HashMap scaleForEvChargingMonth(double maxValue) {
        return scaleForType(GraphType.EV_CHARGING_MONTH, maxValue, 5.0);
    }

    private static HashMap scaleForGraphType(GraphType graphType, double maxValue) {
        return scaleForType(graphType, maxValue, 5.0);
    }

    private static HashMap scaleForType(GraphType graphType, double maxValue, double lineCount) {
        // Fixes the data minimum at 0, so the types that read min get 0. Only
        // scaleForComfortTemperature supplies its own minimum.
        return scaleForTypeWithStep(graphType, maxValue, 0.0, lineCount);
    }

    private static double roundUpToStep(double value, double step) {
        // A value already on a step stays as it is. Otherwise the whole number of steps is
        // truncated and one is added: 1.3 / 0.5 = 2.6, which truncates to 2, plus 1 gives 3 steps,
        // which is 1.5.
        double result =
                value % step == 0.0 ? value :  step * (((int) (value / step)) + 1);
        // The floor of one step keeps the scale from collapsing to 0 when the value is 0 or below.
        return Math.max(result, step);
    }

    public static HashMap buildScaleInfo(double maxValue) {
        // Water scales use 5 lines. Max 0.3 gives a top of 0.5 and a division of 0.1.
        return scaleForType(GraphType.WATER, maxValue, 5.0);
    }

    public static HashMap buildMonthScaleInfo(double maxValue) {
        return scaleForType(GraphType.WATER_MONTH, maxValue, 5.0);
    }

    public static double clampAmountToTenThousand(double value) {
        return value > 10000.0 ? 10000.0 : value;
    }

    public static double capAtThousand(double value) {
        return value > 1000.0 ? 1000.0 : value;
    }

    /**
     * Values above 1000 become 10, not 1000; all other values pass through unchanged.
     */
    public static double clampToThousandOrTen(double value) {
        return value > 1000.0 ? 10.0 : value;
    }

    public static double limitToThousand(double value) {
        return value > 1000.0 ? 1000.0 : value;
    }

    public static double clampToThousand(double value) {
        return value > 1000.0 ? 1000.0 : value;
    }

    public static double clampToMillion(double value) {
        return value > 1000000.0 ? 1000000.0 : value;
    }

    public static double boundToThousand(double value) {
        return value > 1000.0 ? 1000.0 : value;
    }

    public static double capToTenThousand(double value) {
        return value > 10000.0 ? 10000.0 : value;
    }

    public static double clampToTenThousand(double value) {
        return value > 10000.0 ? 10000.0 : value;
    }

    /**
     * getPackageInfo throws NameNotFoundException for a package that is not installed, and that
     * exception is the only way false is returned.
     */
    public static boolean isPackageInstalled(final Context context, final String packageName) {
        final PackageManager pm = context.getPackageManager();
        boolean isInstalled = false;
        try {
            pm.getPackageInfo(packageName, PackageManager.GET_ACTIVITIES);
            isInstalled = true;
        } catch (PackageManager.NameNotFoundException e) {
            isInstalled = false;
        }
        return isInstalled;
    }

    /**
     * src must not be null. Strings at or under the limit are returned unchanged.
     */
    private static String truncate(String src, int maxLength) {
        if (src.length() > maxLength) {
            src = src.substring(0, maxLength);
        }
        return src;
    }

    private static String truncateToFive(String src) {
        return truncate(src, 5);
    }

    public static String truncateSixChars(String src) {
        return truncate(src, 6);
    }

    /**
     * Builds a display name for a circuit. The default is the circuit_name_prefix text plus the
     * number with "ct" removed. When the app data lists a circuit with the same number, ignoring
     * case, its place name and name replace that default. The loop ends at that first match.
     */
    public static String circuitDisplayName(Context context, String circuitNo, String separator) {
        if (context == null || circuitNo == null) {
            return "";
        }
        // For example, "ct3" becomes the prefix followed by "3". Only the lowercase "ct" is
        // removed, because replace is case-sensitive.
        String name = context.getString(R.string.circuit_name_prefix) + circuitNo.replace("ct", "");
        AppSettings.AppData appData = AppSettings.getInstance(context).getAppData();
        if (appData != null) {
            AppInfo appInfo = appData.appInfo;
            if (appInfo != null) {
                ArrayList<AppInfo.CircuitDetail> circuits = appInfo.mCircutes;
                if (circuits != null) {
                    for (AppInfo.CircuitDetail detail : circuits) {
                        if (!detail.mCircuitNo.equalsIgnoreCase(circuitNo)) {
                            continue;
                        }
                        String place = detail.mPlaceName;
                        // With a place name, the result is the place cut to 5 characters, the
                        // separator, and the name cut to 6. For example, "Kitchen" and
                        // "Refrigerator" with " " give "Kitch Refrig". Without a name, only
                        // "Kitch" is returned.
                        if (place != null && !place.equalsIgnoreCase("")) {
                            place = truncateToFive(place);
                            String circuitName = detail.mName;
                            return circuitName != null && !circuitName.equalsIgnoreCase("")
                                    ? place + separator + truncate(detail.mName, 6) : place;
                        }
                        String circuitName = detail.mName;
                        if (circuitName != null && !circuitName.equalsIgnoreCase("")) {
                            // Without a place name, a non-empty name cut to 12 characters replaces
                            // the default. An empty name keeps the prefix form.
                            name = truncate(detail.mName, 12);
                        }
                        break;
                    }
                }
            }
        }
        return name;
    }

    /**
     * Maps level 2, 1 and 0 to the caution, warning and stop drawables. Every other level,
     * negative ones included, gets level_maru.
     */
    public static Drawable loadLevelDrawable(Context context, int level) {
        Resources resources = context.getResources();
        Drawable ret = null;
        switch(level){

            case 2:
                ret = resources.getDrawable(R.drawable.level_caution);
                break;
            case 1:
                ret = resources.getDrawable(R.drawable.level_warning);
                break;
            case 0:
                ret = resources.getDrawable(R.drawable.level_stop);
                break;
            default:
                ret = resources.getDrawable(R.drawable.level_maru);
                break;

        }
        return ret;
    }

    /**
     * Uses the same mapping as loadLevelDrawable, but returns the resource id instead of loading
     * the Drawable.
     */
    @DrawableRes
    public static int levelDrawableResId(final int level) {

        switch (level) {

            case 2:
                return R.drawable.level_caution;
            case 1:
                return R.drawable.level_warning;
            case 0:
                return R.drawable.level_stop;
            default:
                return R.drawable.level_maru;
        }
    }

    /**
     * Returns the icon drawable for the number in characters 2 to 4 of the code, or 0.
     */
    public static int getErrorIconResId(String code) {
        int resId = 0;
        try {
            // code must be non-null and at least 5 characters long. Only a NumberFormatException
            // is caught, so a shorter code throws out of this method. A number outside the listed
            // cases leaves resId at 0.
            switch (Integer.parseInt(code.substring(2, 5))) {
                case 101: resId = R.drawable.appliance_icon_101; break;
                case 102: resId = R.drawable.appliance_icon_102; break;
                case 103: resId = R.drawable.appliance_icon_103; break;
                case 104: resId = R.drawable.appliance_icon_104; break;
                case 105: resId = R.drawable.appliance_icon_105; break;
                case 201: resId = R.drawable.appliance_icon_201; break;
                case 202: resId = R.drawable.appliance_icon_202; break;
                case 203: resId = R.drawable.appliance_icon_203; break;
                case 204: resId = R.drawable.appliance_icon_204; break;
                case 205: resId = R.drawable.appliance_icon_205; break;
                case 206: resId = R.drawable.appliance_icon_206; break;
                case 207: resId = R.drawable.appliance_icon_207; break;
                case 208: resId = R.drawable.appliance_icon_208; break;
                case 209: resId = R.drawable.appliance_icon_209; break;
                case 301: resId = R.drawable.appliance_icon_301; break;
                case 302: resId = R.drawable.appliance_icon_302; break;
                case 303: resId = R.drawable.appliance_icon_303; break;
                case 304: resId = R.drawable.appliance_icon_304; break;
                case 305: resId = R.drawable.appliance_icon_305; break;
                case 306: resId = R.drawable.appliance_icon_306; break;
                case 401: resId = R.drawable.appliance_icon_401; break;
                case 402: resId = R.drawable.appliance_icon_402; break;
                case 403: resId = R.drawable.appliance_icon_403; break;
                case 404: resId = R.drawable.appliance_icon_404; break;
                case 405: resId = R.drawable.appliance_icon_405; break;
                case 499: resId = R.drawable.appliance_icon_499; break;
                case 501: resId = R.drawable.appliance_icon_501; break;
                case 502: resId = R.drawable.appliance_icon_502; break;
                case 503: resId = R.drawable.appliance_icon_503; break;
                case 504: resId = R.drawable.appliance_icon_504; break;
                case 601: resId = R.drawable.appliance_icon_601; break;
                case 602: resId = R.drawable.appliance_icon_602; break;
                case 603: resId = R.drawable.appliance_icon_603; break;
                case 604: resId = R.drawable.appliance_icon_604; break;
                case 605: resId = R.drawable.appliance_icon_605; break;
                case 606: resId = R.drawable.appliance_icon_606; break;
                case 607: resId = R.drawable.appliance_icon_607; break;
                case 608: resId = R.drawable.appliance_icon_608; break;
                case 609: resId = R.drawable.appliance_icon_609; break;
                case 701: resId = R.drawable.appliance_icon_701; break;
                case 702: resId = R.drawable.appliance_icon_702; break;
                case 703: resId = R.drawable.appliance_icon_703; break;
                case 704: resId = R.drawable.appliance_icon_704; break;
                case 705: resId = R.drawable.appliance_icon_705; break;
                case 706: resId = R.drawable.appliance_icon_706; break;
                case 707: resId = R.drawable.appliance_icon_707; break;
                case 999: resId = R.drawable.appliance_icon_999; break;
                default: break;
            }
        } catch (NumberFormatException e) {
            // not a numeric code
        }
        return resId;
    }

    /**
     * This method is to find tab-separated value from the given string.
     *
     * @param text	tab-separated values
     * @param key	keyword prefix
     */
    public static String findTabSeparatedValue(String text, String key) {
        // Splits the text on tabs and each pair on ":". The key is matched ignoring case and the
        // first match wins. For example, "a:1\tb:2" with key "B" gives "2". A pair with more
        // colons, such as "t:12:30", yields only "12".
        try {
            if(text == null || key == null)	return null;
            String[] values = text.split("\t");
            String result = null;
            if(values.length > 0) {
                for(String pair : values) {
                    String[] keyValue = pair.split(":");
                    if(keyValue.length >= 2 && keyValue[0].equalsIgnoreCase(key)) {
                        result = keyValue[1];
                        break;
                    }
                }
            }
            return result;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    public static float getDensity(Context context) {
        // The context must be an Activity, because the cast fails for any other Context. The
        // density comes from the default display's metrics.
        Activity activity = (Activity)context;
        Display defDisplay = activity.getWindowManager().getDefaultDisplay();
        DisplayMetrics metrics = new DisplayMetrics();
        defDisplay.getMetrics(metrics);
        return metrics.density;
    }

    /**
     * dayOfWeek uses the Calendar constants, SUNDAY (1) to SATURDAY (7). A null date gives false.
     * The day is read in the default time zone.
     */
    public static boolean isDayOfWeek(Date date, int dayOfWeek) {
        boolean ret = false;
        if(date == null) return ret;
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        if(calendar.get(Calendar.DAY_OF_WEEK) == dayOfWeek){
            ret = true;
        }
        return ret;
    }

    public static String weekdayNameOf(Context context, Date date){
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        return weekdayName(context, calendar.get(Calendar.DAY_OF_WEEK));
    }
    /**
     * Maps each Calendar day constant to its localized name. A null context, or a number outside
     * SUNDAY to SATURDAY, gives an empty string.
     */
    public static String weekdayName(Context context, int dayOfWeek){
        if(context == null){
            return "";
        }

        if(dayOfWeek == Calendar.SUNDAY){
            return context.getString(R.string.sunday);
        }

        if(dayOfWeek == Calendar.MONDAY){
            return context.getString(R.string.monday);
        }

        if(dayOfWeek == Calendar.TUESDAY){
            return context.getString(R.string.tuesday);
        }

        if(dayOfWeek == Calendar.WEDNESDAY){
            return context.getString(R.string.wednesday);
        }

        if(dayOfWeek == Calendar.THURSDAY){
            return context.getString(R.string.thursday);
        }

        if(dayOfWeek == Calendar.FRIDAY){
            return context.getString(R.string.friday);
        }

        if(dayOfWeek == Calendar.SATURDAY){
            return context.getString(R.string.saturday);
        }
        return "";
    }
    public static String formatMonthDayWeekday(Context context, Date date){
        Calendar cal = Calendar.getInstance();
        if(date != null){
            cal.setTime(date);
            // Calendar.MONTH counts from 0, so 1 is added to show January as 1. The format string
            // receives month, day and weekday name in that order.
            return String.format(context.getString(R.string.date_format_inside_space)
                    , cal.get(Calendar.MONTH) + 1 , cal.get(Calendar.DAY_OF_MONTH), weekdayName(context, cal.get(Calendar.DAY_OF_WEEK)));
        }else{
            return null;
        }
    }

    /**
     * Returns a Calendar set to midnight of the date's day in the default time zone.
     * Calendar.getInstance does not return null, so the guard always passes.
     */
    public static Calendar startOfDay(Date date) {
        Calendar calendar = Calendar.getInstance();
        if (calendar != null) {
            calendar.setTime(date);
            // AM_PM, HOUR and HOUR_OF_DAY are all cleared because Calendar resolves the hour from
            // whichever of them was set. Clearing only one would let the others bring the hour
            // back when the time is recomputed.
            calendar.clear(Calendar.AM_PM);
            calendar.clear(Calendar.HOUR);
            calendar.clear(Calendar.HOUR_OF_DAY);
            calendar.clear(Calendar.MINUTE);
            calendar.clear(Calendar.SECOND);
            calendar.clear(Calendar.MILLISECOND);
        }
        return calendar;
    }

    /**
     * Builds midnight the same way as startOfDay, then adds 23 hours, 59 minutes and 59 seconds.
     * The milliseconds stay at 0, so the result is 23:59:59.000.
     */
    public static Calendar endOfDay(Date date) {
        Calendar calendar = Calendar.getInstance();
        if (calendar != null) {
            calendar.setTime(date);
            calendar.clear(Calendar.AM_PM);
            calendar.clear(Calendar.HOUR);
            calendar.clear(Calendar.HOUR_OF_DAY);
            calendar.clear(Calendar.MINUTE);
            calendar.clear(Calendar.SECOND);
            calendar.clear(Calendar.MILLISECOND);
            // The offset is added to midnight, not set as fields, and is applied one field at a
            // time.
            calendar.add(Calendar.HOUR_OF_DAY, 23);
            calendar.add(Calendar.MINUTE, 59);
            calendar.add(Calendar.SECOND, 59);
        }
        return calendar;
    }

    /**
     * Looks up a color resource named from the two enum names. It falls back to Color.RED when no
     * such resource exists or it cannot be read.
     */
    public static int getGraphColor(Context context, ScreenKey screenKey, GraphElement graphElement){
        int ret = Color.RED;
        // The name is the screen key, an underscore and the element, lowercased. For example,
        // WATER with FONT looks up R.color.water_font in the app's own package.
        int resId = context.getResources().getIdentifier((screenKey.name() + "_" + graphElement.name()).toLowerCase(), "color" , context.getPackageName());
        if(resId == 0){
            return ret;
        }
        try{
            ret = context.getResources().getColor(resId);
        }
        catch(Resources.NotFoundException e){
            e.printStackTrace();
        }
        return ret;
    }

    /**
     * The enum names become the first part of the color resource names that getGraphColor looks
     * up. Renaming a constant changes which resource is found.
     */
    public enum ScreenKey {
        DEFAULT,
        TOP_WINDOW,
        CHECK_DETAIL,
        ELEC_CHARGE,
        USE_ELEC,
        CO2_NO_CREATE,
        CO2_CREATE,
        ELEC_BALANCE,
        ELEC_CHARGE_HOURLY,
        COMFORT_SUPPORT_ROOM,
        SYTEFEN_PEAKZONE,
        SYTEFEN_PEAKZONE_MONTHLY,
        WATER,
        GAS,
        HOT_WATER,
        SMARTMETER,
        EV_CHARGING,
    }

    /**
     * These names become the second part of the color resource names. A new constant needs a
     * matching color for every screen that uses it, or that screen gets red.
     */
    public enum GraphElement {
        FONT,
        GRAPH_BACKGROUND,
        SCALE_LEFT_TOP,
        SCALE_LEFT_BOTTOM,
        SCALE_RIGHT_TOP,
        SCALE_RIGHT_BOTTOM,
        SCALE_MIDDLE,
        BAR_GRAPH_TOP,
        BAR_GRAPH_TOP2,
        BAR_GRAPH_TOP3,
        BAR_GRAPH_WTOP,
        BAR_GRAPH_BOTTOM,
        BAR_GRAPH_WBOTTOM,
        BAR_GRAPH_TOP_CURRENT,
        BAR_GRAPH_WTOP_CURRENT,
        BAR_GRAPH_BOTTOM_CURRENT,
        BAR_GRAPH_WBOTTOM_CURRENT,
        LINE_GRAPH_TOP,
        LINE_GRAPH_TOP2,
        LINE_GRAPH_BOTTOM,
    }

    /**
     * Chooses the step and label style of buildTimeAxisLabels.
     */
    public enum TimeUnit {
        DAY,
        HOUR,
        MINUTE,
        MONTH
    }

    /**
     * This method is to return integer array counting up from start.
     * Example:
     * start: 5 end : 10 => 5, 6, 7, 8, 9, 10
     * start: 6 end : 6 => empty array  ({})
     *
     * @param start	start number
     * @param end	end number
     */
    public static Integer[] buildIntRange(int start, int end) {
        if (start == end) {
            return new Integer[]{};
        } else {
            Integer[] ret;
            // Only start and end that differ reach this point. For example, 5 to 10 gives a length
            // of 5 and an array of 6 values.
            int leng = (start < end) ? (end - start) : (start - end);
            ret = new Integer[leng + 1];
            for(int i = 0 ; i < (leng + 1) ; i++){
                ret[i] = (i + start);
            }
            return ret;
        }
    }

    public static float dpToPx(final Context context, final float dp) {
        // Pixels are dp times the display density: 16 dp at density 2.0 gives 32 px. The result is
        // not rounded.
        return dp * context.getResources().getDisplayMetrics().density;
    }

    public static void applyPaintStyle(
            final Context context,
            final Paint paint,
            final boolean stroke,
            final @ColorRes int colorResId,
            final @DimenRes int widthResId) {
        // Stroke mode takes its width and color from resources. Fill mode sets width 0 and keeps
        // whatever color the paint already has.
        if (stroke) {
            paint.setStrokeWidth(context.getResources().getDimension(widthResId));
            paint.setColor(context.getResources().getColor(colorResId));
            paint.setStyle(Paint.Style.STROKE);
        } else {
            paint.setStrokeWidth(0f);
            paint.setStyle(Paint.Style.FILL);
        }
    }

    public static void applyDefaultPaint(final Context context, final Paint paint, final boolean stroke) {
        // The default stroke uses the grp_control color and the graph_h_line_width dimension.
        applyPaintStyle(context, paint, stroke, R.color.grp_control, R.dimen.graph_h_line_width);
    }

    public static void showSnackbar(View view, int resId) {
        // The message is given as a string resource, is shown for LENGTH_LONG, and uses the
        // snackbar_background tint.
        Snackbar snackbar = Snackbar.make(view, resId, Snackbar.LENGTH_LONG);
        snackbar.setBackgroundTint(ContextCompat.getColor(view.getContext(), R.color.snackbar_background));
        snackbar.show();
    }

    public static int scaleDimension(float pixels) {
        // Multiplies by the display size factor from getUiScale and truncates: factor 3 and 1.5 px
        // give 4. With no settings the factor is 0, so the result is 0.
        return (int) (getUiScale() * pixels);
    }

    public static int getUiScale() {
        // The factor is AppSettings' display size, or 0 when AppSettings.getInstance(null) returns
        // null. Callers treat 0 as no scale being available.
        final AppSettings appSettings = AppSettings.getInstance(null);
        return appSettings != null ? appSettings.getDisplaySize() : 0;
    }

    public static Bitmap loadScaledBitmap(Resources resources, BitmapScaleSpec spec) {
        int factor = getUiScale();
        // Without a factor, no bitmap is decoded and null is returned; null is also returned when
        // the resource cannot be decoded.
        if (factor == 0)  return null;
        Bitmap base = BitmapFactory.decodeResource(resources, spec.resId);
        if (base == null)  return null;
        // The target size is the spec's ratios times the factor, truncated. For example, ratio
        // 40.5 with factor 2 gives 81.
        int scaledWidth = (int) (spec.widthRatio * factor);
        int scaledHeight = (int) (spec.heightRatio * factor);
        Bitmap image;
        // Bitmap.createScaledBitmap can return the source bitmap itself when the size already
        // matches. A mutable copy is made in that case so that recycling base below cannot recycle
        // the returned image.
        if (base.getWidth() == scaledWidth && base.getHeight() == scaledHeight) {
            image = base.copy(base.getConfig(), true);
        } else {
            image = Bitmap.createScaledBitmap(base, scaledWidth, scaledHeight, spec.filter);
        }
        // base is recycled only after image is a separate bitmap, which frees the decoded pixels
        // at once.
        base.recycle();
        spec.release();
        return image;
    }

    public static int getScaledWidth(BitmapScaleSpec spec) {
        // Computes the same truncated width that loadScaledBitmap would use, without decoding
        // anything. A zero factor returns 0 and leaves the spec unreleased.
        int factor = getUiScale();
        if (factor == 0)  return 0;
        int width = (int) (factor * spec.widthRatio);
        spec.release();
        return width;
    }

    public static String formatClampedInt(final Context context, final double value) {
        String result = context.getResources().getString(R.string.mgl_iti_hms_R_UNDEFINED);
        // -Double.MAX_VALUE marks a missing value and keeps the undefined text.
        if (value != -Double.MAX_VALUE) {
            // Values are clamped to the range -99 to 99, then truncated toward zero. For example,
            // 150 gives 99, -120.5 gives -99, and 42.7 gives 42.
            int scaled = (int) ((value > 99 || value < -99) ? 99 * ((value < 0) ? -1 : 1) : value);
            result = String.format(Locale.JAPANESE, "%d", scaled);
        }
        return result;
    }

    public static String formatCappedInt9999(final Context context, final double value) {
        String result = context.getResources().getString(R.string.mgl_iti_hms_R_UNDEFINED);
        // Values below 100 are padded to three characters, so 5 prints as "  5". The choice is
        // made on the raw value, before rounding.
        final String formatStr = value < 100 ? "%1$3d" : "%d";
        if (value >= 0) {
            // The cast applies to Math.ceil before the integer division by 100. 12.34 becomes
            // ceil(1234) = 1234, and 1234 / 100 is 12. A value just under a whole number, such as
            // 12.999, rounds up to 13.
            int rounded = (int) Math.ceil(value * 100) / 100;
            result = String.format(Locale.JAPANESE, formatStr, (int) (value <= 9999 ? rounded : 9999.0));
        }
        return result;
    }

    /**
     * Truncates toward zero, so 7.9 gives "7". Negative input gives the undefined text, and so
     * does NaN, since NaN >= 0 is false.
     */
    public static String formatNonNegativeInt(final Context context, final double value) {
        String result = context.getResources().getString(R.string.mgl_iti_hms_R_UNDEFINED);
        if (value >= 0) {
            result = String.valueOf((int) value);
        }
        return result;

    }

    public static String formatIntOrDash(final Context context, final double value) {
        // -1.0 is the value clampNonNegative gives every negative input, and it prints as an empty
        // string. Other negatives give the undefined text.
        if (value == -1.0) {
            return "";
        }
        String result = context.getResources().getString(R.string.mgl_iti_hms_R_UNDEFINED);
        if (value >= 0) {
            result = String.format(Locale.JAPANESE, "%d", (int) value);
        }
        return result;
    }

    public static String formatCappedInt(final Context context, final int value) {
        String result = context.getResources().getString(R.string.mgl_iti_hms_R_UNDEFINED);
        if (value >= 0) {
            double d = value;
            // Non-negative values above 999 print as 999.
            result = String.valueOf((int) (d > 999.0 ? 999.0 : d));
        }
        return result;
    }

    public static String formatAbsInt(final Context context, final int value){
        String result = context.getResources().getString(R.string.mgl_iti_hms_R_UNDEFINED);
        // Integer.MIN_VALUE marks a missing value. Excluding it also matters because
        // Math.abs(Integer.MIN_VALUE) stays negative.
        if (value != Integer.MIN_VALUE) {
            result = String.valueOf(Math.abs(value));
        }
        return result;
    }

    public static String formatCappedValue9999(final Context context, final double value) {
        return formatCappedValue(context, value, 9999.0);
    }

    public static String formatCappedValue(final Context context, final double value, final double max) {
        String result = context.getResources().getString(R.string.mgl_iti_hms_R_UNDEFINED);
        if (value >= 0) {
            // Values above max print as max, and the result is truncated: 12.8 with max 9999 gives
            // "12".
            result = String.valueOf((int) ((value > max) ? max : value));
        }
        return result;

    }

    public static double clampNonNegative(final Context context, double value) {
        if (value >= 0) {
            if (value > 99999.0) {
                value = 99999.0;
            }
        } else {
            // Every negative input collapses to -1.0, which formatIntOrDash prints as an empty
            // string. The upper bound is 99999.
            value = -1.0;
        }
        return value;
    }

    /**
     * Leaves out each part that is null or exactly "-", then joins the rest with no separator. For
     * example, "12", "-" and null give "12". If nothing remains, the undefined text is returned.
     */
    public static String joinNonDash(final Context context, final String first, final String second, final String third) {
        String undef = context.getResources().getString(R.string.mgl_iti_hms_R_UNDEFINED);
        String joined = (first == null || first.equalsIgnoreCase("-") ? "" : first)
                + (second == null || second.equalsIgnoreCase("-") ? "" : second)
                + (third == null || third.equalsIgnoreCase("-") ? "" : third);
        return joined.length() != 0 ? joined : undef;
    }

    public static String formatCapped999Decimal(final Context context, final double value){
        // Gives the same output as formatCappedDecimal999, through formatDecimalClamp with max
        // 999.9.
        return formatDecimalClamp(context, value, 999.9);
    }

    public static String formatCappedDecimal999(final Context context, final double value) {
        String result = context.getResources().getString(R.string.mgl_iti_hms_R_UNDEFINED);
        // Positive values are truncated, not rounded, to one decimal: 12.38 becomes 123.8, then
        // 123, then 12.3. Zero and negative values pass unchanged, and a negative one then gives
        // the undefined text.
        double scaled = value > 0 ? ((long) (value * 10)) / 10.0 : value;
        if (scaled >= 0) {
            result = String.format(Locale.JAPANESE, "%3.1f", (scaled > 999.9 ? 999.9 : scaled));
        }
        return result;
    }

    public static String formatCappedDecimal2(final Context context, final double value, final double max) {
        String result = context.getResources().getString(R.string.mgl_iti_hms_R_UNDEFINED);
        if (value >= 0) {
            // Negative values give the undefined text. The rest are capped at max before
            // formatting.
            result = NumberFormatter.formatWithMinDigits((value > max) ? max : value, 2);
        }
        return result;
    }

    /**
     * Truncates to tenths the same way as formatTenths. With display1Decimal false, "%3.0f" then
     * rounds the truncated value half up: 2.56 becomes 2.5 and prints as "  3".
     */
    public static String formatFixedDecimals(Context ctx, double val, boolean display1Decimal) {
        String undef = ctx.getResources().getString(R.string.mgl_iti_hms_R_UNDEFINED);
        String fmt = display1Decimal ? "%3.1f" : "%3.0f";
        double p = val > 0 ? ((long) (val *10))/10.0 : val;
        return p >= 0 ? String.format(Locale.JAPANESE, fmt, p) : undef;
    }

    /**
     * Gives the same result as formatFixedDecimals for every input.
     */
    public static String formatOptionalDecimal(Context ctx, double val, boolean display1Decimal) {
        String undef = ctx.getResources().getString(R.string.mgl_iti_hms_R_UNDEFINED);
        String fmt = display1Decimal ? "%3.1f" : "%3.0f";
        double p = val > 0 ? ((long) (val *10))/10.0 : val;
        return p >= 0 ? String.format(Locale.JAPANESE, fmt, p) : undef;
    }

    public static String formatTenths(final Context context, final double value) {
        String result = context.getResources().getString(R.string.mgl_iti_hms_R_UNDEFINED);
        // Truncates to one decimal: 0.99 gives "0.9", 1234.56 gives "1234.5". The width of 3 only
        // pads short results.
        double scaled = value > 0 ? ((long) (value * 10)) / 10.0 : value;
        if (scaled >= 0) {
            result = String.format(Locale.JAPANESE, "%3.1f", scaled);
        }
        return result;
    }

    /**
     * Consumption label of the comparison view: tenths as formatTenths gives them, or the n/a text
     * for a negative or missing (NaN) value.
     */
    public static String formatConsumption(final Context context, final double value) {
        // The negated test also catches NaN, which would fail value >= 0.
        if (!(value >= 0)) {
            return context.getResources().getString(R.string.n_a);
        }
        return formatTenths(context, value);
    }

    /**
     * Gives the same output as formatTenths.
     */
    public static String formatTenthsOrDash(final Context context, final double value) {
        String result = context.getResources().getString(R.string.mgl_iti_hms_R_UNDEFINED);
        double scaled = value > 0 ? ((long) (value * 10)) / 10.0 : value;
        if (scaled >= 0) {
            result = String.format(Locale.JAPANESE, "%3.1f", scaled);
        }
        return result;
    }

    public static String formatDecimalClamp(final Context context, final double value, final double max) {
        String result = context.getResources().getString(R.string.mgl_iti_hms_R_UNDEFINED);
        // Truncates to tenths, then caps at max: 1234.56 with max 999.9 gives "999.9".
        double scaled = value > 0 ? ((long) (value * 10)) / 10.0 : value;
        if (scaled >= 0) {
            result = String.format(Locale.JAPANESE, "%3.1f", (scaled > max ? max : scaled));
        }
        return result;
    }

    /**
     * Gives the same output as formatNonNegativeInt.
     */
    public static String formatIntValue(final Context context, final double value) {
        String result = context.getResources().getString(R.string.mgl_iti_hms_R_UNDEFINED);
        if (value >= 0) {
            result = String.valueOf((int) value);
        }
        return result;
    }

    public static String formatMonthLabel(Context context, Calendar calendar) {
        int month = calendar.get(Calendar.MONTH) + 1;
        String label = null;
        // January carries the year on a second line so that the axis marks where a year starts;
        // other months show only their number, such as "7".
        if (month == 1) {
            label = String.format(Locale.ENGLISH, "%d\n%d", month, calendar.get(Calendar.YEAR));
        } else {
            label = String.format(Locale.ENGLISH, "%d", month);
        }
        return label;
    }

    public static String formatHourLabel(Context context, Calendar calendar) {
        String label = null;
        // Midnight is labelled "24", showing the hour as the end of the previous hour rather than
        // 0.
        if (calendar.get(Calendar.HOUR_OF_DAY) == 0) {
            label = "24";
        } else {
            label = String.format(Locale.ENGLISH, "%d", calendar.get(Calendar.HOUR_OF_DAY));
        }
        return label;
    }

    public static String formatDayLabel(Context context, Calendar calendar) {
        // The date_format_classic string receives month (counted from 1), day of month and weekday
        // name in that order.
        return String.format(context.getResources().getString(R.string.date_format_classic),
                calendar.get(Calendar.MONTH) + 1,
                calendar.get(Calendar.DAY_OF_MONTH),
                weekdayName(context, calendar.get(Calendar.DAY_OF_WEEK)));
    }

    /**
     * Day of month of the date, as the number before the day suffix.
     */
    public static String formatDayText(Context context, Date date) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        return String.format(Locale.ENGLISH, "%d", calendar.get(Calendar.DAY_OF_MONTH));
    }

    private static String monthLabelOrEmpty(Context context, Calendar calendar, boolean flag) {
        // Returns the month label when flag is true and the empty_text string otherwise.
        return flag ? formatMonthLabel(context, calendar) : context.getString(R.string.empty_text);
    }

    public static boolean isQuarterStartMonth(Calendar calendar) {
        // True for months 1, 4, 7 and 10, where month % 3 is 1.
        int month = calendar.get(Calendar.MONTH) + 1;
        return (month % 3) == 1;
    }

    public static String[] buildTimeAxisLabels(
            final Context context, final boolean descending, final int startIndex,
            final int interval, final int axisConstant, final long startTime,
            final TimeUnit unit, final Date endDate, final int endTime) {
        // Walks from startTime toward endTime in steps of axisConstant, adding one label per step.
        // The calendar moves one unit before each label, so the first label is one unit after
        // endDate, or one before when descending. axisConstant must be greater than zero so that t
        // passes endTime. interval must not be 0 for the day, hour and minute units.
        final Calendar calendar = Calendar.getInstance();
        calendar.setTime(endDate);
        final ArrayList<String> labels = new ArrayList<>();
        long t = startTime;
        int index = startIndex;
        while (true) {
            // check stop condition
            if ((descending && (t < endTime)) || (!descending && (t > endTime))) {
                break;
            }
            if (unit == TimeUnit.DAY) {
                calendar.add(Calendar.DATE, descending ? -1 : 1);
                // Only every interval-th index, counted from startIndex, gets text. With
                // startIndex 0 and interval 3, indexes 0, 3 and 6 are labelled and the rest get
                // empty_text.
                labels.add(index % interval == 0
                        ? formatDayLabel(context, calendar)
                        : context.getString(R.string.empty_text));
            } else if (unit == TimeUnit.MONTH) {
                // Months ignore interval and label only quarter-start months, through
                // isQuarterStartMonth.
                calendar.add(Calendar.MONTH, descending ? -1 : 1);
                labels.add(monthLabelOrEmpty(context, calendar, isQuarterStartMonth(calendar)));
            } else if (unit == TimeUnit.HOUR) {
                calendar.add(Calendar.HOUR_OF_DAY, descending ? -1 : 1);
                labels.add(index % interval == 0
                        ? formatHourLabel(context, calendar)
                        : context.getString(R.string.empty_text));
            } else if (unit == TimeUnit.MINUTE) {
                calendar.add(Calendar.MINUTE, descending ? -1 : 1);
                // Minute 0 prints as 60, which marks the end of an hour in the same way
                // formatHourLabel prints midnight as 24.
                labels.add(index % interval == 0
                        ? String.format(Locale.ENGLISH, "%d",
                        calendar.get(Calendar.MINUTE) == 0 ? 60 : calendar.get(Calendar.MINUTE))
                        : context.getString(R.string.empty_text));
            } else {
                labels.add(context.getString(R.string.empty_text));
            }
            // t and index advance together, so the step count and the label pattern stay in line.
            t += descending ? -axisConstant : axisConstant;
            index += 1;
        }
        return labels.toArray(new String[0]);
    }

    public static String[] buildMinuteAxisLabels(
            final Context context, final boolean descending, final int startIndex,
            final int labelInterval, final int axisStep, final long startTime,
            final Date endDate, final int endTime, final String emptyMarker) {
        // labelInterval is the number of points per hour. 12 gives 5 minutes per step and 4 gives
        // 15. It must be between 1 and 60: 0 divides by zero, and any larger value gives a step of
        // 0 minutes.
        int minutesPerStep = 60 / labelInterval;
        final Calendar calendar = Calendar.getInstance();
        calendar.setTime(endDate);
        final ArrayList<String> labels = new ArrayList<>();
        long t = startTime;
        while (true) {
            // check stop condition
            if ((descending && (t < endTime)) || (!descending && (t > endTime))) {
                break;
            }
            calendar.add(Calendar.MINUTE, descending ? -minutesPerStep : minutesPerStep);
            int minuteOfHour = calendar.get(Calendar.MINUTE);
            AppLog.info("DEBUG=", "isPrev=" + descending
                    + ", hour=" + calendar.get(Calendar.HOUR_OF_DAY)
                    + ", min=" + minuteOfHour
                    + ", dataInterval=" + labelInterval);
            // Only steps that land on minute 0 get the hour label; every other step gets the
            // caller's emptyMarker.
            labels.add(minuteOfHour == 0
                    ? formatHourLabel(context, calendar)
                    : emptyMarker);
            t += descending ? -axisStep : axisStep;
        }
        return labels.toArray(new String[0]);
    }

    /**
     * Works like the DAY and HOUR cases of buildTimeAxisLabels, with dayMode choosing between
     * them. labelInterval must not be 0.
     */
    public static String[] buildHourOrDayAxisLabels(
            final Context context, final boolean descending, final int startIndex, final int labelInterval,
            final int axisStep, final long startTime, final boolean dayMode, final Date endDate, final int endTime) {
        final Calendar calendar = Calendar.getInstance();
        calendar.setTime(endDate);
        final ArrayList<String> labels = new ArrayList<>();
        long t = startTime;
        int index = startIndex;
        while (true) {
            // check stop condition
            if ((descending && (t < endTime)) || (!descending && (t > endTime))) {
                break;
            }
            if (dayMode) {
                int colLimit = (index % labelInterval);
                calendar.add(Calendar.DATE, descending ? -1 : 1);
                labels.add(colLimit == 0 ? formatDayLabel(context, calendar) : context.getString(R.string.empty_text));
            } else {
                calendar.add(Calendar.HOUR_OF_DAY, descending ? -1 : 1);
                labels.add((index % labelInterval) == 0
                        ? formatHourLabel(context, calendar) : context.getString(R.string.empty_text));
            }
            t += descending ? -axisStep : axisStep;
            index += 1;
        }
        return labels.toArray(new String[0]);
    }

    public static int measureTextOffset(final Context context, final Paint paint,
            final int barHeight, final boolean grouped) {
        Paint.FontMetrics m = paint.getFontMetrics();
        // ascent is negative and descent is positive, so the absolute value of their sum is the
        // distance between them. The graph_text_offset dimension is then added.
        int val = (int) (
                Math.abs(m.ascent + m.descent)
                        + context.getResources().getDimension(R.dimen.graph_text_offset)
        );
        // Grouped bars ignore the font and return half the bar height, using integer division: 25
        // gives 12.
        return grouped ? barHeight / 2 : val;
    }	// end of measureTextOffset()

    /**
     * Each element of the list must be an EcoHourlyAmountData.PlanInfo, or the cast fails. The
     * rates of all plans go into a TreeSet, which removes duplicates and sorts them in ascending
     * order.
     */
    public static SparseIntArray buildRateColorMap(final Context context, final List planInfoList) {
        SparseIntArray colorMap = new SparseIntArray();
        // set order by rate.
        Set set = new TreeSet<Integer>();
        for(Object obj : planInfoList){
            EcoHourlyAmountData.PlanInfo planInfo = (EcoHourlyAmountData.PlanInfo) obj;
            for(EcoHourlyAmountData.EachRate each : planInfo.rates()){
                set.add(each.rate());
            }
        }
        // rates is the sorted array of distinct rates, from lowest to highest, which the switch
        // below maps to colors.
        int []rates = IntArrayUtils.toPrimitive((Integer[]) set.toArray(new Integer[set.size()]));

        int []color = new int[]{
                context.getResources().getColor(R.color.graph_eco_8)
                , context.getResources().getColor(R.color.graph_eco_5)
                , context.getResources().getColor(R.color.graph_eco_0)
                , context.getResources().getColor(R.color.graph_eco_6)
                , context.getResources().getColor(R.color.graph_eco_7)};
        // The highest rate always gets graph_eco_8, and with two or more rates the lowest gets
        // graph_eco_7. For example, rates 10, 20 and 30 map to eco_7, eco_0 and eco_8. Zero rates,
        // or more than five, leave the map empty.
        switch(rates.length){
            case 1:
                colorMap.put(rates[0], color[0]);
                break;
            case 2:
                colorMap.put(rates[0], color[4]);
                colorMap.put(rates[1], color[0]);
                break;
            case 3:
                colorMap.put(rates[0], color[4]);
                colorMap.put(rates[1], color[2]);
                colorMap.put(rates[2], color[0]);
                break;
            case 4:
                colorMap.put(rates[0], color[4]);
                colorMap.put(rates[1], color[2]);
                colorMap.put(rates[2], color[1]);
                colorMap.put(rates[3], color[0]);
                break;
            case 5:
                colorMap.put(rates[0], color[4]);
                colorMap.put(rates[1], color[3]);
                colorMap.put(rates[2], color[2]);
                colorMap.put(rates[3], color[1]);
                colorMap.put(rates[4], color[0]);
                break;

            default:
                break;
        }

        return colorMap;
    }

    /**
     * Colors the rates of each plan whose period holds setDate: the start is on or before setDate
     * and the end is strictly after it. Plans with a null start or end are skipped. A map found in
     * memo for a plan replaces the one being built.
     */
    public static SparseIntArray buildPlanColorMap(final Context context, final Date setDate, final List<EcoAmountData.PlanDetail> planInfoList, final Map memo) {
        SparseIntArray colorMap = new SparseIntArray();
        for(EcoAmountData.PlanDetail planDetail : planInfoList) {
            if (planDetail.mStartTime == null || planDetail.mEndTime == null) {
                continue;
            }
            // before() together with an equality test makes the start inclusive, while after() on
            // the end makes it exclusive. A plan ending exactly at setDate does not match.
            if (planDetail.mStartTime.before(setDate) || planDetail.mStartTime.compareTo(setDate) == 0) {
                if (planDetail.mEndTime.after(setDate)) {
                    // memo is only read here, so it must already hold the map for a plan for this
                    // shortcut to apply.
                    if(memo.get(planDetail) != null){
                        colorMap = (SparseIntArray)memo.get(planDetail);
                    }
                    else {
                        Set set = new TreeSet<Integer>();
                        for (EcoAmountData.PlanRate each : planDetail.mPlanRate) {
                            // Rates are truncated to int before they are deduplicated, so 25.9 and
                            // 25.1 both become 25 and share one color.
                            set.add((int) each.mRate);
                        }
                        int[] rates = IntArrayUtils.toPrimitive((Integer[]) set.toArray(new Integer[set.size()]));
                        int[] color = new int[]{
                              ContextCompat.getColor(context, R.color.none_pea_normal)
                            , ContextCompat.getColor(context, R.color.none_pea_night)
                            , ContextCompat.getColor(context, R.color.none_pea_daytime)};
                        // The highest rate always gets none_pea_normal, and with two or more rates
                        // the lowest gets none_pea_daytime. For example, rates 20 and 30 map to
                        // daytime and normal. More than three rates add no colors.
                        switch(rates.length){
                            case 1:
                                colorMap.put(rates[0], color[0]);
                                break;
                            case 2:
                                colorMap.put(rates[0], color[2]);
                                colorMap.put(rates[1], color[0]);
                                break;
                            case 3:
                                colorMap.put(rates[0], color[2]);
                                colorMap.put(rates[1], color[1]);
                                colorMap.put(rates[2], color[0]);
                                break;
                            default:
                                break;
                        }
                    }
                }
            }
        }

        return colorMap;
    }
}
