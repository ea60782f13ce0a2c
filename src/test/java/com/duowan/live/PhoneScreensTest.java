package com.duowan.live;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.AbsListView;
import android.widget.HorizontalScrollView;
import android.widget.ScrollView;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.duowan.live.host.AppUser;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * The screens from the start on a phone of 360 by 740 dp, drawn as a device draws them: each step
 * is a touch at the middle of its control, handed down the window as a finger's is, and on each
 * screen (and the dialog over it) every control and text has a size, lies on the screen (or in a
 * list or pager that scrolls to it) and takes the touch at its middle itself.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h740dp")
public class PhoneScreensTest extends AppUser {

    @Test
    public void theScreensFromTheStartFitAPhoneAndTakeTheirTouches() throws Exception {
        anchorAccount();
        launch();
        fits();
        touch("ltv_agree");
        play("type:user_name=anchor;type:password=secret");
        touch("login_iv_policy_check");
        touch("login");
        play("allow");
        assertEquals("com.duowan.liveroom.LiveRoomActivity", current.getClass().getName());
        fits();
        touch("tv_name=颜值");
        touch("rl_channel_setting_mine");
        assertEquals("com.duowan.live.anchor.AnchorActivity", current.getClass().getName());
        play("back");
        fits();
        touch("join_channel");
        touch("tv_agree");
        play("allow;allow");
        assertTrue(texts().toString(), texts().contains("iv_stop: Stop"));
        fits();
    }

    /** A touch at the middle of the view (ID=TEXT: the one that shows TEXT), then the screen it leads to fits. */
    private void touch(String idName) throws Exception {
        String[] it = idName.split("=", 2);
        View v = it.length > 1 ? viewWithText(it[0], it[1]) : view(it[0]);
        assertTrue("no " + idName, v != null && v.isShown());
        View root = v.getRootView();
        int[] at = new int[2];
        v.getLocationInWindow(at);
        float x = at[0] + v.getWidth() / 2f, y = at[1] + v.getHeight() / 2f;
        assertTrue(idName + " does not take the touch: " + name(hit(root, (int) x, (int) y)), reaches(v, hit(root, (int) x, (int) y)));
        long down = SystemClock.uptimeMillis();
        root.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, y, 0));
        root.dispatchTouchEvent(MotionEvent.obtain(down, down + 50, MotionEvent.ACTION_UP, x, y, 0));
        settle();
        fits();
    }

    /** The screen and the dialog over it: each shown control and text has a size, lies on the screen and takes its touch. */
    private void fits() {
        List<String> faults = new ArrayList<>();
        fits(current.getWindow().getDecorView(), current.getWindow().getDecorView(), faults);
        Dialog dialog = dialog();
        if (dialog != null) fits(dialog.getWindow().getDecorView(), dialog.getWindow().getDecorView(), faults);
        assertTrue(current.getClass().getSimpleName() + ": " + faults, faults.isEmpty());
    }

    private static void fits(View root, View v, List<String> faults) {
        if (!v.isShown()) return;
        boolean text = v instanceof TextView && ((TextView) v).getText().length() > 0;
        // the hour-rank entrance shows as the room starts and holds what the servers rank (none here)
        if ((v.isClickable() || text) && !"love_beans_container".equals(name(v))) {
            int[] at = new int[2];
            v.getLocationInWindow(at);
            if (v.getWidth() == 0 || v.getHeight() == 0) {
                faults.add(name(v) + " is 0 px");
            } else if (!scrolls(v) && (at[0] < 0 || at[1] < 0 || at[0] + v.getWidth() > root.getWidth() + 1 || at[1] + v.getHeight() > root.getHeight() + 1)) {
                faults.add(name(v) + " is off the screen at " + at[0] + "," + at[1]);
            } else if (v.isClickable() && !scrolls(v)) {
                View target = hit(root, at[0] + v.getWidth() / 2, at[1] + v.getHeight() / 2);
                if (!reaches(v, target)) faults.add(name(v) + " is under " + name(target));
            }
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) fits(root, ((ViewGroup) v).getChildAt(i), faults);
        }
    }

    /** The view that a touch at (x, y) of the window reaches: the topmost one there that takes clicks, as Android hands it down. */
    private static View hit(View v, int x, int y) {
        if (v.getVisibility() != View.VISIBLE) return null;
        int[] at = new int[2];
        v.getLocationInWindow(at);
        if (x < at[0] || y < at[1] || x >= at[0] + v.getWidth() || y >= at[1] + v.getHeight()) return null;
        if (v instanceof ViewGroup) {
            for (int i = ((ViewGroup) v).getChildCount() - 1; i >= 0; i--) {
                View target = hit(((ViewGroup) v).getChildAt(i), x, y);
                if (target != null) return target;
            }
        }
        return v.isClickable() || v.isLongClickable() ? v : null;
    }

    /** Whether the touch that reaches target reaches v: target is v, in v, or the nearest view around v that takes clicks. */
    private static boolean reaches(View v, View target) {
        for (View in = target; in != null; in = in.getParent() instanceof View ? (View) in.getParent() : null) {
            if (in == v) return true;
        }
        for (View around = v; around != null; around = around.getParent() instanceof View ? (View) around.getParent() : null) {
            if (around.isClickable()) return around == target;
        }
        return false;
    }

    /** Whether the view is in a list, pager or scroll view, which brings it onto the screen. */
    private static boolean scrolls(View v) {
        for (ViewParent p = v.getParent(); p instanceof View; p = p.getParent()) {
            if (p instanceof ScrollView || p instanceof HorizontalScrollView || p instanceof AbsListView || p instanceof RecyclerView || p instanceof ViewPager) return true;
        }
        return false;
    }

    private static String name(View v) {
        if (v == null) return "nothing";
        String id = v.getClass().getSimpleName();
        try {
            if (v.getId() > 0) id = v.getResources().getResourceEntryName(v.getId());
        } catch (RuntimeException unnamed) {
            // an id that the code made, not a resource's
        }
        return v instanceof TextView && ((TextView) v).getText().length() > 0 ? id + " \"" + ((TextView) v).getText() + "\"" : id;
    }
}
