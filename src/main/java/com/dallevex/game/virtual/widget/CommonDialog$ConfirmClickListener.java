/*
 * Callback taking the clicked view and returning a boolean to its caller.
 */
package com.dallevex.game.virtual.widget;

import android.view.View;

public interface CommonDialog$ConfirmClickListener {
    boolean onClick(View v);
}
