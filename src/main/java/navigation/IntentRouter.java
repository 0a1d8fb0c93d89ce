package navigation;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.zennolor.jp.hems.app.presentation.ui.MainActivity;

/**
 * Maps the intent the app was started with (launcher, deep link, push) to the intent of the main
 * screen.
 */
public class IntentRouter {

    private IntentRouter() {
    }

    /**
     * The main screen's intent, carrying the start action and data.
     */
    public static Intent resolveIntent(String action, Uri data, Context context) {
        Intent intent = new Intent(context, MainActivity.class);
        if (action != null) {
            intent.setAction(action);
        }
        if (data != null) {
            intent.setData(data);
        }
        // A main screen that is already running is brought to the front instead of a second one.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        return intent;
    }

    public static void launch(Activity from, Intent intent) {
        from.startActivity(intent);
    }
}
