/*
 * Dialog fragment that lists the resolution presets in a CommonListBlock and lets the anchor
 * switch between them. Once the view exists it wires the back button, sizes the list to fit every
 * row and fills it. A tap is refused with a toast during a star-show PK or an anchor link.
 * Otherwise it clears the custom-resolution flag and asks the weakly held presenter to change the
 * definition. The result comes back as a ChangeRateStatus event, which either refreshes the list
 * or shows a failure toast. Subclasses supply the layout, the back action and show().
 */
package com.duowan.live.live.living.settingboard;

import android.app.FragmentManager;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.duowan.auk.ArkUtils;
import com.duowan.auk.signal.IASlot;
import com.duowan.auk.ui.ArkToast;
import com.duowan.auk.util.L;
import com.duowan.live.R;
import com.duowan.live.common.framework.BaseDialogFragment;
import com.duowan.live.common.generallistcenter.GeneralClickEvent;
import com.duowan.live.common.generallistcenter.GeneralClickEventImp;
import com.duowan.live.common.generallistcenter.GeneralViewModel;
import com.duowan.live.common.widget.CommonListBlock;
import com.duowan.live.live.living.ILivingPresenter;
import com.duowan.live.one.library.media.manager.LivingParams;
import com.duowan.live.one.library.media.manager.ResolutionOptions;
import com.duowan.live.one.module.BaseCallback;
import com.duowan.live.one.module.live.LiveInterface;
import com.duowan.live.one.module.report.Report;
import com.duowan.live.one.module.yysdk.Properties;
import com.dallevex.live.common.FunSwitch;

import java.lang.ref.WeakReference;
import java.util.List;

public abstract class BaseClaritySettingFragment extends BaseDialogFragment {

    protected boolean mShown = false;
    protected TextView mTvBack;
    protected CommonListBlock mCommonListBlock;

    /**
     * Held weakly so this dialog does not keep the presenter reachable; setLivingPresenter must be
     * called before any preset is tapped, because switchResolutionMode dereferences it.
     */
    protected WeakReference<ILivingPresenter> mLivingPresenter;

    public void setLivingPresenter(ILivingPresenter livingPresenter) {
        mLivingPresenter = new WeakReference<>(livingPresenter);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(0, R.style.Pub_Widget_Land_Dialog);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(getLayoutResourceId(), container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The layout from getLayoutResourceId must contain tv_back and common_list_block, since
        // both lookups are cast and used at once.
        mTvBack = (TextView) view.findViewById(R.id.tv_back);
        mTvBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackClick();
            }
        });

        mCommonListBlock = (CommonListBlock) view.findViewById(R.id.common_list_block);
        mCommonListBlock.setContentBackground(0);

        // Runs after mCommonListBlock is found, because initClarity resizes it and installs its
        // data and click handler.
        initClarity();
          Report.event("Status/Live2/More/Quality","点击/直播间/更多/开播画质入口");
    }

    protected void onBackClick() {
    }

    protected abstract int getLayoutResourceId();


    private void initClarity() {
        List<LivingParams> resolutionSettingList = ResolutionOptions.getInstance().getResolutionSettingList(0);

        // Each row is dp49 in pixels plus one, and the list is made exactly as tall as all rows;
        // e.g. 147 px per dp49 and 4 presets gives 148 * 4 = 592.
        int itemHeigh = (int) getResources().getDimension(R.dimen.dp49) + 1;
        int height = itemHeigh * resolutionSettingList.size();
        ViewGroup.LayoutParams layoutParam = mCommonListBlock.getLayoutParams();
        // The height is written into the block's existing params object before the data update, so
        // the rows that follow are laid out at the new size.
        layoutParam.height = height;
        L.error("mCommonListBlock", " itemHeigh %d,height %d", itemHeigh, height);
        mCommonListBlock.updateViewAndDatas(new GeneralViewModel<LivingParams>(8,
                resolutionSettingList), new BaseCallback(BaseCallback.Status.SUCCESS) {
            @Override
            public Status getStatus() {
                return super.getStatus();
            }
        });

        //点击更换码率
        mCommonListBlock.setGeneralClick(new GeneralClickEventImp() {

            @Override
            protected void clickEncodeMode(View view, GeneralClickEvent.GeneralData data) {
                // Both guards return before the base handler and before any rate change, so a
                // blocked tap changes nothing.
                if (Properties.openStarShowPk.get()) {
                    ArkToast.show(R.string.star_show_pk_disable_change_rate);
                    return;
                }

                if (FunSwitch.i().anchorLink.get()) {
                    ArkToast.show(R.string.multi_link_disable_change_rate);
                    return;
                }

                super.clickEncodeMode(view, data);
                // The cast holds because every row was built from the LivingParams list passed to
                // the view model.
                final LivingParams item = (LivingParams) data.mData;
                switchResolutionMode(item);
            }
        });


    }

    //更换码率
    private void switchResolutionMode(LivingParams item) {
        // Picking a preset clears the customized flag before the presenter changes the definition.
        ResolutionOptions.getInstance().setIsCustomize(false);
        mLivingPresenter.get().onChangeDefinition(item.getResolution());
        Report.event("Status/Live2/More/Quality/Item","点击/直播间/更多/开播画质入口/选项", String.valueOf(item.getResolution()));
    }


    /**
     * Empty here; subclasses that show the dialog are expected to set mShown, which hide() and
     * isShow() read.
     */
    public void show(FragmentManager fm) {
    }

    public void hide() {
        // Dismisses only when the fragment is attached and marked shown, so repeated calls are
        // harmless.
        if (isAdded() && mShown) {
            mShown = false;
            dismiss();
        }
    }

    public boolean isShow() {
        return mShown;
    }

    @Override
    public void onPause() {
        super.onPause();
        // A visible dialog closes whenever the host pauses.
        if (!isHidden()) {
            dismiss();
        }
    }

    @Override
    public void dismiss() {
        // Uses the state-loss variant so a dismiss after state is saved, as from onPause, does not
        // throw.
        super.dismissAllowingStateLoss();
        mShown = false;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        mShown = false;
        // Every dismissal, from any path, broadcasts GiftListDialogDismiss on the ArkUtils bus.
        ArkUtils.send(new LiveInterface.GiftListDialogDismiss());
    }


    /**
     * Slot for ChangeRateStatus events sent after a definition change; a success redraws the list
     * so the current preset shows as selected.
     */
    @IASlot(executorID = 1)
    public void onChangeRateStatus(LiveInterface.ChangeRateStatus status) {
        if (status.isSuccess) {
            mCommonListBlock.notifyDataSetChange();
        } else {
            ArkToast.show(R.string.living_tips_change_rate_fail);
        }
    }
}
