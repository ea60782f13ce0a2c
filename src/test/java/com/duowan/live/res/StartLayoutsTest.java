/*
 * Inflates the splash layout and the login layouts under the app theme and looks up each view id
 * those screens use, failing when an id is missing or its view is not of the expected class. One
 * helper inflates, another checks presence and then type, and each test chains these lookups.
 */
package com.duowan.live.res;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ViewFlipper;

import androidx.appcompat.view.ContextThemeWrapper;
import org.robolectric.RuntimeEnvironment;

import com.duowan.live.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * The start path's layouts (splash, then the login screen that StartActivity.login opens) hold
 * the views that SplashActivity and LoginActivity look up, of the types they cast them to.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class StartLayoutsTest {

    /**
     * Wrapping the application in AppTheme makes the layouts' theme attributes resolve against the
     * app's theme rather than the bare application's.
     */
    private View inflate(int layout) {
        ContextThemeWrapper themed = new ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.AppTheme);
        return LayoutInflater.from(themed).inflate(layout, null);
    }

    /**
     * Both failure messages name the id by its resource entry name; the null check must come
     * first, since the type message calls getClass on the found view.
     */
    private static <T extends View> T find(View root, int id, Class<T> type) {
        View v = root.findViewById(id);
        assertNotNull(root.getResources().getResourceEntryName(id), v);
        assertTrue(root.getResources().getResourceEntryName(id) + " is " + v.getClass(), type.isInstance(v));
        return type.cast(v);
    }

    @Test
    public void splashLayoutHoldsItsViews() {
        View root = inflate(R.layout.activity_splash);
        find(root, R.id.iv_splash, ImageView.class);
        find(root, R.id.ll_skip, LinearLayout.class);
    }

    @Test
    public void loginLayoutsHoldTheirViews() {
        View root = inflate(R.layout.hyzs_activity_login);
        find(root, R.id.user_name, AutoCompleteTextView.class);
        find(root, R.id.password, EditText.class);
        // View.class checks only that the id exists, whatever its widget type.
        find(root, R.id.login, View.class);
        find(root, R.id.forget_password, Button.class);
        find(root, R.id.login_qq, ImageButton.class);
        find(root, R.id.vf_content_layout, ViewFlipper.class);
        find(root, R.id.pic_code, EditText.class);
        find(root, R.id.cl_login_has_account, View.class);

        // The account drop-down row is a layout of its own, so it is inflated and searched
        // separately.
        View item = inflate(R.layout.hyzs_login_drop_item);
        find(item, R.id.login_name, Button.class);
        find(item, R.id.delete, ImageButton.class);
    }
}
