/*
 * Shows a circular icon for one component item and turns a tap into an event. init inflates the
 * layout and finds the icon view, while setData stores the item, and both end in refresh. Because
 * of this, setData may be called before or after init: whichever comes second makes the view
 * visible. Until both have happened the container stays GONE.
 */
package com.duowan.live.live.living.component;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.duowan.auk.ArkUtils;
import com.duowan.auk.ArkValue;
import com.duowan.auk.ui.utils.UIUtils;
import com.duowan.live.common.framework.BaseManager;
import com.duowan.live.common.framework.BasePresenter;
import com.duowan.live.common.framework.BaseViewContainer;
import com.duowan.live.common.widget.CircleImageView;
import com.dallevex.live.interact.R;
import com.dallevex.live.interact.game.api.bean.ComponentInfo;
import com.dallevex.live.utils.image.AvatarImageLoader;

/**
 * Circular icon for one H5 component item. It shows only once both the icon view and data exist,
 * and a click posts the item as a ComponentInfoEvent (from "ComponentIcon").
 */
public class ComponentIconContainer extends BaseViewContainer
        implements View.OnClickListener {

    private CircleImageView iconView;

    /**
     * Returns null, so createPresenter gives the base container no presenter for this view.
     */
    public BasePresenter createComponentPresenter() {
        return null;
    }

    public ComponentIconContainer(Context context) {
        super(context);
    }

    public ComponentIconContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public BaseManager createPresenter() {
        return createComponentPresenter();
    }

    @Override
    protected void init() {
        UIUtils.inflate(getContext(), R.layout.component_icon_view, this, true);
        this.iconView = findViewById(R.id.iv_bg);
        // Clears the ring border that CircleImageView may draw, so only the image shows.
        iconView.setBorderWidth(0);
        // The whole container is the click target, not just the inner image view.
        this.setOnClickListener(this);
        refresh();
    }

    @Override
    protected void onDestroy() {

    }

    private ComponentInfo data;

    public void setData(ComponentInfo data) {
        this.data = data;
        refresh();
    }

    /**
     * Reruns the full check on every call, so passing null to setData hides the icon again.
     * Calling refresh before init also leaves it hidden.
     */
    public void refresh() {
        if (iconView != null && data != null) {
            // Loads the icon from sIconUrl, passing default_circle_icon as the fallback drawable
            // for this loader.
            AvatarImageLoader.displayImage(ArkValue.gContext, iconView, data.sIconUrl, R.drawable.default_circle_icon, null);
            this.setVisibility(View.VISIBLE);
        } else {
            this.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View v) {
        if (data != null) {
            // The "ComponentIcon" string travels with the event so receivers can tell where the
            // click came from.
            ArkUtils.send(new LiveComponentEvent.ComponentInfoEvent(data, "ComponentIcon"));
        }
    }
}
