/*
 * Camera live presenter that attaches a LiveStreamMgr to the inherited mediaClient and passes
 * lifecycle and cloud-stream events to it before the base handling runs. The surface listener set
 * in initStreamMgr applies preview margins. When it gets no margin, it builds a fallback top
 * rectangle, applies the default resolution, changes the rate mode and opens the extension. On
 * teardown the manager is uninitialised or stopped before the base class, and encoding is stopped
 * last when the live ends.
 */
package live.multilink;

import android.graphics.Point;
import android.graphics.Rect;

import androidx.fragment.app.FragmentActivity;

import com.duowan.auk.ArkValue;
import com.duowan.auk.util.L;
import com.duowan.live.one.library.media.manager.ResolutionOptions;
import com.duowan.liveroom.live.living.base.BaseCameraContainerPresenter;
import com.duowan.liveroom.live.living.base.ICameraLiveContainer;
import com.dallevex.live.talnoto.api.IReactService;
import com.dallevex.live.talnoto.module.media.LiveStreamMgr;
import com.dallevex.live.link.api.ISurfaceListener;
import com.dallevex.live.service.ServiceManager;
import com.dallevex.mtp.utils.DensityUtil;

import app.core.LiveConfigManager;
import app.linklayout.LinkLayoutUtils;

import java.util.Map;

public class MultiLinkPresenter2 extends BaseCameraContainerPresenter {

    public LiveStreamMgr streamMgr;
    public final String tag = "MultiLinkLivePresenter";

    public MultiLinkPresenter2(ICameraLiveContainer cameraLiveContainer, int mode) {
        super(cameraLiveContainer, mode, false);
        // Must follow super(), because it reads the inherited mediaClient.
        initStreamMgr();
    }

    private void initStreamMgr() {
        streamMgr = new LiveStreamMgr(mediaClient);
        streamMgr.setListener(new ISurfaceListener() {
            @Override
            public void onPreviewViewMargin(Rect margin) {
                L.info(tag, "onPreviewViewMargin: " + margin);
                boolean handleResolution = false;
                // Without a margin, fall back to a default layout and open the extension
                if (margin == null) {
                    // The fixed 1080 by 981 point and the base size, converted from dp to pixels,
                    // go to createTopRect; the resulting rect replaces the null margin.
                    Point previewMargin = new Point(1080, 981);
                    Rect rect = LinkLayoutUtils.createTopRect(previewMargin, DensityUtil.dip2px(ArkValue.gContext, LinkLayoutUtils.getBaseSize()));
                    margin = rect;
                    handleResolution = true;
                    L.info(tag, "onPreviewViewMargin previewMargin: " + previewMargin);
                }
                // The outer presenter's handler gets the margin on both paths; the steps below run
                // only on the fallback path.
                MultiLinkPresenter2.this.onPreviewViewMargin(margin);
                if (handleResolution) {
                    LiveConfigManager.getInstance().applyResolution(ResolutionOptions.createDefaultParam());
                }
                // If containerRef no longer holds the container, the rate change and extension
                // opening are skipped, though the resolution was already applied. The container's
                // context must be a FragmentActivity for the cast.
                ICameraLiveContainer container = containerRef.get();
                if (container != null && handleResolution) {
                    streamManager.changeRateWithMode(container.getSurfaceView(), 6);
                    ServiceManager.getInstance().getService(IReactService.class).openTalnoTo(LiveStreamMgr.EXT_ID, ((FragmentActivity) container.getContext()).getSupportFragmentManager());
                }
            }
        });
    }

    @Override
    public void onDestroy() {
        if (streamMgr != null) {
            streamMgr.onUnInit();
        }
        super.onDestroy();
    }

    @Override
    public void onCloudStreamTaskRes(String resultCode, Map<String, String> uploadMap) {
        if (streamMgr != null) {
            streamMgr.onHandleCloudStreamTaskRes(uploadMap);
        }
        super.onCloudStreamTaskRes(resultCode, uploadMap);
    }

    @Override
    public void onCloudStreamTaskResFail(String resultCode, int type, int failCount, Map<String, String> uploadMap, String req) {
        if (streamMgr != null) {
            streamMgr.onHandleCloudStreamTaskRes(uploadMap);
        }
    }

    @Override
    public void handleStopLive() {
        if (streamMgr != null) {
            streamMgr.stop();
        }
        super.handleStopLive();
        streamManager.stopEncoding();
    }
}
