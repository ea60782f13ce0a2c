/*
 * Sets a TextView's text; a null view is skipped and reported with false.
 */
package com.duowan.auk.bind.v2;

import android.widget.TextView;

/**
 * Sets a TextView's text.
 */
public class TextViewBinder extends ViewBinder<TextView, CharSequence> {

    @Override
    public boolean bindView(TextView view, CharSequence text) {
        if (view == null) {
            return false;
        }
        view.setText(text);
        return true;
    }
}
