/*
 * Shows log lines delivered through RTCLogHandler's console listener in a scrolling list, with
 * clear, close and filter controls. Each line is formatted in addLog and put in pendingLogs rather
 * than added to the list directly. A task that reschedules itself on the view's message queue
 * moves those lines into the adapter every 300 ms, refreshes the list, and jumps to the newest row
 * when autoScroll is set. A scroll listener sets autoScroll by comparing the last visible row
 * before and after each scroll state change.
 */
package com.duowan.hybrid.react.debug.menu;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.duowan.hybrid.react.R;
import com.facebook.react.jscexecutor.RTCLogHandler;

import java.util.ArrayList;
import java.util.List;

public class RNConsoleWindow extends RelativeLayout {

    private TextView clearButton;
    private TextView closeButton;
    private RecyclerView contentView;
    private ConsoleAdapter adapter;
    private TextView filterText;
    private ImageView filterConfirm;
    private OnConsoleWindowListener consoleListener;
    private List<String> data = new ArrayList<>();
    /**
     * Formatted lines waiting for the next refresh pass; filled by addLog and emptied by
     * refreshTask.
     */
    private List<String> pendingLogs = new ArrayList<>();
    /**
     * Starts false, so new rows are not followed until a scroll state change sets it.
     */
    private boolean autoScroll;
    /**
     * Last visible row recorded at the previous scroll state change; starts at 0.
     */
    private int lastVisiblePosition;
    private Runnable refreshTask;

    public RNConsoleWindow(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Inflates into this view, so the ids looked up in initViews are its children. The init
        // steps must run in this order because the later ones use the views and adapter found
        // first.
        LayoutInflater.from(context).inflate(R.layout.window_rn_console_layout, this);
        initViews();
        initClickListeners();
        initScrollAndRefresh();
    }

    public RNConsoleWindow(Context context) {
        this(context, null);
    }

    public RNConsoleWindow(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    private void initViews() {
        clearButton = findViewById(R.id.tv_window_console_board_clear);
        closeButton = findViewById(R.id.tv_window_console_board_close);
        contentView = findViewById(R.id.rcv_window_console_board_content);
        filterText = findViewById(R.id.tv_window_console_filter_content);
        filterConfirm = findViewById(R.id.iv_window_console_filter_confirm);
        // The filter input and its confirm button both start hidden.
        filterConfirm.setVisibility(View.GONE);
        filterText.setVisibility(View.GONE);

        adapter = new ConsoleAdapter(getContext());
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        contentView.setLayoutManager(layoutManager);
        contentView.setAdapter(adapter);
    }

    private void initClickListeners() {
        View.OnClickListener clickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if( v == clearButton ) {
                    // Clearing goes through setData with a new empty list, so the adapter's rows
                    // are replaced on the next UI pass.
                    setData(new ArrayList<String>());
                } else if( v == closeButton ) {
                    if(consoleListener != null) consoleListener.onClose();
                } else if( v == filterConfirm ) {
                    // The confirm button toggles. A visible input is hidden and its text is passed
                    // to the adapter's filter; a hidden input is shown and the keyboard is
                    // requested for it.
                    if( filterText.isShown() ) {
                        filterText.setVisibility(GONE);
                        adapter.filter(filterText.getText().toString());
                        adapter.notifyDataSetChanged();
                    } else{
                        filterText.setVisibility(VISIBLE);
                        showSoftInput2(filterText);
                    }

                }
            }
        };
        clearButton.setOnClickListener(clickListener);
        closeButton.setOnClickListener(clickListener);
        filterConfirm.setOnClickListener(clickListener);
    }

    private void initScrollAndRefresh() {
        // The callback forwards each priority, tag and message to addLog.
        RTCLogHandler.setOnJsConsoleListener(new RTCLogHandler.a_2(){

            @Override
            public void a(int priority, String tag, String message) {
                addLog(priority, tag, message);
            }
        });

        contentView.setOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
                if (layoutManager instanceof LinearLayoutManager) {
                    LinearLayoutManager linearLayoutManager = (LinearLayoutManager) layoutManager;
                    int lastVisibleItemPosition = linearLayoutManager.findLastVisibleItemPosition();
                    // Example: stored 20 and now 22 gives 20 >= 19, so autoScroll turns on; stored
                    // 20 and now 25 gives 20 >= 22, which is false, so it turns off.
                    if (lastVisiblePosition >= lastVisibleItemPosition - 3) {
                        autoScroll = true;
                    } else {
                        autoScroll = false;
                    }
                    // Stored for the comparison at the next scroll state change.
                    lastVisiblePosition = linearLayoutManager.findLastVisibleItemPosition();
                }
            }
        });

        refreshTask = new Runnable() {
            @Override
            public void run() {
                // Rescheduling first keeps the 300 ms loop running even when there is nothing to
                // add.
                postDelayed(this, 300);
                if( !pendingLogs.isEmpty() ) {
                    // Works on a snapshot of the waiting lines, then empties pendingLogs.
                    List<String> logs = new ArrayList<>(pendingLogs);
                    for(String log: logs) {
                        adapter.addItem(log);
                    }
                    pendingLogs.clear();
                    // One full refresh per batch rather than one per line.
                    adapter.notifyDataSetChanged();
                    // Jumps to the last row only when autoScroll is set and the adapter has rows,
                    // so scrollToPosition never receives -1.
                    if (autoScroll && adapter.getItemCount() > 0) {
                        contentView.scrollToPosition(adapter.getItemCount() - 1);
                    }
                }
            }
        };
        // Starts the refresh loop once the constructor has set up the views.
        post(refreshTask);
    }

    private void addLog(int priority, String tag, String message) {

        // Any priority not listed below, such as Log.ASSERT, keeps this empty prefix.
        String priorityStr = "";
        switch (priority) {
            case Log.VERBOSE:
                priorityStr = "VERBOSE:";
                break;
            case Log.DEBUG:
                priorityStr = "DEBUG:";
                break;
            case Log.INFO:
                priorityStr = "INFO:";
                break;
            case Log.WARN:
                priorityStr = "WARN:";
                break;
            case Log.ERROR:
                priorityStr = "ERROR:";
                break;
        }
        // Example: ERROR with tag ReactNativeJS and message boom becomes ERROR:ReactNativeJS:boom.
        pendingLogs.add(priorityStr + tag + ":" + message);
    }

    public void setOnConsoleWindowListener(OnConsoleWindowListener listener) {
        this.consoleListener = listener;
    }

    /**
     * Posted to the view's queue, so the adapter's items are replaced and refreshed on the UI
     * thread.
     */
    public void setData(final List<String> data) {
        post(new Runnable() {
            @Override
            public void run() {
                adapter.setItems(data);
                adapter.notifyDataSetChanged();
            }
        });
    }

    /**
     * Makes the view focusable first, then shows the keyboard with SHOW_FORCED only if the view
     * actually took focus.
     */
    private void showSoftInput2(View view) {
        view.setFocusable(true);
        boolean requestFocus = view.requestFocus();
        if (requestFocus) {
            InputMethodManager inputMethodManager = (InputMethodManager)getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            inputMethodManager.showSoftInput(view, InputMethodManager.SHOW_FORCED);
        }
    }

    public static interface OnConsoleWindowListener {
        void onClose();
    }
}
