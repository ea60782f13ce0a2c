/*
 * Builds an icon-over-label item entirely in code. The icon is a 50dp square frame with the normal
 * image below a selection overlay, and the label is 12dp text placed 8dp under it. Setters store
 * the URL, text, type and config. initView creates the child views once and loads resUrlNormal
 * into the icon, so the normal URL must be set before it runs. setViewSelectStatus and
 * setViewNormalStatus switch the label color and show or clear the overlay.
 */
package com.duowan.live.virtual.fragment;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.duowan.live.R;
import com.dallevex.live.utils.DensityUtil;
import com.duowan.live.virtual.model.image.VirtualUpdateItem;

import image.ImageLoader;

import dalretia.VirtualIconResolver;

public class VirtualItemUpdateView extends LinearLayout {


    private ImageView mImageView;
    private ImageView mImageViewSelect;
    private TextView mTextView;

    private String text;
    private String resUrlNormal;
    private String resUrlSelect;

    private int type;

    private VirtualUpdateItem config;

    /**
     * Clears both the image and the background so the overlay layer shows nothing and the normal
     * icon is fully visible.
     */
    private void clearIconBg() {
        if (mImageViewSelect == null) {
            return;
        }
        mImageViewSelect.setImageResource(android.R.color.transparent);
        mImageViewSelect.setBackground(null);
    }

    /**
     * Reloads the icon and falls back to the default circle drawable while loading or on failure.
     */
    public void setViewNormalStatus() {
        if (mTextView != null) {
            mTextView.setTextColor(getContext().getResources().getColor(R.color.virtual_update_text_normal));
        }
        if (mImageView != null) {
            ImageLoader.loadImage(mImageView.getContext(),
                    mImageView,
                    VirtualIconResolver.resolveIconUrl(resUrlNormal),
                    R.drawable.default_photo_circle,
                    null);
            clearIconBg();
        }
    }

    public void setViewSelectStatus() {
        if (mTextView != null) {
            mTextView.setTextColor(getContext().getResources().getColor(R.color.virtual_update_text_select));
        }
        if (mImageView != null) {
            ImageLoader.loadImage(mImageView.getContext(),
                    mImageView,
                    VirtualIconResolver.resolveIconUrl(resUrlNormal),
                    R.drawable.default_photo_circle,
                    null);
            // The overlay lies above the icon because it was added to the frame after mImageView.
            mImageViewSelect.setImageResource(R.drawable.virtual_image_update_select);
        }
    }

    public VirtualItemUpdateView(Context context) {
        super(context);
    }

    public VirtualItemUpdateView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public VirtualItemUpdateView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public int getType() {
        return type;
    }

    public VirtualItemUpdateView setType(int type) {
        this.type = type;
        return this;
    }

    public VirtualUpdateItem getConfig() {
        return config;
    }

    public VirtualItemUpdateView setConfig(VirtualUpdateItem config) {
        this.config = config;
        return this;
    }

    public VirtualItemUpdateView setResUrlNormal(String resUrl) {
        resUrlNormal = resUrl;
        return this;
    }

    public VirtualItemUpdateView setResUrlSelect(String resUrl) {
        resUrlSelect = resUrl;
        return this;
    }

    /**
     * Before initView runs, only the field is updated, because the label view does not exist yet.
     */
    public VirtualItemUpdateView setText(String text) {
        this.text = text;
        if (mTextView != null) {
            mTextView.setText(text);
        }
        return this;
    }

    /**
     * Vertical orientation stacks the icon frame above the label, and both are centered.
     */
    public void initView() {
        setOrientation(LinearLayout.VERTICAL);
        setGravity(Gravity.CENTER);
        // 50dp is converted to pixels by DensityUtil so the icon has the same physical size on
        // every screen density.
        int itemSize = DensityUtil.dp2px(getContext(), 50);
        LayoutParams layoutParams = new LayoutParams(itemSize, itemSize);
        FrameLayout frameLayout = new FrameLayout(getContext());
        // Wrap-content sizing with a top margin separates the label from the icon.
        LayoutParams layoutParams2 = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams2.topMargin = DensityUtil.dp2px(getContext(), 8);
        // The null checks mean repeated calls do not add children again; a later call only builds
        // an unused FrameLayout.
        if (mImageViewSelect == null) {
            mImageViewSelect = new ImageView(getContext());
        }
        if (mImageView == null) {
            mImageView = new ImageView(getContext());
            ImageLoader.loadImage(mImageView.getContext(),
                    mImageView,
                    VirtualIconResolver.resolveIconUrl(resUrlNormal),
                    R.drawable.default_photo_circle,
                    null);
            frameLayout.addView(mImageView, layoutParams);
            // The same LayoutParams instance sizes the frame and both image views, making all
            // three 50dp squares.
            frameLayout.addView(mImageViewSelect, layoutParams);
            addView(frameLayout, layoutParams);
        }

        if (mTextView == null) {
            mTextView = new TextView(getContext());
            mTextView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
            mTextView.setGravity(Gravity.CENTER);
            addView(mTextView, layoutParams2);
        }
    }
}
