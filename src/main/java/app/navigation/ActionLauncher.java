package app.navigation;

import com.zennolor.jp.hems.app.presentation.ui.TabFragment;

public class ActionLauncher {
    public static void launch(GuidePage page, TabFragment tabFragment) {
    }
}
