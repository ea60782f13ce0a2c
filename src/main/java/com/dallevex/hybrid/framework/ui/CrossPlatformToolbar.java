/*
 * Hosts a native toolbar, inflated into itself, that sits over a hybrid page's content. A
 * CrossPlatformToolbarStyle sets it up first, and CrossPlatformToolbarHost calls change it
 * afterwards. setup must come first: it stores the content view and status-bar placeholder that
 * later calls adjust, wires each button to the ToolbarCallback through preSetup, and then applies
 * the title, the content margin and the hidden or translucent look. The setter methods after that
 * change colours, visibility and status-bar mode one piece at a time. Button clicks read
 * mToolbarCallback when the click happens, so the callback can be set before or after setup.
 */
package com.dallevex.hybrid.framework.ui;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.duowan.live.R;
import com.dallevex.hybrid.framework.ui.misc.KiwiStatusBarUtil;
import com.dallevex.hybrid.framework.ui.utils.ColorHelper;

public class CrossPlatformToolbar extends FrameLayout implements CrossPlatformToolbarHost{

    /**
     * Receives the toolbar's five button clicks, each with the clicked view; the toolbar forwards
     * a click only when a callback has been set.
     */
    public interface ToolbarCallback{
        void onBackButtonClick(View button);
        void onShareButtonClick(View button);
        void onMoreButtonClick(View button);
        void onCloseButtonClick(View button);
        void onRefreshButtonClick(View button);
        CrossPlatformToolbarStyle onGetToolbarStyle();
    }

    private View mBackground;
    private TextView mTitleView;
    private View mDivider;

    private ImageView mBtnBack;
    private ImageView mBtnShare;
    private ImageView mBtnMore;
    private ImageView mBtnClose;
    private ImageView mBtnRefresh;

    /**
     * Set only by setup and null until then; every method here that touches it checks for null
     * first.
     */
    private View mStateBarPlaceholder;
    /**
     * The page content given to setup, which sits below or under the toolbar; while it is null,
     * setStatusBarStyle does nothing and setToolbarTranslucent skips its layout and immersion
     * step.
     */
    private ViewGroup mContentView;

    private ToolbarCallback mToolbarCallback;

    /**
     * Drawable levels that setToolbarTranslucent passes to setLevel on the back, share, refresh
     * and close icons: 0 over an opaque bar, 1 over a transparent one.
     */
    static final private int STATE_BLACK = 0;
    static final private int STATE_WHITE = 1;

    public CrossPlatformToolbar(Context context) {
        this(context, null);
    }

    public CrossPlatformToolbar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CrossPlatformToolbar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        // attachToRoot is true, so the layout's views become children of this FrameLayout and the
        // returned view is this toolbar itself, which the lookups below search.
        View view = LayoutInflater.from(context).inflate(R.layout.cross_platform_toolbar, this,
                true);
        mBackground = view.findViewById(R.id.toolbar_background);
        mTitleView = view.findViewById(R.id.toolbar_title);
        mDivider = view.findViewById(R.id.toolbar_divider);

        mBtnBack = view.findViewById(R.id.toolbar_btn_back);
        mBtnShare = view.findViewById(R.id.toolbar_btn_share);
        mBtnMore = view.findViewById(R.id.toolbar_btn_more);
        mBtnClose = view.findViewById(R.id.toolbar_btn_close);
        mBtnRefresh = view.findViewById(R.id.toolbar_btn_refresh);
    }

    /**
     * Any night value other than UI_MODE_NIGHT_NO counts as night, so an undefined night mode also
     * returns true.
     */
    private static boolean isNightMode(Context context) {
        return (context.getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK) != Configuration.UI_MODE_NIGHT_NO;
    }

    /**
     * 设置按钮布局
     */
    private void preSetup(CrossPlatformToolbarStyle style) {
        // Each button's visibility comes straight from its show flag in the style; the listeners
        // look up mToolbarCallback on every click, so a null callback turns the click into a
        // no-op.
        mBtnBack.setVisibility(style.showBackButton ? VISIBLE : GONE);
        mBtnBack.setOnClickListener(v -> {
            if (mToolbarCallback != null) {
                mToolbarCallback.onBackButtonClick(v);
            }
        });

        mBtnShare.setVisibility(style.showShareButton ? VISIBLE : GONE);
        mBtnShare.setOnClickListener(v -> {
            if (mToolbarCallback != null) {
                mToolbarCallback.onShareButtonClick(v);
            }
        });

        mBtnMore.setVisibility(style.showMoreButton ? VISIBLE : GONE);
        mBtnMore.setOnClickListener(v -> {
            if (mToolbarCallback != null) {
                mToolbarCallback.onMoreButtonClick(v);
            }
        });

        mBtnClose.setVisibility(style.showCloseButton ? VISIBLE : GONE);
        mBtnClose.setOnClickListener(v -> {
            if (mToolbarCallback != null) {
                mToolbarCallback.onCloseButtonClick(v);
            }
        });

        mBtnRefresh.setVisibility(style.showRefreshButton ? VISIBLE : GONE);
        mBtnRefresh.setOnClickListener(v -> {
            if (mToolbarCallback != null) {
                mToolbarCallback.onRefreshButtonClick(v);
            }
        });
    }

    /**
     * A null title keeps whatever text is already shown, while an empty string clears it.
     */
    private void setTitle(CharSequence title) {
        if (mTitleView != null && title != null) {
            mTitleView.setText(title);
        }
    }

    @Override
    public void setActionBarStyle(DayNightColor color){
        // A null colour leaves the bar as it is, divider included.
        if (color == null) return;

        if (mBackground != null){
            // The same parsed colour gives both the fill and, through ColorHelper.alpha, the view
            // alpha; the placeholder gets the same pair so the status-bar area matches the bar.
            mBackground.setBackgroundColor(DayNightColor.parseColor(getContext(),color));
            mBackground.setAlpha(ColorHelper.alpha(DayNightColor.parseColor(getContext(),color)));
        }

        if (mDivider != null){
            // Any call with a colour hides the divider; only setToolbarTranslucent(false) shows it
            // again.
            mDivider.setVisibility(View.GONE);
        }

        if (mStateBarPlaceholder != null){
            mStateBarPlaceholder.setBackgroundColor(DayNightColor.parseColor(getContext(),color));
            mStateBarPlaceholder.setAlpha(ColorHelper.alpha(DayNightColor.parseColor(getContext(),color)));

        }

    }

    @Override
    public void setBackButtonStyle(boolean visible, DayNightColor color){
        if (mBtnBack == null){
            return;
        }

        // Visibility is applied before the colour check, so a null colour only toggles visibility.
        mBtnBack.setVisibility(visible ? View.VISIBLE : View.GONE);

        if (color == null) return;

        // The colour tints the icon through a colour filter, and its alpha sets the view's
        // opacity.
        mBtnBack.setColorFilter(DayNightColor.parseColor(getContext(), color));

        mBtnBack.setAlpha(ColorHelper.alpha(DayNightColor.parseColor(getContext(),color)));

    }

    @Override
    public void setCloseButtonVisible(boolean visible){
        mBtnClose.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    @Override
    public void setRefreshButtonVisible(boolean visible){
        mBtnRefresh.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    @Override
    public void setShareButtonStyle(boolean visible, DayNightColor color){
        if (mBtnShare == null){
            return;
        }

        mBtnShare.setVisibility(visible ? View.VISIBLE : View.GONE);

        if (color == null) return;

        mBtnShare.setColorFilter(DayNightColor.parseColor(getContext(), color));

        mBtnShare.setAlpha(ColorHelper.alpha(DayNightColor.parseColor(getContext(),color)));

    }

    @Override
    public void setShareButtonVisible(boolean visible){
        mBtnShare.setVisibility(visible ? View.VISIBLE : View.GONE);
    }


    @Override
    public void setStatusBarStyle(boolean dark){
        if (mContentView == null){
            return;
        }

        // The Activity is found through the content view's context, not the toolbar's; dark true
        // calls setLightStatusBar with false.
        Context context = mContentView.getContext();
        if (context instanceof Activity) {
            KiwiStatusBarUtil.setLightStatusBar((Activity) context, !dark, false);
        }
    }

    @Override
    public void setTitleStyle(CharSequence title, DayNightColor color){
        setTitle(title);

        // As with the other style setters, a null colour changes only the title text.
        if (color == null) return;

        mTitleView.setTextColor(DayNightColor.parseColor(getContext(),color));

    }

    public void setToolbarCallback(ToolbarCallback callback) {
        mToolbarCallback = callback;
    }

    @Override
    public void setToolbarTranslucent(boolean isTransparent) {
        // Switching between the two colour resources also toggles clickability, so a transparent
        // bar's empty area does not consume taps itself.
        mBackground.setBackgroundColor(isTransparent ? ColorHelper.getColor(getContext(), R.color.toolbar_background_transparent) : ColorHelper.getColor(getContext(), R.color.toolbar_background_color));
        setClickable(!isTransparent);

        // These icons switch look by drawable level; the more icon gets no level and is tinted
        // instead.
        mBtnBack.getDrawable().setLevel(isTransparent ? STATE_WHITE : STATE_BLACK);
        mDivider.setVisibility(isTransparent ? INVISIBLE : VISIBLE);
        mTitleView.setVisibility(isTransparent ? INVISIBLE : VISIBLE);

        mBtnShare.getDrawable().setLevel(isTransparent ? STATE_WHITE : STATE_BLACK);
        mBtnRefresh.getDrawable().setLevel(isTransparent ? STATE_WHITE : STATE_BLACK);
        mBtnClose.getDrawable().setLevel(isTransparent ? STATE_WHITE : STATE_BLACK);
        mBtnMore.setColorFilter(isTransparent ? ColorHelper.getColor(getContext(), R.color.toolbar_icon_more_tint_color_white) : ColorHelper.getColor(getContext(), R.color.toolbar_icon_more_tint_color_black));

        // Only the transparent case stretches the content to full size and makes the status bar
        // immersive; switching back to opaque leaves those layout changes in place.
        if (isTransparent) {
            if (mContentView != null) {
                mContentView.setLayoutParams(
                        new FrameLayout.LayoutParams(
                                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                KiwiStatusBarUtil.setImmerse((Activity) getContext());
                KiwiStatusBarUtil.setViewStatusBarMargin(this);
            }
        }
        if (mStateBarPlaceholder != null) {
            // Transparent uses transparent for both colours of the pair; otherwise the placeholder
            // gets a white and black DayNightColor.
            DayNightColor color = isTransparent ? new DayNightColor(Color.TRANSPARENT, Color.TRANSPARENT) : new DayNightColor(Color.WHITE, Color.BLACK);
            mStateBarPlaceholder.setBackgroundColor(DayNightColor.parseColor(getContext(), color));
            mStateBarPlaceholder.setAlpha(ColorHelper.alpha(DayNightColor.parseColor(getContext(), color)));
        }
    }

    /**
     * Must run before the setters that rely on the content view or placeholder; a null style falls
     * back to the shared DEFAULT instance.
     */
    public void setup(ViewGroup contentView, View stateBarPlaceholder, CrossPlatformToolbarStyle style) {
        mContentView = contentView;
        mStateBarPlaceholder = stateBarPlaceholder;

        if (style == null) {
            style = CrossPlatformToolbarStyle.DEFAULT;
        }

        preSetup(style);

        // A null content view ends setup once the buttons are wired, leaving the title and layout
        // untouched.
        if (contentView == null) {
            return;
        }

        setTitle(style.initTitle);

        boolean hideBar = style.hideBar;
        boolean barTranslucent = style.barTranslucent;
        boolean hideShare = style.hideShare;

        // An opaque, visible bar pushes the content down by toolbar_height so nothing is drawn
        // under it; a hidden or translucent bar keeps the content's current layout so it can run
        // under the bar.
        if (!hideBar && !barTranslucent) {
            FrameLayout.LayoutParams recyclerViewLayoutParams = new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            recyclerViewLayoutParams.topMargin = getResources().getDimensionPixelOffset(R.dimen.toolbar_height);
            contentView.setLayoutParams(recyclerViewLayoutParams);
        }

        if (hideBar) {
            // Masking WHITE with 0x00FFFFFF clears the alpha byte, giving fully transparent white;
            // close and refresh keep the visibility preSetup gave them.
            mBackground.setBackgroundColor(Color.WHITE & 0x00FFFFFF);
            mTitleView.setTextColor(Color.TRANSPARENT);
            mBtnBack.setVisibility(GONE);
            mBtnShare.setVisibility(GONE);
            mBtnMore.setVisibility(GONE);
            mDivider.setVisibility(GONE);
        } else {
            if (barTranslucent) {
                mBackground.setBackgroundColor(Color.WHITE & 0x00FFFFFF);
                mTitleView.setTextColor(Color.TRANSPARENT);
                mDivider.setVisibility(GONE);
                mBtnMore.setVisibility(GONE);
            }

            // hideShare only hides a share button that preSetup may have shown; when hideBar is
            // set it never runs, because share is already gone.
            if (hideShare) {
                mBtnShare.setVisibility(GONE);
            }
        }

        // Immersion needs an Activity; with any other context the bar is hidden or translucent but
        // the status bar is left unchanged. statusBarLiteContent passes false as the light flag.
        if ((hideBar || barTranslucent) && contentView.getContext() instanceof Activity) {
            KiwiStatusBarUtil.setImmerse((Activity) contentView.getContext());
            KiwiStatusBarUtil.setViewStatusBarMargin(this);
            if (style.statusBarLiteContent) {
                KiwiStatusBarUtil.setLightStatusBar((Activity) contentView.getContext(), false, false);
            }
        }

    }
}
