/*
 * FrameLayout that inflates its own layout on construction and keeps references to the
 * DrawGiftView and SenderImageView children, exposing both through getters.
 */
package com.dallevex.live.props.drawgift;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import com.dallevex.live.props.R;
import com.dallevex.live.props.sender.SenderImageView;

public class DrawGiftContainer extends FrameLayout {
    public DrawGiftView drawGiftView;
    public SenderImageView senderImageView;

    /**
     * Both constructors inflate the children, so the fields are set whether the view is built in
     * code or from XML.
     */
    public DrawGiftContainer(Context context) {
        super(context);
        initChildViews(context);
    }

    public DrawGiftContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
        initChildViews(context);
    }

    public final void initChildViews(Context context) {
        // With attachToRoot true the call returns this container, so the lookups search its newly
        // added children; a missing id leaves the matching field null.
        View view = LayoutInflater.from(context).inflate(R.layout.hyzs_draw_gift_container, this, true);
        drawGiftView = view.findViewById(R.id.dgv);
        senderImageView = view.findViewById(R.id.siim);
    }

    public DrawGiftView getDrawGiftView() {
        return drawGiftView;
    }

    public SenderImageView getSenderImageView() {
        return senderImageView;
    }
}
