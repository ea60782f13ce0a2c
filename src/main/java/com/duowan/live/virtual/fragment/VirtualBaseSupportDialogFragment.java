/*
 * Base dialog fragment that ties itself to the signal center while started and tolerates state
 * loss when shown or dismissed. Registration happens after super.onStart and unregistration before
 * super.onStop, so registration spans only the started period. show writes DialogFragment's
 * private mDismissed and mShownByMe flags by reflection, as the library's own show does, then adds
 * itself with commitAllowingStateLoss instead of commit.
 */
package com.duowan.live.virtual.fragment;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.duowan.auk.util.L;
import com.dallevex.live.common.api.BaseApi;

import java.lang.reflect.Field;

public class VirtualBaseSupportDialogFragment extends DialogFragment {

    private static final String TAG = "VirtualBaseSupportDialo";

    private boolean mRegisterSignalAuto = true;

    @Override
    public void dismiss() {
        // dismissAllowingStateLoss avoids the IllegalStateException that a plain dismiss can throw
        // after the host has saved its state.
        super.dismissAllowingStateLoss();
    }

    @Override
    public void onStart() {
        super.onStart();
        if (mRegisterSignalAuto) {
            BaseApi.getSignalCenterApi().register(this);
        }
        L.info(TAG, "onStart");
    }

    @Override
    public void onStop() {
        if (mRegisterSignalAuto) {
            BaseApi.getSignalCenterApi().unregister(this);
        }

        super.onStop();
        L.info(TAG, "onStop");
    }

    /**
     * 通过反射设置弹窗的显示状态，再用事务添加弹窗
     */
    @Override
    public void show(FragmentManager manager, String tag) {
        try {
            Field mDismissedField = DialogFragment.class
                    .getDeclaredField("mDismissed");
            mDismissedField.setAccessible(true);
            Field mShownByMeField = DialogFragment.class
                    .getDeclaredField("mShownByMe");
            mShownByMeField.setAccessible(true);

            mDismissedField.set(this, false);
            mShownByMeField.set(this, true);

            FragmentTransaction transaction = manager.beginTransaction();
            transaction.add(this, tag);
            transaction.commitAllowingStateLoss();
        } catch (Exception e) {
            L.error(TAG, "show: " + e.getMessage());
        }
    }
}
