/*
 * Presents the 2D dress editor as a full-screen, bottom-anchored dialog whose content is a
 * Virtual2DDressContainer. Callers get the instance through getInstance and call the setters
 * before show. onCreateView then copies actorId, orientation, model data, input bean and listener
 * into the container. Visibility is published two ways: the shared RalsaVexUiController flag and
 * OnVirtualFragmentVisibleEvent posts, set on resume and show and cleared when the view is
 * destroyed. The Back key is routed to the container instead of closing the dialog directly.
 */
package com.duowan.live.virtual.dress.ui;

import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentManager;

import com.duowan.auk.ArkUtils;
import com.duowan.auk.util.L;
import com.duowan.live.R;
import com.duowan.live.virtual.dress.cache.RalsaVexModelData;
import com.duowan.live.virtual.dress.state.RalsaVexUiController;
import com.duowan.live.virtual.dress.ui.listener.VirtualDressCallBackListener;
import com.duowan.live.virtual.event.OnVirtualFragmentVisibleEvent;
import com.duowan.live.virtual.fragment.VirtualBaseSupportDialogFragment;
import com.duowan.live.virtual.fragment.VirtualModelDialogController;

public class RalsaVexDialogFragment extends VirtualBaseSupportDialogFragment {

    private static final String TAG = "RalsaVexDialogFragm";

    Virtual2DDressContainer container2D = null;

    private int actorId;
    private RalsaVexModelData bean;
    private RalsaVexInputBean inputBean;
    private VirtualDressCallBackListener callBackListener;

    private boolean isLand;

    /**
     * Reuses a fragment already registered under TAG so that repeated calls do not stack a second
     * dialog. Otherwise it returns a new, unconfigured instance.
     */
    public static RalsaVexDialogFragment getInstance(FragmentManager fm) {
        RalsaVexDialogFragment fragity = (RalsaVexDialogFragment) fm.findFragmentByTag(TAG);
        if (fragity == null) {
            L.info(TAG, "getInstance");
            fragity = new RalsaVexDialogFragment();
        }
        return fragity;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        Dialog dialog = getDialog();
        @SuppressWarnings("ConstantConditions")
        WindowManager.LayoutParams attributes = dialog.getWindow().getAttributes();
        attributes.windowAnimations = R.style.hyzs_anim_bottom_slide_inout;

    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NORMAL, R.style.HyzsComnTransBgDialog);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The setters must run before this point: their values are read only here, so changing
        // them after the view exists has no effect on the container.
        container2D = new Virtual2DDressContainer(getContext());

        container2D.setActorId(actorId);
        container2D.setLand(isLand);
        container2D.setParamDressModel(bean);
        container2D.setInputBean(inputBean);
        container2D.setCallBackListener(callBackListener);

        // The container asks to close through this callback, which dismisses the whole dialog and
        // so leads to onDestroyView below.
        container2D.setCallBack(new Virtual2DDressContainerCallBack() {
            @Override
            public void hide() {
                dismiss();
            }
        });

        return container2D;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Cleared here, not in onDismiss, so the flag and the event follow the view's lifetime.
        // The event carries isLand so listeners know the orientation being closed.
        RalsaVexUiController.getInstance().setShowDressLayout(false);
        ArkUtils.send(new OnVirtualFragmentVisibleEvent(false, isLand));
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, so returning from the background sets the flag and posts the
        // visible event again. show() also posts the same event when it first adds the dialog.
        RalsaVexUiController.getInstance().setShowDressLayout(true);
        ArkUtils.send(new OnVirtualFragmentVisibleEvent(true));
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        if (dialog != null) {
            // Without a window there is nothing to size, so the log line below is skipped as well.
            if (getDialog().getWindow() == null) {
                return;
            }
            // MATCH_PARENT in both directions plus bottom gravity makes the dialog cover the
            // screen. The transparent background (colour 0) lets the container's own layout decide
            // what is visible.
            int width = ViewGroup.LayoutParams.MATCH_PARENT;
            int height = ViewGroup.LayoutParams.MATCH_PARENT;
            dialog.getWindow().setLayout(width, height);
            dialog.getWindow().setGravity(Gravity.BOTTOM);
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
        }
        L.info(TAG, "onStart");
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        View viewRoot = getView();
        if (viewRoot != null) {
            // The root must be focusable and hold focus, or the key listener below never receives
            // the Back key.
            viewRoot.setFocusableInTouchMode(true);
            viewRoot.requestFocus();
            viewRoot.setOnKeyListener(new View.OnKeyListener() {
                @Override
                public boolean onKey(View v, int keyCode, KeyEvent event) {

                    // Only ACTION_DOWN is handled, so the matching ACTION_UP of the same press is
                    // not handled twice.
                    if (event.getAction() == KeyEvent.ACTION_DOWN) {//只处理按下事件
                        switch (keyCode) {
                            case KeyEvent.KEYCODE_BACK:
                                if (container2D != null) {
                                    // Returning true consumes Back, so the container decides
                                    // whether to step back inside its own screens or to close
                                    // through hide().
                                    container2D.clickBack();
                                    return true;
                                }
                                break;
                        }
                    }
                    // Back with no container, and all other keys, return false and fall through to
                    // the dialog's default handling.
                    return false;
                }
            });
        }

    }

    public void setActorId(int actorId) {
        this.actorId = actorId;
    }

    public void setBean(RalsaVexModelData bean) {
        this.bean = bean;
    }

    public void setInputBean(RalsaVexInputBean inputBean) {
        this.inputBean = inputBean;
    }

    public void setCallBackListener(VirtualDressCallBackListener callBackListener) {
        this.callBackListener = callBackListener;
    }

    public void setLand(boolean land) {
        isLand = land;
    }

    @Override
    public void show(FragmentManager manager, String tag) {
        // Guarded by isAdded() so a second show on a visible instance does nothing. The tag
        // argument is ignored in favour of TAG, which getInstance relies on to find this fragment
        // again.
        if (!isAdded()) {
            super.show(manager, TAG);
            ArkUtils.send(new OnVirtualFragmentVisibleEvent(true));
            // Marks the shared virtual-model dialog controller as showing; nothing in this class
            // resets that flag.
            VirtualModelDialogController.getInstance().setShowing(true);
        }
        L.info(TAG, "show isAdded()=" + isAdded());
    }
}
