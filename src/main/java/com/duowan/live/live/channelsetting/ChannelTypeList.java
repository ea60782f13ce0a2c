/*
 * Shows the selectable channel (game) types as a list block and reloads it on request. refresh
 * fires a GetZhuShouLiveingGameList call, and the reply comes back asynchronously to
 * getGameNameInfo, but only while the view is attached and registered. The reply rebuilds
 * mChannelTypes, lets the Listener drop items and observe the result, then hands the list to the
 * block for display. Row rendering and click tagging happen in ChannelTypeGeneralViewType. Row
 * clicks are forwarded to the Listener. setCurrentType marks which entry is checked.
 */
package com.duowan.live.live.channelsetting;

import android.content.Context;
import android.text.Html;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.duowan.HUYA.ZhuShouGameNameInfo;
import com.duowan.auk.ArkUtils;
import com.duowan.auk.signal.IASlot;
import com.duowan.auk.util.L;
import com.duowan.auk.util.StringUtils;
import com.duowan.live.R;
import com.duowan.live.common.generallistcenter.AbstractGeneralViewModel;
import com.duowan.live.common.generallistcenter.GeneralClickEvent;
import com.duowan.live.common.generallistcenter.GeneralClickEventImp;
import com.duowan.live.common.generallistcenter.GeneralViewModel;
import com.duowan.live.common.widget.CommonListBlock;
import com.duowan.live.live.channelsetting.entities.ChannelType;
import com.duowan.live.one.framework.SS;
import com.duowan.live.one.module.BaseCallback;
import com.duowan.live.one.module.channelSetting.ChannelSettingCallback;
import com.duowan.live.one.module.channelSetting.ChannelSettingInterface;
import com.yy.hymedia.utils.FP;

import java.util.ArrayList;
import java.util.List;

public class ChannelTypeList extends CommonListBlock {
    private static final String TAG = "ChannelTypeList";
    /**
     * The same list instance is cleared and refilled on each reply, and getChannelTypes returns it
     * directly, so callers see later updates and can alter it.
     */
    private List<ChannelType> mChannelTypes = new ArrayList<>();
    private Listener mListener;

    public ChannelTypeList(Context context) {
        super(context);
        init();
    }

    public ChannelTypeList(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {

        // The layout editor gets no empty-state action; at runtime, tapping the empty-state button
        // simply requests the list again.
        if (!isInEditMode()) {
            setEmptyAction(new EmtpyBtnAction() {
                @Override
                public void onEmptyAction() {
                    refresh();
                }
            });
        }
    }

    public void refresh() {
        // The request only starts loading; results arrive later in getGameNameInfo, and only while
        // the view is attached.
        ArkUtils.call(new ChannelSettingInterface.GetZhuShouLiveingGameList());
    }


    /**
     * Checks the entry whose id matches and which allows checking, and unchecks all others. With
     * ids [5, 8] both allowed, setCurrentType(8) checks only 8. If 8 disallowed checking, nothing
     * would end up checked.
     */
    public void setCurrentType(int iGameId) {
        for (ChannelType channelType : mChannelTypes) {
            if (channelType.getiGameId() == iGameId && channelType.isAllowCheck()) {
                channelType.setIsChecked(true);
            } else {
                channelType.setIsChecked(false);
            }
        }
        refreshAdapter();
    }

    public List<ChannelType> getChannelTypes() {
        return mChannelTypes;
    }

    public void setListener(Listener listener) {
        this.mListener = listener;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Registration happens on attach and is undone in reverse order on detach, so replies that
        // arrive while detached are not delivered here.
        SS.register(this, getClass().getName());
        ArkUtils.register(this);
    }

    @Override
    protected void onDetachedFromWindow() {
        ArkUtils.unregister(this);
        SS.unregister(this, getClass().getName());
        super.onDetachedFromWindow();
    }

    @IASlot(executorID = 1)
    public void getGameNameInfo(ChannelSettingCallback.GetZhuShouLiveingGameList response) {
        // A null response or null game list is ignored, leaving the previous list and views as
        // they were.
        if (response != null && response.vGameInfo != null) {
            List<ZhuShouGameNameInfo> resp = response.vGameInfo;

            L.info(TAG, "onGetGameLiveName,size=%d", resp.size());
            // The old entries are cleared before the rebuild, so duplicates across replies cannot
            // accumulate.
            mChannelTypes.clear();
            for (ZhuShouGameNameInfo info : resp) {
                if (info == null) {
                    L.warn(TAG, "get live game name resp info null");
                    continue;
                } else {
                    ChannelType channelType = ChannelType.channelTypeConvert(info);
                    // onFilterItem returning true drops the converted item. For example, if 2 of 5
                    // non-null infos are filtered, 3 entries remain.
                    if (mListener != null && mListener.onFilterItem(channelType)) {
                        continue;
                    }
                    mChannelTypes.add(channelType);
                }
            }
            if (mListener != null) {
                mListener.onGetChannelTypeList(mChannelTypes);
            }

            // An empty result gives status NONE, which lets the block show its empty state; any
            // entry gives SUCCESS.
            BaseCallback callback = new BaseCallback(!FP.empty(mChannelTypes) ? BaseCallback.Status.SUCCESS : BaseCallback.Status.NONE) {
                @Override
                public Status getStatus() {
                    return super.getStatus();
                }
            };

            // The rows are shown through a GeneralViewModel built with 3 and the live list;
            // onFinish is called only after the views are updated.
            updateViewAndDatas(new GeneralViewModel<ChannelType>(3, mChannelTypes), callback);
            if (mListener != null) {
                mListener.onFinish();
            }
            // The click handler is replaced on every reply. It forwards the ChannelType stored in
            // the row's tag to the Listener.
            setGeneralClick(new GeneralClickEventImp() {
                @Override
                protected void clickChannelType(View view, GeneralClickEvent.GeneralData dat) {
                    super.clickChannelType(view, dat);
                    ChannelType data = (ChannelType) dat.mData;
                    if (mListener != null) {
                        mListener.onClickItem(data);
                    }
                }
            });
        }
    }

    /**
     * Row model for one ChannelType. It binds name, badge, description, check mark and open-app
     * label, and tags the row for click handling.
     */
    public static class ChannelTypeGeneralViewType extends AbstractGeneralViewModel {
        private ChannelType gameNameInfo;

        public ChannelTypeGeneralViewType(int mViewType, boolean inEdit, int len, int index, Object object) {
            super(mViewType, inEdit, len, index, object);
        }

        @Override
        public void setViewData(View mView, List<AbstractGeneralViewModel> modelList) {
            if (mViewData != null && mViewData instanceof ChannelType) {
                gameNameInfo = (ChannelType) mViewData;
                TextView tvTagName = (TextView) mView.findViewById(R.id.tv_type);
                // The name is wrapped in an HTML font tag for size and colour, so markup
                // characters in the name are interpreted, not shown literally.
                tvTagName.setText(Html.fromHtml("<font size='15' color='#333333'>" + gameNameInfo.getsChineseName() + "</font>"));
                // A tips value of 1 gives the new badge and 2 the hot badge. Any other value
                // leaves resId at 0, which clears a badge left over from a reused row.
                int resId = 0;
                if (gameNameInfo.getITips() == 1) {
                    resId = R.drawable.channel_type_new_icon;
                } else if (gameNameInfo.getITips() == 2) {
                    resId = R.drawable.channel_type_hot_icon;
                }
                tvTagName.setCompoundDrawablesWithIntrinsicBounds(0, 0, resId, 0);
                TextView tvDesc = (TextView) mView.findViewById(R.id.tv_descraption);
                if (StringUtils.isNullOrEmpty(gameNameInfo.getSGameDesc())) {
                    tvDesc.setVisibility(View.GONE);
                } else {
                    tvDesc.setVisibility(View.VISIBLE);
                    tvDesc.setText(gameNameInfo.getSGameDesc());
                }
                ImageView ivCheck = (ImageView) mView.findViewById(R.id.iv_check);
                // INVISIBLE rather than GONE keeps the check mark's space, so row layout does not
                // shift when the selection changes.
                ivCheck.setVisibility(gameNameInfo.isChecked() ? View.VISIBLE : View.INVISIBLE);

                TextView tvOpenApp = (TextView) mView.findViewById(R.id.tv_open_app);
                // The open-app label appears exactly for entries that cannot be checked, the same
                // flag setCurrentType tests.
                tvOpenApp.setVisibility(gameNameInfo.isAllowCheck() ? View.GONE : View.VISIBLE);

                // The tag carries the ChannelType; the click handler casts its data back to
                // ChannelType.
                mView.setTag(new GeneralClickEvent.GeneralData(GeneralClickEvent.GeneralData.Type.CHANNEL_TYPE, this, gameNameInfo));
                mView.setOnClickListener(mClickEvent);
            } else {
                // Data that is not a ChannelType hides the row entirely.
                mView.setVisibility(View.GONE);
            }
        }

    }

    /**
     * Callbacks for the list: onFilterItem returning true excludes an item. onGetChannelTypeList
     * receives the filtered list before display, and onFinish follows the view update.
     */
    public interface Listener {
        boolean onClickItem(ChannelType item);

        boolean onFilterItem(ChannelType item);

        void onGetChannelTypeList(List<ChannelType> data);

        void onFinish();
    }
}
