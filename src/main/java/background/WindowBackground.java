package background;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;

import com.readystatesoftware.systembartint.SystemBarTintManager;

import common.util.StatusBarUtils;

/**
 * The live room's system bar tint: the library's tint manager plus the bar mode the channel
 * setting containers set (full screen layout, light status bar icons, status bar colour) and the
 * window's background colour. Each setter keeps its value and applies the whole mode again.
 */
public class WindowBackground extends SystemBarTintManager {

    private final Activity activity;
    private boolean fullScreen;
    private boolean lightMode;
    private int color = Color.TRANSPARENT;

    public WindowBackground(Activity activity) {
        super(activity);
        this.activity = activity;
    }

    public void setFullScreen(boolean fullScreen) {
        this.fullScreen = fullScreen;
        apply();
    }

    public void setLightMode(boolean lightMode) {
        this.lightMode = lightMode;
        apply();
    }

    public void setColor(int color) {
        this.color = color;
        apply();
    }

    public void setBackgroundColor(int color) {
        if (activity != null && activity.getWindow() != null) {
            activity.getWindow().setBackgroundDrawable(new ColorDrawable(color));
        }
    }

    private void apply() {
        StatusBarUtils.setActivityStatusBarColor(activity, fullScreen, lightMode, color);
    }
}
