/*
 * A base dialog fragment for picking the live stream's resolution; subclasses supply the layout
 * through getLayoutResourceId. onViewCreated wires the back button and fills the list block with
 * options from ResolutionOptions. A click handler refuses changes while a star-show PK or anchor
 * link is active, and otherwise asks the living presenter to switch definition. The presenter is
 * held through a WeakReference set with setLivingPresenter, which must be called before an option
 * can be picked. mShown is reset on every dismissal path, and rate-change results come back
 * through onChangeRateStatus.
 */
package com.duowan.live.live.living.starshow.settingboard;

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
import com.duowan.live.live.baselive.IBaseLivingPresenter;
import com.duowan.live.one.library.media.manager.LivingParams;
import com.duowan.live.one.library.media.manager.ResolutionOptions;
import com.duowan.live.one.library.media.manager.ResolutionParam;
import com.dallevex.live.streamsetting.event.StreamSettingCallback;
import com.duowan.live.one.module.BaseCallback;
import com.duowan.live.one.module.live.LiveInterface;
import com.duowan.live.one.module.report.Report;
import com.duowan.live.one.module.yysdk.Properties;
import com.dallevex.live.common.FunSwitch;

import java.lang.ref.WeakReference;
import java.util.List;

public abstract class StarShowBaseClaritySettingFragment extends BaseDialogFragment {
    protected CommonListBlock mCommonListBlock;
    protected WeakReference<IBaseLivingPresenter> mLivingPresenter;

    protected TextView mTvBack;
    protected boolean mShown = false;

    /**
     * Only a weak reference is kept, so this dialog does not keep the presenter alive; get()
     * returns null once it has been collected.
     */
    public void setLivingPresenter(IBaseLivingPresenter livingPresenter) {
        mLivingPresenter = new WeakReference<>(livingPresenter);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(0, R.style.Pub_Widget_Land_Dialog);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(getLayoutResourceId(), container, false);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mTvBack = (TextView) view.findViewById(R.id.tv_back);
        mTvBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackClick();
            }
        });
        mCommonListBlock = (CommonListBlock) view.findViewById(R.id.common_list_block);
        mCommonListBlock.setContentBackground(0);
        initClarity();

        // Reports that the quality entry was opened, once per view creation.
        Report.event("Status/Live2/More/Quality","点击/直播间/更多/开播画质入口");

    }

    /**
     * Empty hook; subclasses override it to react to the back button.
     */
    protected void onBackClick() {
    }

    //初始化画质设定条目
    private void initClarity() {
        List<ResolutionParam> list = ResolutionOptions.getInstance().getResolutionSettingList(0);
        // Each row takes the dp49 dimension plus one pixel, and the block's height is that times
        // the option count. At 3x density dp49 is 147px, so a row is 148px and 4 options give
        // 592px.
        int itemHeigh = (int) getResources().getDimension(R.dimen.dp49) + 1;
        int height = itemHeigh * list.size();
        ViewGroup.LayoutParams layoutParam = mCommonListBlock.getLayoutParams();
        layoutParam.height = height;
        L.error("mCommonListBlock"," itemHeigh %d,height %d",itemHeigh,height);
        mCommonListBlock.updateViewAndDatas(new GeneralViewModel<ResolutionParam>(8, list), new BaseCallback(BaseCallback.Status.SUCCESS) {
            @Override
            public Status getStatus() {
                return super.getStatus();
            }
        });
        mCommonListBlock.setGeneralClick(new GeneralClickEventImp() {

            @Override
            protected void clickEncodeMode(View view, GeneralClickEvent.GeneralData data) {
                // The PK check comes first, so with both PK and anchor link active only the PK
                // toast appears. The selection changes only when both are off.
                if (Properties.openStarShowPk.get()){
                    ArkToast.show(R.string.star_show_pk_disable_change_rate);
                } else if (FunSwitch.i().anchorLink.get()){
                    ArkToast.show(R.string.multi_link_disable_change_rate);
                } else {
                    super.clickEncodeMode(view, data);
                    ResolutionParam params = (ResolutionParam) data.mData;
                    switchResolutionMode(params);
                }
            }
        });
    }

    /**
     * Marks the resolution as user-chosen rather than default before asking the presenter to apply
     * it, then reports the chosen resolution value.
     */
    private void switchResolutionMode(ResolutionParam params) {
        ResolutionOptions.getInstance().setUseDefaultResolution(false);
        mLivingPresenter.get().onChangeDefinition(params.getResolution());
        Report.event("Status/Live2/More/Quality/Item", "点击/直播间/更多/开播画质入口/选项"
                ,String.valueOf(params.getResolution()));
    }


    /**
     * Does nothing in this base class, so mShown is not set to true here.
     */
    public void show(FragmentManager fragmentManager) {

    }

    public void hide() {
        // Dismisses only when the fragment is attached and marked shown, so calling it again after
        // a dismissal has no effect.
        if (isAdded() && mShown) {
            mShown = false;
            dismiss();
        }
    }

    /**
     * 是否已经显示
     */
    public boolean isShow() {
        return mShown;
    }

    @Override
    public void onPause() {
        super.onPause();
        // Dismisses on pause unless the fragment is hidden, so the dialog does not outlive the
        // paused host.
        if (!isHidden()) {
            dismiss();
        }
    }

    @Override
    public void dismiss() {
        // dismissAllowingStateLoss lets this run after the host has saved its state, as it can
        // when called from onPause.
        super.dismissAllowingStateLoss();
        mShown = false;
    }

    @Override
    public void onDismiss(DialogInterface dialogInterface) {
        super.onDismiss(dialogInterface);
        mShown = false;
        // Every dismissal, however it was triggered, broadcasts GiftListDialogDismiss through
        // ArkUtils.
        ArkUtils.send(new LiveInterface.GiftListDialogDismiss());
    }

    @IASlot(executorID = 1)
    public void onChangeRateStatus(StreamSettingCallback.FlagEvent status) {
        // On success the list block is refreshed so it shows the current selection; on failure
        // only a toast appears and the list stays unchanged.
        if (status.enabled) {
            mCommonListBlock.notifyDataSetChange();
        } else {
            ArkToast.show(R.string.living_tips_change_rate_fail);
        }
    }

    protected abstract int getLayoutResourceId();
}
