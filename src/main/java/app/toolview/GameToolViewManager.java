/*
 * Manages three floating tool views around a game: the plugin editor, the beautify menu and the
 * theme view. The beautify menu's callbacks open the other two. Each view is created on demand and
 * kept in a field. The views clear those fields through callbacks, so the next show builds a new
 * one. All three are hidden when tools are made invisible, when the orientation changes, and on
 * destroy. lastOrientation is set in onCreate and decides whether onSmallWindowClicked opens a
 * view or shows a toast.
 */
package app.toolview;

import android.content.res.Configuration;

import com.duowan.auk.ArkValue;
import com.duowan.live.R;
import com.duowan.live.channelsetting.ChannelInfoConfig;
import com.dallevex.live.game.beautify.GameBeautifyMenuToolView;
import com.dallevex.live.game.tools.manager.BaseToolViewManager;
import com.dallevex.live.textwidget.view.toolview.PluginEditToolView;
import com.dallevex.live.themelive.ThemeToolView;
import com.duowan.live.one.util.ToastUtil;

import app.report4.ReportUtils2;
import app.sticker7.StickerEntranceTracker;

public class GameToolViewManager extends BaseToolViewManager {

    public PluginEditToolView pluginEditToolView;
    public GameBeautifyMenuToolView beautifyMenuToolView;
    public ThemeToolView themeToolView;

    /**
     * Holds a Configuration orientation constant. It keeps the default 0 until onCreate copies the
     * current value.
     */
    public int lastOrientation;

    public GameToolViewManager() {
        super();
    }

    @Override
    public void setToolVisible(boolean toolVisible) {
        super.setToolVisible(toolVisible);
        // Reads the field the superclass just set, so any open view is hidden once tools become
        // invisible.
        if (!this.toolVisible){
            hidePluginEdit();
            hideBeautifyMenu();
            hideThemeView();
        }
    }

    public final void createPluginEditView() {
        boolean isLastGameLandscape = ChannelInfoConfig.isLastGameLandscape();
        // The editor gets mode 1 for a landscape game and 0 otherwise. Its callback clears the
        // field so showPluginEdit builds a new editor next time.
        pluginEditToolView = new PluginEditToolView(ArkValue.gContext, isLastGameLandscape ? 1 : 0, this::clearPluginEditView);
        pluginEditToolView.resume();
    }

    public final void hideBeautifyMenu() {
        if(beautifyMenuToolView != null){
            beautifyMenuToolView.hide();
        }
    }

    public final void hidePluginEdit() {
        if (pluginEditToolView != null) {
            pluginEditToolView.dismiss(true);
        }
    }

    public void hideThemeView() {
        if (themeToolView == null) return;
        themeToolView.hide();
    }

    public final void clearPluginEditView() {
        if (pluginEditToolView != null) {
            pluginEditToolView = null;
        }
    }

    public final void clearThemeView() {
        themeToolView = null;
    }

    public void onOrientationChanged(Configuration newConfig) {
        // Views are hidden only when the orientation really changes, so repeated configuration
        // callbacks with the same orientation keep them open.
        if (lastOrientation != newConfig.orientation) {
            lastOrientation = newConfig.orientation;
            hideBeautifyMenu();
            hidePluginEdit();
            hideThemeView();
        }
    }

    public void showBeautifyMenu() {
        // The old menu is hidden before being replaced. The new menu's onHide nulls the field.
        if (beautifyMenuToolView != null) {
            beautifyMenuToolView.hide();
        }
        beautifyMenuToolView = new GameBeautifyMenuToolView(ArkValue.gContext);
        beautifyMenuToolView.setCallback(new GameBeautifyMenuToolView.Callback() {
            @Override
            public void onStickerClicked() {
                showPluginEdit();
            }

            @Override
            public void onThemeClicked() {
                showThemeView();
            }

            @Override
            public void onHide() {
                beautifyMenuToolView = null;
            }
        });
        beautifyMenuToolView.show();
    }

    public final void showPluginEdit() {
        if (null == pluginEditToolView) {
            createPluginEditView();
        } else {
            pluginEditToolView.resume();
        }
        StickerEntranceTracker.reportStickerEntrance(true);
    }

    /**
     * A landscape game refuses the menu while in portrait, and a portrait game refuses the editor
     * while in landscape. For example, a landscape game in landscape opens the beautify menu.
     */
    public void onSmallWindowClicked() {
        if (ChannelInfoConfig.isLastGameLandscape()) {
            if (lastOrientation == Configuration.ORIENTATION_PORTRAIT) {
                ToastUtil.showToast(R.string.hyzs_tool_plugin_can_t_tips_p, true);
                return;
            } else {
                showBeautifyMenu();
            }
        } else {
            if (lastOrientation == Configuration.ORIENTATION_LANDSCAPE) {
                ToastUtil.showToast(R.string.hyzs_tool_plugin_can_t_tips_l, true);
                return;
            } else {
                showPluginEdit();
            }
        }
        // The click is reported only when a view is opened, because the toast branches return
        // first.
        ReportUtils2.reportEventWithValue("usr/click/sticky/smallwindow", "\u7cfb\u7edf/\u70b9\u51fb/\u8d34\u7eb8/\u60ac\u6d6e\u7a97");
    }

    public void showThemeView() {
        // At most one theme view exists at a time. Its callback nulls the field so a later call
        // can create another.
        if (themeToolView != null) return;
        themeToolView = new ThemeToolView(ArkValue.gContext);
        themeToolView.setCallback(this::clearThemeView);
        themeToolView.show();

        StickerEntranceTracker.INSTANCE.reportTemplateEntrance(true);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        Configuration configuration = ArkValue.gContext.getResources().getConfiguration();
        lastOrientation = configuration.orientation;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The editor is destroyed and released here, whereas the other two views are only hidden.
        if (pluginEditToolView != null) {
            pluginEditToolView.destroy();
            pluginEditToolView = null;
        }
        hideBeautifyMenu();
        hideThemeView();
    }
}
