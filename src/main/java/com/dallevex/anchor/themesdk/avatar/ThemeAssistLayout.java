/*
 * A plain FrameLayout that adds nothing beyond the three standard view constructors. It declares a
 * callback contract for reporting when an assist starts for a theme type and for delivering the
 * assist result as a JSON string.
 */
package com.dallevex.anchor.themesdk.avatar;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class ThemeAssistLayout extends FrameLayout {

    public interface ICallback {
        void onAssistStart(String themeType);
        void onAssistResult(String assistJson);
    }

    public ThemeAssistLayout(Context context) {
        super(context);
    }

    public ThemeAssistLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ThemeAssistLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
