package com.duowan.live.common.widget.bubbleview;

/**
 * A view drawn as a speech bubble whose arrow points at the view it belongs to.
 */
public interface BubbleStyle {

    /**
     * The side of the bubble its arrow sticks out of: Up points at a view above the bubble, Down
     * at a view below it.
     */
    enum ArrowDirection {
        Up,
        Down
    }

    void setArrowDirection(ArrowDirection direction);

    ArrowDirection getArrowDirection();
}
