/*
 * Lays out TabViews in a row or a column and sizes each one from the style, width and spacing
 * values that TabContainer copies in. insertTab reads these fields as each tab is added, so they
 * must be set first, and tabs already added keep their layout params.
 */
package com.duowan.live.common.widget.tabview;

import android.content.Context;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

public class TabGroup extends LinearLayout {

    public int tabStyle = 0;
    public float tabWidth = 0;
    public float tabDist = 0;

    public TabGroup(Context context) {
        super(context, null);
        init();
    }

    public final void init(){

    }

    public void setTabDist(float tabDist) {
        this.tabDist = tabDist;
    }

    public void setTabWidth(float tabWidth) {
        this.tabWidth = tabWidth;
    }

    public void setTabStyle(int tabStyle) {
        this.tabStyle = tabStyle;
        // Any style other than 0 or 1 keeps the current orientation.
        if(tabStyle == 0){
            setOrientation(HORIZONTAL);
        }else if(tabStyle == 1){
            setOrientation(VERTICAL);
        }
    }

    /**
     * A width of 0 gives equal weighted shares, -2 (wrap content) sizes each tab to its content,
     * and any other value is a fixed pixel size along the bar. For styles other than 0 or 1,
     * nothing is added.
     */
    public void insertTab(int index, TabView tab){
        if(tabStyle == 0){
            if(tabWidth == 0){
                addView(tab, index, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
            }else if(tabWidth == FrameLayout.LayoutParams.WRAP_CONTENT){
                addView(tab, index, new LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.MATCH_PARENT));
            }else{
                addView(tab, index, new LayoutParams((int)tabWidth, LayoutParams.MATCH_PARENT));
            }
            // tabDist is applied as padding on both sides of each tab, so adjacent tabs sit 2 ×
            // tabDist apart; for example, 10 px gives a 20 px gap.
            tab.setPadding((int) tabDist, 0, (int) tabDist, 0);
        }else if(tabStyle == 1){
            if(tabWidth == 0){
                addView(tab, index, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1));
            }else if(tabWidth == FrameLayout.LayoutParams.WRAP_CONTENT){
                addView(tab, index, new LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT));
            }else{
                addView(tab, index, new LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, (int)tabWidth));
            }
            tab.setPadding(0, (int) tabDist, 0, (int) tabDist);
        }
    }

    public void addTab(TabView tab){
        insertTab(getChildCount(), tab);
    }

    public void clearTabs(){
        removeAllViews();
    }
}
