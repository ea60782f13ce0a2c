/*
 * A BaseChairView with no behaviour of its own, which can be inflated from XML attributes.
 */
package com.duowan.live.live.living.sytato.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class ChairView extends BaseChairView implements View.OnClickListener {

    public ChairView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

}
