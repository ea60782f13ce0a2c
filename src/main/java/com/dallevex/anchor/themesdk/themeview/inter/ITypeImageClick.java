/*
 * Declares a click callback that receives the clicked view and its position.
 */
package com.dallevex.anchor.themesdk.themeview.inter;

import android.view.View;

public interface ITypeImageClick {
    void onImageClick(View view, int position);
}
