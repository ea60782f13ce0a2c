/*
 * Pairs the parent's game rectangle and shower URL with a custom prop bean, which
 * PropWebpAnimRender reads to build its overlay.
 */
package app.customprop;

import android.graphics.RectF;

import com.dallevex.live.props.render.custom.CustomPropBean;

import app.render5.WebpAnimData;

/**
 * 礼物动画数据
 */
public class CustomPropItem extends WebpAnimData {
    public CustomPropBean propBean;

    public CustomPropItem(RectF gameRect, String showerUrl, CustomPropBean propBean) {
        super(gameRect, showerUrl);
        this.propBean = propBean;
    }
}
