/*
 * Builds a circular avatar with a noble-level frame drawn over it and, unless disabled by XML, a
 * level badge in the bottom-right corner. Constructors call initViews, which first reads sizes and
 * the badge flag through readAttributes and then creates and stacks the child views. The frame
 * starts invisible, and setNobleLevel later shows or hides the frame and badge by mapping a level
 * to entries of the two parallel drawable arrays.
 */
package com.duowan.live.common.viphead;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.duowan.auk.ArkValue;
import com.duowan.live.R;
import com.duowan.live.common.widget.CircleImageView;
import com.dallevex.live.utils.DensityUtil;

import util.SafeArrays;

/**
 * Avatar with a noble level outer frame and an optional level badge.
 */
public class NobleAvatarView extends FrameLayout {

    /**
     * One density-independent pixel converted to pixels with the global context, computed once
     * when the class loads.
     */
    public static final int onePixel = DensityUtil.dip2px(ArkValue.gContext, 1f);

    /**
     * Badge drawables ordered by level, where index 0 is level 1; it must stay the same length and
     * order as avatarOuterRes because setNobleLevel uses one index for both.
     */
    public static final int[] levelIconRes = {
            R.drawable.hyzs_ic_noble_level_jianshi,
            R.drawable.hyzs_ic_noble_level_qishi,
            R.drawable.hyzs_ic_noble_level_lingzhu,
            R.drawable.hyzs_ic_noble_level_gongjue,
            R.drawable.hyzs_ic_noble_level_junwang,
            R.drawable.hyzs_ic_noble_level_dadi,
            R.drawable.hyzs_ic_noble_level_chaoshen
    };

    /**
     * Frame drawables, parallel to levelIconRes.
     */
    public static final int[] avatarOuterRes = {
            R.drawable.hyzs_ic_noble_jianshi_avatar_outer,
            R.drawable.hyzs_ic_noble_qishi_avatar_outer,
            R.drawable.hyzs_ic_noble_lingzhu_avatar_outer,
            R.drawable.hyzs_ic_noble_gongjue_avatar_outer,
            R.drawable.hyzs_ic_noble_junwang_avatar_outer,
            R.drawable.hyzs_ic_noble_dadi_avatar_outer,
            R.drawable.hyzs_ic_noble_chaoshen_avatar_outer
    };

    public CircleImageView avatarImage;
    /**
     * Stays null when enableBadge is false, because initViews only creates it when the badge is
     * enabled.
     */
    public ImageView badgeView;
    public ImageView avatarOuterView;
    public int avatarWidth;
    public int avatarHeight;
    public int badgeWidth;
    public int badgeHeight;
    /**
     * Right and bottom margins shrink the avatar area inside the frame, leaving space where the
     * bottom-right badge overlaps.
     */
    public int avatarRightMargin;
    public int avatarBottomMargin;
    public boolean enableBadge;

    /**
     * Passes null attributes, so no XML values are read and readAttributes falls back to its
     * defaults.
     */
    public NobleAvatarView(Context context) {
        super(context);
        initViews(context, null);
    }

    /**
     * Uses level directly as the array index and passes 0 as the fallback to SafeArrays.getInt.
     */
    public static int getAvatarOuterRes(int level) {
        return SafeArrays.getInt(avatarOuterRes, level, 0);
    }

    public static int getLevelIconRes(int level) {
        return SafeArrays.getInt(levelIconRes, level, 0);
    }

    /**
     * Returns early in the layout editor, so the preview shows an empty frame with no children.
     */
    public final void initViews(Context context, AttributeSet attrs) {
        if (isInEditMode()) {
            return;
        }

        readAttributes(context, attrs);

        // Gets the same attribute set so the circular image can read its own XML attributes.
        avatarImage = new CircleImageView(context, attrs);
        avatarOuterView = new ImageView(context);

        // This one params object is reused for the frame view below, so the frame gets exactly the
        // avatar's size and margins and sits on top of it.
        LayoutParams avatarParams = new LayoutParams(avatarWidth, avatarHeight);
        avatarParams.setMargins(0, 0, avatarRightMargin, avatarBottomMargin);
        avatarImage.setLayoutParams(avatarParams);

        if (enableBadge) {
            badgeView = new ImageView(context);
            LayoutParams badgeParams = new LayoutParams(badgeWidth, badgeHeight);
            // Anchors the badge to the corner that the avatar's right and bottom margins leave
            // free.
            badgeParams.gravity = Gravity.BOTTOM|Gravity.RIGHT;
            badgeView.setLayoutParams(badgeParams);
            badgeView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        }

        avatarOuterView.setLayoutParams(avatarParams);
        avatarOuterView.setScaleType(ImageView.ScaleType.CENTER_CROP);

        // Order of addView sets drawing order: avatar at the bottom, frame over it, and the badge
        // last so it draws above both.
        addView(avatarImage);
        addView(avatarOuterView);

        if (enableBadge) {
            addView(badgeView);
            badgeView.setVisibility(VISIBLE);
        }
        // The frame stays hidden until setNobleLevel receives a valid level.
        avatarOuterView.setVisibility(INVISIBLE);
    }

    public final void readAttributes(Context context, AttributeSet attrs) {
        // The getters below read by position in this array (bottom margin 0, height 1, right
        // margin 2, width 3, badge height 4, badge width 5, enable flag 6), so reordering it means
        // renumbering every getter.
        TypedArray a = context.obtainStyledAttributes(attrs, new int[] {
                R.attr.avatarBottomMargin,
                R.attr.avatarHeight,
                R.attr.avatarRightMargin,
                R.attr.avatarWidth,
                R.attr.badgeHeight,
                R.attr.badgeWidth,
                R.attr.enableBadge});

        avatarWidth = a.getDimensionPixelOffset(3, 0);
        avatarHeight = a.getDimensionPixelOffset(1, 0);
        avatarRightMargin = a.getDimensionPixelOffset(2, 0);
        avatarBottomMargin = a.getDimensionPixelOffset(0, 0);
        // -2 equals LayoutParams.WRAP_CONTENT, so the badge wraps its drawable when no size is
        // given.
        badgeWidth = a.getDimensionPixelOffset(5, -2);
        badgeHeight = a.getDimensionPixelOffset(4, -2);
        // The badge is enabled by default.
        enableBadge = a.getBoolean(6, true);

        a.recycle();
    }

    public CircleImageView getAvatarImageView() {
        return avatarImage;
    }

    public void setImage(int res) {
        avatarImage.setImageResource(res);
    }

    /**
     * Levels are 1-based: for example level 3 gives index 2, which selects the third badge and
     * frame. Level 0, a negative level or level 8 falls through to the else branch, which hides
     * the badge and frame and clears the avatar border.
     */
    public void setNobleLevel(int level) {
        int index = level - 1;

        if (index >= 0 && index < levelIconRes.length) {

            if (enableBadge) {
                badgeView.setVisibility(VISIBLE);
                badgeView.setImageResource(SafeArrays.getInt(levelIconRes, index, 0));
            }

            avatarOuterView.setVisibility(VISIBLE);
            avatarOuterView.setImageResource(SafeArrays.getInt(avatarOuterRes, index, 0));
        } else {
            // A null check is needed here because the badge view is never created when enableBadge
            // is false.
            if (badgeView != null) {
                badgeView.setVisibility(INVISIBLE);
            }
            avatarImage.setBorderWidth(0);
            avatarImage.setBorderColor(0);
            avatarOuterView.setVisibility(INVISIBLE);
        }
    }

    public NobleAvatarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context, attrs);
    }

    public NobleAvatarView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews(context, attrs);
    }
}
