package com.duowan.live.dialog;

import android.content.Context;
import android.view.Gravity;
import android.view.Window;

/**
 * A dialog of the given layout and style, shown in the middle of the screen.
 */
public class JCenterDialog extends JDialog {

    public JCenterDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    public static JCenterDialog create(Context context, int layoutId, int themeResId) {
        JCenterDialog dialog = new JCenterDialog(context, themeResId);
        dialog.setContentView(layoutId);
        Window window = dialog.getWindow();
        if (window != null) {
            window.setGravity(Gravity.CENTER);
        }
        return dialog;
    }
}
