package com.duowan.live.glbarrage;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ImageSpan;
import android.widget.TextView;

import java.util.ArrayDeque;

/**
 * Stand-in for the old app's OpenGL barrage view (com.duowan.live.glbarrage: its shader, VBO/FBO,
 * shells and animations are in no file, and no GL renderer runs on this host). It shows the
 * barrages it is given as plain text lines, the newest two (the GL view's two rows), a gift with
 * its icon; while paused it keeps them and shows nothing new.
 */
public class GLBarrageView extends TextView {
    private static final int ROWS = 2;

    private final ArrayDeque<CharSequence> rows = new ArrayDeque<>();
    private final Handler ui = new Handler(Looper.getMainLooper());
    private boolean running;

    public GLBarrageView(Context context) {
        super(context);
    }

    public void onResume() {
        running = true;
        show();
    }

    public void onPause() {
        running = false;
    }

    /** The width the barrages cross, in pixels. */
    public void setRange(int width) {
        setMaxWidth(width);
    }

    public void addTextBarrage(String text, int type) {
        add(text);
    }

    public void addGiftBarrage(String text, int itemId, int iconRes, int type) {
        SpannableStringBuilder line = new SpannableStringBuilder(text == null ? "" : text).append(" x").append(String.valueOf(itemId));
        Drawable icon = getContext().getResources().getDrawable(iconRes, null);
        if (icon != null) {
            int size = (int) getTextSize();
            icon.setBounds(0, 0, size, size);
            line.insert(0, " ");
            line.setSpan(new ImageSpan(icon), 0, 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        add(line);
    }

    /** Barrages come from any thread (the GL view queued them for its render thread); shown on the UI thread. */
    private void add(final CharSequence line) {
        ui.post(new Runnable() {
            @Override
            public void run() {
                rows.addLast(line);
                while (rows.size() > ROWS) {
                    rows.removeFirst();
                }
                show();
            }
        });
    }

    private void show() {
        if (!running) {
            return;
        }
        SpannableStringBuilder text = new SpannableStringBuilder();
        for (CharSequence row : rows) {
            if (text.length() > 0) {
                text.append('\n');
            }
            text.append(row);
        }
        setText(text);
    }
}
