/*
 * Pages a ViewPager through one prebuilt view per tab, found by the tab's id. The caller sets the
 * tab list and the id-to-view map. Pages are moved into the pager on demand and removed when it
 * discards them, while the map keeps them for reuse.
 */
package com.dallevex.live.textwidget.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;

import com.dallevex.live.textwidget.bean.TabStickerInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TabPagerAdapter extends PagerAdapter {

    public List<TabStickerInfo> tabInfos = new ArrayList<>();
    /**
     * Starts null and must be set through setViewsByTabId before the pager first asks for a page.
     */
    public Map<Integer, View> viewsByTabId;
    public Context context;

    public TabPagerAdapter(Context context) {
        this.context = context;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Removing the view from the container leaves it in viewsByTabId, so a later
        // instantiateItem reuses the same view.
        if (object instanceof View) {
            container.removeView((View) object);
        }
    }

    @Override
    public int getCount() {
        return tabInfos.size();
    }
    @Override
    public boolean isViewFromObject(final View view, final Object obj) {
        // Identity comparison works because instantiateItem returns the page view itself as the
        // key object.
        return view == obj;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        TabStickerInfo tabStickerInfo = tabInfos.get(position);
        View view = viewsByTabId.get(tabStickerInfo.getTabId());
        // A view can have only one parent, so a view still attached elsewhere is detached first;
        // otherwise addView would throw.
        if (view != null && view.getParent() != null) {
            ViewGroup parent = (ViewGroup) view.getParent();
            parent.removeView(view);
        }
        container.addView(view);

        return view;
    }

    public void setViewsByTabId(HashMap<Integer, View> viewsByTabId) {
        this.viewsByTabId = viewsByTabId;
    }

    public void setTabInfos(List<TabStickerInfo> tabInfos) {
        this.tabInfos = tabInfos;
    }
}
