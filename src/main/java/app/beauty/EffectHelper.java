/*
 * Static helpers that sit between app-level values and the render wrapper. They look up effects by
 * entry name and type, turn Android touch actions into wrapper touch calls, reset nodes, and send
 * boxed values to the typed setters of a custom collection effect. BeautyUIWrapper uses the touch
 * and setter helpers and the input transform.
 */
package app.beauty;

import android.view.MotionEvent;

import com.dallevex.torritix.BKRenderWrapper;
import com.dallevex.torritix.HBKCommonFilterEffect;
import com.dallevex.torritix.HBKCustomCollectionEffect;
import com.dallevex.torritix.HBKFaceBlendingEffect;
import com.dallevex.torritix.HBKMakeupEffect;
import com.dallevex.torritix.HBKNodeInterface;
import com.dallevex.torritix.HBKSceneAREffect;

import java.util.List;

public class EffectHelper {
    /**
     * BeautyUIWrapper.init passes this to the wrapper's setInputTextureTransform. The array is
     * shared and mutable, so a change here affects every later init.
     */
    static public final float inputTransform[] = new float[]{
        1, 0, 0,
        -1, 0, 0
    };

    // 根据entryName查找对应类型的特效
    @SuppressWarnings({"unchecked"})
    static public <T> T findEffect(BKRenderWrapper wrapper, List<String> entryNames, Class<T> clazz) {
        // Entry names are tried in list order and the first non-null match is returned. The class
        // is compared by identity, so a subclass or any type outside the five handled ones yields
        // null. A null wrapper or no match also yields null.
        if (wrapper == null) {
            return null;
        }
        for (String entryName : entryNames) {
            if (clazz == HBKFaceBlendingEffect.class) {
                HBKFaceBlendingEffect effect = wrapper.faceBlendingEffectWithEntryName(entryName);
                if (effect != null) {
                    return (T)effect;
                }

            } else if (clazz == HBKSceneAREffect.class) {
                HBKSceneAREffect effect = wrapper.sceneAREffectWithEntryName(entryName);
                if (effect != null) {
                    return (T)effect;
                }
            } else if (clazz == HBKCustomCollectionEffect.class) {
                HBKCustomCollectionEffect effect = wrapper.customCollectionEffectWithEntryName(entryName);
                if (effect != null) {
                    return (T)effect;
                }
            } else if (clazz == HBKCommonFilterEffect.class) {
                HBKCommonFilterEffect effect = wrapper.commonFilterEffectWithEntryName(entryName);
                if (effect != null) {
                    return (T)effect;
                }
            } else if (clazz == HBKMakeupEffect.class) {
                HBKMakeupEffect effect = wrapper.makeupEffectWithEntryName(entryName);
                if (effect != null) {
                    return (T)effect;
                }
            }

        }


        return null;
    }

    // touch事件转换
    static public void dispatchTouch(BKRenderWrapper wrapper, int textureWidth, int textureHeight, int action, float x, float y, int pointerType){

        // x and y are multiplied by the texture size, so (0.25, 0.5) on 1080×1920 becomes (270,
        // 960). CANCEL is handled like UP so an interrupted gesture still ends; other actions,
        // such as pointer down or up, are ignored. The last argument is passed through unchanged.
        float touchX = x * textureWidth;
        float touchY = y * textureHeight;
        switch (action) {

            //按下
            case MotionEvent.ACTION_DOWN:
                wrapper.onTouchBegin(touchX, touchY, pointerType);
                break;

            //移动
            case MotionEvent.ACTION_MOVE:
                wrapper.onTouchMove(touchX, touchY, pointerType);
                break;

            //手指抬起
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                wrapper.onTouchEnd(touchX, touchY, pointerType);
                break;
        }
    }

    // 重置节点的默认参数
    static public <T extends HBKNodeInterface> void resetNode(BKRenderWrapper wrapper, List<String> entryNames, Class<T> clazz) {
        // Does nothing when no matching node is found.
        HBKNodeInterface node =  EffectHelper.findEffect(wrapper, entryNames, clazz);
        if (node != null) {
            node.reset();
        }
    }

    // 使用自定义属性接口
    static public void applyCustomAttribute(HBKCustomCollectionEffect effect, String key, Object value) {
        // Double is narrowed to float, so 0.3 becomes 0.3f. Long, any other type and null match no
        // branch and are ignored silently. BeautyUIWrapper.updateSticker calls this.
        if (effect == null) {
            return;
        }

        if (value instanceof Integer) {
            effect.setCustomIntAttribute(key, (Integer)value);
        } else if (value instanceof Float) {
            effect.setCustomFloatAttribute(key, (Float)value);
        } else if (value instanceof Double) {
            effect.setCustomFloatAttribute(key, ((Double) value).floatValue());
        } else if (value instanceof String) {
            effect.setCustomStringAttribute(key, (String)value);
        } else if (value instanceof Boolean) {
            effect.setCustomBoolAttribute(key, (Boolean)value);
        }

    }

    // 使用初始参数接口
    static public void applyInitialParam(HBKCustomCollectionEffect effect, String key, Object value) {
        // Uses the same type mapping as applyCustomAttribute, but through the initial-param
        // setters. BeautyUIWrapper.setSticker calls this after loading the effect config.
        if (effect == null) {
            return;
        }

        if (value instanceof Integer) {
            effect.setInitialIntParam(key, (Integer)value);
        } else if (value instanceof Float) {
            effect.setInitialFloatParam(key, (Float)value);
        } else if (value instanceof Double) {
            effect.setInitialFloatParam(key, ((Double) value).floatValue());
        } else if (value instanceof String) {
            effect.setInitialStringParam(key, (String)value);
        } else if (value instanceof Boolean) {
            effect.setInitialBoolParam(key, (Boolean)value);
        }
    }
}
