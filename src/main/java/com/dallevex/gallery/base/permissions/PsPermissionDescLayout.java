/*
 * Overlays a permission explanation, made of a title and a content text, on an activity's screen.
 * show builds the layout, fills it from a PermissionDesc and adds it to the window's decor view
 * below the status bar. When tagKey is nonzero, show also stores the layout as a tag under that
 * key, and dismiss later finds it by the same key and removes it. Both static helpers log failures
 * instead of throwing.
 */
package com.dallevex.gallery.base.permissions;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.duowan.live.R;
import com.dallevex.gallery.base.logger.GalleryLogger;

public class PsPermissionDescLayout extends FrameLayout {
    public Context mContext;
    public TextView mTitleView;
    public TextView mContentView;

    public PermissionDesc mDesc;
    public ViewGroup mRootView;

    public PsPermissionDescLayout(Context context) {
        super(context);
        init(context);
    }

    public PsPermissionDescLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public PsPermissionDescLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    /**
     * call： PsPermissionDescLayout layout =   PsPermissionDescLayout.show()
     * @param activity 当前Activity
     * @param title 标题
     * @param content 内容描述
     * @param tagKey 标识,若不为0则会在activity的decorVIew中加入tag
     */
    public static <T extends View> T show(Activity activity,String title, String content, int tagKey){
        // The result is null if a step fails before the layout is created, and the layout itself
        // if a later step fails. The unchecked cast lets the caller pick the view type.
        View descLayout = null;
        try {
            ViewGroup decorView = (ViewGroup) activity.getWindow().getDecorView();
            PsPermissionDescLayout layout  = new PsPermissionDescLayout(activity);
            descLayout = layout;
            layout.setDesc(new PermissionDesc(title, content));
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT,Gravity.NO_GRAVITY);
            // The overlay fills the parent but starts one status bar height down, so it does not
            // cover the status bar.
            params.topMargin = getStatusBarHeight(activity);
            decorView.addView(layout,params);

            if(tagKey != 0){
                // Android throws when a tag key is not a resource id. That error is caught below
                // after the layout was already added, so the overlay stays on screen with no tag
                // for dismiss to find.
                decorView.setTag(tagKey,layout);
            }
        } catch (Throwable e) {
            GalleryLogger.error2("PermissionDescLayout","showPermissionDesc E:"+e);
        }
        return (T)descLayout;
    }


    public static void dismiss(Activity activity,int tagKey){
        try {
            ViewGroup decorView = (ViewGroup) activity.getWindow().getDecorView();
            // A missing tag gives null and nothing happens. Clearing the tag after removal means a
            // second dismiss with the same key does nothing.
            PsPermissionDescLayout layout = (PsPermissionDescLayout) decorView.getTag(tagKey);
            if(layout != null){
                decorView.removeView(layout);
                decorView.setTag(tagKey,null);
            }
        } catch (Throwable e) {
          GalleryLogger.warn2("PermissionDescLayout","dismissPermissionDescIfNeed E:"+e);
        }
    }


    public static int getStatusBarHeight(Activity activity) {
        Resources resources = activity.getResources();
        // Looks up the platform status bar dimension by name. If the resource is not found, the
        // height stays 0 and the overlay starts at the top.
        int resourceId = resources.getIdentifier("status_bar_height", "dimen", "android");
        int height = 0;
        if (resourceId > 0) {
            height = resources.getDimensionPixelSize(resourceId);
        }
        return height;
    }

    public final void init(Context context) {
        bindViews(context);
    }

    public final void bindViews(Context context) {
        this.mContext = context;
        // Inflating with this view as the root attaches the layout's views to this frame and
        // returns the frame, so the lookups below search its new children.
        mRootView = (ViewGroup) LayoutInflater.from(context).inflate(R.layout.hyps_permission_desc_layout, this);
        mTitleView = mRootView.findViewById(R.id.tv_heads_up_title);
        mContentView = mRootView.findViewById(R.id.tv_heads_up_content);
    }


    public void setDesc(PermissionDesc desc) {
        this.mDesc = desc;
        mTitleView.setText(desc.getTitle());
        mContentView.setText(desc.getContent());
    }

    public static class PermissionDesc {
        public String title;
        public String content;

        public PermissionDesc(String title, String content) {
            this.title = title;
            this.content = content;
        }

        public String getContent() {
            return content;
        }

        public String getTitle() {
            return title;
        }
    }
}
