package com.dallevex.live.textwidget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dallevex.live.textwidget.activity.PluginEditGameActivity;
import com.dallevex.live.textwidget.view.plugin.PluginLayout;
import com.duowan.live.R;
import com.duowan.live.host.AppUser;

import org.junit.Test;
import org.robolectric.Shadows;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import app.sticker7.PluginEditHelper;

/**
 * The text widgets: on the go-live screen of a game channel the anchor opens the sticker editor
 * (beauty board, 素材), picks the text widget the servers hold (the tap downloads it and adds it
 * once it is there) and, on the 贴纸 tab, an image sticker, goes back (both are saved), and finds
 * them again on the next entry.
 */
public class TextWidgetTest extends AppUser {

    @Test
    public void aTextWidgetAndAStickerAreAddedSavedAndShownAgain() throws Exception {
        login();
        play("allow?;click:iv_channel_type;click:tv_name=王者荣耀");
        Activity goLive = current;
        play("click:fl_channel_setting_beautify;click:tv_title=素材");
        assertTrue(current.getClass().getName(), current instanceof PluginEditGameActivity);
        play("click:item_bg");
        assertEquals(1, ((PluginLayout) view("plugin_layout")).getAllStickerSize());
        // the 贴纸 tab (its title has no id), then the item of its page, the pager's second
        List<View> found = new ArrayList<>();
        collect(current.getWindow().getDecorView(), found);
        for (View v : found) {
            if (v instanceof TextView && "贴纸".contentEquals(((TextView) v).getText())) {
                ((View) v.getParent()).performClick();
            }
        }
        View stickerItem = null;
        for (View v : found) {
            stickerItem = v.getId() == R.id.item_bg ? v : stickerItem;
        }
        while (!stickerItem.hasOnClickListeners()) {
            stickerItem = (View) stickerItem.getParent();
        }
        // a finger's tap comes after the editor's click throttle; the idle step lets the download run
        Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        stickerItem.performClick();
        play("allow?");
        PluginLayout layout = (PluginLayout) view("plugin_layout");
        assertEquals(2, layout.getAllStickerSize());
        play("click:iv_back");
        assertTrue(toasts.toString(), toasts.contains("plugin text add success"));
        assertEquals(1, PluginEditHelper.getPluginInfos().size());
        assertEquals(1, PluginEditHelper.getStickerInfos().size());
        current = goLive;
        play("click:fl_channel_setting_beautify;click:tv_title=素材");
        assertEquals(2, ((PluginLayout) view("plugin_layout")).getAllStickerSize());
    }

    private static void collect(View view, List<View> found) {
        found.add(view);
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), found);
            }
        }
    }
}
