/*
 * A FrameLayout that holds movable text overlays, one PluginView per PluginInfo, and keeps them in
 * a list in the order they were added. That order is the order getPluginList returns. The layout
 * listens to every overlay it creates. A close removes the overlay. While one overlay is touched
 * the others are disabled. Move start, move stop and clicks go on to an optional
 * PluginLayoutEvent. getPluginBitmap switches every overlay to text-only drawing and renders the
 * whole layout into one bitmap.
 */
package com.duowan.live.plugin.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.support.annotation.AttrRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.dallevex.live.bean.PluginInfo;

import java.util.ArrayList;
import java.util.List;

public class PluginLayout extends FrameLayout implements PluginView.PluginEvent {

    private static final String TAG = "PluginLayout";

    /**
     * Kept in step with the child views, so onClose and setPluginList change both the list and the
     * children.
     */
    private List<PluginView> mPlginLists = new ArrayList<>();

    public PluginLayout(@NonNull Context context) {
        super(context);
    }

    public PluginLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public PluginLayout(@NonNull Context context, @Nullable AttributeSet attrs, @AttrRes int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Optional; every forwarding callback checks it for null, and onDestory clears it.
     */
    public PluginLayoutEvent mPluginLayoutEvent;

    public void setPluginLayoutEvent(PluginLayoutEvent pluginLayoutEvent) {
        mPluginLayoutEvent = pluginLayoutEvent;
    }

    private PluginView initPlugin(PluginInfo info) {
        // The layout's measured size becomes the overlay's container bounds. If this layout has
        // not been measured yet, both are 0, and centring in setPluginInfo then gives negative
        // coordinates.
        PluginView pluginView = new PluginView(getContext(), info, this, getMeasuredWidth(), getMeasuredHeight());
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Must come before setPluginInfo, which records its position in the margins only when
        // FrameLayout.LayoutParams are already set.
        pluginView.setLayoutParams(params);
        pluginView.setPluginInfo(info);
        mPlginLists.add(pluginView);
        addView(pluginView);
        return pluginView;
    }

    /**
     * The new overlay is drawn selected, with a dashed border and icons, and every earlier overlay
     * drops to an unselected border.
     */
    public void addPlugin(PluginInfo info) {
        PluginView pluginView = initPlugin(info);
        pluginView.setOnFocusable(true);
        pluginView.setEnabled(true);
        for(PluginView view : mPlginLists) {
            if(view != pluginView) {
                view.setOnFocusable(false);
            }
        }
    }

    /**
     * None of the rebuilt overlays is selected, because a new PluginView starts in picture state
     * and setPluginInfo leaves that state alone.
     */
    public void setPluginList(List<PluginInfo> list) {
        removeAllViews();
        mPlginLists.clear();
        for (PluginInfo info : list) {
           initPlugin(info);
        }
    }

    /**
     * The list is new, but each element is the view's own PluginInfo, refreshed with its current
     * text, colours, size and position.
     */
    public List<PluginInfo> getPluginList() {
        List<PluginInfo> list = new ArrayList<>();
        for(PluginView pluginView : mPlginLists) {
            PluginInfo info = pluginView.getPluginInfo();
            list.add(info);
        }
        return list;
    }

    @Override
    public void onClose(PluginView view) {
        mPlginLists.remove(view);
        removeView(view);
    }

    @Override
    public void onGetFocusable(PluginView view, boolean isFocus) {
        for(PluginView pluginView : mPlginLists) {
            if(view != pluginView) {
                if(isFocus) {
                    pluginView.setOnFocusable(false);
                    pluginView.setEnabled(false);
                } else {
                    pluginView.setOnFocusable(false);
                    pluginView.setEnabled(true);
                }
            }
        }
    }

    @Override
    public void onMoveStart(PluginView view) {
        if(mPluginLayoutEvent != null) {
            mPluginLayoutEvent.onPluginMove(true);
        }
    }

    @Override
    public void onMoveStop(PluginView view) {
        if(mPluginLayoutEvent != null) {
            mPluginLayoutEvent.onPluginMove(false);
        }
    }

    @Override
    public void onClcikPlugin(PluginView view) {
        if(mPluginLayoutEvent != null) {
            mPluginLayoutEvent.onClcikPlugin(view);
        }
    }

    private void setPluginOnBitmap() {
        for(PluginView view : mPlginLists) {
            view.setDrawState(PluginView.DRAW_STATE_PIC);
        }
    }

    public Bitmap getPluginBitmap() {
        // Picture state hides the borders and icons so only the text lands in the bitmap. The
        // overlays stay in this state until they are touched or reselected.
        setPluginOnBitmap();

        Bitmap bitmap = null;
        try {
            bitmap = Bitmap.createBitmap(getWidth(), getHeight(), Bitmap.Config.ARGB_8888);
        } catch (OutOfMemoryError e) {
            // After an OutOfMemoryError it requests a collection and retries once; a second
            // failure propagates.
            System.gc();
            bitmap = Bitmap.createBitmap(getWidth(), getHeight(), Bitmap.Config.ARGB_8888);
        }

        Canvas canvas = new Canvas(bitmap);
        draw(canvas);

        return bitmap;
    }

    public void onDestory(){
        mPluginLayoutEvent = null;
        mPlginLists.clear();
        removeAllViews();
    }

    public interface PluginLayoutEvent {
        public void onPluginMove(boolean isMoveStart);
        public void onClcikPlugin(PluginView view);
    }
}
