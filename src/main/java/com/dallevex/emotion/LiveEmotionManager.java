/*
 * Keeps a live room's emoticon packages current for one gid and user. onCreate registers this
 * object for push type 1423, asks the listener to refresh figure emotions, and 200 ms later posts
 * an ExpEmReqEvent through mHandler. Each later 1423 push posts the same event again, except the
 * first push after construction, which is swallowed. onDestroy removes the push registration, so
 * pushes stop reaching onCastPush.
 */
package com.dallevex.emotion;

import com.duowan.HUYA.UserId;
import com.duowan.auk.ArkUtils;
import com.duowan.auk.util.L;
import com.duowan.live.emotion.api.ExpEmReqEvent;
import com.duowan.networkmars.push.IPushWatcher;
import com.duowan.networkmars.push.TransmitService;
import com.dallevex.live.service.LifecycleHandlerManager;

public class LiveEmotionManager extends LifecycleHandlerManager implements ILiveEmotion, IPushWatcher {
    private static final String TAG = "LiveEmotionManager";

    public int gid;
    public UserId userId;
    public ILiveEmotionManager listener;
    /**
     * The first 1423 push only clears this flag. Every push after it sends a request. The flag is
     * never set back to true, so only one push per instance is ignored.
     */
    public boolean firstUpdateIgnore = true;

    public LiveEmotionManager(int gid, UserId userId, ILiveEmotionManager iLiveEmotionManager) {
        this.gid = gid;
        this.userId = userId;
        this.listener = iLiveEmotionManager;
    }

    /**
     * Sends the same event that onCastPush sends for later pushes. It runs once from onCreate, 200
     * ms after creation.
     */
    public final void requestEmoticonUpdate() {
        L.info(TAG, "first hand update" + " ExpEmReqEvent gid："
                + gid);
        ArkUtils.send(new ExpEmReqEvent(gid, userId));
    }

    @Override
    public void onCastPush(int type, byte[] data) {
        // 1423: SecPackType._kSecPackTypeEmoticonPackageUpdate
        if (type == 1423) {
            if (firstUpdateIgnore) {
                //第一次不更新
                L.info(TAG, "onCastPush SecPackType._kSecPackTypeEmoticonPackageUpdate" + " firstUpdateIgnore");
                firstUpdateIgnore = false;
                return;
            }

            L.info(TAG, "onCastPush SecPackType._kSecPackTypeEmoticonPackageUpdate");
            ArkUtils.send(new ExpEmReqEvent(gid, userId));
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();
        L.info(TAG, "onCreate: ");

        TransmitService service = TransmitService.getInstance();
        // If no TransmitService instance exists, nothing is registered and no pushes arrive. Only
        // the delayed initial request then runs.
        if (service != null) {
            L.info(TAG, "regCastProto SecPackType._kSecPackTypeEmoticonPackageUpdate");
            service.registerWatcher(this, 1423);
        }
        if (listener != null) {
            listener.updateFigureEmotion();
        }

        mHandler.postDelayed(() -> requestEmoticonUpdate(), 200);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        L.info(TAG, "onDestroy: ");

        TransmitService service = TransmitService.getInstance();
        if (service != null) {
            L.info(TAG, "unRegCastProto SecPackType._kSecPackTypeEmoticonPackageUpdate");
            service.unregisterWatcher(this, 1423);
        }
    }

    public interface ILiveEmotionManager {
        void updateFigureEmotion();
    }

}
