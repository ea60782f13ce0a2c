package com.dallevex.live.common.ui.cornerLayout;

/**
 * The rounded-corner settings of a view whose content is masked to a rounded rectangle or a
 * circle, with an optional border.
 */
public interface ICornerApi {

    void setAsCircle(boolean asCircle);

    void setRadius(float radius);

    void setTopLeftRadius(float radius);

    void setTopRightRadius(float radius);

    void setBottomRightRadius(float radius);

    void setBottomLeftRadius(float radius);

    void setStrokeColor(int strokeColor);

    void setStrokeWidth(float strokeWidth);
}
