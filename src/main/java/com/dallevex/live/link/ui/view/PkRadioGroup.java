package com.dallevex.live.link.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RadioGroup;

/**
 * The radio group of a PK setting (the scoring choices of the melee panel); PkIntegralHelper drives its buttons.
 */
public class PkRadioGroup extends RadioGroup {

    public PkRadioGroup(Context context) {
        super(context);
    }

    public PkRadioGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
