/*
 * Builds one tab per cartoon registered in CartoonManager, in ascending key order. Each tab's page
 * is the view that cartoon creates with this layout as its callback. Selecting a tab, whether by
 * the user or when the layout becomes visible, calls that view's select with the saved config's
 * extra. Actions reported by the views are forwarded to the ICallback set via setCb.
 */
package com.dallevex.anchor.themesdk.avatar.cartoon;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import com.duowan.auk.util.L;
import com.duowan.live.R;
import com.duowan.live.common.widget.tabview.TabContainer;
import com.dallevex.mtp.utils.StringUtils2;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import cartoon.CartoonManager;

import app.theme.ThemeManager;

import avatar.AvatarConfig;

public class ThemeCartoonLayout extends FrameLayout implements IThemeCartoon.ICallback {

    public interface ICallback {
        void onCartoonAction(IThemeCartoon.IView iView, boolean loaded,
                             String path, Object object, String extra);
    }

    public TabContainer tabContainer;
    public ICallback callback;
    public ArrayList<View> tabViews;

    public ThemeCartoonLayout(Context context) {
        this(context, null);
    }

    public ThemeCartoonLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ThemeCartoonLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initTabs(context);
    }

    public final void initTabs(Context context) {
        View rootView = LayoutInflater.from(context).inflate(R.layout.hyzs_item_theme_cartoon, this, true);
        tabContainer = rootView.findViewById(R.id.tc_cartoon);
        TreeMap<Integer, IThemeCartoon> cartoonMap = CartoonManager.getInstance().getCartoonMap();

        List<String> tabList = new ArrayList<>();
        tabViews = new ArrayList<>();
        // TreeMap iteration runs in ascending key order, so tab order follows the integer keys,
        // and tabList and tabViews share the same indices, which selectTab relies on.
        for(Map.Entry<Integer, IThemeCartoon> entry: cartoonMap.entrySet()) {
            IThemeCartoon cartoon = entry.getValue();
            BaseCartoonView cartoonView = cartoon.createView(this);
            tabList.add(cartoonView.getName());
            tabViews.add(cartoonView);
        }
        // With no cartoons, the method returns before any tabs or listener are set. tabViews is
        // then empty, which makes setVisibility skip tab selection.
        if(tabList.isEmpty() || tabViews.isEmpty()) {
            L.warn("ThemeCartoonLayout", "tabList.isEmpty() || tabViewList.isEmpty()");
            return;
        }
        // Setting the offscreen limit to the tab count keeps every cartoon page alive instead of
        // recreating it on swipe.
        tabContainer.setOffscreenPageLimit(tabList.size());
        tabContainer.setTabs(tabList, tabViews);
        tabContainer.setListener(new TabContainer.Listener() {
            @Override
            public boolean onTabChanging(int tab, int toTab) {
                return false;
            }

            @Override
            public void onTabSelected(int i) {
                selectTab(i);
            }
        });
    }

    /**
     * Config type and extra default to empty strings when there is no config. For example, if the
     * config is type "ai_comic" with extra "x", a view of type "ai_comic" gets select("x"), while
     * any other view type gets select("").
     */
    public final void selectTab(int i) {
        AvatarConfig config = ThemeManager.getConfig();
        String extra = "";
        String configType = "";
        if (config != null) {
            extra = config.getExtra();
            configType = config.getType();
        }
        IThemeCartoon.IView iView = (IThemeCartoon.IView) tabViews.get(i);
        if(iView != null) {
            String viewType = iView.getType();
            if(!StringUtils2.equals(configType, viewType)) {
                extra = "";
            }
            L.info("ThemeCartoonLayout", "callTabView: " + " configType:" + configType + " viewType:" + viewType + " extra:"+extra);
            iView.select(extra);
        }
    }

    @Override
    public void onViewAction(IThemeCartoon.IView iView, boolean loaded,
                             String path, Object object, String extra) {
        // The action is dropped when no callback has been set via setCb.
        if(callback != null) {
            callback.onCartoonAction(iView, loaded, path, object, extra);
        }
    }

    public void setCb(ICallback callback) {
        this.callback = callback;
    }

    /**
     * Each time the layout becomes visible, the current tab is selected again, so its view
     * re-applies the saved config's extra. Other visibility values only hide the layout.
     */
    @Override
    public void setVisibility(int visibility) {
        super.setVisibility(visibility);
        if(visibility == VISIBLE && !tabViews.isEmpty()) {
            int curTab = tabContainer.getCurrentTab();
            selectTab(curTab);
        }
    }
}
