/*
 * Builds a title bar from an inflated layout with a back view, a right menu, a second right view,
 * a second left view and a title. Each clickable view forwards its click to the single
 * CustomTitleBarClickAction. The action is read at click time, so it can be set after
 * construction. Styled XML attributes then set texts, icons and visibility. The title's right icon
 * is kept so setTitleRightIcon can show or hide it later.
 */
package com.duowan.live.anchor.uploadvideo.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.duowan.live.R;

/**
 * 自定义标题栏
 */
public class VideoTitleBar extends RelativeLayout {
    //右侧按钮
    public TextView rightMenuView;
    //右侧第二个按钮
    public TextView right2View;
    //左侧第二个按钮
    public TextView left2View;
    //标题
    public TextView titleView;
    //左右点击事件实现
    public CustomTitleBarClickAction clickAction;
    //标题右边的icon
    public Drawable titleRightIcon;

    /**
     * Passes no attribute set, so XML values cannot set texts, icons or visibility.
     */
    public VideoTitleBar(Context context) {
        super(context);
        init(context, null);
    }

    public VideoTitleBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context, attrs);
    }

    public VideoTitleBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public final void init(final Context context, AttributeSet attrs) {
        setBackgroundColor(getResources().getColor(R.color.hyzs_color_323457));
        // Attaching the inflated views to this layout lets the findViewById calls below find them.
        LayoutInflater.from(context).inflate(R.layout.video_title_bar_layout, this, true);

        View backView = findViewById(R.id.tv_back);

        // Each view is null-checked, so a layout without one of these ids gets no listener for it
        // rather than failing here.
        if (backView != null) {
            backView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Clicks before setCustomTitleBarClickAction, or after it is set to null, do
                    // nothing.
                    if (clickAction != null) {
                        clickAction.onClickBack();
                    }
                }
            });
        }
        rightMenuView = findViewById(R.id.tv_save);
        if (rightMenuView != null) {
            rightMenuView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (clickAction != null) {
                        clickAction.onclickRightMenu();
                    }
                }
            });
        }
        right2View = findViewById(R.id.tv_right_2);
        if (right2View != null) {
            right2View.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (clickAction != null) {
                        clickAction.onclickRight2();
                    }
                }
            });
        }
        left2View = findViewById(R.id.tv_left_2);
        if (left2View != null) {
            left2View.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (clickAction != null) {
                        clickAction.onclickLeft2();
                    }
                }
            });

        }
        titleView = findViewById(R.id.tv_title);

        // Runs after the views are cached and their listeners attached.
        applyAttributes(context, attrs);

    }

    /**
     * 初始化属性
     *
     * @param context 上下文
     * @param attrs attrs
     */
    public void applyAttributes(final Context context, final AttributeSet attrs) {
        // 属性下标与数组顺序一致
        TypedArray a = context.obtainStyledAttributes(attrs, new int[]{
                R.attr.exitShow, R.attr.left2Icon, R.attr.left2Show, R.attr.left2Text,
                R.attr.right2Icon, R.attr.right2Show, R.attr.right2Text, R.attr.rightIcon,
                R.attr.rightShow, R.attr.rightText, R.attr.separateLine, R.attr.title,
                R.attr.titleRightIcon, R.attr.titleRightIconShow});
        // Each index below is the position of the attribute in the array passed to
        // obtainStyledAttributes: 0 exitShow, 7 rightIcon, 11 title, 13 titleRightIconShow, and so
        // on. Reordering that array changes which value each index reads.
        if (a == null)
            return;
        // title
        if (a.hasValue(11)) {
            // Unlike init, this lookup and the ones below do not check for null.
            TextView textView = findViewById(R.id.tv_title);
            textView.setText(a.getString(11));
        }
        // titleRightIcon
        if (a.hasValue(12)) {
            // Kept even when it is not shown, so setTitleRightIcon(true) can show it later.
            titleRightIcon= a.getDrawable(12);
        }
            // titleRightIconShow
            if (a.hasValue(13)
                    &&titleRightIcon!=null && a.getBoolean(13, false)) {
                // Shown only when the icon exists and titleRightIconShow is true; this replaces
                // any other compound drawables on the title.
                TextView textView = findViewById(R.id.tv_title);
                textView.setCompoundDrawablesWithIntrinsicBounds( null, null, titleRightIcon, null);
            }

        // exitShow
        if (a.hasValue(0)) {
            View backView = findViewById(R.id.tv_back);
            // False makes the back view INVISIBLE, which keeps its space in the layout.
            backView.setVisibility(a.getBoolean(0, true) ? VISIBLE : INVISIBLE);
        }
        // rightShow
        if (a.hasValue(8)) {
            View saveView = findViewById(R.id.tv_save);
            saveView.setVisibility(a.getBoolean(8, true) ? VISIBLE : INVISIBLE);
        }
        // rightIcon
        if (a.hasValue(7)) {
            Drawable rightIcon = a.getDrawable(7);
            TextView textView = findViewById(R.id.tv_save);
            // The icon goes on the right side of the text and replaces any other compound
            // drawables.
            textView.setCompoundDrawablesWithIntrinsicBounds(null, null, rightIcon, null);
        }
        // rightText
        if (a.hasValue(9)) {
            TextView textView = findViewById(R.id.tv_save);
            textView.setText(a.getString(9));
        }

        // right2Show
        if (a.hasValue(5)) {
            View right2View = findViewById(R.id.tv_right_2);
            // Only the presence of right2Show is checked; whenever it is given, the view becomes
            // VISIBLE whatever boolean it holds.
            right2View.setVisibility(VISIBLE);
        }
        // right2Icon
        if (a.hasValue(4)) {
            Drawable right2Icon = a.getDrawable(4);
            TextView textView = findViewById(R.id.tv_right_2);
            textView.setCompoundDrawablesWithIntrinsicBounds(null, null, right2Icon, null);
        }


        // left2Text
        if (a.hasValue(3)) {
            TextView textView = findViewById(R.id.tv_left_2);
            textView.setText(a.getString(3));
        }
        // left2Show
        if (a.hasValue(2)) {
            View leftView = findViewById(R.id.tv_left_2);
            // As with right2Show, any value makes the view VISIBLE.
            leftView.setVisibility(VISIBLE);
        }
        // left2Icon
        if (a.hasValue(1)) {
            Drawable leftIcon = a.getDrawable(1);
            TextView textView = findViewById(R.id.tv_left_2);
            textView.setCompoundDrawablesWithIntrinsicBounds(null, null, leftIcon, null);
        }
        // right2Text
        if (a.hasValue(6)) {
            TextView textView = findViewById(R.id.tv_right_2);
            textView.setText(a.getString(6));
        }

        // Returns the TypedArray to the framework; it must not be used after this.
        a.recycle();
    }

    public TextView getLeft2() {
        return left2View;
    }

    public TextView getRight2() {
        return right2View;
    }

    public TextView getRightMenu() {
        return rightMenuView;
    }

    public TextView getTitle() {
        return titleView;
    }

    /**
     * 设置事件
     *
     * @param clickAction clickAction
     */
    public void setCustomTitleBarClickAction(CustomTitleBarClickAction clickAction) {
        this.clickAction = clickAction;
    }

    /**
     * 点击事件
     */
    public interface CustomTitleBarClickAction {
        /**
         * 返回点击事件
         */
        void onClickBack();

        /**
         * 右侧menu点击
         */
        void onclickRightMenu();

        /**
         * 右侧第二个按钮点击
         */
        void onclickRight2();

        /**
         * 左侧第二个按钮点击
         */
        void onclickLeft2();

    }

    /**
     * Does nothing when no titleRightIcon was given in XML. Passing false removes every compound
     * drawable on the title, not only the right one.
     */
    public void setTitleRightIcon(boolean needRightIcon){
        if (titleRightIcon==null){
            return;
        }
        if (needRightIcon){
            TextView textView = findViewById(R.id.tv_title);
            textView.setCompoundDrawablesWithIntrinsicBounds(null, null, titleRightIcon, null);
        }else {
            TextView textView = findViewById(R.id.tv_title);
            textView.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
        }

    }

}
