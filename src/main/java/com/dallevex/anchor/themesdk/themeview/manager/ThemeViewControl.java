/*
 * Wraps a ThemeLayout so a host can set size, resource list and host callbacks first, then attach
 * the layout once and forward later events to it. attachTo reads those fields only when it creates
 * the layout, so setSize, setThemeViewControl and setDownloadList must come before it; later calls
 * change the fields but not the attached layout. Until attachTo runs, applyTheme, restoreState and
 * handleActivityResult do nothing and onBackPressed returns false.
 */
package com.dallevex.anchor.themesdk.themeview.manager;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.os.Bundle;
import android.text.SpannableString;
import android.view.View;
import android.view.ViewGroup;

import com.dallevex.anchor.themesdk.avatar.ThemeAssistLayout;
import com.dallevex.anchor.themesdk.themeview.ThemeLayout;
import com.dallevex.anchor.themesdk.themeview.inter.IThemeControl;

import java.util.List;

import cartoon.CartoonManager;

import app.template.MediaResource;
import app.template.TextOverlay;

public class ThemeViewControl implements IThemeControl {
    public ThemeLayout themeLayout;
    /**
     * Host callbacks, handed to the layout once at attach time.
     */
    public IThemeViewControl viewControl;
    public int width;
    public int height;
    public List<MediaResource> downloadList;
    public ThemeViewControl(){
    }

    public void attachTo(Context context, ViewGroup content) {
        // A second attach is ignored, so the layout is added to at most one container.
        if(themeLayout != null){
            return;
        }
        themeLayout = new ThemeLayout(context);
        // Size and host callbacks are applied before the layout is put in the container and given
        // its resources.
        themeLayout.setResourcesSize(width,height);
        themeLayout.setIThemeViewControl(viewControl);
        themeLayout.addAssistView();
        content.addView(themeLayout,new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT));
        themeLayout.setDownloadList(downloadList);
        themeLayout.updateEditTextVisibility(View.VISIBLE);
        themeLayout.refreshResources();
    }

    public void applyTheme(TextOverlay overlay) {
        if(themeLayout != null){
            themeLayout.setResource(overlay);
        }
    }

    public void setSize(int width, int height) {
        this.width = width;
        this.height = height;
    }

    public void restoreState(Bundle bundle) {
        if(themeLayout != null){
            themeLayout.restoreNavigation(bundle);
        }
    }

    public void handleActivityResult(int requestCode, int resultCode, Intent data) {
        if(themeLayout != null){
            themeLayout.setPhotoDone(requestCode,resultCode,data);
        }
    }

    public boolean onBackPressed() {
        if(themeLayout == null){
            return false;
        }
        // The layout's answer says whether the back press was consumed; with no layout, false lets
        // the caller handle back itself.
        return themeLayout.reportAndCheckSelection();
    }

    public void setDownloadList(List<MediaResource> result) {
        this.downloadList = result;
    }

    public void setThemeViewControl(IThemeViewControl control) {
        this.viewControl = control;
    }

    public void saveBitmap(Bitmap background) {
        // Goes straight to the shared CartoonManager instance and works whether or not the layout
        // is attached.
        CartoonManager.getInstance().setBitmap(background);
    }

    /**
     * Host-side operations that attachTo passes to ThemeLayout through setIThemeViewControl.
     */
    public interface IThemeViewControl{
        int getThemeType();
        long getGameId();
        long getUid();
        void reportEntranceClick();
        void onLayoutChanged(Rect rect);
        void showTitle(SpannableString str,float size);
        void onRefresh();
        void openThemeActivity(Bundle bundle);
        View createAssistView(ThemeAssistLayout.ICallback callback);
        void onDismiss();
        String getAssistIconPath();
        View createPreviewView(int width,int height);
        void onItemSelected(TextOverlay overlay,int type);
        void setLoading(boolean isLoading);
    }
}
