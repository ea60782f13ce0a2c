/*
 * Hosts a ThemeContainer in a tool view and closes the view whenever the container calls onFinish.
 * The back key goes to the container's exit decision rather than hiding the view at once. Item
 * picks open a ThemeInputPresenter, whose reference is cleared when that dialog is destroyed.
 */
package com.dallevex.live.themelive;

import android.content.Context;
import android.view.ContextThemeWrapper;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;

import com.duowan.auk.ArkValue;
import com.duowan.live.R;
import com.dallevex.live.textwidget.api.IToolDialogListener;
import com.dallevex.live.textwidget.view.toolview.BaseToolView;
import com.dallevex.live.textwidget.view.widget.KeyEventFrameLayout;
import com.dallevex.live.themelive.input.ThemeInputPresenter;

import app.template.TextOverlay;

public class ThemeToolView extends BaseToolView<BaseToolView.Callback> implements ThemeContainer.Callback, KeyEventFrameLayout.KeyEventListener {

    public ThemeInputPresenter inputDialog;
    public ThemeContainer themeContainer;

    public ThemeToolView(Context context) {
        super(new ContextThemeWrapper(context, R.style.HyzsLiveWhiteStyle));
    }

    /**
     * Consumes back only on ACTION_UP and lets the container decide, which normally ends in
     * onFinish and then hide.
     */
    @Override
    public boolean onKeyEvent(KeyEvent keyEvent) {
        if (keyEvent.getKeyCode() == KeyEvent.KEYCODE_BACK && keyEvent.getAction() == KeyEvent.ACTION_UP) {
            if (themeContainer != null) {
                themeContainer.reapplyTheme();
            } else {
                hide();
            }
            return true;
        }
        return false;
    }

    @Override
    public View createView(LayoutInflater layoutInflater, Context context) {
        View view = layoutInflater.inflate(R.layout.hyzs_container_theme_tool, null);
        KeyEventFrameLayout fl = view.findViewById(R.id.fl_theme);
        fl.setKeyEventListener(this);
        themeContainer = new ThemeContainer();
        themeContainer.setCallback(this);
        themeContainer.setupRootView(view.findViewById(R.id.fl_theme), true, false);
        themeContainer.attach();
        return view;
    }

    /**
     * Dismisses any open input dialog and releases the container, which exists once createView has
     * run.
     */
    @Override
    public void onDetach() {
        super.onDetach();
        if (inputDialog != null) {
            inputDialog.dismiss();
        }
        themeContainer.release();
    }

    @Override
    public void onFinish() {
        hide();
    }

    /**
     * The dialog clears this field on destroy, so onDetach sees only a live dialog.
     */
    @Override
    public void onThemeSelected(TextOverlay overlay, int index) {
        inputDialog = new ThemeInputPresenter(ArkValue.gContext, overlay, index, null);
        inputDialog.setToolDialogListener(new IToolDialogListener() {
            @Override
            public void onDialogDestroy() {
                inputDialog = null;
            }
        });
        inputDialog.show(windowManager);
    }
}
