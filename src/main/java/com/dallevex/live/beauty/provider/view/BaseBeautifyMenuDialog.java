/*
 * Hosts the beauty menu as a dialog fragment. Its entrance flags are cached here and pushed into a
 * BeautifyMenuLayout. Each setter stores a flag and applies it at once if the layout already
 * exists, and initViews replays every cached flag onto a newly inflated layout, so flags can be
 * set before or after the view is built. Entrance clicks from the layout go through an internal
 * listener. That listener forwards them to the caller's listener and then dismisses the dialog,
 * marking the dismissal as not made by the user. onDismiss then reports that mark through
 * onMenuDismiss, and subclasses supply the layout resource and orientation.
 */
package com.dallevex.live.beauty.provider.view;

import android.content.DialogInterface;
import android.view.View;

import com.duowan.live.R;
import com.dallevex.live.beauty.provider.iinterface.IBeautyMenuClick;
import com.dallevex.live.ui.CommonDialogFragment;

import app.device.AppConfig;
import app.device.BeautyPanelBean;

public abstract class BaseBeautifyMenuDialog extends CommonDialogFragment {

    /**
     * Reported to onMenuDismiss. It is cleared just before a dismiss caused by an entrance click
     * and reset to true whenever views are rebuilt, so any other dismissal reports true.
     */
    protected boolean byUser = true;
    private IBeautyMenuClick mListener;
    private BeautifyMenuLayout mBeautifyMenuLayout;
    boolean isShowGestureMagic;
    private boolean isShowBeautyEntrance;
    private boolean isShowEffectEntrance;
    private boolean isShowMaterialEntrance;
    private boolean isShowVirtualEntrance;
    private boolean disableVirtualEntrance;
    private boolean isShowSmartAssistEntrance;

    private boolean isOnlyFaceEnable;


    /**
     * Sits between the layout and mListener: each entrance click is forwarded first, then the
     * dialog is closed if isShow() reports it showing. Because forwarding comes first, the caller
     * sees the click callback before onMenuDismiss(false).
     */
    private IBeautyMenuClick mBeautifyMenuListener = new IBeautyMenuClick() {

        @Override
        public void onEffectClick() {
            if (mListener != null) {
                mListener.onEffectClick();
            }

            if (isShow()) {
                byUser = false;
                dismiss();
            }
        }

        @Override
        public void onExtraEntranceClick() {

        }

        @Override
        public void onSmartAssistClick() {
            if (mListener != null) {
                mListener.onSmartAssistClick();
            }
            if (isShow()) {
                byUser = false;
                dismiss();
            }

        }

        @Override
        public void onMaterialClick() {
            if (mListener != null) {
                mListener.onMaterialClick();
            }
            if (isShow()) {
                byUser = false;
                dismiss();
            }
        }

        @Override
        public void onGestureMagicClick() {
            if (mListener != null) {
                mListener.onGestureMagicClick();
            }

            if (isShow()) {
                byUser = false;
                dismiss();
            }
        }

        @Override
        public void onBeautyClick() {
            if (mListener != null) {
                mListener.onBeautyClick();
            }
            if (isShow()) {
                byUser = false;
                dismiss();
            }
        }

        @Override
        public void onVirtualClick() {
            if (mListener != null) {
                mListener.onVirtualClick();
            }
            if (isShow()) {
                byUser = false;
                dismiss();
            }
        }

        @Override
        public void onMenuDismiss(boolean userClick) {

        }
    };

    /**
     * Must run after the view exists, and the inflated layout must contain a BeautifyMenuLayout
     * with id beautify_layout. It replays every cached flag so values set before inflation take
     * effect, and it resets byUser for the new showing.
     */
    public void initViews(View view) {
        mBeautifyMenuLayout = view.findViewById(R.id.beautify_layout);
        mBeautifyMenuLayout.setListener(mBeautifyMenuListener);
        mBeautifyMenuLayout.setOnlyFaceEnable(isOnlyFaceEnable);
        mBeautifyMenuLayout.setShowGestureMagic(isShowGestureMagic);
        mBeautifyMenuLayout.setShowMaterialEntrance(isShowMaterialEntrance);
        mBeautifyMenuLayout.setShowVirtualEntrance(isShowVirtualEntrance);
        mBeautifyMenuLayout.setShowBeautyEntrance(isShowBeautyEntrance);
        mBeautifyMenuLayout.setShowEffectEntrance(isShowEffectEntrance);
        mBeautifyMenuLayout.setVirtualEntranceDisable(disableVirtualEntrance);
        mBeautifyMenuLayout.setShowSmartAssistEntrance(isShowSmartAssistEntrance);
        byUser = true;
    }

    @Override
    public void initViews() {
        // Uses getView(), so it is only valid once the fragment's view has been created.
        initViews(getView());
    }

    @Override
    public int portLayout() {
        // Both orientations take their layout resource from the subclass's getLayoutId.
        return getLayoutId();
    }

    public abstract int getLayoutId();

    public boolean isShowGestureMagic() {
        return isShowGestureMagic;
    }

    /**
     * Writes into the AppConfig singleton rather than this dialog, so the stored bean outlives the
     * dialog.
     */
    public void setBeautyPanelBean(BeautyPanelBean beautyPanelBean) {
        AppConfig.getInstance().setBeautyPanelBean(beautyPanelBean);
    }

    public void setListener(IBeautyMenuClick listener) {
        this.mListener = listener;
    }

    /**
     * Cached for initViews and applied at once when the layout already exists; the other entrance
     * setters below follow the same pattern.
     */
    public void setOnlyFaceEnable(boolean isOnlyFaceEnable) {
        this.isOnlyFaceEnable = isOnlyFaceEnable;
        if (mBeautifyMenuLayout != null) {
            mBeautifyMenuLayout.setOnlyFaceEnable(isOnlyFaceEnable);
        }
    }

    public void setShowBeautyEntrance(boolean isShowBeautyEntrance) {
        this.isShowBeautyEntrance = isShowBeautyEntrance;
        if (this.mBeautifyMenuLayout != null) {
            this.mBeautifyMenuLayout.setShowBeautyEntrance(isShowBeautyEntrance);
        }
    }

    public void setShowEffectEntrance(boolean isShowEffectEntrance) {
        this.isShowEffectEntrance = isShowEffectEntrance;
        if (this.mBeautifyMenuLayout != null) {
            this.mBeautifyMenuLayout.setShowEffectEntrance(isShowEffectEntrance);
        }
    }

    public void setShowGestureMagic(boolean isShowGestureMagic) {
        this.isShowGestureMagic = isShowGestureMagic;
        if (this.mBeautifyMenuLayout != null) {
            this.mBeautifyMenuLayout.setShowGestureMagic(isShowGestureMagic);
        }
    }

    public void setShowMaterialEntrance(boolean isShowMaterialEntrance) {
        this.isShowMaterialEntrance = isShowMaterialEntrance;
        if (this.mBeautifyMenuLayout != null) {
            mBeautifyMenuLayout.setShowMaterialEntrance(isShowMaterialEntrance);
        }
    }

    public void setShowSmartAssistEntrance(boolean isShowSmartAssistEntrance) {
        this.isShowSmartAssistEntrance = isShowSmartAssistEntrance;
        if (this.mBeautifyMenuLayout != null) {
            mBeautifyMenuLayout.setShowSmartAssistEntrance(isShowSmartAssistEntrance);
        }
    }

    public void setShowVirtualEntrance(boolean isShowVirtualEntrance) {
        this.isShowVirtualEntrance = isShowVirtualEntrance;
        if (this.mBeautifyMenuLayout != null) {
            mBeautifyMenuLayout.setShowVirtualEntrance(isShowVirtualEntrance);
        }
    }

    /**
     * Only changes the virtual entrance's transparency in the layout; the entrance still forwards
     * its clicks.
     */
    public void setVirtualEntranceDisable(boolean virtualEntranceDisable) {
        this.disableVirtualEntrance = virtualEntranceDisable;
        if (this.mBeautifyMenuLayout != null) {
            mBeautifyMenuLayout.setVirtualEntranceDisable(virtualEntranceDisable);
        }
    }

    /**
     * Calls super first, then tells the listener whether the user caused this dismissal. After an
     * entrance click byUser is false; for example, tapping the effect entrance yields
     * onEffectClick and then onMenuDismiss(false).
     */
    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        if (mListener != null) {
            mListener.onMenuDismiss(byUser);
        }
    }

}
