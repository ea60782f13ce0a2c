/*
 * A selectable tile: a 50 dp icon with an overlay image stacked on it and a caption beneath,
 * carrying one VirtualUpdateItem config. Callers set imageUrl, text and config through the
 * chainable setters, then call buildLayout, which creates the child views once. resetState and
 * setSelectedState then switch the caption color and the overlay image between normal and
 * selected. imageUrl must be set before buildLayout, because the icon loads it when first created.
 */
package com.dallevex.live.virtual3d.telbera.edit.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.duowan.live.R;
import com.duowan.live.virtual.model.image.VirtualUpdateItem;
import com.dallevex.mtp.utils.DensityUtil;

import app.virtual.delegate.TelbeRaDelegate;
import dalretia.VirtualIconResolver;

public class VirtualItemUpdateView extends LinearLayout {
    public ImageView iconView, overlayView;
    public String imageUrl, label, text;
    public TextView titleView;
    public int type;
    public VirtualUpdateItem config;

    public VirtualItemUpdateView(Context context) {
        super(context);
    }

    public VirtualItemUpdateView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public VirtualItemUpdateView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Clears both the image and the background so no selection mark is left from an earlier state.
     */
    public final void clearOverlay() {
        if (overlayView == null) return;
        overlayView.setImageResource(android.R.color.transparent);
        overlayView.setBackground(null);
    }

    public void buildLayout() {
        setOrientation(LinearLayout.VERTICAL);
        setGravity(Gravity.CENTER);
        // Used for the icon, the overlay and the frame, so all three are 50 dp square.
        LinearLayout.LayoutParams frameParams = new LinearLayout.LayoutParams(DensityUtil.dip2px(getContext(), 50), DensityUtil.dip2px(getContext(), 50));
        FrameLayout frameLayout = new FrameLayout(getContext());

        LinearLayout.LayoutParams textParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        textParams.topMargin = DensityUtil.dip2px(getContext(), 8);

        // Each view is created only when null, so calling buildLayout again adds no duplicate
        // children.
        if (overlayView == null) {
            overlayView = new ImageView(getContext());
        }

        if (iconView == null) {
            iconView = new ImageView(getContext());
            TelbeRaDelegate.displayImageFromPath(iconView.getContext(), iconView, VirtualIconResolver.resolveIconUrl(imageUrl), R.drawable.default_photo_circle);
            frameLayout.addView(iconView, frameParams);
            // Added after the icon so it draws on top of it inside the frame.
            frameLayout.addView(overlayView, frameParams);
            addView(frameLayout, frameParams);
        }

        if (titleView == null) {
            titleView = new TextView(getContext());
            titleView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
            titleView.setGravity(Gravity.CENTER);
            addView(titleView, textParams);
        }
    }

    public VirtualItemUpdateView setConfig(VirtualUpdateItem config) {
        this.config = config;
        return this;
    }

    public VirtualItemUpdateView setImageUrl(String url) {
        this.imageUrl = url;
        return this;
    }

    public VirtualItemUpdateView setLabel(String label) {
        this.label = label;
        return this;
    }

    /**
     * Updates the caption at once only if buildLayout already created it; otherwise the text is
     * just stored.
     */
    public VirtualItemUpdateView setText(String text) {
        this.text = text;
        if (titleView != null) {
            titleView.setText(text);
        }
        return this;
    }

    /**
     * Reloads the icon from imageUrl on each call, so a changed URL shows after the next state
     * switch.
     */
    public void resetState() {
        if (titleView != null) {
            titleView.setTextColor(getContext().getResources().getColor(R.color.virtual_update_text_normal));
        }
        if (iconView != null) {
            TelbeRaDelegate.displayImageFromPath(iconView.getContext(), iconView, VirtualIconResolver.resolveIconUrl(imageUrl), R.drawable.default_photo_circle);
            clearOverlay();
        }
    }

    public VirtualUpdateItem getConfig() {
        return config;
    }

    public int getType() {
        return type;
    }

    public void setSelectedState() {
        if (titleView != null) {
            titleView.setTextColor(getContext().getResources().getColor(R.color.virtual_update_text_select));
        }
        if (iconView != null) {
            TelbeRaDelegate.displayImageFromPath(iconView.getContext(), iconView, VirtualIconResolver.resolveIconUrl(imageUrl), R.drawable.default_photo_circle);
            // overlayView is present whenever iconView is, since buildLayout creates the overlay
            // first.
            overlayView.setImageResource(R.drawable.virtual_image_update_select);
        }
    }
}
