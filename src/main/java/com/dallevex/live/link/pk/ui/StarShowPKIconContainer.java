/*
 * Shows a floating PK icon; tapping it opens or closes a popup menu with ready, exit and sound
 * buttons, and each button press is passed to a Listener. getView inflates the icon layout on
 * first use, creates the popup once and resets it to a default state. show and hide place the
 * popup above the icon or dismiss it. refreshState reads the status and own ready flag from
 * StarShowPkInviteModel and sets each button's label and enabled flag to match. show and the icon
 * click use the popup without a null check, so getView must run first; the setters and hide skip
 * while the popup is null.
 */
package com.dallevex.live.link.pk.ui;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.duowan.auk.util.L;
import com.duowan.live.one.module.report.Report;
import com.dallevex.live.link.R;
import com.dallevex.live.link.pk.module.StarShowPkInviteModel;

/**
 * StarShow PK浮动图标及弹窗
 */
public class StarShowPKIconContainer implements View.OnClickListener {

    /**
     * Receives the three popup button actions; the popup is dismissed right after each callback.
     */
    public interface Listener {

        /**
         * 准备
         */
        void onReady();

        /**
         * 退出PK
         */
        void onExit();

        /**
         * 开关声音
         */
        void onSoundVolume();
    }

    /**
     * Optional; each callback is skipped while it is null.
     */
    private Listener listener;

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    /**
     * Used to inflate both the icon layout and the popup content.
     */
    private Context context;

    public StarShowPKIconContainer(Context context) {
        this.context = context;
    }

    /**
     * Created by inflateView on the first getView call and reused after that.
     */
    private View menuView;
    private ImageView floatingIcon;
    /**
     * Null until getView first runs; the state setters and hide check for this.
     */
    private PopupMenu popupMenu;

    /**
     * 获取可见的view
     */
    public View getView() {
        // Inflation happens only on the first call, so every later call returns the same view.
        if (menuView == null) {
            inflateView();
        }
        return menuView;
    }

    private void inflateView() {
        // Inflated with a null parent, so the caller must add the returned view to a container
        // itself.
        menuView = LayoutInflater.from(context).inflate(R.layout.starshow_pk_menu,
                null);
        floatingIcon = (ImageView) menuView.findViewById(R.id.iv_pk_floating);
        floatingIcon.setOnClickListener(this);

        // The guard keeps a single popup instance even if inflation runs again.
        if (popupMenu == null) {
            popupMenu = new PopupMenu(context);
        }
        // Runs after the popup exists so the setters reach its buttons instead of skipping.
        resetState();
    }

    /**
     * Default state: popup closed, ready button showing the plain ready label and enabled, exit
     * enabled, sound disabled.
     */
    private void resetState() {
        hide();
        setReadyState(false, true);
        setExitEnabled(true);
        setVolumeEnabled(false);
    }

    @Override
    public void onClick(View v) {
        // Only the floating icon uses this listener; each tap toggles the popup and reports the
        // click whether it opened or closed.
        if (v.getId() == R.id.iv_pk_floating) {
            if (!popupMenu.isShowing()) {
                show();
            } else {
                hide();
            }
            Report.event("Click/Live2/PKmode/PKicon", "点击/直播间/ PK模式/PK小图标");
        }
    }

    /**
     * Sized to its content's natural measured size, and that height is what showAbove uses to sit
     * the menu above the anchor.
     */
    private class PopupMenu extends PopupWindow implements
            View.OnClickListener {

        private TextView readyButton;
        private TextView exitButton;
        private TextView volumeButton;

        private int menuWidth;
        private int menuHeight;

        public PopupMenu(Context context) {
            LayoutInflater inflater = LayoutInflater.from(context);
            View contentView = inflater.inflate(
                    R.layout.starshow_pk_pop_menu_view, null, false);
            setContentView(contentView);

            readyButton = (TextView) contentView.findViewById(R.id.tv_ready);
            exitButton = (TextView) contentView.findViewById(R.id.tv_exit);
            readyButton.setOnClickListener(this);
            exitButton.setOnClickListener(this);
            volumeButton = (TextView) contentView.findViewById(R.id.tv_sound_volume);
            volumeButton.setOnClickListener(this);

            // UNSPECIFIED specs let the content take its own preferred size, which then fixes the
            // popup's width and height.
            int w = View.MeasureSpec.makeMeasureSpec(0,
                    View.MeasureSpec.UNSPECIFIED);
            int h = View.MeasureSpec.makeMeasureSpec(0,
                    View.MeasureSpec.UNSPECIFIED);
            contentView.measure(w, h);
            menuWidth = contentView.getMeasuredWidth();
            menuHeight = contentView.getMeasuredHeight();

            setWidth(menuWidth);
            setHeight(menuHeight);
            // Focusable plus outside-touchable lets a tap outside the menu dismiss it; PopupWindow
            // needs a background set for outside touches to take effect.
            setFocusable(true);
            setOutsideTouchable(true);

            // ColorDrawable(0) is fully transparent, so only the content's own background is
            // visible.
            setBackgroundDrawable(new ColorDrawable(0));
            update();
        }

        /**
         * 弹出在目标view的上侧
         */
        public void showAbove(View v) {
            // With a null anchor nothing is shown.
            if (v != null) {
                final int[] pos = new int[2];
                v.getLocationOnScreen(pos);
                // Top-right gravity with y set to the anchor's screen top minus the menu height
                // puts the menu's bottom edge at the anchor's top; for example, an icon at y=800
                // and a 240 px menu give y=560, and x=0 keeps it at the right edge.
                showAtLocation(v, Gravity.RIGHT | Gravity.TOP, 0,
                        pos[1] - menuHeight);
            }
        }

        @Override
        public void onClick(View v) {
            int id = v.getId();
            // Each branch calls the listener first and then the outer hide, which dismisses this
            // popup.
            if (id == R.id.tv_ready) {
                if (listener != null) {
                    listener.onReady();
                }
                hide();
            } else if (id == R.id.tv_exit) {
                if (listener != null) {
                    listener.onExit();
                }
                hide();
            } else if (id == R.id.tv_sound_volume) {
                if (listener != null) {
                    listener.onSoundVolume();
                }
                hide();
            }
        }

        /**
         * hasReady picks the label and enable sets clickability separately, so refreshState can
         * show the ready-done label on a disabled button.
         */
        private void setReadyState(boolean hasReady, boolean enable) {
            if (hasReady) {
                readyButton.setText(R.string.starshow_has_ready);
            } else {
                readyButton.setText(R.string.ready);
            }
            readyButton.setEnabled(enable);
        }

        private void setExitEnabled(boolean enable) {
            exitButton.setEnabled(enable);
        }

        private void setVolumeEnabled(boolean enable) {
            // Logs every volume enable change under the starshow_pk tag.
            L.info("starshow_pk", "setVolumeEnabled "+enable);
            volumeButton.setEnabled(enable);
        }
    }

    /**
     * These wrappers do nothing until the popup exists, so refreshState called before getView has
     * no effect.
     */
    private void setReadyState(boolean hasReady, boolean enable) {
        if (popupMenu != null) {
            popupMenu.setReadyState(hasReady, enable);
        }
    }

    private void setExitEnabled(boolean enable) {
        if (popupMenu != null) {
            popupMenu.setExitEnabled(enable);
        }
    }

    private void setVolumeEnabled(boolean enable) {
        if (popupMenu != null) {
            popupMenu.setVolumeEnabled(enable);
        }
    }

    /**
     * No-op while already showing; the menu is always anchored to the floating icon.
     */
    public void show() {
        if (!popupMenu.isShowing()) {
            popupMenu.showAbove(floatingIcon);
        }
    }

    public void hide() {
        if (popupMenu != null) {
            popupMenu.dismiss();
        }
    }

    /**
     * Maps the model status to button states. In cases 1 and 4 the ready button is enabled only
     * while the user is not ready: hasReady=true gives the done label disabled, and hasReady=false
     * gives the ready label enabled. Case 2 forces the done label and disables ready and exit.
     * Case 3 shows the user's own label but keeps ready disabled. Case 0 and any other value
     * disable ready and sound and leave exit enabled.
     */
    public void refreshState() {
        StarShowPkInviteModel.getInstance().hasPkSession();
        int state = StarShowPkInviteModel.getInstance().getStatus();
        boolean hasReady = StarShowPkInviteModel.getInstance().isSelfReady();
        switch (state) {
            case 0:
                setReadyState(false, false);
                setExitEnabled(true);
                setVolumeEnabled(false);
                break;
            case 1:
                setReadyState(hasReady, !hasReady);
                setExitEnabled(true);
                setVolumeEnabled(true);
                break;
            case 2:
                setReadyState(true, false);
                setExitEnabled(false);
                setVolumeEnabled(true);
                break;
            case 3:
                setReadyState(hasReady, false);
                setExitEnabled(true);
                setVolumeEnabled(true);
                break;
            case 4:
                setReadyState(hasReady, !hasReady);
                setExitEnabled(true);
                setVolumeEnabled(true);
                break;
            default:
                setReadyState(false, false);
                setExitEnabled(true);
                setVolumeEnabled(false);
                break;
        }
    }
}
