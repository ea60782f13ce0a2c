/*
 * A floating debug menu. It inflates its layout, shows a fixed list of six buttons in a horizontal
 * RecyclerView, and keeps the menu row hidden until toggleMenu shows it. Button state and click
 * callbacks live in RNDebugWdsBtnAdapter; this view only passes the listener and the deselect
 * calls on to it.
 */
package com.duowan.hybrid.react.debug.menu;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.duowan.hybrid.react.R;

import java.util.ArrayList;
import java.util.List;

public class RNDebugFWindow extends RelativeLayout {

    private RecyclerView buttonList;
    private RNDebugWdsBtnAdapter adapter;
    private ImageView enterButton;
    private LinearLayout menuLayout;
    /**
     * The adapter keeps this same list reference, so the selection flags on these items are what
     * the adapter binds.
     */
    private List<DebugMenuItem> buttons = new ArrayList<>();

    public RNDebugFWindow(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        LayoutInflater.from(context).inflate(R.layout.window_rn_debug_layout, this);
        initViews();
    }

    public RNDebugFWindow(Context context) {
        this(context, null);
    }

    public RNDebugFWindow(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    private void initViews() {
        enterButton = findViewById(R.id.iv_extension_debug_enter);
        menuLayout = findViewById(R.id.ll_debug_menu);
        buttonList = findViewById(R.id.rcv_extension_debug);
        adapter = new RNDebugWdsBtnAdapter(getContext());

        // Button names are the localized strings. The adapter reports and matches buttons by these
        // names, so callers of deselectButton must pass the same text.
        buttons.add(new DebugMenuItem(getContext().getString(R.string.extension_debug_reload), R.drawable.extension_debug_reload_image));
        buttons.add(new DebugMenuItem(getContext().getString(R.string.extension_debug_hot_reload), R.drawable.extension_debug_hot_reload_image));
        buttons.add(new DebugMenuItem(getContext().getString(R.string.extension_debug_remote), R.drawable.extension_debug_remote_image));
        buttons.add(new DebugMenuItem(getContext().getString(R.string.extension_debug_checker), R.drawable.extension_debug_checker_image));
        buttons.add(new DebugMenuItem(getContext().getString(R.string.extension_debug_console), R.drawable.extension_debug_console_image));
        buttons.add(new DebugMenuItem(getContext().getString(R.string.extension_debug_close), R.drawable.extension_debug_close_image));
        // setItems only stores the list; the RecyclerView reads it once the adapter is attached
        // below.
        adapter.setItems(buttons);

        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        buttonList.setLayoutManager(layoutManager);
        buttonList.setAdapter(adapter);

        // The menu row starts hidden.
        menuLayout.setVisibility(GONE);
    }

    public void setRNDebugListener(RNDebugWdsBtnAdapter.OnDebugBtnStateChange listener) {
        adapter.setStateChangeListener(listener);
    }

    /**
     * Deselects every button with exactly this name and rebinds the list.
     */
    public void deselectButton(String name) {
        adapter.deselectButton(name);
    }

    public void deselectAll() {
        adapter.clearSelection();
    }

    public void toggleMenu() {
        // isShown is also false when this window or an ancestor is not visible, and in that case
        // the menu is set visible.
        if( menuLayout.isShown() ) {
            menuLayout.setVisibility(GONE);
        } else {
            menuLayout.setVisibility(VISIBLE);
        }
    }
}
