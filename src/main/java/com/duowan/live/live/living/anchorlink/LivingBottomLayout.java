/*
 * A RelativeLayout that closes the face interactive menu on any touch outside it. While the menu
 * is visible, outside touches skip the children and go to this layout's own onTouchEvent. That
 * method hides the menu and calls onHitCallPopHide, while touches inside the menu dispatch
 * normally. The menu is looked up in onAttachedToWindow, so before attachment every touch passes
 * straight through.
 */
package com.duowan.live.live.living.anchorlink;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.duowan.live.R;
import com.duowan.live.live.living.anchorinfo.AnchorInfoLandContainer;

/**
 * 视频模式下底部布局，管理一级菜单
 * 一级菜单显示时，消费菜单区域之外的点击事件并隐藏菜单
 */
public class LivingBottomLayout extends RelativeLayout {
    private AnchorInfoLandContainer mAnchorInfoLandContainer;
    private LinearLayout mLlFaceInteractiveMenu;
    public interface Listener{
        void onHitCallPopHide();
        void onSytaToPopHide();
    }
    private Listener mListener = null;
    public LivingBottomLayout(Context context){
        super(context);
    }

    public LivingBottomLayout(Context context, AttributeSet attrs) {
        super(context, attrs, 0);
    }

    public LivingBottomLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
    public void setListener(Listener listener){
        this.mListener = listener;
    }
    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // findViewById needs the inflated children, which are looked up here at attach time rather
        // than in the constructors.
        mLlFaceInteractiveMenu = (LinearLayout) findViewById(R.id.ll_face_interactive_menu);
        mAnchorInfoLandContainer = (AnchorInfoLandContainer) findViewById(R.id.anchor_info_container);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // The first outside event, usually ACTION_DOWN, hides the menu. The rest of that gesture
        // then takes the normal path because the menu is no longer visible.
        if(mLlFaceInteractiveMenu != null && mLlFaceInteractiveMenu.getVisibility() == View.VISIBLE){
            mLlFaceInteractiveMenu.setVisibility(View.GONE);
            if(mListener != null) mListener.onHitCallPopHide();
        }
        return super.onTouchEvent(ev);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if(mLlFaceInteractiveMenu != null && mLlFaceInteractiveMenu.getVisibility() == View.VISIBLE){
            if(isTouchInView(ev, mLlFaceInteractiveMenu)){
                return super.dispatchTouchEvent(ev);
            }else{
                // Calling onTouchEvent directly means no child view receives this event, even one
                // lying under the touch point.
                return onTouchEvent(ev);
            }
        }
        return super.dispatchTouchEvent(ev);
    }
    /**
     * Hit test in raw screen pixels: left and top are inclusive, right and bottom exclusive. A
     * 600x200 view at (100,1500) matches x in [100,700) and y in [1500,1700).
     */
    private boolean isTouchInView(MotionEvent ev,View view)
    {
        int []pos=new int[2];
        view.getLocationOnScreen( pos);
        int tx = (int) ev.getRawX();
        int ty = (int) ev.getRawY();
        int vwidth = view.getWidth();
        int vheight = view.getHeight();
        if ((tx>=pos[0]&&tx<pos[0]+vwidth)&&
                ty>=pos[1]&&ty<pos[1]+vheight)
        {
            return true;
        }
        return false;
    }

}
