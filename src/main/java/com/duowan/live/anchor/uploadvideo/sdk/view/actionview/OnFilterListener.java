/*
 * Callbacks from a filter editing panel: lifecycle events such as show, confirm, cancel and clear,
 * a type switch, filter selection and application, the four float adjustment values, and a whole
 * Changes object.
 */
package com.duowan.live.anchor.uploadvideo.sdk.view.actionview;

import com.duowan.live.anchor.uploadvideo.sdk.data.FilterConfig;
import com.dallevex.svkit.basic.entity.Changes;

public interface OnFilterListener {

    void onShow();

    void onReset();

    void onBack();

    void onConfirm();

    void onCancel();

    void onClear();

    void onTypeChanged(int newType);

    void onFilterSelected(FilterConfig config);

    void onFilterApplied(FilterConfig config);

    void onBrightnessChanged(float value);

    void onContrastChanged(float value);

    void onSaturationChanged(float value);

    void onStrengthChanged(float value);

    void onChangesApplied(Changes changes);

}
