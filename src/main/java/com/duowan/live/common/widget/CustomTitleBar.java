/*
 * Builds a title bar from one fixed layout holding a back button, a right menu, second right and
 * left buttons, a title and a separator line, styled by nineteen XML attributes in
 * applyAttributes. Clicks on each button are forwarded to one CustomTitleBarClickAction set later
 * through setCustomTitleBarClickAction. Each handler reads that field at click time, so the action
 * can be set or replaced after inflation, and clicks before then do nothing. EmptyClickAction lets
 * a caller override only the callbacks it needs.
 */
package com.duowan.live.common.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.duowan.live.R;
import com.dallevex.mtp.utils.StringUtils2;

public class CustomTitleBar extends RelativeLayout {

    public View back;
    public TextView rightMenu;
    public TextView right2;
    public TextView left2;
    public TextView title;
    /**
     * Always assigned in applyAttributes: the bgColor attribute or the default title bar color.
     */
    public int bgColor;
    /**
     * Set only from the titleRightIcon attribute; while it is null, setTitleRightIcon does
     * nothing.
     */
    public Drawable titleRightIconDrawable;

    /**
     * Passes no attribute set; applyAttributes still runs and sets the background color.
     */
    public CustomTitleBar(Context context) {
        super(context);
        initView(context, null);
    }

    public CustomTitleBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context, attrs);
    }

    public CustomTitleBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context, attrs);
    }

    /**
     * Final, so subclasses cannot override a method that runs during construction.
     */
    public final void initView(final Context context, AttributeSet attrs) {
        LayoutInflater.from(context).inflate(R.layout.hyzs_custom_title_bar_layout, this, true);
        back = findViewById(R.id.tv_back);
        // Each button is wired only if the layout contains it.
        if(back != null) {
            back.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A null action means clicks are ignored until one is set.
                    if (clickAction != null) {
                        clickAction.onClickBack();
                    }
                }
            });
        }

        rightMenu = (TextView) findViewById(R.id.tv_save);
        if(rightMenu != null) {
            rightMenu.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (clickAction != null) {
                        clickAction.onclickRightMenu();
                    }
                }
            });
        }

        right2 = (TextView) findViewById(R.id.tv_right_2);
        if(right2 != null) {
            right2.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (clickAction != null) {
                        clickAction.onclickRight2();
                    }
                }
            });
        }

        left2 = (TextView) findViewById(R.id.tv_left_2);
        if(left2 != null) {
            left2.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (clickAction != null) {
                        clickAction.onclickLeft2();
                    }
                }
            });
        }

        title = (TextView) findViewById(R.id.tv_title);

        // Must follow the lookups above, since applyAttributes reads the title field for the text
        // size.
        applyAttributes(context, attrs);
    }

    public void applyAttributes(Context context, AttributeSet attrs) {
        // A value's index below is its position in this array, e.g. 14 is title and 17 is
        // titleTextColor; reordering the array changes every index.
        TypedArray ta = context.obtainStyledAttributes(attrs, new int[]{
                R.attr.backIcon,
                R.attr.bgColor,
                R.attr.exitShow,
                R.attr.left2Icon,
                R.attr.left2Show,
                R.attr.left2Text,
                R.attr.right2Icon,
                R.attr.right2Show,
                R.attr.right2Text,
                R.attr.rightIcon,
                R.attr.rightShow,
                R.attr.rightText,
                R.attr.separateLine,
                R.attr.separateLineColor,
                R.attr.title,
                R.attr.titleRightIcon,
                R.attr.titleRightIconShow,
                R.attr.titleTextColor,
                R.attr.titleTextSize
        });

        if (ta == null) {
            return;
        }

        if (ta.hasValue(14)) {
            ((TextView) (findViewById(R.id.tv_title))).setText(ta.getString(14));
        }

        if(ta.hasValue(17)){
            // The fallback color applies only if the value cannot be resolved as a color, since
            // hasValue has already been checked.
            int color = ta.getColor(17,getResources().getColor(R.color.hyzs_comn_title_text_color));
            ((TextView)(findViewById(R.id.tv_title))).setTextColor(color);
        }

        if(ta.hasValue(18)){
            // getDimension returns pixels, so the size is set in pixel units; plain setTextSize
            // would treat it as sp and scale it again.
            float titleTextSize = ta.getDimension(18,title.getTextSize());
            title.setTextSize(TypedValue.COMPLEX_UNIT_PX , titleTextSize);
        }

        if (ta.hasValue(0)) {
            Drawable icon = ta.getDrawable(0);
            ((TextView) (findViewById(R.id.tv_back))).setCompoundDrawablesWithIntrinsicBounds(icon, null, null, null);
        }

        // Read without a hasValue check, so a bar without the attribute still gets the default
        // background.
        bgColor = ta.getColor(1,getResources().getColor(R.color.hyzs_ui_title_bar_bg_color));
        setBackgroundColor(bgColor);

        if (ta.hasValue(15)) {
             titleRightIconDrawable = ta.getDrawable(15);
        }

        // titleRightIconShow has effect only together with titleRightIcon, which is why index 15
        // is read before 16.
        if (ta.hasValue(16) && titleRightIconDrawable!=null) {
            boolean show = ta.getBoolean(16,false);
            if(show) {
                ((TextView) findViewById(R.id.tv_title)).setCompoundDrawablesWithIntrinsicBounds(null, null, titleRightIconDrawable, null);
            }
        }

        // exitShow hides the back button with INVISIBLE, so it keeps its space in the layout.
        if (ta.hasValue(2)) {
            boolean show = ta.getBoolean(2, true);
            findViewById(R.id.tv_back).setVisibility(show ? View.VISIBLE : View.INVISIBLE);
        }

        if (ta.hasValue(10)) {
            boolean show = ta.getBoolean(10, false);
            findViewById(R.id.tv_save).setVisibility(show ? View.VISIBLE : View.INVISIBLE);
        }

        // Icons of the right menu and the second buttons go to the right of their text; the back
        // icon goes to the left.
        if (ta.hasValue(9)) {
            Drawable icon = ta.getDrawable(9);
            ((TextView) (findViewById(R.id.tv_save))).setCompoundDrawablesWithIntrinsicBounds(null, null, icon, null);
        }

        if (ta.hasValue(11)) {
            ((TextView) (findViewById(R.id.tv_save))).setText(ta.getString(11));
        }

        // Unlike the right menu and the second left button, right2Show hides with GONE and
        // releases its space.
        if (ta.hasValue(7)) {
            boolean show = ta.getBoolean(7, false);
            findViewById(R.id.tv_right_2).setVisibility(show ? View.VISIBLE : View.GONE);
        }

        if (ta.hasValue(6)) {
            Drawable icon = ta.getDrawable(6);
            ((TextView) (findViewById(R.id.tv_right_2))).setCompoundDrawablesWithIntrinsicBounds(null, null, icon, null);
        }

        if (ta.hasValue(8)) {
            ((TextView) (findViewById(R.id.tv_right_2))).setText(ta.getString(8));
        }

        if (ta.hasValue(5)) {
            ((TextView) (findViewById(R.id.tv_left_2))).setText(ta.getString(5));
        }

        if (ta.hasValue(4)) {
            boolean show = ta.getBoolean(4, false);
            findViewById(R.id.tv_left_2).setVisibility(show ? View.VISIBLE : View.INVISIBLE);
        }

        if (ta.hasValue(3)) {
            Drawable icon = ta.getDrawable(3);
            ((TextView) (findViewById(R.id.tv_left_2))).setCompoundDrawablesWithIntrinsicBounds(null, null, icon, null);
        }

        if (ta.hasValue(5)) {
            ((TextView) (findViewById(R.id.tv_left_2))).setText(ta.getString(5));
        }

        // separateLine shows or removes the divider; separateLineColor below sets its color
        // independently.
        if (ta.hasValue(12)) {
            boolean show = ta.getBoolean(12,false);
            findViewById(R.id.separate_line).setVisibility(show?View.VISIBLE:View.GONE);
        }

        if (ta.hasValue(13)) {
            int color = ta.getColor(13, getResources().getColor(R.color.hyzs_comn_separate_line_color));
            findViewById(R.id.separate_line).setBackgroundColor(color);
        }

        // Recycled after the last read; the array must not be used after this.
        ta.recycle();
    }

    public void setRightMenuVisible(boolean visible){
        // Hides with GONE, whereas the rightShow attribute hides with INVISIBLE.
        findViewById(R.id.tv_save).setVisibility(visible?View.VISIBLE:View.GONE);
    }

    public void setTitle(String s) {
        // A null or empty string leaves the current title in place.
        if(!StringUtils2.isEmpty(s)){
            ((TextView)(findViewById(R.id.tv_title))).setText(s);
        }
    }

    public View getBack() {
        return back;
    }

    public TextView getLeft2() {
        return left2;
    }

    public TextView getRight2() {
        return right2;
    }

    public TextView getRightMenu() {
        return rightMenu;
    }

    public TextView getTitle() {
        return title;
    }

    public interface CustomTitleBarClickAction{
        void onClickBack();
        void onclickLeft2();
        void onclickRight2();
        void onclickRightMenu();
    }

    /**
     * Null until setCustomTitleBarClickAction; every click handler checks it.
     */
    public CustomTitleBarClickAction clickAction;

    public void setCustomTitleBarClickAction(CustomTitleBarClickAction action){
        this.clickAction = action;
    }

    /**
     * No-op implementation of every callback.
     */
    public static class EmptyClickAction implements CustomTitleBarClickAction{

        @Override
        public void onClickBack() {

        }

        @Override
        public void onclickLeft2() {

        }

        @Override
        public void onclickRight2() {

        }

        @Override
        public void onclickRightMenu() {

        }
    }

    /** The no-op click action under the name the older screens use. */
    public static class CustomTitleBarClickActionImp extends EmptyClickAction {
    }

    public void setTitleRightIcon(boolean show){
        // Without a drawable from the attributes, both showing and hiding are skipped.
        if(titleRightIconDrawable==null){
            return;
        }
        // Hiding clears all compound drawables of the title, not only the right one.
        if(show) {
            ((TextView) (findViewById(R.id.tv_title))).setCompoundDrawablesWithIntrinsicBounds(null, null, titleRightIconDrawable, null);
        } else {
            ((TextView) (findViewById(R.id.tv_title))).setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
        }
    }
}
