/*
 * Builds the menu panel in code: a background container docked to the right edge in landscape or
 * to the bottom in portrait, holding six EntranceView items created in a fixed order. Visibility
 * setters show or hide items and attach or detach their red-dot ids, and in portrait each change
 * also resizes the container to one or two rows. layoutChildren replaces the container's
 * positioning and places visible items in two columns in landscape or up to four in portrait. Taps
 * go to onClick, which forwards them to the listener and clears the item's red dot.
 */
package com.dallevex.live.beauty.provider.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.duowan.live.R;
import com.duowan.live.one.util.DisplayUtil;
import com.dallevex.live.beauty.provider.iinterface.IBeautyMenuClick;

import reddot.RedDotData;

public class BeautifyMenuLayout extends FrameLayout implements View.OnClickListener {
    public FrameLayout menuContainer;

    public EntranceView materialEntrance;

    public EntranceView beautyEntrance;

    public EntranceView effectEntrance;

    public EntranceView gestureEntrance;

    public EntranceView virtualEntrance;

    public EntranceView smartAssistEntrance;

    /**
     * Set by the dialog; while it is null, onClick ignores every tap.
     */
    public IBeautyMenuClick listener;

    /**
     * When true, beauty, effect and material are shown gray and their taps are ignored, while
     * gesture, virtual and smart assist stay active.
     */
    public boolean onlyFaceEnable;

    public final Context context;

    /**
     * Fixed at construction; it chooses the background, the container size and the grid shape.
     */
    public boolean landscape;

    public BeautifyMenuLayout(Context context) {
        this(context, null);
    }

    public BeautifyMenuLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;

        // 通过自定义的属性，获取是横屏还是竖屏
        TypedArray a = context.obtainStyledAttributes(attrs, new int[]{R.attr.orientation});
        // An attribute value of 1 selects landscape. A missing attribute, or null attrs as from
        // the one-argument constructor, reads 0 and gives portrait.
        landscape = (a.getInt(0, 0) == 1);
        a.recycle();

        initMenu();
    }

    public final void initMenu() {
        // The root gets the click listener too, but onClick matches no branch for the root, so
        // taps outside the container do nothing. The clickable container keeps taps inside it from
        // reaching the root.
        setOnClickListener(this);

        // FrameLayout's own measure pass still sizes the children; only their positioning is
        // replaced, using the container's width.
        menuContainer = new FrameLayout(context) {
            @Override
            public void onLayout(boolean changed, int left, int top, int right, int bottom) {
                layoutChildren(right - left);
            }
        };

        Drawable bg = null;
        if (landscape) {
            bg = getResources().getDrawable(R.drawable.hyzs_common_land_dialog_white_bg);
        } else {
            bg = getResources().getDrawable(R.drawable.hyzs_common_port_dialog_white_bg);
        }

        menuContainer.setBackground(bg);

        menuContainer.setClickable(true);
        // Left unclipped so each entrance's red dot, placed with negative margins, can draw past
        // the item bounds.
        menuContainer.setClipChildren(false);
        menuContainer.setClipToPadding(false);

        FrameLayout.LayoutParams flp;

        // Landscape gets a 204.5 dp wide, full-height strip on the right. Portrait gets a
        // full-width strip at the bottom whose 173 dp height updateContainerHeight may raise.
        if (landscape) {
            flp = new FrameLayout.LayoutParams(DisplayUtil.dpToPx(204.5f), ViewGroup.LayoutParams.MATCH_PARENT);
            flp.gravity = Gravity.END;
        } else {
            flp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DisplayUtil.dpToPx(173));
            flp.gravity = Gravity.BOTTOM;
        }

        addView(menuContainer, flp);

        // Creation order fixes child order, which is the order layoutChildren fills the grid:
        // beauty, effect, gesture, virtual, material, smart assist.
        beautyEntrance = createEntrance(R.drawable.hyzs_beautify_menu_beauty, R.string.hyzs_beautify_pop_menu_beauty);
        effectEntrance = createEntrance(R.drawable.hyzs_beautify_menu_effect, R.string.hyzs_beautify_pop_menu_effect);
        gestureEntrance = createEntrance(R.drawable.hyzs_icon_gesture_magic, R.string.hyzs_beautify_pop_menu_gesture);
        virtualEntrance = createEntrance(R.drawable.hyzs_beautify_menu_virtual, R.string.hyzs_beautify_pop_menu_virtual);
        // Starts semi-transparent; setVirtualEntranceDisable(false) restores full opacity.
        virtualEntrance.setAlpha(0.5f);
        materialEntrance = createEntrance(R.drawable.hyzs_beautify_menu_material, R.string.hyzs_beautify_pop_menu_material);
        smartAssistEntrance = createEntrance(R.drawable.hyzs_beautify_smart_assist, R.string.hyzs_beautify_pop_smart_assist);

        if (onlyFaceEnable) {
            setGrayStyle(true);
        }

        // Portrait height depends on how many items are visible, while landscape keeps full
        // height.
        if (!landscape) {
            updateContainerHeight();
        }
    }

    /**
     * Every visible item gets the size of the last visible one, so the items are assumed to
     * measure alike. In landscape with width 400 px and items 150 px wide, margin = 100 - 75 = 25.
     * Items then sit at x 25 and 225, and every third item starts a new row 33 dp plus one item
     * height lower.
     */
    public final void layoutChildren(int width) {
        int itemWidth = 0, itemHeight = 0, visibleEntranceViewCount = 0;

        for (int i = 0; i < menuContainer.getChildCount(); i++) {
            View view = menuContainer.getChildAt(i);
            if (view instanceof EntranceView && view.getVisibility() == View.VISIBLE) {
                itemWidth = view.getMeasuredWidth();
                itemHeight = view.getMeasuredHeight();
                visibleEntranceViewCount++;
            }
        }
        if (landscape) { //横屏
            int margin = width / 4 - itemWidth / 2, x = margin, y = DisplayUtil.dpToPx(33), k = 0;
            for (int i = 0; i < menuContainer.getChildCount(); i++) {
                View view = menuContainer.getChildAt(i);
                if (view instanceof EntranceView && view.getVisibility() == View.VISIBLE) {
                    if (k != 0 && k % 2 == 0) {
                        x = margin;
                        y = y + DisplayUtil.dpToPx(33) + itemHeight;
                    }
                    view.layout(x, y, x + itemWidth, y + itemHeight);
                    x = x + margin * 2 + itemWidth;
                    k++;
                }
            }
        } else { //竖屏
            // Columns are the visible count clamped to 3..4, and margin is half the free space per
            // column. With width 1080 px, items 150 px and five visible: count is 4 and margin is
            // (1080 - 600) / 4 / 2 = 60, so x = 60, 330, 600, 870 and the fifth item wraps to x
            // 60. With two visible, count 3 gives margin 105, placing them at 105 and 465.
            int count = Math.max(3, Math.min(visibleEntranceViewCount, 4));
            int margin = (width - itemWidth * count) / count / 2;
            // The first row starts lower when more than four items show, matching the taller 242
            // dp container.
            int x = margin, y = DisplayUtil.dpToPx(visibleEntranceViewCount <= 4 ? 32 : 48), k = 0;
            for (int i = 0; i < menuContainer.getChildCount(); i++) {
                View view = menuContainer.getChildAt(i);
                if (view instanceof EntranceView && view.getVisibility() == View.VISIBLE) {
                    if (k != 0 && k % 4 == 0) {
                        x = margin;
                        y = y + DisplayUtil.dpToPx(24) + itemHeight;
                    }
                    view.layout(x, y, x + itemWidth, y + itemHeight);
                    x = x + margin * 2 + itemWidth;
                    k++;
                }
            }
        }
    }


    /**
     * Adds the item to the container, not to the root, and routes its clicks to onClick.
     */
    public final EntranceView createEntrance(int icon, int textId) {
        EntranceView view = new EntranceView(context);
        view.setOnClickListener(this);
        view.icon.setImageResource(icon);
        view.label.setText(textId);

        FrameLayout.LayoutParams flp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        menuContainer.addView(view, flp);
        return view;
    }


    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return super.onInterceptTouchEvent(ev);
    }

    public void setListener(IBeautyMenuClick listener) {
        this.listener = listener;
    }

    /**
     * Returns early when the value is unchanged, so icons are only reloaded on a real change.
     */
    public void setOnlyFaceEnable(boolean isOnlyFaceEnable) {
        if (this.onlyFaceEnable == isOnlyFaceEnable) {
            return;
        }
        this.onlyFaceEnable = isOnlyFaceEnable;
        setGrayStyle(isOnlyFaceEnable);
    }

    public void setShowBeautyEntrance(boolean isShowBeautyEntrance) {
        setEntranceVisible(beautyEntrance, 11, isShowBeautyEntrance);
    }

    public void setShowEffectEntrance(boolean isShowEffectEntrance) {
        setEntranceVisible(effectEntrance, 13, isShowEffectEntrance);
    }

    public void setShowGestureMagic(boolean isShowGestureMagic) {
        setEntranceVisible(gestureEntrance, 12, isShowGestureMagic);
    }

    public void setShowMaterialEntrance(boolean isShowMaterialEntrance) {
        setEntranceVisible(materialEntrance, 16, isShowMaterialEntrance);
    }

    public void setShowSmartAssistEntrance(boolean isShowSmartAssistEntrance) {
        setEntranceVisible(smartAssistEntrance, 17, isShowSmartAssistEntrance);
    }

    public void setShowVirtualEntrance(boolean isShowVirtualEntrance) {
        setEntranceVisible(virtualEntrance, 14, isShowVirtualEntrance);
    }

    /**
     * Showing a GONE item requests a layout because it rejoins the grid, and every show attaches
     * redDotId. Hiding acts only on an item not already GONE: it detaches the red dot with
     * NO_PARENT and relayouts the container. In portrait the height is recomputed in both cases.
     */
    public final void setEntranceVisible(EntranceView view, int redDotId, boolean visible) {
        if (visible) {
            if (view.getVisibility() == View.GONE) {
                view.setVisibility(View.VISIBLE);
                view.requestLayout();
            } else {
                view.setVisibility(View.VISIBLE);
            }
            view.setRedDotId(redDotId);
        } else {
            if (view.getVisibility() != View.GONE) {
                view.setVisibility(View.GONE);
                view.setRedDotId(RedDotData.NO_PARENT);
                menuContainer.requestLayout();
            }
        }
        if (!landscape) {
            updateContainerHeight();
        }
    }

    public void setVirtualEntranceDisable(boolean disableVirtualEntrance) {
        virtualEntrance.setAlpha(disableVirtualEntrance ? 0.5f : 1.0f);
    }

    /**
     * Only the beauty, effect and material items change. The normal label color matches
     * EntranceView's default 0xff666666.
     */
    public final void setGrayStyle(boolean enable) {
        if (enable) {
            beautyEntrance.icon.setImageResource(R.drawable.hyzs_beautify_menu_beauty_gray);
            beautyEntrance.label.setTextColor(0xff999999);
            effectEntrance.icon.setImageResource(R.drawable.hyzs_beautify_menu_effect_gray);
            effectEntrance.label.setTextColor(0xff999999);
            materialEntrance.icon.setImageResource(R.drawable.hyzs_beautify_menu_material_gray);
            materialEntrance.label.setTextColor(0xff999999);
        } else {
            beautyEntrance.icon.setImageResource(R.drawable.hyzs_beautify_menu_beauty);
            beautyEntrance.label.setTextColor(0xff666666);
            effectEntrance.icon.setImageResource(R.drawable.hyzs_beautify_menu_effect);
            effectEntrance.label.setTextColor(0xff666666);
            materialEntrance.icon.setImageResource(R.drawable.hyzs_beautify_menu_material);
            materialEntrance.label.setTextColor(0xff666666);
        }
    }

    /**
     * More than four visible items need a second row, giving 242 dp instead of 173 dp; for
     * example, five visible items give 242.
     */
    public final void updateContainerHeight() {
        int entranceCount = 0;
        int containerHeight;

        for (int i = 0; i < menuContainer.getChildCount(); i++) {
            View child = menuContainer.getChildAt(i);
            if (child instanceof EntranceView && child.getVisibility() == View.VISIBLE) {
                entranceCount++;
            }
        }
        if (entranceCount > 4) {
            containerHeight = 242;
        } else {
            containerHeight = 173;
        }
        LayoutParams lp = (LayoutParams) menuContainer.getLayoutParams();
        lp.height = DisplayUtil.dpToPx(containerHeight);
        menuContainer.setLayoutParams(lp);
    }

    @Override
    public void onClick(View v) {
        // With no listener, taps change nothing, red dots included.
        if (listener == null) {
            return;
        }

        if (v == beautyEntrance) {
            // While onlyFaceEnable is set, the tap is swallowed and the red dot is kept.
            if (!onlyFaceEnable) {
                listener.onBeautyClick();//打开美颜面板
                beautyEntrance.clearRedDot();
            }
        } else if (v == effectEntrance) {
            if (!onlyFaceEnable) {
                listener.onEffectClick();
                effectEntrance.clearRedDot();
            }
        } else if (v == materialEntrance) {
            if (!onlyFaceEnable) {
                listener.onMaterialClick();
                materialEntrance.clearRedDot();
            }
        } else if (v == gestureEntrance) {
            // These three items stay usable in face-only mode. The red dot view is hidden right
            // away, before clearRedDot reports it.
            gestureEntrance.redDot.setVisibility(View.INVISIBLE);
            listener.onGestureMagicClick();
            gestureEntrance.clearRedDot();
        } else if (v == virtualEntrance) {
            virtualEntrance.redDot.setVisibility(View.INVISIBLE);
            listener.onVirtualClick();
            virtualEntrance.clearRedDot();
        } else if (v == smartAssistEntrance) {
            smartAssistEntrance.redDot.setVisibility(View.INVISIBLE);
            listener.onSmartAssistClick();
            smartAssistEntrance.clearRedDot();
        }
    }
}
