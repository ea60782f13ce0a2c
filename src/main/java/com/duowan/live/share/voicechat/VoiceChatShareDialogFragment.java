/*
 * Shows a bottom share sheet with a three-column grid of six share targets and carries out the
 * chosen share itself. initViews builds the items through createShareItems. For each type,
 * composeShareContent gathers a title, content, image URL and link, each getter looking up the
 * server-supplied LiveShareInfo through getShareInfo and falling back to locally built defaults. A
 * click closes the sheet and then either opens the in-app contact picker through IIMNavigation or
 * runs the item's XShareAction, and reports an analytics event. The mShown flag is shared by show,
 * hide, dismiss and onDismiss so the sheet opens at most once at a time.
 */
package com.duowan.live.share.voicechat;

import android.app.Dialog;
import android.app.FragmentManager;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.duowan.HUYA.LiveShareInfo;
import com.duowan.HUYA.MsgShareType;
import com.duowan.auk.util.DensityUtil;
import com.duowan.auk.util.L;
import com.duowan.live.channelsetting.ChannelSettingStore;
import com.duowan.live.common.adapter.BaseRecyclerAdapter;
import com.duowan.live.common.framework.BaseDialogFragment;
import com.duowan.live.common.widget.sharecore.HuYaPersonalLetterShareAction;
import com.duowan.live.common.widget.sharecore.ShareContent;
import com.duowan.live.common.widget.sharecore.XBaseShareItem;
import com.duowan.live.common.widget.sharecore.XBaseShareView;
import com.duowan.live.common.widget.sharecore.XShareAction;
import com.duowan.live.common.widget.sharecore.XShareType;
import com.duowan.live.live.living.share.ShareConfig;
import com.duowan.live.live.living.share.shareitem.HuYaPersonalLetterShareItem;
import com.duowan.live.live.living.share.shareitem.PengYouQuanBaseShareItem;
import com.duowan.live.live.living.share.shareitem.QQBaseShareItem;
import com.duowan.live.live.living.share.shareitem.QQZoneBaseShareItem;
import com.duowan.live.live.living.share.shareitem.SinaBaseShareItem;
import com.duowan.live.live.living.share.shareitem.WeiXinBaseShareItem;
import com.duowan.live.one.module.report.Report;
import com.duowan.live.share.R;
import com.duowan.live.share.action.PengYouQuanShareAction;
import com.duowan.live.share.action.WeixinShareAction;
import com.duowan.live.share.widget.GridSpacingItemDecoration;
import com.dallevex.component.login.api.LoginApi;
import com.dallevex.component.user.UserProperties;
import com.dallevex.live.service.ServiceManager;
import com.hy.component.im.api.IIMNavigation;

import java.util.ArrayList;

public class VoiceChatShareDialogFragment extends BaseDialogFragment implements BaseRecyclerAdapter.OnItemClick<XBaseShareItem>,XBaseShareView.OnShareResultListener,
        IVoiceChatShareView {

    /**
     * Used both as the fragment tag in show and as the lookup key in getInstance, so one instance
     * is reused per FragmentManager.
     */
    private static final String TAG = "VoiceChatShareDialogFragment";

    private RecyclerView mRecyclerView;
    private boolean mShown;
    private TextView mTvCancel;

    public static VoiceChatShareDialogFragment getInstance(FragmentManager fm) {
        FragmentManager manager = fm;
        VoiceChatShareDialogFragment shareLiveFragment = (VoiceChatShareDialogFragment) manager.findFragmentByTag(TAG);
        if (shareLiveFragment == null) {
            shareLiveFragment = new VoiceChatShareDialogFragment();
        }
        return shareLiveFragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NORMAL, R.style.Pub_Widget_Land_Dialog);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        return inflater.inflate(R.layout.voice_chat_share_dialog_fragment, container, false);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // The dialog exists by this point, so its window can take the slide-in/out animation.
        getDialog().getWindow().getAttributes().windowAnimations = R.style.anim_bottom_slide_inout;
    }

    @Override
    public void onStart() {
        super.onStart();
        final Dialog dialog = getDialog();
        // Runs after super.onStart has shown the dialog: full width, bottom gravity and a
        // transparent background override the theme's window settings.
        if (dialog != null) {
            dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            dialog.getWindow().setGravity(Gravity.BOTTOM);
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
    }


    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initViews();

    }

    private void initViews() {
        mRecyclerView = (RecyclerView) findViewById(R.id.recycler_view);

        // Six items in three columns give two rows.
        int spanCount = 3;
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getActivity(),spanCount);
        // Spacing is given as 24 dp and converted to pixels for the current screen density.
        mRecyclerView.addItemDecoration(new GridSpacingItemDecoration(spanCount,
                DensityUtil.dip2px(getActivity(),24), false));
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setLayoutManager(gridLayoutManager);

        VoiceChatShareAdapter adapter = new VoiceChatShareAdapter();
        // Items are built once here, so share text and image reflect ShareConfig and user data at
        // view creation; reopening the same view does not rebuild them.
        adapter.setDatas(createShareItems());
        adapter.setOnItemClick(this);
        mRecyclerView.setAdapter(adapter);

        mTvCancel = (TextView) findViewById(R.id.cancel);
        mTvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
               // Goes through hide, which does nothing unless the sheet is attached and marked
               // shown.
               hide();
            }
        });
    }

    /**
     * Grid order follows insertion order: HUYA, WEIXIN, PENYOUQUAN, SINA, QQ, QZONE.
     */
    private ArrayList<XBaseShareItem> createShareItems(){
        ArrayList<XBaseShareItem> baseShareItems = new ArrayList<>();

        ShareContent huyaContent = composeShareContent(XShareType.HUYA.ordinal());
        // This item takes the four content fields separately rather than a ShareContent;
        // onItemClick later reads them back as title, content, imageUrl and url.
        HuYaPersonalLetterShareItem shareItemhuya = new HuYaPersonalLetterShareItem(getActivity(),
                huyaContent.title, huyaContent.url,
                huyaContent.content, huyaContent.image_url, R.drawable.share_white_hy_personal);
        baseShareItems.add(shareItemhuya);

        ShareContent weixinContent = composeShareContent(XShareType.WEIXIN.ordinal());
        // The anonymous subclass makes createShareAction return this module's WeixinShareAction,
        // built from the item's own mContext and mShareContent.
        WeiXinBaseShareItem weixinShareItem = new WeiXinBaseShareItem(getActivity(), weixinContent, R.drawable.share_white_weixin){
            @Override
            public XShareAction createShareAction() {
                return new WeixinShareAction(mContext, mShareContent);
            }
        };
        baseShareItems.add(weixinShareItem);

        ShareContent pyqContent = composeShareContent(XShareType.PENYOUQUAN.ordinal());
        // As with WEIXIN, createShareAction is overridden to return this module's
        // PengYouQuanShareAction.
        PengYouQuanBaseShareItem pyqShareItem = new PengYouQuanBaseShareItem(getActivity(), pyqContent, R.drawable.share_white_weixin_line) {
            @Override
            public XShareAction createShareAction() {
                return new PengYouQuanShareAction(mContext, mShareContent);
            }
        };
        baseShareItems.add(pyqShareItem);

        ShareContent weiboContent = composeShareContent(XShareType.SINA.ordinal());
        SinaBaseShareItem sinaBaseShareItem = new SinaBaseShareItem(getActivity(), weiboContent, R.drawable.share_white_wb);
        baseShareItems.add(sinaBaseShareItem);

        ShareContent qqContent = composeShareContent(XShareType.QQ.ordinal());
        QQBaseShareItem qqShareItem = new QQBaseShareItem(getActivity(), qqContent, R.drawable.share_white_qq);
        baseShareItems.add(qqShareItem);


        ShareContent kjContent = composeShareContent(XShareType.QZONE.ordinal());
        QQZoneBaseShareItem qqZoneShareItem = new QQZoneBaseShareItem(getActivity(), kjContent, R.drawable.share_white_qzone);
        baseShareItems.add(qqZoneShareItem);

        return baseShareItems;
    }


    /**
     * Each getter calls getShareInfo on its own, so one type triggers four identical lookups.
     */
    private ShareContent composeShareContent(int type) {
        String shareTitle = getShareTitile(type);
        String shareContent = getShareContent(type);
        String shareImageUrl = getShareImageUrl(type);
        String shareUrl = getShareUrl(type);
        // For SINA the resolved content becomes the title and the content is emptied; if sContent
        // were "Watch now", the title is "Watch now" and the content "".
        if (type == XShareType.SINA.ordinal()) {
            shareTitle = shareContent;
            shareContent = "";
        }

        ShareContent build = new ShareContent.Builder().setContent(shareContent).setTitle(shareTitle).setUrl(shareUrl).setImageUrl(shareImageUrl).build();
        return build;
    }

    /**
     * A null info gives the fixed default address; a non-null info is used as is, even if sAction
     * is empty.
     */
    private String getShareUrl(int type) {
        LiveShareInfo info = getShareInfo(type);
        String shareUrl;
        if (info == null)   //info为null时，默认使用官网地址。
            shareUrl = "http://www.live.example/";
        else
            shareUrl = info.sAction;

        return shareUrl;
    }

    private String getShareContent(int type) {
        LiveShareInfo info = getShareInfo(type);
        String shareContent;
        // Falls back when there is no info or its sContent is empty, prefixing
        // ShareConfig.contentPrefix to a fixed sentence.
        if (info == null || TextUtils.isEmpty(info.sContent))   //info为null时，默认使用下面的内容。
            shareContent = ShareConfig.contentPrefix.get() + "来自#示例直播平台#中国领先的互动直播平台！";
        else
            shareContent = info.sContent;

        return shareContent;
    }

    private String getShareImageUrl(int type) {
        LiveShareInfo info = getShareInfo(type);
        String shareImageUrl;
        // Chooses the fallback on the same test as getShareContent. In that case HUYA gets an
        // empty image URL and every other type gets the user's avatar URL from UserProperties.
        if (info == null || TextUtils.isEmpty(info.sContent)) {  //info为null时，默认使用用户图片
            if (type == XShareType.HUYA.ordinal()) {
                shareImageUrl = "";
            } else {
                shareImageUrl = UserProperties.userImageUrl.get();
            }
        } else {
            shareImageUrl = info.sImageUrl;
        }
        return shareImageUrl;
    }

    private String getShareTitile(int type) {
        LiveShareInfo info = getShareInfo(type);
        String shareTitle;
        // Falls back when there is no info or its sTitle is empty. The title is the current label
        // name in 【】 brackets followed by the live name for the logged-in uid, so label "Music"
        // and live name "Room" give "【Music】Room". With no current label, or a null label name,
        // only the live name remains.
        if (info == null || TextUtils.isEmpty(info.sTitle)) {   //info为null时，默认使用【标签名】+直播名
            String liveName = ChannelSettingStore.getLiveName(LoginApi.getUid());
            String label = "";
            ChannelSettingStore.ChannelLabelData currentSelectedData = ChannelSettingStore.getCurrentLabelData();
            if (currentSelectedData != null && currentSelectedData.getLabelName() != null) {
                label = "【" + currentSelectedData.getLabelName() + "】";
            }
            shareTitle = label + liveName;
        } else {
            shareTitle = info.sTitle;
        }
        return shareTitle;
    }

    /**
     * Maps each share type to its key in ShareConfig.shareInfos. A type not listed here, or a key
     * with no entry, yields null, and every getter then uses its default.
     */
    private LiveShareInfo getShareInfo(int type) {
        LiveShareInfo info = null;
        if (type == XShareType.PENYOUQUAN.ordinal()) {
            info = ShareConfig.shareInfos.get(1); // 朋友圈
        } else if (type == XShareType.WEIXIN.ordinal()) {
            info = ShareConfig.shareInfos.get(2); //微信
        } else if (type == XShareType.QQ.ordinal()) {
            info = ShareConfig.shareInfos.get(4); //QQ
        } else if (type == XShareType.SINA.ordinal()) {
            info = ShareConfig.shareInfos.get(3); //新浪
        } else if (type == XShareType.QZONE.ordinal()) {
            info = ShareConfig.shareInfos.get(5); //QQ空间
        } else if (type == XShareType.COPY.ordinal()) {
            info = ShareConfig.shareInfos.get(7); // 复制链接
        } else if (type == XShareType.HUYA.ordinal()) {
            info = ShareConfig.shareInfos.get(8); // 私信
        }

        return info;
    }

    public void show(FragmentManager fm) {
        // isAdded stays false until the show transaction runs, so mShown blocks a second show in
        // that window.
        if (!isAdded() && !mShown) {
            mShown = true;
            super.show(fm, TAG);
        }
    }

    public void hide() {
        if (isAdded() && mShown) {
            mShown = false;
            dismiss();
        }
    }

    @Override
    public void dismiss() {
        // dismissAllowingStateLoss avoids an exception when closing after state is saved, such as
        // from onPause.
        super.dismissAllowingStateLoss();
        mShown = false;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        // Covers closes that bypass dismiss, like the back key, so show works again later.
        mShown = false;
    }

    @Override
    public void onPause() {
        super.onPause();
        // A visible sheet is always closed when the host pauses.
        if (!isHidden()) {
            dismiss();
        }
    }

    public boolean isShow() {
        return mShown;
    }

    @Override
    public void onItemClick(XBaseShareItem data, int position) {
        // The sheet closes first, whatever the outcome of the share below.
        hide();
        XShareAction xShareAction = data.createShareAction();
        if (xShareAction != null){
            // The action type decides the path, and the cast assumes only
            // HuYaPersonalLetterShareItem produces a HuYaPersonalLetterShareAction. That item's
            // fields become a MsgShareType for the contact picker.
            if (xShareAction instanceof HuYaPersonalLetterShareAction){
                HuYaPersonalLetterShareItem item = (HuYaPersonalLetterShareItem) data;
                IIMNavigation api = ServiceManager.getInstance().getService(IIMNavigation.class);
                // If the IIMNavigation service is unavailable or the fragment is detached, nothing
                // is shared and no event is reported.
                if (api != null && getActivity() != null){
                    MsgShareType msgShareType = new MsgShareType(item.title, item.content, item.imageUrl, item.url);
                    api.imShareToContact(getFragmentManager(), msgShareType);

                    //私信
                    Report.event("Click/Makefriends/Share/Huyaletter", "点击/交友/分享/示例私信");
                }
            }else {
                // The fragment passes itself as the result listener, so share results arrive in
                // onShareResultListener.
                xShareAction.doShareAction(data, this);
                //分享到
                Report.eventWithLabel("Click/Makefriends/Share/To", "点击/交友/分享/分享渠道", getReportShareType(data.getShareType()));
            }
        }else {
            L.error(TAG, "xShareAction is null");
        }

    }

    private String getReportShareType(XShareType shareType){
        // Converts the share type into the report label; any type not listed gives an empty label.
        return shareType == XShareType.WEIXIN ? "微信" :
                shareType == XShareType.PENYOUQUAN ? "朋友圈" :
                shareType == XShareType.QQ ? "QQ" :
                shareType == XShareType.SINA ? "新浪" :
                shareType == XShareType.QZONE ? "QQ空间" :
                shareType == XShareType.COPY ? "更多" :
                shareType == XShareType.HUYA ? "私信" :"";
    }

    /**
     * 分享渠道回调
     */
    @Override
    public void onShareResultListener(XBaseShareItem item, boolean result) {

    }
}
