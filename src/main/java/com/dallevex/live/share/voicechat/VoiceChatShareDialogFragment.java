/*
 * Builds the share sheet for a voice-chat room as a 3-column grid of six channel items. Each item
 * carries a ShareContent whose title, text, link and image come from the server share info for
 * that channel, or from local fallbacks when it is missing. A tapped item closes the dialog and
 * takes one of two paths. The letter item opens an in-app contact picker through IIMNavigation;
 * every other channel runs its XShareAction with this fragment as listener, so the onShareSuccess
 * and onShareFailed callbacks receive the result.
 */
package com.dallevex.live.share.voicechat;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.duowan.HUYA.LiveShareInfo;
import com.duowan.HUYA.MsgShareType;
import com.duowan.auk.ArkValue;
import com.duowan.auk.util.L;
import com.duowan.live.R;
import com.duowan.live.channelsetting.ChannelInfoConfig;
import com.duowan.live.common.adapter.BaseRecyclerAdapter;
import com.duowan.live.common.share.shareitem.HuYaPersonalLetterShareItem;
import com.duowan.live.common.share.shareitem.PengYouQuanBaseShareItem;
import com.duowan.live.common.share.shareitem.QQBaseShareItem;
import com.duowan.live.common.share.shareitem.QQZoneBaseShareItem;
import com.duowan.live.common.share.shareitem.SinaBaseShareItem;
import com.duowan.live.common.share.shareitem.WeiXinBaseShareItem;
import com.duowan.live.common.widget.sharecore.ShareContent;
import com.duowan.live.common.widget.sharecore.SimpleShareAction;
import com.duowan.live.common.widget.sharecore.XBaseShareItem;
import com.duowan.live.common.widget.sharecore.XBaseShareView;
import com.duowan.live.common.widget.sharecore.XShareAction;
import com.duowan.live.common.widget.sharecore.XShareType;
import com.duowan.live.share.voicechat.IVoiceChatShareView;
import com.duowan.live.one.util.ToastHelper;
import com.dallevex.component.login.api.LoginApi;
import com.dallevex.live.talnoto.api.IReactService;
import com.dallevex.live.service.ServiceManager;
import com.dallevex.live.share.action.PengYouQuanShareAction;
import com.dallevex.live.share.action.WeixinShareAction;
import com.dallevex.live.share.widget.GridSpacingItemDecoration;
import com.dallevex.live.ui.CommonDialogFragment;
import com.dallevex.mtp.utils.DensityUtil;
import com.hy.component.im.api.IIMNavigation;

import java.util.ArrayList;

import app.report4.ReportUtils2;
import avatar.AvatarConfig;
import liveshare.ShareProperties;
import share.ShareResult;
import util.SafeLists;
import util.SafeMaps;

public class VoiceChatShareDialogFragment extends CommonDialogFragment  implements IVoiceChatShareView, BaseRecyclerAdapter.OnItemClick<XBaseShareItem>, XBaseShareView.OnShareResultListener {
    private static final String TAG = "VoiceChatShareDialogFragment";

    private RecyclerView mRecyclerView;
    private TextView mTvCancel;

    private static final String KEY_IS_NEED_CLOSE_EVENT = "VoiceChatShareDialogFragment";

    /**
     * Removes any fragment already registered under TAG, committing with state loss allowed so it
     * still works after state is saved, then returns a fresh, unshown instance. A failed removal
     * is only logged, and a new instance is still built.
     */
    public static VoiceChatShareDialogFragment getInstance(FragmentManager fm, boolean isNeedEvent) {
        VoiceChatShareDialogFragment voiceChatShareDialogFragment = (VoiceChatShareDialogFragment) fm.findFragmentByTag(TAG);

        if (voiceChatShareDialogFragment != null) {
            try {
                fm.beginTransaction().remove(voiceChatShareDialogFragment).commitAllowingStateLoss();
            } catch (Exception e) {
                L.error(TAG, e);
            }
        }

        voiceChatShareDialogFragment = new VoiceChatShareDialogFragment();
        Bundle args = new Bundle();
        args.putBoolean(KEY_IS_NEED_CLOSE_EVENT, isNeedEvent);
        voiceChatShareDialogFragment.setArguments(args);
        return voiceChatShareDialogFragment;
    }

    @Override
    public int portLayout() {
        return R.layout.hyzs_voice_chat_share_dialog_fragment;
    }

    @Override
    public int landLayout() {
        return portLayout();
    }

    @Override
    public String getFragmentTag() {
        return TAG;
    }

    @Override
    public void initViews() {
        mRecyclerView = (RecyclerView) findViewById(R.id.recycler_view);

        GridLayoutManager gridLayoutManager = new GridLayoutManager(getActivity(), 3);
        mRecyclerView.addItemDecoration(new GridSpacingItemDecoration(3, DensityUtil.dip2px(getActivity(), 24f), false));
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setLayoutManager(gridLayoutManager);
        BaseRecyclerAdapter<XBaseShareItem> recyclerAdapter = new VoiceChatShareAdapter();
        recyclerAdapter.setDatas(createShareItems());
        recyclerAdapter.setOnItemClick(this);
        mRecyclerView.setAdapter(recyclerAdapter);

        mTvCancel = (TextView) findViewById(R.id.cancel);
        mTvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hide();
            }
        });
    }

    /**
     * Grid order follows insertion order: letter, WEIXIN, PENYOUQUAN, SINA, QQ, QZONE. Each item
     * resolves its own share info, so channels can carry different text and links.
     */
    private ArrayList<XBaseShareItem> createShareItems() {
        ArrayList<XBaseShareItem> xBaseShareItems = new ArrayList<>();
        // The letter item gets the composed fields unpacked into separate constructor arguments.
        // The other items take the ShareContent object as a whole.
        ShareContent shareContent = composeShareContent(XShareType.HUYA.ordinal());
        SafeLists.add(xBaseShareItems, new HuYaPersonalLetterShareItem(getActivity(),
                shareContent.title,
                shareContent.url,
                shareContent.content,
                shareContent.image_url,
                letter.LetterShareRes.iconRes,
                letter.LetterShareRes.nameRes));
        // These anonymous subclasses swap in this package's WeixinShareAction and
        // PengYouQuanShareAction for the base item's action. The SINA, QQ and QZONE items keep
        // their default actions.
        SafeLists.add(xBaseShareItems, new WeiXinBaseShareItem(getActivity(), composeShareContent(XShareType.WEIXIN.ordinal()), R.drawable.hyzs_ic_share_wechat) {
            @Override
            public XShareAction createShareAction() {
                return new WeixinShareAction(mContext, mShareContent);
            }
        });
        SafeLists.add(xBaseShareItems, new PengYouQuanBaseShareItem(getActivity(), composeShareContent(XShareType.PENYOUQUAN.ordinal()), R.drawable.hyzs_ic_share_wechat_line) {
            @Override
            public XShareAction createShareAction() {
                return new PengYouQuanShareAction(mContext, mShareContent);
            }
        });
        SafeLists.add(xBaseShareItems, new SinaBaseShareItem(getActivity(), composeShareContent(XShareType.SINA.ordinal()), R.drawable.hyzs_ic_share_sina));
        SafeLists.add(xBaseShareItems, new QQBaseShareItem(getActivity(), composeShareContent(XShareType.QQ.ordinal()), R.drawable.hyzs_ic_share_qq));
        SafeLists.add(xBaseShareItems, new QQZoneBaseShareItem(getActivity(), composeShareContent(XShareType.QZONE.ordinal()), R.drawable.hyzs_ic_share_qqzone));
        return xBaseShareItems;
    }

    /**
     * Each getter does its own share-info lookup, so one call reads the map four times. For SINA
     * the text becomes the title and the body is blanked, so the built content carries its message
     * in the title field only.
     */
    private ShareContent composeShareContent(int shareType) {
        String shareTitle = getShareTitle(shareType);
        String shareContent = getShareContent(shareType);
        String imageUrl = getShareImageUrl(shareType);
        String shareUrl = getShareUrl(shareType);
        if (shareType == XShareType.SINA.ordinal()) {
            shareTitle = shareContent;
            shareContent = "";
        }
        ShareContent shareContent1 = new ShareContent
                .ShareContentBuilder()
                .content(shareContent)
                .title(shareTitle)
                .url(shareUrl)
                .imageUrl(imageUrl)
                .build();

        return shareContent1;
    }

    /**
     * With no server info this returns a fixed default link. When info exists, its sAction is
     * returned as is, even if empty.
     */
    private String getShareUrl(int shareType) {
        LiveShareInfo shareInfo = getShareInfo(shareType);
        if (shareInfo == null) return "http://www.streamhub.example/";
        return shareInfo.sAction;
    }

    private String getShareImageUrl(int shareType) {
        LiveShareInfo shareInfo = getShareInfo(shareType);
        // The server image is used only when the same info has non-empty sContent; sImageUrl
        // itself is not checked. Without that, the letter channel gets an empty image and every
        // other channel gets the user's avatar URL.
        if (shareInfo != null && !TextUtils.isEmpty(shareInfo.sContent)) return shareInfo.sImageUrl;
        if (shareType == XShareType.HUYA.ordinal()) {
            return "";
        }
        return AvatarConfig.avatarUrl.get();
    }

    private String getShareContent(int shareType) {
        LiveShareInfo shareInfo = getShareInfo(shareType);
        // Fallback text is the locally stored share text followed by a fixed platform tagline.
        if (shareInfo != null && !TextUtils.isEmpty(shareInfo.sContent)) {
            return shareInfo.sContent;
        }
        return liveshare.ShareProperties.shareText.get() +
                "来自#星河直播平台#中国领先的互动直播平台！";
    }

    private String getShareTitle(int shareType) {

        LiveShareInfo shareInfo = getShareInfo(shareType);
        if (shareInfo != null && !TextUtils.isEmpty(shareInfo.sTitle)) {
            return shareInfo.sTitle;
        }
        // Fallback title is the last live name, prefixed by the channel label in 【】 when one
        // exists. Label "X" and name "Y" give "【X】Y"; a null or empty label gives "Y".
        String shareTitle = ChannelInfoConfig.getLastLiveName(LoginApi.getUid());
        String labelName = "";
        ChannelInfoConfig.LastChannelLabel lastChannelLabel = ChannelInfoConfig.getLastChannelLabelData();
        if (lastChannelLabel != null && !TextUtils.isEmpty(lastChannelLabel.getLabelName())) {
            labelName = "【" + lastChannelLabel.getLabelName() + "】";
        }
        shareTitle = labelName + shareTitle;
        return shareTitle;
    }

    /**
     * Turns an XShareType ordinal into a key of ShareProperties.shareInfoMap: PENYOUQUAN 1, WEIXIN
     * 2, SINA 3, QQ 4, QZONE 5, COPY 7, HUYA 8. Any other type, or a key with no entry, yields
     * null, and callers then fall back to local defaults.
     */
    private LiveShareInfo getShareInfo(int shareType) {
        LiveShareInfo shareInfo = null;

        if (shareType == XShareType.PENYOUQUAN.ordinal()) {
            //朋友圈分享
            shareInfo = SafeMaps.get(ShareProperties.shareInfoMap, 1, null);
        } else if (shareType == XShareType.WEIXIN.ordinal()) {
            //微信分享
            shareInfo = SafeMaps.get(ShareProperties.shareInfoMap, 2, null);
        } else if (shareType == XShareType.QQ.ordinal()) {
            //qq分享
            shareInfo = SafeMaps.get(ShareProperties.shareInfoMap, 4, null);
        } else if (shareType == XShareType.SINA.ordinal()) {
            //新浪微博分享
            shareInfo = SafeMaps.get(ShareProperties.shareInfoMap, 3, null);
        } else if (shareType == XShareType.QZONE.ordinal()) {
            //qq空间分享
            shareInfo = SafeMaps.get(ShareProperties.shareInfoMap, 5, null);
        } else if (shareType == XShareType.COPY.ordinal()) {
            //更多
            shareInfo = SafeMaps.get(ShareProperties.shareInfoMap, 7, null);
        } else if (shareType == XShareType.HUYA.ordinal()) {
            //私信
            shareInfo = SafeMaps.get(ShareProperties.shareInfoMap, 8, null);
        }

        return shareInfo;
    }

    @Override
    public void onShareSuccess(XBaseShareItem item) {
        IReactService reactService = ServiceManager.getInstance().getService(IReactService.class);
        if (reactService != null) {
            reactService.setLocalShare(true);
        }
        ShareResult.ShareReporter.reportSuccess(item.getShareType().toString(), item.getContentType().toString());
        ArkValue.gMainHandler.postDelayed(() -> ToastHelper.getToastApi().showToast(ArkValue.gContext.getString(R.string.hyzs_share_success)),1000);
    }

    @Override
    public void onShareFailed(XBaseShareItem item, String errorInfo) {
        ShareResult.ShareReporter.reportFailure(item.getShareType().toString(), item.getContentType().toString(), errorInfo);
    }

    @Override
    public void onItemClick(XBaseShareItem item, int position) {
        hide();
        XShareAction xShareAction = item.createShareAction();
        if (xShareAction != null) {
            // Only the letter item is expected to yield a SimpleShareAction here, and the cast
            // below depends on that.
            if (xShareAction instanceof SimpleShareAction) {
                HuYaPersonalLetterShareItem personalLetterShareItem = (HuYaPersonalLetterShareItem) item;
                IIMNavigation iimNavigation = ServiceManager.getInstance().getService(IIMNavigation.class);
                L.info(TAG, "onItemClick jump url:" + personalLetterShareItem.url);
                // The contact picker opens only when the IM navigation service exists and the
                // fragment is still attached to an activity. Otherwise nothing happens beyond the
                // log line, and no report is sent.
                if (null != iimNavigation && null != getActivity()) {
                    MsgShareType msgShareType = new MsgShareType();
                    msgShareType.sTitle = personalLetterShareItem.shareTitle;
                    msgShareType.sBody = personalLetterShareItem.content;
                    msgShareType.sPic = personalLetterShareItem.imageUrl;
                    msgShareType.sJumpUrl = personalLetterShareItem.url;
                    iimNavigation.imShareToContact(getActivity(), getActivity().getSupportFragmentManager(), msgShareType);
                    ReportUtils2.reportEventWithValue("Click/Makefriends/Share/Huyaletter", "点击/交友/分享/虎牙私信");
                }
            } else {
                // Passing this as the listener routes the outcome to onShareSuccess or
                // onShareFailed.
                xShareAction.doShareAction(item, this);
                ReportUtils2.reportEventWithValues("Click/Makefriends/Share/To", "点击/交友/分享/分享渠道", getReportShareType(item.getShareType()));
            }
        } else {
            L.error(TAG, "xShareAction is null");
        }
    }

    /**
     * Maps a channel to the label attached to the click report. Types not listed give an empty
     * string.
     */
    private String getReportShareType(XShareType shareType) {
        String reportShareType = "";
        if (shareType == XShareType.WEIXIN) {
            reportShareType = "微信";
        } else if (shareType == XShareType.PENYOUQUAN) {
            reportShareType = "朋友圈";
        } else if (shareType == XShareType.QQ) {
            reportShareType = "QQ";
        } else if (shareType == XShareType.SINA) {
            reportShareType = "新浪";
        } else if (shareType == XShareType.QZONE) {
            reportShareType = "QQ空间";
        } else if (shareType == XShareType.COPY) {
            reportShareType = "更多";
        } else if (shareType == XShareType.HUYA) {
            reportShareType = "私信";
        }
        return reportShareType;
    }
}
