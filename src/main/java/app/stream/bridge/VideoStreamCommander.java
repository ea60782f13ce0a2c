/*
 * Turns beauty, sticker, gesture-animation and stream-control calls into Android Messages and
 * queues them on the wrapped VideoStreamCore's handler, so the work runs on that handler's looper
 * thread instead of the caller's. Each queuing method holds stream.lock while it checks
 * stream.handler for null and sends, so the handler it tests is the one it posts to. When the
 * handler is null the request is dropped, sometimes with a log line and sometimes silently. The
 * message's what number selects the command, and calls with several arguments pack them into one
 * Object[]. forwardStreamFlag and switchQuateBex skip the queue and call the core directly.
 */
package app.stream.bridge;

import android.os.Message;

import com.dallevex.mint.quatebex.api.QuateBexConfig;
import com.dallevex.mint.quatebex.api.IQuateBexSwitch;
import com.dallevex.mint.client.base.video.VideoStreamCore;
import com.dallevex.mint.filter.api.beatuty.TorriTixListener;
import com.dallevex.mint.filter.api.beatuty.bean.BeautyFilterConfigBean;
import com.dallevex.mint.filter.api.beatuty.bean.DalvaNixDrawData;
import com.dallevex.mint.filter.api.beatuty.config.BeautyKey;
import log.MintLogFacade;

import java.util.List;
import java.util.Map;

/**
 * 将调用封装为消息, 投递到VideoStreamCore的消息线程执行
 */
public class VideoStreamCommander implements IQuateBexSwitch {

    /**
     * Log lines from this class are written under the tag "VideoStreamCore", not under this
     * class's own name.
     */
    private static final String TAG = "VideoStreamCore";

    /**
     * The constructor sets this once and every method dereferences it, so a null core makes the
     * first call throw NullPointerException.
     */
    public VideoStreamCore stream;

    public VideoStreamCommander(VideoStreamCore core){
        stream = core;
    }

    /**
     * 加载贴纸资源
     */
    public void loadSticker(String stickerPath, Map<String, Object> exParams ) {
        // Holding the core's lock across the null check and the send stops another thread that
        // takes the same lock from changing the handler between those two steps.
        synchronized (stream.lock) {
            if (stream.handler != null) {
                MintLogFacade.infoArgs(TAG, "loadSticker:%s", stickerPath);
                // A Message carries one obj, so the path and extra params travel as a two-element
                // array, in that order, under what 246.
                Message message = stream.handler.obtainMessage(
                        246, new Object[]{stickerPath, exParams});
                stream.handler.sendMessage(message);
            } else {
                MintLogFacade.info(TAG, "loadSticker mHandler == null");
            }
        }
    }

    /**
     * 更新贴纸资源
     */
    public void updateSticker(String stickerPath, Map<String, Object> exParams ) {
        synchronized (stream.lock) {
            if (stream.handler != null) {
                MintLogFacade.info(TAG, "updateSticker path=" + stickerPath);
                // obtainMessage(...).sendToTarget() posts to the same handler that sendMessage
                // uses in the other methods, with the same effect.
                stream.handler.obtainMessage(248, new Object[]{stickerPath, exParams}).sendToTarget();
            } else {
                MintLogFacade.info(TAG, "updateSticker mHandler == null");
            }
        }
    }

    /**
     * 去除贴纸资源
     */
    public void removeSticker(String resourceId ) {
        synchronized (stream.lock) {
            if (stream.handler != null) {
                MintLogFacade.infoArgs(TAG, "removeSticker:%s", resourceId);
                // The single argument goes as the bare obj and is not wrapped in an array.
                Message message = stream.handler.obtainMessage(
                        247, resourceId);
                stream.handler.sendMessage(message);
            } else {
                MintLogFacade.info(TAG, "removeSticker mHandler == null");
            }
        }
    }

    /**
     * Queues what 234 with {resourceId, x, y, fill, quality}, with the floats, boolean and int
     * autoboxed to Float, Boolean and Integer. Unlike the load, update and remove sticker calls,
     * it drops the request without logging when the handler is null.
     */
    public void setStickerTransform(String resourceId, float x , float y, boolean fill, int quality) {
        synchronized (stream.lock) {
            if (stream.handler != null) {
                Message message = stream.handler.obtainMessage(
                        234,
                        new Object[] {resourceId, x, y, fill, quality});
                stream.handler.sendMessage(message);
            }
        }
    }

    /**
     * Queues what 235 with {stickerFlag, resourceId, on}, boxed to Integer, String and Boolean.
     */
    public void setStickerFlag(int stickerFlag, String resourceId, boolean on) {
        synchronized (stream.lock) {
            if (stream.handler != null) {
                Message message = stream.handler.obtainMessage(
                        235,
                        new Object[] {stickerFlag, resourceId, on});
                stream.handler.sendMessage(message);
            }
        }
    }

    public void setStickerOption(String resourcePath, int stickerOption) {
        synchronized (stream.lock) {
            if (stream.handler != null) {
                Message message = stream.handler.obtainMessage(
                        236,
                        new Object[] {resourcePath, stickerOption});
                stream.handler.sendMessage(message);
            }
        }
    }

    /**
     * The JSON string goes as the bare obj under what 237 and is not parsed or checked here.
     */
    public void setStickerResource(String json ) {
        synchronized (stream.lock) {
            if (stream.handler != null) {
                Message message = stream.handler.obtainMessage(
                        237, json);
                stream.handler.sendMessage(message);
            }
        }
    }

    public void setBeautyKey(BeautyKey key) {
        synchronized (stream.lock){
            if (stream.handler != null) {
                // The single key is still wrapped in a one-element array, so obj for what 226 is
                // an Object[] rather than a BeautyKey.
                Message message = stream.handler.obtainMessage(226,
                        new Object[]{key});
                stream.handler.sendMessage(message);
            }
        }
    }

    public void setBeautyKeys(List<BeautyKey> beautyKeys, Map<BeautyKey, Float> values){
        synchronized (stream.lock){
            if (stream.handler != null) {
                // The same list and map objects the caller passed, not copies, are placed in the
                // array under what 243.
                Message message = stream.handler.obtainMessage(243,
                        new Object[]{beautyKeys, values});
                stream.handler.sendMessage(message);
            }
        }
    }

    public void setTorriTixListener(TorriTixListener torriTixListener) {
        synchronized (stream.lock) {
            if (stream.handler != null) {
                MintLogFacade.infoArgs(TAG, "setTorriTixListener=", torriTixListener);
                Message message = stream.handler.obtainMessage(
                        219, torriTixListener);
                stream.handler.sendMessage(message);
            } else {
                MintLogFacade.info(TAG, "setTorriTixListener mBaseStream.mHandler == null");
            }
        }
    }

    public void setBeautyLogLevel(int logLevel) {
        synchronized (stream.lock) {
            if (stream.handler != null) {
                // logLevel is boxed to Integer and sent as the bare obj for what 242.
                MintLogFacade.infoArgs(TAG, "setBeautyLogLevel:%d", logLevel);
                Message message = stream.handler.obtainMessage(
                        242, logLevel);
                stream.handler.sendMessage(message);
            } else {
                MintLogFacade.info(TAG, "setBeautyLogLevel mHandler == null");
            }
        }
    }

    public void setBeautyParam(String name, String value, float defaultValue) {
        synchronized (stream.lock) {
            if (stream.handler != null) {
                // Packs {name, value, defaultValue} under what 229, with defaultValue boxed to
                // Float.
                Message message = stream.handler.obtainMessage(
                        229,
                        new Object[]{name, value, defaultValue});
                stream.handler.sendMessage(message);
            }
        }
    }

    public void setBeautyParams(Map<Integer, Float> beautyParams) {
        synchronized (stream.lock) {
            if (stream.handler != null) {
                Message message = stream.handler.obtainMessage(
                        230, beautyParams);
                stream.handler.sendMessage(message);
            }
        }
    }

    public void setBeautyValues(Map<BeautyKey, Float> beautyValues) {
        synchronized (stream.lock) {
            if (stream.handler != null) {
                // The map itself goes as obj under what 227. setBeautyParams uses the same shape
                // under what 230, but its map has Integer keys.
                Message message = stream.handler.obtainMessage(227, beautyValues);
                stream.handler.sendMessage(message);
            }
        }
    }

    public void setBeautyIntensity(float intensity){
        synchronized (stream.lock) {
            if (stream.handler != null) {
                // intensity is wrapped in a one-element array rather than passed as a bare Float.
                Message message = stream.handler.obtainMessage(233, new Object[]{intensity});
                stream.handler.sendMessage(message);
            }
        }
    }

    public void forwardStreamFlag(int flag ) {
        // Runs on the calling thread without taking stream.lock or checking the handler, and
        // passes flag straight to setExposureCompensation.
        stream.setExposureCompensation(flag);
    }

    public void setBeautyFilterOption(String colorFilter, int quality ) {
        synchronized (stream.lock) {
            if (stream.handler != null) {
                // Packs {colorFilter, quality} under what 244. setBeautyResource sends the same
                // two values after a resource string under what 245.
                Message message = stream.handler.obtainMessage(244,
                        new Object[]{colorFilter, quality});
                stream.handler.sendMessage(message);
            }
        }
    }

    /**
     * 设置预览模式
     * @param mode 预览模式
     */
    public void setRenderMode(int mode) {
        synchronized (stream.lock) {
            if (stream.handler != null) {
                // Message.obtain(handler, what, obj) sets the handler as the target, so
                // sendToTarget posts the message as sendMessage would, with mode boxed to Integer.
                Message.obtain(stream.handler, 224, mode).sendToTarget();
            }
        }
    }

    public void setBeautyKeyValue(BeautyKey key, float value) {
        synchronized (stream.lock) {
            if (stream.handler != null) {
                // Sends {key, value} under what 228, while setBeautyKey sends only the key under
                // what 226.
                Message message = stream.handler.obtainMessage(228,
                        new Object[]{key, value});
                stream.handler.sendMessage(message);
            }
        }
    }

    public void setBeautyFilterConfig(BeautyFilterConfigBean configBean, float intensity) {
        synchronized (stream.lock) {
            if(stream.handler != null) {
                // Packs {configBean, intensity} under what 232, with intensity boxed to Float.
                Message message = stream.handler.obtainMessage(232,
                        new Object[] {configBean, intensity});
                stream.handler.sendMessage(message);
            }
        }
    }

    /**
     * 切换智能检测
     * @param detectConfig 智能检测配置
     */
    @Override
    public void switchQuateBex(QuateBexConfig detectConfig) {
        // Delegates synchronously to the core on the caller's thread, without the lock or the
        // queue that the other commands use.
        stream.switchQuateBex(detectConfig);
    }

    /**
     * 更新手势对应的动画
     * @param gestureId 手势指
     * @param animationKey 动画Key
     */
    public void setDalvaNixAnimation(int gestureId, String animationKey){
        synchronized (stream.lock){
            if(stream.handler != null){
                MintLogFacade.info(TAG, "setDalvaNixAnimation animationKey=" + animationKey);
                // Sends {gestureId, animationKey} under what 250, while updateBkDrawItem sends
                // {gestureId, bean} under what 249.
                Message message = stream.handler.obtainMessage(250,
                        new Object[] {gestureId, animationKey});
                // obtainMessage already set the handler as the target, so sendToTarget queues the
                // message there.
                message.sendToTarget();
            }else{
                MintLogFacade.info(TAG, "setDalvaNixAnimation mHandler == null");
            }
        }
    }

    /**
     * 更新手势对应的动画
     * @param gestureId 手势指
     * @param bean 自定义动画
     */
    public void updateBkDrawItem(int gestureId, DalvaNixDrawData bean){
        synchronized (stream.lock){
            if(stream.handler != null){
                MintLogFacade.info(TAG, "updateBkDrawItem key=" + gestureId);
                Message message = stream.handler.obtainMessage(249,
                        new Object[] {gestureId, bean});
                message.sendToTarget();
            }else{
                MintLogFacade.info(TAG, "updateBkDrawItem mHandler == null");
            }
        }
    }

    /**
     * 开启smartAssistant功能
     * @param enable 是否开启
     */
    public void setDalvaNixEnable(boolean enable){
        synchronized (stream.lock){
            if(stream.handler != null){
                MintLogFacade.info(TAG, "setDalvaNixEnable enable=" + enable);
                // enable is boxed to Boolean and sent as the bare obj for what 251.
                Message message = stream.handler.obtainMessage(251,
                        enable);
                message.sendToTarget();
            }else{
                MintLogFacade.info(TAG, "setDalvaNixEnable mHandler == null");
            }
        }
    }

    public void setBeautyResource(String beautyResource, String colorFilter, int quality ) {
        synchronized (stream.lock) {
            if (stream.handler != null) {
                Message message = stream.handler.obtainMessage(
                        245,
                        new Object[]{beautyResource, colorFilter, quality});
                stream.handler.sendMessage(message);
            }
        }
    }

    /**
     * 设置直播过程中的参数动态切换
     */
    public void setStreamOption(boolean isHDMode) {
        synchronized (stream.lock) {
            if (stream.handler != null) {
                // isHDMode is boxed to Boolean and sent as obj under what 222, and the request is
                // dropped without a log when the handler is null.
                Message message = stream.handler.obtainMessage(
                        222, isHDMode);
                stream.handler.sendMessage(message);
            }
        }
    }

    public void restartStream(boolean streamOnly) {
        synchronized (stream.lock) {
            if (stream.handler != null) {
                // streamOnly is boxed to Boolean under what 223, and a missing handler is logged
                // so that a dropped restart shows in the log.
                Message message = stream.handler.obtainMessage(
                        223, streamOnly);
                stream.handler.sendMessage(message);
            } else {
                MintLogFacade.info(TAG, "restartStream mBaseStream.mHandler == null");
            }
        }
    }

    /**
     * 控制动态资源脸部美型的开启
     */
    public void switchFaceDeform(boolean isOn) {
        synchronized(stream.lock) {
            if (stream.handler != null) {
                MintLogFacade.infoArgs(TAG, "switchFaceDeform, isOn=%b", isOn);
                // isOn is boxed to Boolean as obj for what 225.
                Message message = stream.handler.obtainMessage(225,
                        isOn);
                stream.handler.sendMessage(message);
            } else {
                MintLogFacade.info(TAG, "switchFaceDeform mBaseStream.mHandler == null");
            }
        }
    }


    public void setBeautyFlags(boolean renderBeauty, boolean render) {
        synchronized (stream.lock) {
            if (stream.handler != null) {
                // Sends {renderBeauty, render} in that order under what 231.
                Message message = stream.handler.obtainMessage(231,
                        new Object[]{renderBeauty, render});
                stream.handler.sendMessage(message);
            }
        }
    }
}
