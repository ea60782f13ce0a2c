/*
 * Shows a circular avatar inside a FrameLayout, with a level frame image over it and a level badge
 * at the bottom-right. readAttributes runs first in initViews and fills the sizes and margins that
 * the child layout params are built from. After setup, setNobleLevel and
 * setNobleLevelWidthoutBorder turn a level from 1 to 7 into array index level-1 and show or hide
 * the badge, frame and border. The setImage overloads load the avatar from a resource or from a
 * string source through ImageLoader.
 */
package com.duowan.live.common.viphead;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.DrawableRes;

import com.duowan.auk.ArkValue;
import com.duowan.auk.util.L;
import com.duowan.live.R;
import com.duowan.live.common.widget.NewCircleImageView;
import com.dallevex.live.utils.DensityUtil;

import imageloader.ImageLoader;
import util.SafeArrays;

/**
 * 带贵族徽章和边框的自定义圆形头像组件
 */
public class NewNobleAvatarView extends FrameLayout {

    public static final int ONE_DP = DensityUtil.getDensity(ArkValue.gContext, 1);

    public NewCircleImageView avatarView;
    public ImageView frameView;//最外层贵族边框
    public ImageView badgeView;

    /**
     * 等级与徽章的映射
     */
    public int[] levelBadgeIcons = new int[]{
            R.drawable.hyzs_ic_noble_level_jianshi,
            R.drawable.hyzs_ic_noble_level_qishi,
            R.drawable.hyzs_ic_noble_level_lingzhu,
            R.drawable.hyzs_ic_noble_level_gongjue,
            R.drawable.hyzs_ic_noble_level_junwang,
            R.drawable.hyzs_ic_noble_level_dadi,
            R.drawable.hyzs_ic_noble_level_chaoshen
    };
    //从1计数的边框图
    public int[] levelFrameIcons = new int[]{
            R.drawable.hyzs_ic_noble_jianshi_avatar_outer,
            R.drawable.hyzs_ic_noble_qishi_avatar_outer,
            R.drawable.hyzs_ic_noble_lingzhu_avatar_outer,
            R.drawable.hyzs_ic_noble_gongjue_avatar_outer,
            R.drawable.hyzs_ic_noble_junwang_avatar_outer,
            R.drawable.hyzs_ic_noble_dadi_avatar_outer,
            R.drawable.hyzs_ic_noble_chaoshen_avatar_outer
    };

    public int avatarWidth;
    public int avatarHeight;


    public int rightMargin;
    public int bottomMargin;

    public int badgeWidth;
    public int badgeHeight;

    public NewNobleAvatarView(Context context) {
        super(context);
        initViews(context, null);
    }

    public NewNobleAvatarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context, attrs);
    }

    public NewNobleAvatarView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews(context, attrs);
    }

    /**
     * 初始化组件。
     * 按照样式定义，依次确定
     * <p>
     * 1. 头像大小、边框
     * <p>
     * 2. 头像右下角的徽章大小及位置。
     */

    public final void initViews(Context context, AttributeSet attrs) {
        // In the layout editor no child views are created, so the other methods would find null
        // views there.
        if (isInEditMode()) return;
        readAttributes(context, attrs);

        // The avatar gets the same AttributeSet, so it also reads its own attributes from the XML
        // tag.
        avatarView = new NewCircleImageView(context, attrs);
        badgeView = new ImageView(context);
        badgeView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);

        LayoutParams avatarViewParams = new LayoutParams(avatarWidth, avatarHeight);
        //方形设置右边和底边的margin
        avatarViewParams.setMargins(0, 0, rightMargin, bottomMargin);
        avatarView.setLayoutParams(avatarViewParams);

        LayoutParams footViewParams = new LayoutParams(badgeWidth, badgeHeight);
        footViewParams.gravity = Gravity.BOTTOM | Gravity.RIGHT;
        badgeView.setLayoutParams(footViewParams);


        frameView = new ImageView(context);
        // Shares the avatar's LayoutParams object, so the frame has the same size and margins and
        // lies exactly over the avatar.
        frameView.setLayoutParams(avatarViewParams);
        frameView.setScaleType(ImageView.ScaleType.CENTER_CROP);

        // FrameLayout draws children in add order: avatar first, then frame, then badge on top.
        addView(avatarView);
        addView(frameView);
        addView(badgeView);

        // Badge and frame stay hidden until a valid level is set.
        badgeView.setVisibility(INVISIBLE);
        frameView.setVisibility(INVISIBLE);
    }

    public final void readAttributes(Context context, AttributeSet attributeSet) {

        int[] attrs = new int[]{
                R.attr.newAvatarBottomMargin,
                R.attr.newAvatarHeight,
                R.attr.newAvatarRightMargin,
                R.attr.newAvatarWidth,
                R.attr.newBadgeHeight,
                R.attr.newBadgeWidth
        };
        // Values are read by position in the attrs array above, not by attribute id.
        TypedArray a = context.obtainStyledAttributes(attributeSet, attrs);
        // Index 3 is newAvatarWidth; a missing avatar size defaults to 0.
        avatarWidth = a.getDimensionPixelOffset(3, 0);
        avatarHeight = a.getDimensionPixelOffset(1, 0);

        rightMargin = a.getDimensionPixelOffset(2, 0);
        bottomMargin = a.getDimensionPixelOffset(0, 0);
        // A missing badge size falls back to WRAP_CONTENT.
        badgeWidth = a.getDimensionPixelOffset(5, LayoutParams.WRAP_CONTENT);
        badgeHeight = a.getDimensionPixelOffset(4, LayoutParams.WRAP_CONTENT);
        a.recycle();
    }

    /**
     * Only 6 entries, so level 7 gets no color in setNobleLevelWidthoutBorder. All entries share
     * the alpha byte 0xB3.
     */
    public int[] levelBorderColors = new int[]{
            0xB37F432F,
            0xB3179936,
            0xB3117EC7,
            0xB3EF2874,
            0xB38000BB,
            0xB3F99018,
    };


    /**
     * 获取头像AvatarImageView实例
     */
    public NewCircleImageView getAvatarImageView() {
        return avatarView;
    }

    public void setImage(@DrawableRes int resId) {
        avatarView.setImageResource(resId);
    }


    /**
     * 设置贵族等级。贵族等级为1～7级有效值，超出范围将不设置贵族显示
     */

    public void setNobleLevel(int level) {
        // Example: level 3 gives index 2. Levels below 1 or above 7 hide the badge and frame and
        // clear the border.
        int index = level - 1;
        if (index < 0 || index >= levelBadgeIcons.length) {
            badgeView.setVisibility(INVISIBLE);
            avatarView.setBorderWidth(0);
            avatarView.setBorderColor(0x00000000);
            frameView.setVisibility(INVISIBLE);
        } else {
            badgeView.setVisibility(VISIBLE);
            badgeView.setImageResource(SafeArrays.getInt(levelBadgeIcons, index, 0));
            frameView.setVisibility(VISIBLE);
            frameView.setImageResource(SafeArrays.getInt(levelFrameIcons, index, 0));
        }
    }


    /**
     * 设置贵族等级。不带border
     */

    public void setNobleLevelWidthoutBorder(int level) {
        int index = level - 1;
        if (index < 0 || index >= levelBadgeIcons.length) {
            badgeView.setVisibility(INVISIBLE);
            avatarView.setBorderWidth(0);
            avatarView.setBorderColor(0x00000000);
        } else {
            badgeView.setVisibility(VISIBLE);
            // Falls back to a transparent color when the index is past the end of
            // levelBorderColors.
            avatarView.setBorderColor(index < levelBorderColors.length ? levelBorderColors[index] : 0x00000000);
            badgeView.setImageResource(SafeArrays.getInt(levelBadgeIcons, index, 0));
            // The width is 0, so the color set above does not show as a visible border.
            avatarView.setBorderWidth(0);
        }
    }


    public void setImage(String avatar) {
        try {
            // Any exception from loading is logged and the current image stays.
            ImageLoader.load(avatarView, avatar);
        } catch (Exception e) {
            L.error("NewNobleAvatarView", e.getMessage());
        }
    }

}
