/*
 * Opens the RalsaVexDialogFragment from an activity. It sets the show-dress-layout flag on the
 * RalsaVexUiController singleton, obtains the dialog through getInstance with the support fragment
 * manager, copies orientation, actor id and bean data into it, and shows it under the tag
 * RalsaVexFragment.
 */
package com.duowan.live.virtual.fragment;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.duowan.live.virtual.dress.state.RalsaVexUiController;
import com.duowan.live.virtual.dress.ui.RalsaVexDialogFragment;
import com.duowan.live.virtual.dress.ui.RalsaVexInputBean;

public class RalsaVexFragmentUtils {

    private static final String TAG = "RalsaVexFragment";

    public static void showDressFragment(FragmentActivity activity,
                                         boolean isLand,
                                         int actorId,
                                         RalsaVexInputBean bean) {
        // A null activity returns before any state changes, so the controller flag stays
        // untouched.
        if (activity == null) {
            return;
        }

        FragmentManager fragmentManager = activity.getSupportFragmentManager();
        RalsaVexUiController.getInstance().setShowDressLayout(true);
        RalsaVexDialogFragment ralsaVexDialogFragment = RalsaVexDialogFragment.getInstance(fragmentManager);
        ralsaVexDialogFragment.setLand(isLand);
        ralsaVexDialogFragment.setActorId(actorId);
        // With a null bean no inner bean is copied, but setInputBean still receives null.
        if(bean != null) {
            ralsaVexDialogFragment.setBean(bean.getBean());
            bean.setCallBackListener(bean.getCallBackListener());
        }
        ralsaVexDialogFragment.setInputBean(bean);
        ralsaVexDialogFragment.show(fragmentManager, TAG);
    }
}
