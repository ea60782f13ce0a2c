/*
 * Feeds the banner queue from server pushes. Creating the presenter asks for the banner resource
 * list, whose result is handed to BannerResourceDownloader. An activity banner notice becomes an
 * ActivityBannerItem built from that banner's downloaded page with its @-placeholders filled in. A
 * gift broadcast that passes three filters becomes a GiftBannerItem. Both go to the container
 * through a weak reference and are dropped if it is gone.
 */
package com.duowan.live.live.living.banner;

import android.text.TextUtils;

import com.duowan.HUYA.BannerNotice;
import com.duowan.HUYA.BannerResourceList;
import com.duowan.HUYA.PushBannerNotice;
import com.duowan.auk.ArkUtils;
import com.duowan.auk.signal.IASlot;
import com.duowan.auk.util.L;
import com.duowan.live.common.framework.BasePresenter;
import com.duowan.live.live.living.banner.activity.ActivityBannerItem;
import com.duowan.live.live.living.banner.activity.BannerResourceDownloader;
import com.duowan.live.live.living.banner.gift.GiftBannerItem;
import com.duowan.live.one.module.live.LiveCallback;
import com.duowan.live.one.module.live.LiveInterface;
import com.duowan.live.one.module.yysdk.Properties;
import com.duowan.live.one.module.yysdk.YY;
import com.duowan.sdk.yyprotocol.game.GamePacket;
import com.duowan.live.one.module.yysdk.service.YYServiceCallback;
import com.duowan.live.one.wup.WupHelper;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.PatternSyntaxException;

public class BannerPresenter extends BasePresenter {

    private static final String TAG = "BannerPresenter";
    /**
     * Weak so the presenter does not keep the container alive; each use checks get() for null.
     */
    private WeakReference<BannerContainer> mView;
    private static int testNoticeCounter = 0;

    public BannerPresenter(BannerContainer view) {
        mView = new WeakReference<>(view);
        ArkUtils.send(new LiveInterface.GetBannerResourceList());
    }

    @IASlot
    public void onGetBannerResourceList(LiveCallback.GetBannerResourceList getBannerResourceList) {
        if (getBannerResourceList != null && getBannerResourceList.resp != null) {
            BannerResourceList list = getBannerResourceList.resp;
            new BannerResourceDownloader(list.getVBannerRsrc()).download();
        }
    }

    @Override
    public void onCreate() {

    }

    /**
     * Replaces each '@' plus key in the page with its HTML-encoded value. A null or empty map
     * returns the input as it is, even when the input is null.
     */
    private static String regularReplace(String fileData, Map<String, String> replaceMap) {
        if (null == replaceMap || replaceMap.isEmpty()) {
            return fileData;
        }

        if (null == fileData) {
            return null;
        }

        String html = fileData;

        // longest keys first, so a key is not replaced inside a longer one
        Set<String> regulars = replaceMap.keySet();
        List<String> regularList = new ArrayList<>(regulars);
        Collections.sort(regularList, new Comparator<String>() {
            @Override
            public int compare(String lhs, String rhs) {
                // Comparing rhs to lhs sorts by descending length. Example: with keys name and
                // name1, @name1 is replaced before @name could match its prefix.
                return rhs.length() - lhs.length();
            }
        });

        for (String regular : regularList) {
            if (null == regular) {
                continue;
            }

            try {
                // The key is used as a regex pattern, while quoteReplacement makes $ and \ in the
                // encoded value literal. A key with broken regex syntax is logged and skipped,
                // leaving its placeholder in the page.
                html = html.replaceAll("@" + regular, Matcher.quoteReplacement(TextUtils.htmlEncode(replaceMap.get(regular))));
            } catch (PatternSyntaxException e) {
                L.error("BannerParser", "replace error : %s >> ", regular, replaceMap.get(regular));
            }
        }

        return html;

    }

    @IASlot(executorID = 1)
    public void onActivityBannerNotice(YYServiceCallback.ActivityBannerNotice bannerNoticeCB) {
        if (bannerNoticeCB == null || bannerNoticeCB.notice == null) {
            return;
        }
        BannerNotice notice = bannerNoticeCB.notice;
        String html = BannerPathUtil.getActivityBannerItemHtml(notice.getLBannerId());
        // No banner is shown when the page is empty or could not be read, for example before its
        // zip has been unpacked.
        if(!TextUtils.isEmpty(html)) {
            String dir = BannerPathUtil.getItemUnzipFileDir(notice.getLBannerId()).getAbsolutePath();
            dir = "file://" + dir + "/";
            html = regularReplace(html, notice.getMParam());
            if (mView.get() != null){

                mView.get().addItem(new ActivityBannerItem(dir, html));
            }
        }
    }

    private PushBannerNotice createTestNotice(String name1, String name2){
        PushBannerNotice pn = new PushBannerNotice();
        pn.setTUserId(WupHelper.getUserId());
        pn.setLUid(YY.getUid());
        pn.setLTid(Properties.longChannelTopSid.get());
        pn.setLSid(Properties.longChannelSubSid.get());
        BannerNotice bn = new BannerNotice();
        Map<String, String> test = new HashMap<>();
        // Post-increment on a static counter alternates the two samples. The first call sees 0 and
        // builds banner 163 with attack and seat fields. The next sees 1 and builds banner 149
        // with two names.
        if ((testNoticeCounter ++ & 0x01) == 1) {
            bn.setLBannerId(149);
            test.put("name1", name1);
            test.put("name2", name2);
        } else {
            bn.setLBannerId(163);
            test.put("AttackName", name1);
            test.put("AttackUrl", "http://avatar-cdn.example/avatar/1007/bf/2013fb917773901e442be0d9e35c9f_180_135.jpg?1481049790");
            test.put("BeattackName", name2);
            test.put("BeattackUrl", "http://avatar-cdn.example/avatar/1057/3c/f01c9221ab53d692374a850579a8fb_180_135.jpg?1495146750");
            test.put("Seats", "1024");
        }
        bn.setMParam(test);
        pn.setTNotice(bn);
        return pn;
    }

    @IASlot(executorID = 1)
    public void onSendGameItemSuccess(YYServiceCallback.GiftWordBroadcastNotice giftWordBroadcastNotice){
        if (giftWordBroadcastNotice == null || giftWordBroadcastNotice.notice ==  null) {
            return;
        }

        GamePacket.SendItemNotify notice = giftWordBroadcastNotice.notice;
        // Bit 0x0004 of mDisplayInfo must be set: for example 5 passes and 3 is dropped.
        if ((notice.mDisplayInfo & 0x0004) == 0) {
            return;
        }

        // Only gifts to the current user, sent in the channel held by
        // Properties.longChannelSubSid, become banners.
        if(notice.mReciverUid != YY.getUid()) {
            return;
        }

        if(notice.mSenderChannelId != Properties.longChannelSubSid.get()) {
            return;
        }

        if (mView.get() != null) {
            mView.get().addItem(new GiftBannerItem(giftWordBroadcastNotice.notice));
        }

    }

    @Override
    public void onDestroy() {

    }
}
