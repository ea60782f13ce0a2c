/*
 * Callback with one method that receives the clicked View.
 */
package com.duowan.hybrid.react.debug.floatwindow;

import android.view.View;

public interface SglClickListener {
    void onClick(View v);
}
