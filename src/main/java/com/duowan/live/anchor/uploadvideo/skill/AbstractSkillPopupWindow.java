/*
 * Base for a full-screen popup that lists skills in a RecyclerView with confirm and cancel
 * buttons; subclasses supply the adapter, the item decoration and the layout manager. The
 * constructor inflates and wires the view through initView, applies the layout mode, then sets the
 * content view. Because initView calls the subclass factories, they run before any subclass
 * constructor body, while subclass fields are still unset. showAtBottom slides the panel in;
 * hiding plays slide-out and fade-out together, and dismiss runs only when the fade ends.
 */
package com.duowan.live.anchor.uploadvideo.skill;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.duowan.HUYA.AccompanyMasterSkillDetail;
import com.duowan.live.R;
import com.duowan.live.one.util.DisplayUtil;
import com.dallevex.mtp.utils.DensityUtil;

import java.util.ArrayList;

import app.report4.ReportUtils2;

public abstract class AbstractSkillPopupWindow extends PopupWindow implements ISkillPopupWindow {
    public final Activity activity;
    public View popupView;

    public Animation slideInAnimation, slideOutAnimation, fadeOutAnimation;
    public LinearLayout contentView;
    public RecyclerView recyclerView;
    public RecyclerView.Adapter adapter;
    public ArrayList<AccompanyMasterSkillDetail> skillDetails;
    public int skillType;
    public int layoutMode = 1; // 1:竖屏 2:横屏
    public View confirmButton;
    public View cancelButton;

    public AbstractSkillPopupWindow(Activity activity, int skillType,ArrayList<AccompanyMasterSkillDetail> skillDetails) {
        this(activity, skillType, skillDetails, 1);
    }

    /**
     * setLayoutMode runs after initView so that contentView exists. Passing 1 leaves the layout
     * XML's params untouched, because the field already holds 1.
     */
    public AbstractSkillPopupWindow(Activity activity, int skillType,ArrayList<AccompanyMasterSkillDetail> skillDetails, int layoutMode) {
        super(activity);
        this.activity = activity;
        this.skillType = skillType;
        this.skillDetails = skillDetails;
        initView();
        setLayoutMode(layoutMode);
        setContentView(popupView);
    }

    /**
     * Static helper used by the backdrop touch listener and the cancel button to start the
     * animated hide.
     */
    public static void requestHide(AbstractSkillPopupWindow popupWindow) {
        popupWindow.hideWithAnimation();
    }

    /**
     * Does nothing when initView did not inflate the view or when the window is not showing.
     */
    public final void hideWithAnimation() {
        if(popupView == null || !isShowing()){
            return ;
        }
        playHideAnimation();
    }

    /**
     * The window is dismissed from fadeOutAnimation's end listener, not here.
     */
    public final void playHideAnimation() {
        contentView.startAnimation(slideOutAnimation);
        popupView.startAnimation(fadeOutAnimation);
    }


    @SuppressLint("InflateParams")
    public void initView() {
        LayoutInflater inflater = ((LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE));
        // Without an inflater popupView stays null, and hideWithAnimation treats that as nothing
        // to hide.
        if (inflater == null) {
            return;
        }
        popupView = inflater.inflate(R.layout.ve_skills_popup, null);
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setFocusable(true);
        setOutsideTouchable(true);
        setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        setAnimationStyle(R.style.VeAnimAlpha);
        setBackgroundDrawable(new ColorDrawable(0x05000000));
        // Any touch on the backdrop starts the hide; returning false leaves the event unconsumed.
        popupView.setOnTouchListener(new View.OnTouchListener() {
            @SuppressLint("ClickableViewAccessibility")
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                requestHide(AbstractSkillPopupWindow.this);
                return false;
            }
        });

        TextView titleTv = popupView.findViewById(R.id.tv_title);
        titleTv.setText(R.string.accompany_skill_pop_title);

        contentView = popupView.findViewById(R.id.content_view);
        // Because the panel is clickable, it consumes its own touches, so they do not fall through
        // to the backdrop listener that hides the window.
        contentView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 不需要处理事件，只是为了拦截事件
            }
        });



        slideInAnimation = AnimationUtils.loadAnimation(activity, R.anim.ve_push_bottom_in);
        slideOutAnimation = AnimationUtils.loadAnimation(activity, R.anim.ve_push_bottom_out);

        fadeOutAnimation = AnimationUtils.loadAnimation(activity, R.anim.ve_alpha_out);
        // dismiss is deferred to the end of the fade so that the exit animation stays visible.
        fadeOutAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                dismiss();
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });

        // Must run before the margin code below, which reads recyclerView's layout params.
        initRecyclerView();

        confirmButton = popupView.findViewById(R.id.confirm);
        cancelButton = popupView.findViewById(R.id.cancel);
        // Confirm goes through the overridable onConfirm; cancel hides directly.
        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onConfirm();
            }
        });
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                requestHide(AbstractSkillPopupWindow.this);
            }
        });

        // Converts 12 dp and 17 dp to pixels for the list's top and bottom margins.
        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) recyclerView.getLayoutParams();
        lp.topMargin = DensityUtil.dip2px(activity, 12);
        lp.bottomMargin = DensityUtil.dip2px(activity, 17);

        // Reports the panel exposure each time a window is constructed, whether or not it is
        // shown.
        ReportUtils2.reportEventWithValue("show/choose_skill_panel","选择技能面板曝光");
    }

    /**
     * Item animations are disabled, and the adapter is kept in the adapter field for subclasses.
     */
    public void initRecyclerView() {
        recyclerView = popupView.findViewById(R.id.rv_skill);
        recyclerView.setItemAnimator(null);
        recyclerView.setLayoutManager(createLayoutManager());
        recyclerView.addItemDecoration(createItemDecoration());
        adapter = createAdapter();
        recyclerView.setAdapter(adapter);
    }

    /**
     * RecyclerAdapter
     */
    public abstract RecyclerView.Adapter createAdapter();

    /**
     * ItemDecoration
     */
    public abstract RecyclerView.ItemDecoration createItemDecoration();

    /**
     * RecyclerViewLayoutManager
     */
    public abstract RecyclerView.LayoutManager createLayoutManager();


    /**
     * The base behavior only hides; subclasses override it and call super to hide after handling
     * the choice.
     */
    public void onConfirm() {
        hideWithAnimation();
    }

    /**
     * Starts the panel slide-in, then shows the full-size window anchored to the parent's window
     * at bottom center with no offset.
     */
    public void showAtBottom(ViewGroup parent) {
        contentView.startAnimation(slideInAnimation);
        showAtLocation(parent, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
        update();
    }

    /**
     * Acts only when the mode changes. Mode 1 makes the panel match the parent width with a 236 dp
     * top margin; any other value gives a 375 dp width and no top margin.
     */
    public void setLayoutMode(int layoutMode) {
        if (this.layoutMode != layoutMode) {
            this.layoutMode = layoutMode;
            if (contentView != null) {
                ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) contentView.getLayoutParams();
                lp.width = layoutMode == 1 ? -1 : DisplayUtil.dpToPx(375f);
                lp.topMargin = layoutMode == 1 ? DisplayUtil.dpToPx(236f) : 0;
                contentView.setLayoutParams(lp);
            }
        }
    }

    public interface OnSkillItemClick{
        void onItemClick(int position);
    }

    public interface AllSkilListener {}
}
