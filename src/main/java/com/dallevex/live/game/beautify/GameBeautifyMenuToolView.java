/*
 * Builds the menu overlay in code instead of from a layout: a dimmed frame holding a centered
 * white column of two text entries made by createEntry. The entries' listeners call the Callback
 * held by BaseToolView and then hide the view, and the frame's own click listener hides it as
 * well.
 */
package com.dallevex.live.game.beautify;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.duowan.live.R;
import com.duowan.live.one.util.DisplayUtil;
import com.dallevex.live.textwidget.view.toolview.BaseToolView;

/**
 * The beautify menu of the game tool window: an overlay with the sticker and the theme entries.
 * Picking an entry tells the callback and closes the menu; a tap outside only closes it.
 */
public class GameBeautifyMenuToolView extends BaseToolView<GameBeautifyMenuToolView.Callback> {

    public interface Callback extends BaseToolView.Callback {
        void onStickerClicked();

        void onThemeClicked();
    }

    public GameBeautifyMenuToolView(Context context) {
        super(context);
    }

    @Override
    public View createView(LayoutInflater inflater, Context context) {
        FrameLayout root = new FrameLayout(context);
        // An alpha of 0x99 over black dims whatever lies behind the menu.
        root.setBackgroundColor(0x99000000);
        // A tap on the dimmed area outside the column only hides the view.
        root.setOnClickListener(v -> hide());

        LinearLayout menu = new LinearLayout(context);
        menu.setOrientation(LinearLayout.VERTICAL);
        menu.setBackgroundColor(Color.WHITE);
        // The clickable column takes the taps between entries, so they never reach the frame and
        // close the menu.
        menu.setClickable(true);
        menu.addView(createEntry(context, R.string.hyzs_beautify_pop_menu_material, v -> {
            // Without a callback the entry still hides the menu.
            if (callback != null) {
                callback.onStickerClicked();
            }
            hide();
        }));
        menu.addView(createEntry(context, R.string.hyzs_use_theme, v -> {
            if (callback != null) {
                callback.onThemeClicked();
            }
            hide();
        }));
        // The column is 200 dp wide, as tall as its entries, and centered in the frame.
        root.addView(menu, new FrameLayout.LayoutParams(DisplayUtil.dpToPx(200), FrameLayout.LayoutParams.WRAP_CONTENT,
                Gravity.CENTER));
        return root;
    }

    private TextView createEntry(Context context, int textRes, View.OnClickListener listener) {
        TextView entry = new TextView(context);
        entry.setText(textRes);
        entry.setTextColor(Color.BLACK);
        // A bare setTextSize value is taken as sp.
        entry.setTextSize(16);
        entry.setGravity(Gravity.CENTER);
        // Each entry gets the same 14 dp padding on all four sides.
        int padding = DisplayUtil.dpToPx(14);
        entry.setPadding(padding, padding, padding, padding);
        entry.setOnClickListener(listener);
        return entry;
    }
}
