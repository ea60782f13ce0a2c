/*
 * Shows the latest log lines in a floating console with a clear and a close button above a
 * scrolling text area. JS log output reaches it through the LogPrinter from getLogPrinter: each
 * call formats one line and posts it to the UI thread, where addLine appends it, trims the oldest
 * lines and redraws the whole text. The line deque is touched only from posted runnables and click
 * handlers, so it stays on the UI thread. Closing is left to the listener; the window does not
 * remove itself.
 */
package com.dallevex.hybrid.react.debug.windows.console;

import android.content.Context;
import android.graphics.Color;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import java.util.ArrayDeque;

/**
 * The floating console of RN debugging: the latest log lines with a clear and a close button.
 * Lines may be printed from any thread; they are shown on the UI thread.
 */
public class RNConsoleWindow extends LinearLayout implements IConsoleWindow {

    /**
     * Cap on kept lines; past it the oldest are dropped, so memory and redraw cost stay bounded.
     */
    private static final int MAX_LINES = 500;

    /**
     * Lines in arrival order, oldest first; the text view is rebuilt from it on every new line.
     */
    private final ArrayDeque<String> mLines = new ArrayDeque<>();
    private final TextView mContent;
    private final ScrollView mScroll;
    private OnConsoleWindowListener mListener;

    /**
     * Callable from any thread: only the string is built here, and the view work is posted to the
     * UI thread.
     */
    private final LogPrinter mPrinter = new LogPrinter() {
        @Override
        public void println(int priority, String tag, String msg) {
            // A line reads like "WARN:ReactNativeJS:msg"; an unknown priority adds no prefix, so
            // the line starts with the tag.
            final String line = priorityName(priority) + tag + ":" + msg;
            post(new Runnable() {
                @Override
                public void run() {
                    addLine(line);
                }
            });
        }
    };

    public RNConsoleWindow(Context context) {
        super(context);
        setOrientation(VERTICAL);
        setBackgroundColor(0xCC000000);

        LinearLayout bar = new LinearLayout(context);
        bar.setGravity(Gravity.END);
        TextView clear = createButton(context, "clear");
        clear.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both the deque and the text are cleared, or the next addLine would bring the old
                // lines back.
                mLines.clear();
                mContent.setText("");
            }
        });
        TextView close = createButton(context, "close");
        close.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Without a listener the close button does nothing.
                if (mListener != null) {
                    mListener.onClose();
                }
            }
        });
        bar.addView(clear);
        bar.addView(close);
        addView(bar);

        mScroll = new ScrollView(context);
        mContent = new TextView(context);
        mContent.setTextColor(Color.WHITE);
        mContent.setTextSize(11);
        mScroll.addView(mContent);
        // The log area takes a third of the screen height in pixels, for example 640 on a
        // 1920-pixel-high display.
        int height = context.getResources().getDisplayMetrics().heightPixels / 3;
        addView(mScroll, new LayoutParams(LayoutParams.MATCH_PARENT, height));
    }

    private static TextView createButton(Context context, String text) {
        TextView button = new TextView(context);
        button.setText(text);
        button.setTextColor(Color.WHITE);
        int padding = (int) (8 * context.getResources().getDisplayMetrics().density);
        button.setPadding(padding, padding, padding, padding);
        return button;
    }

    private static String priorityName(int priority) {
        switch (priority) {
            case Log.VERBOSE:
                return "VERBOSE:";
            case Log.DEBUG:
                return "DEBUG:";
            case Log.INFO:
                return "INFO:";
            case Log.WARN:
                return "WARN:";
            case Log.ERROR:
                return "ERROR:";
            default:
                return "";
        }
    }

    private void addLine(String line) {
        mLines.addLast(line);
        // A while loop rather than an if, so the deque never holds more than 500 lines after the
        // call.
        while (mLines.size() > MAX_LINES) {
            mLines.removeFirst();
        }
        StringBuilder text = new StringBuilder();
        for (String item : mLines) {
            text.append(item).append('\n');
        }
        mContent.setText(text);
        // Scrolling is posted so it runs after the new text has been laid out; scrolling at once
        // would stop short of the last line.
        mScroll.post(new Runnable() {
            @Override
            public void run() {
                mScroll.fullScroll(View.FOCUS_DOWN);
            }
        });
    }

    @Override
    public LogPrinter getLogPrinter() {
        return mPrinter;
    }

    public void setOnConsoleWindowListener(OnConsoleWindowListener listener) {
        mListener = listener;
    }

    public interface OnConsoleWindowListener {
        void onClose();
    }
}
