/*
 * Shows a dialog anchored to the bottom of the screen with six share channels in one horizontal
 * list, and hands a tapped channel to its share action. Each channel's title, text, image and link
 * come from its server info in Properties.shareInfoMap, with local defaults when that info is
 * missing or empty. The mShown flag is set in show and cleared in hide, dismiss and onDismiss, so
 * repeated show or hide calls do not act twice. A tap closes the dialog before sharing, and the
 * private-letter channel goes to StartActivity.imShareToContact instead of running its action.
 */
package com.duowan.live.live.living.voicechat.share;

import android.app.Dialog;
import android.app.FragmentManager;
import android.content.DialogInterface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.duowan.HUYA.LiveShareInfo;
import com.duowan.HUYA.MsgShareType;
import com.duowan.auk.util.L;
import com.duowan.live.R;
import com.duowan.live.common.StartActivity;
import com.duowan.live.common.framework.BaseDialogFragment;
import com.duowan.live.common.widget.sharecore.HuYaPersonalLetterShareAction;
import com.duowan.live.common.widget.sharecore.ShareContent;
import com.duowan.live.common.widget.sharecore.XBaseShareItem;
import com.duowan.live.common.widget.sharecore.XBaseShareView;
import com.duowan.live.common.widget.sharecore.XShareAction;
import com.duowan.live.common.widget.sharecore.XShareType;
import com.duowan.live.live.channelsetting.ChannelConfig;
import com.duowan.live.live.living.common.BaseRecyclerAdapter;
import com.duowan.live.live.living.share.shareitem.HuYaPersonalLetterShareItem;
import com.duowan.live.live.living.share.shareitem.PengYouQuanBaseShareItem;
import com.duowan.live.live.living.share.shareitem.QQBaseShareItem;
import com.duowan.live.live.living.share.shareitem.QQZoneBaseShareItem;
import com.duowan.live.live.living.share.shareitem.SinaBaseShareItem;
import com.duowan.live.live.living.share.shareitem.WeiXinBaseShareItem;
import com.duowan.live.one.module.report.Report;
import com.duowan.live.one.module.yysdk.Properties;

import java.util.ArrayList;

public class VoiceChatShareDialogFragment extends BaseDialogFragment implements IVoiceChatShareView,
        BaseRecyclerAdapter.OnItemClick<XBaseShareItem>, XBaseShareView.OnShareResultListener {

    /**
     * Serves both as the fragment tag in show and as the lookup key in getInstance, so the two
     * must stay the same value.
     */
    private static final String TAG = "VoiceChatShareDialogFragment";

    private RecyclerView mRecyclerView;

    /**
     * True from a show request until a dismissal; isAdded alone can lag, because the add made by
     * show is committed later.
     */
    private boolean mShown;

    /**
     * Reuses the fragment already registered under TAG in this manager, and otherwise returns a
     * new one that has not been shown.
     */
    public static VoiceChatShareDialogFragment getInstance(FragmentManager fm) {
        VoiceChatShareDialogFragment fragment = (VoiceChatShareDialogFragment) fm.findFragmentByTag(TAG);

        if (fragment == null) {
            fragment = new VoiceChatShareDialogFragment();
        }

        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Applies the landscape dialog theme here, before the dialog exists; setStyle has no
        // effect once the dialog has been created.
        setStyle(android.app.DialogFragment.STYLE_NORMAL, R.style.Pub_Widget_Land_Dialog);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.voice_chat_share_dialog_fragment, container, false);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // The dialog exists by this point, so its window can take the bottom slide animation for
        // opening and closing.
        getDialog().getWindow().getAttributes().windowAnimations = R.style.anim_bottom_slide_inout;
    }

    @Override
    public void onStart() {
        super.onStart();

        Dialog dialog = getDialog();

        // The window is sized on every start: full width, content height, pinned to the bottom
        // edge, with a transparent background so only the layout's own drawing shows.
        if (dialog != null) {
            dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            dialog.getWindow().setGravity(Gravity.BOTTOM);

            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
        }
    }


    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        initViews();
    }

    private void initViews() {
        mRecyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        // Items run left to right in one scrolling row, in the order that createShareItems returns
        // them.
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false));
        VoiceChatShareAdapter shareAdapter = new VoiceChatShareAdapter();
        shareAdapter.setDatas(createShareItems());
        // Taps on a row come back to this fragment through onItemClick.
        shareAdapter.setOnItemClick(this);
        mRecyclerView.setAdapter(shareAdapter);
    }


    /**
     * Builds the six channels in display order: HUYA, WEIXIN, PENYOUQUAN, SINA, QQ and QZONE. Each
     * one gets its content from composeShareContent with that channel's XShareType ordinal; COPY
     * is not added.
     */
    private ArrayList<XBaseShareItem> createShareItems() {
        ArrayList<XBaseShareItem> shareItems = new ArrayList<>();

        // 站内私信
        ShareContent content = composeShareContent(XShareType.HUYA.ordinal());
        // This item takes title, url, content and image URL as separate arguments, and onItemClick
        // later reads them back from its fields.
        HuYaPersonalLetterShareItem huYaPersonalLetterShareItem = new HuYaPersonalLetterShareItem(getActivity(), content.title, content.url, content.content, content.image_url, R.drawable.share_white_hy_personal);
        shareItems.add(huYaPersonalLetterShareItem);

        // 微信
        WeiXinBaseShareItem weiXinShareItem = new WeiXinBaseShareItem(getActivity(), composeShareContent(XShareType.WEIXIN.ordinal()), R.drawable.share_white_weixin);
        shareItems.add(weiXinShareItem);

        // 朋友圈
        PengYouQuanBaseShareItem pengYouQuanShareItem = new PengYouQuanBaseShareItem(getActivity(), composeShareContent(XShareType.PENYOUQUAN.ordinal()), R.drawable.share_white_weixin_line);
        shareItems.add(pengYouQuanShareItem);

        // 新浪微博
        SinaBaseShareItem sinaShareItem = new SinaBaseShareItem(getActivity(), composeShareContent(XShareType.SINA.ordinal()), R.drawable.share_white_wb);
        shareItems.add(sinaShareItem);

        // QQ好友
        QQBaseShareItem qqShareItem = new QQBaseShareItem(getActivity(), composeShareContent(XShareType.QQ.ordinal()), R.drawable.share_white_qq);
        shareItems.add(qqShareItem);

        // QQ空间
        QQZoneBaseShareItem qqZoneShareItem = new QQZoneBaseShareItem(getActivity(), composeShareContent(XShareType.QZONE.ordinal()), R.drawable.share_white_qzone);
        shareItems.add(qqZoneShareItem);

        return shareItems;
    }


    /**
     * Gathers the four fields for a channel from the getters below and packs them into a
     * ShareContent. For PENYOUQUAN and SINA the text moves into the title and the content is
     * emptied: title 'A' with content 'B' becomes title 'B' with content ''.
     */
    private ShareContent composeShareContent(int shareType) {
        String title = getShareTitile(shareType);
        String content = getShareContent(shareType);
        String imageUrl = getShareImageUrl(shareType);
        String url = getShareUrl(shareType);

        if (shareType == XShareType.PENYOUQUAN.ordinal() || shareType == XShareType.SINA.ordinal()) {
            title = content;
            content = "";
        }

        ShareContent shareContent = new ShareContent.ShareContentBuilder()
                .setContent(content).setTitle(title).setUrl(url)
                .setImage_url(imageUrl)
                .build();

        return shareContent;
    }

    /**
     * Any server info present wins even when its sAction is empty; the fixed site URL is used only
     * when the channel has no info at all.
     */
    private String getShareUrl(int shareType) {
        LiveShareInfo liveShareInfo = getShareInfo(shareType);
        return liveShareInfo == null ? "http://www.live.example/" : liveShareInfo.sAction;
    }

    /**
     * Server content is used only when it is non-empty; otherwise the stored share text is
     * followed by a fixed platform slogan.
     */
    private String getShareContent(int shareType) {
        LiveShareInfo liveShareInfo = getShareInfo(shareType);

        if (liveShareInfo != null && !TextUtils.isEmpty(liveShareInfo.sContent)) {
            return liveShareInfo.sContent;
        } else {
            return Properties.shareContent.get() + "来自#示例直播平台#中国领先的互动直播平台！";
        }
    }

    /**
     * The server image URL is returned whenever server info with a non-empty sContent exists,
     * whatever sImageUrl holds. Otherwise HUYA gets an empty string and every other channel gets
     * the stored avatar URL.
     */
    private String getShareImageUrl(int shareType) {
        LiveShareInfo liveShareInfo = getShareInfo(shareType);

        if (liveShareInfo != null && !TextUtils.isEmpty(liveShareInfo.sContent)) {
            return liveShareInfo.sImageUrl;
        } else if (shareType == XShareType.HUYA.ordinal()) {
            return "";
        } else {
            return Properties.avatarUrl.get();
        }
    }

    /**
     * A non-empty server title wins. Otherwise the last live name for the current uid gets the
     * last channel label's game name in front, in 【】 brackets: game 'G' and name 'N' give '【G】N',
     * and just 'N' when there is no label or game name.
     */
    private String getShareTitile(int shareType) {
        LiveShareInfo liveShareInfo = getShareInfo(shareType);

        if (liveShareInfo != null && !TextUtils.isEmpty(liveShareInfo.sTitle)) {
            return liveShareInfo.sTitle;
        } else {
            //根据返回的游戏名称
            String title = ChannelConfig.getLastLiveName(Properties.uid.get());
            ChannelConfig.LabelData lastLabel = ChannelConfig.getLastChannelLabelData();

            String gameName = "";
            if (lastLabel != null && lastLabel.getGameName() != null) {
                gameName = "【" + lastLabel.getGameName() + "】";
            }

            return gameName + title;
        }

    }

    /**
     * Looks up a channel's server info in Properties.shareInfoMap under a fixed integer key for
     * each XShareType. A type not listed here, or a missing entry, yields null, which sends
     * callers to their defaults.
     */
    private LiveShareInfo getShareInfo(int shareType) {
        LiveShareInfo liveShareInfo = null;

        if (shareType == XShareType.WEIXIN.ordinal()) {
            liveShareInfo = Properties.shareInfoMap.get(1);

        } else if (shareType == XShareType.PENYOUQUAN.ordinal()) {
            liveShareInfo = Properties.shareInfoMap.get(2);

        } else if (shareType == XShareType.QQ.ordinal()) {
            liveShareInfo = Properties.shareInfoMap.get(4);

        } else if (shareType == XShareType.SINA.ordinal()) {
            liveShareInfo = Properties.shareInfoMap.get(3);

        } else if (shareType == XShareType.QZONE.ordinal()) {
            liveShareInfo = Properties.shareInfoMap.get(5);

        } else if (shareType == XShareType.COPY.ordinal()) {
            liveShareInfo = Properties.shareInfoMap.get(7);

        } else if (shareType == XShareType.HUYA.ordinal()) {
            liveShareInfo = Properties.shareInfoMap.get(8);
        }

        return liveShareInfo;
    }


    /**
     * Shows only when the fragment is neither added nor already requested, so a second call made
     * before the add commits is ignored.
     */
    public void show(FragmentManager fragmentManager) {
        if (!isAdded() && !mShown) {
            mShown = true;
            super.show(fragmentManager, TAG);
        }
    }

    /**
     * Dismisses only when the fragment is both added and requested; a call made while the add is
     * still pending does nothing.
     */
    public void hide() {
        if (isAdded() && mShown) {
            mShown = false;
            dismiss();
        }
    }

    @Override
    public void dismiss() {
        // Allowing state loss lets this run from onPause or other late points, after state has
        // been saved, without throwing.
        super.dismissAllowingStateLoss();
        mShown = false;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        // Clears the flag when the dialog closes by other means, such as a back press, so that a
        // later show still works.
        mShown = false;
    }

    @Override
    public void onPause() {
        super.onPause();
        // The dialog is closed whenever the host pauses, so it does not come back on resume, and
        // mShown is cleared along with it.
        if (!isHidden()) {
            dismiss();
        }
    }

    public boolean isShow() {
        return mShown;
    }

    @Override
    public void onItemClick(XBaseShareItem xBaseShareItem, int pos) {
        // 分享
        hide();
        // The dialog is already closed here, so an item that returns no action only logs an error.
        XShareAction xShareAction = xBaseShareItem.createShareAction();

        if (xShareAction != null) {
            // The private-letter action itself is not run: the item's title, content, image URL
            // and url are packed into a MsgShareType and passed to StartActivity.imShareToContact.
            // The cast relies on this action coming from a HuYaPersonalLetterShareItem.
            if (xShareAction instanceof HuYaPersonalLetterShareAction) {
                HuYaPersonalLetterShareItem huYaPersonalLetterShareItem = (HuYaPersonalLetterShareItem) xBaseShareItem;
                StartActivity.imShareToContact(getFragmentManager(),
                        new MsgShareType(huYaPersonalLetterShareItem.title,
                                huYaPersonalLetterShareItem.content,
                                huYaPersonalLetterShareItem.imageUrl,
                                huYaPersonalLetterShareItem.url
                        ));
                Report.event("Click/Makefriends/Share/Huyaletter", "点击/交友/分享/示例私信");

            } else {
                // Every other channel runs its own action, with this fragment as the result
                // listener, and then reports the tap with a readable channel label.
                xShareAction.doShareAction(xBaseShareItem, this);
                Report.event("Click/Makefriends/Share/To","点击/交友/分享/分享渠道", getReportShareType(xBaseShareItem.getShareType()));
            }

        } else {
            L.error(TAG, "xShareAction is null");
        }

    }

    /**
     * Maps a share type to the label sent with the report event; any type other than the seven
     * listed gives an empty string.
     */
    private String getReportShareType(XShareType shareType) {
        return shareType == XShareType.WEIXIN ? "微信" :
                shareType == XShareType.PENYOUQUAN ? "朋友圈" :
                        shareType == XShareType.QQ ? "QQ" :
                                shareType == XShareType.SINA ? "新浪" :
                                        shareType == XShareType.QZONE ? "QQ空间" :
                                                shareType == XShareType.COPY ? "更多" :
                                                        shareType == XShareType.HUYA ? "私信" :
                                                                "";

    }

    /**
     * Share results arrive here through the listener passed in onItemClick, but nothing is done
     * with them.
     */
    @Override
    public void onShareResultListener(XBaseShareItem xBaseShareItem, boolean b) {

    }
}
