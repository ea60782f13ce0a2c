/*
 * Answers the sticker module's questions about device and live settings, mostly by reading
 * LiveProperties values and the LiveConfigManager singleton, and manages the smart-assist overlay
 * in the preview. initSmartAssistMgr must run first: it gets an IAssistPreviewManager for the game
 * preview's render stream, wires its drag callbacks to a PluginLayout delete area and stores it in
 * assistPreviewManager. Until then onHandleSmartAssistTouch returns false. onDetachedFromWindow
 * hides the assist, stops its preview stream and hands the manager back to the supplier.
 */
package app.preview;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.RectF;
import android.text.TextUtils;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;

import com.duowan.auk.util.L;
import com.duowan.live.utils.SystemInfoUtils;
import com.dallevex.component.login.api.LoginApi;
import com.dallevex.live.assist.api.AssistCallback;
import com.dallevex.live.assist.api.IAssistPreviewManager;
import com.dallevex.live.assist.api.SmartAssistApiConfig;
import com.dallevex.live.assist.api.SmartAssistGameConfig;
import com.dallevex.live.beauty.base.api.IGamePreviewStream;
import com.dallevex.live.beauty.base.api.IStickerSetting;
import com.dallevex.live.textwidget.view.plugin.PluginLayout;
import com.dallevex.live.utils.CpuInfoUtils2;
import com.dallevex.liveconfig.api.LiveProperties;

import app.core.LiveConfigManager;
import app.render8.VideoRenderStream;
import app.sticker7.StickerPrefs;
import beauty3.StickerManager;
import util.SafeMaps;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class StickerSettingImpl implements IStickerSetting {
    /**
     * In this class only initSmartAssistMgr assigns it, so it is null before that call.
     */
    public IAssistPreviewManager assistPreviewManager;

    /**
     * A plain flag written by setGiftCountEnabled and returned by enableGiftCount; false by
     * default.
     */
    public boolean giftCountEnabled = false;

    public void setGiftCountEnabled(boolean flag) {
        this.giftCountEnabled = flag;
    }

    @Override
    public boolean enableGiftCount() {
        return giftCountEnabled;
    }

    @Override
    public String getAiMatchFlag() {
        return LiveProperties.aiMatchFlag.get();
    }

    @Override
    public Map<String, String> getAiMatchMap() {
        // Four base entries are put first, and the JSON entries below go into the same map after
        // them.
        Map<String, String> aiMatchMap = new HashMap<>();
        SafeMaps.put(aiMatchMap, "cpu_type", CpuInfoUtils2.getCpuType());
        // The uid is turned into text by concatenation, e.g. 123 becomes "123".
        SafeMaps.put(aiMatchMap, "uid", LoginApi.getLastLoginUid() + "");
        SafeMaps.put(aiMatchMap, "device", SystemInfoUtils.getModel().toLowerCase());
        SafeMaps.put(aiMatchMap, "model_level", getModelLevel() + "");

        String aiJson = LiveProperties.aiMatchJson.get();
        if (!TextUtils.isEmpty(aiJson)) {
            try {
                JSONObject jsonObject = new JSONObject(aiJson);
                // Each top-level key is read with optString, and pairs with an empty key or value
                // are skipped, e.g. {"a":"1","b":""} adds only a=1.
                Iterator<String> it = jsonObject.keys();
                while (it.hasNext()) {
                    String key = it.next();
                    String value = jsonObject.optString(key);
                    if (!TextUtils.isEmpty(value) && !TextUtils.isEmpty(key)) {
                        SafeMaps.put(aiMatchMap, key, value);
                    }
                }
            } catch (JSONException e) {
                // Only the JSONObject constructor can throw here, so malformed JSON adds no JSON
                // entries while the four base entries are still returned.
                e.printStackTrace();
            }
        }
        return aiMatchMap;
    }

    @Override
    public int getChannelType() {
        return LiveConfigManager.getInstance().getSceneId();
    }

    @Override
    public int getCpuScore() {
        return LiveProperties.cpuScore.get();
    }

    @Override
    public int getEncodeHeight() {
        return LiveConfigManager.getInstance().getEncodeHeight2();
    }

    @Override
    public int getEncodeWidth() {
        return LiveConfigManager.getInstance().getEncodeWidth2();
    }

    @Override
    public float getGiftCountTranslation() {
        // The property is text, e.g. "0.5" gives 0.5f, while empty text gives 0f and unparsable
        // text like "abc" is logged and gives 0f.
        String giftCountTranslation = LiveProperties.giftCountTranslation.get();
        if (!TextUtils.isEmpty(giftCountTranslation)) {
            try {
                return Float.parseFloat(giftCountTranslation);
            } catch (Exception e) {
                L.error("StickerSettingImpl", Log.getStackTraceString(e));
            }
        }
        return 0f;
    }

    @Override
    public int getGpuScore() {
        return LiveProperties.gpuScore.get();
    }

    @Override
    public long getLiveId() {
        return LiveConfigManager.getInstance().getRefreshInterval();
    }

    @Override
    public int getModelLevel() {
        return LiveProperties.modelLevel.get();
    }

    @Override
    public int getVideoHeight() {
        return LiveConfigManager.getInstance().getVideoHeight2();
    }

    @Override
    public int getVideoWidth() {
        return LiveConfigManager.getInstance().getVideoWidth2();
    }

    @Override
    public boolean isGameLandscape() {
        return com.duowan.live.channelsetting.ChannelInfoConfig.isLastGameLandscape();
    }

    @Override
    public boolean isHaveAssist() {
        return SmartAssistApiConfig.isHaveAssist();
    }

    @Override
    public boolean isSkinSegment() {
        return LiveProperties.skinSegment.get();
    }

    @Override
    public void onDetachedFromWindow() {
        // The assist is hidden before its stream is stopped, and a manager without a stream skips
        // only the stop.
        if (assistPreviewManager != null) {
            assistPreviewManager.updateAssist(false);
            if (assistPreviewManager.getAssistStream() != null) {
                assistPreviewManager.getAssistStream().stopAssistPreview();
            }
        }
        // The supplier is asked to release whatever manager is held, null included, as long as a
        // supplier exists.
        if (SmartAssistGameConfig.getAssistRenderManagerSupplier() != null) {
            SmartAssistGameConfig.getAssistRenderManagerSupplier().releaseRenderManager(assistPreviewManager);
        }
    }

    @Override
    public boolean onHandleSmartAssistTouch(View view, MotionEvent event) {
        // Read into a local so the null check and the call use the same reference even if the
        // field changes in between.
        IAssistPreviewManager assistPreviewManager = this.assistPreviewManager;
        if (assistPreviewManager == null) {
            // No manager yet, so the touch is reported as not handled.
            return false;
        }
        return assistPreviewManager.onTouchEvent(event);
    }

    @Override
    public void onGameDisableSticker() {
        // Only the template state for value 1 is checked, the value isUsingTheme in
        // StickerTextCheckImpl passes for a landscape game.
        if (StickerPrefs.isThemeTemplateUsing(LoginApi.getUid(), 1)) {
            SmartAssistApiConfig.setIsThemeLayout(true);
        }
    }

    @Override
    public void initSmartAssistMgr(Context context, View previewContainer, RectF dstRectF, float maxScale) {
        // Theme layout is reset first, even when there is no supplier and the method returns
        // early.
        SmartAssistApiConfig.setIsThemeLayout(false);
        if (SmartAssistGameConfig.getAssistRenderManagerSupplier() == null) {
            return;
        }
        // Only a GamePreviewStream exposes its render stream. Any other or null stream leaves
        // videoRenderStream null, which is still passed to the supplier.
        IGamePreviewStream mPreviewStream = StickerManager.getInstance().getGamePreviewStream();
        VideoRenderStream videoRenderStream = null;
        if (mPreviewStream instanceof GamePreviewStream) {
            videoRenderStream = ((GamePreviewStream) mPreviewStream).getRenderStream();
        }
        IAssistPreviewManager preMgr = SmartAssistGameConfig.getAssistRenderManagerSupplier().getAssistRenderManager(videoRenderStream);
        preMgr.setEditableArea(dstRectF, maxScale);
        preMgr.setAssistCallback(new AssistCallback() {
            // Clicks on the assist are ignored.
            @Override
            public void onAssistClick() {

            }

            @Override
            public void onAssistMove(Rect rect) {
                // While dragging, the delete area is shown and selected when the assist's top is
                // above the drawer's height, e.g. height 120 with rect.top 80 selects it and
                // rect.top 150 does not.
                if (previewContainer instanceof PluginLayout) {
                    PluginLayout pluginLayout = (PluginLayout) previewContainer;
                    if (pluginLayout.getDeleteAreaDrawer() != null) {
                        pluginLayout.setDeleteAreaVisibility(true);
                        int height = pluginLayout.getDeleteAreaDrawer().getHeight();
                        pluginLayout.setDeleteAreaSelect(height > rect.top);
                    }
                }
            }

            @Override
            public boolean onAssistStopMove(Rect rect) {
                // On release the delete area is hidden first. The result uses the same
                // top-versus-height test as onAssistMove and is false when the container is not a
                // PluginLayout or has no drawer.
                if (previewContainer instanceof PluginLayout) {
                    PluginLayout pluginLayout = (PluginLayout) previewContainer;
                    pluginLayout.setDeleteAreaVisibility(false);
                    if (pluginLayout.getDeleteAreaDrawer() != null) {
                        int height = pluginLayout.getDeleteAreaDrawer().getHeight();
                        return height > rect.top;
                    }
                }
                return false;
            }
        });
        // Width and height are read now, so an unlaid-out container gives 0 by 0.
        preMgr.setPreviewSize(previewContainer.getWidth(), previewContainer.getHeight());
        preMgr.updateAssist(true);
        // Stored only after it is fully configured, so touches reach it only from this point on.
        assistPreviewManager = preMgr;

    }
}
