/*
 * Click listener with an extra callback that receives the clicked item view.
 */
package com.duowan.live.common.adapter;

import android.view.View;

public interface OnHolderClickListener extends View.OnClickListener {
    void onItemClick(View view);
}
