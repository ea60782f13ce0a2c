/*
 * Static helpers that create, look up and convert enhanced captions on an SvTimeline. The plain
 * add methods create white captions and cut the end time to the timeline duration.
 * addCaptionFromInfo replays a stored CaptionInfo bean onto a new caption: color, font, stroke,
 * background, box, fancy font and animations. toCaptionInfo goes the other way, copying part of a
 * caption back into a bean. getCaptionAtPosition picks one caption under the player's current
 * position. The only state kept is the default duration.
 */
package com.duowan.live.anchor.uploadvideo.sdk.view.caption;

import android.graphics.Color;
import android.text.TextUtils;

import com.duowan.auk.ArkValue;
import com.duowan.live.R;
import com.duowan.live.anchor.uploadvideo.sdk.data.CaptionFont;
import com.duowan.live.anchor.uploadvideo.sdk.data.CaptionInfo;
import com.duowan.live.anchor.uploadvideo.sdk.data.TextAnimation;
import com.dallevex.mtp.utils.StringUtils2;
import com.dallevex.svkit.edit.PlayerContext;
import com.dallevex.svkit.edit.SvTimeline;
import com.dallevex.svkit.edit.SvTimelineEnhanceCaption;
import com.dallevex.svkit.enhancetext.EnhanceTextAnimation;

import app.download4.VideoAssetUtil;
import app.video.util.ColorUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 操作caption工具类
 */
public class CaptionUtils {

    /**
     * caption 默认持续时间
     */
    public static long defaultDuration = 3 * 1000L;
    /**
     * 添加一个字幕
     * @param text 字幕文本
     * @param position  开始位置
     * @param svTimeline    timeline
     * @return 字幕对象
     */
    public static SvTimelineEnhanceCaption addTimedCaption(String text, long position, SvTimeline svTimeline){
        // Returns null when there is no timeline. Otherwise the new caption starts at position and
        // lasts defaultDuration unless the timeline ends sooner.
        if(null == svTimeline){
            return null;
        }
        // Example: position 8000 on a 10000 ms timeline gives 11000, which is cut to 10000, while
        // position 2000 keeps 5000.
        long outPoint = position+defaultDuration;
        long durationMs = svTimeline.getDuration();
        if(outPoint > durationMs){
            outPoint = durationMs;
        }
        // The color is always the resource white, so any other styling has to be set on the
        // returned caption.
        return svTimeline.addEnhanceCaption(text, ArkValue.gContext.getResources().getColor(R.color.ve_white), position, outPoint);
    }

    /**
     * 使用数据bean 添加字幕
     */
    public static SvTimelineEnhanceCaption addCaptionFromInfo(CaptionInfo info, SvTimeline svTimeline){
        // Either a null timeline or a null bean yields null before anything is added to the
        // timeline.
        if(null == svTimeline){
            return null;
        }
        if(null == info){
            return null;
        }
        String textColor = info.getCaptionColor();
        String captionStrokeColor = info.getCaptionStrokeColor();
        String captionBackgroundColor = info.getCaptionBackgroundColor();
        CaptionFont captionFont = info.getCaptionFontBean();
        TextAnimation inAnim = info.getInTextAnimation();
        TextAnimation outAnim = info.getOutTextAnimation();
        TextAnimation loopAnim = info.getLoopTextAnimation();
        // White is the fallback when the stored text color cannot be parsed, so the caption is
        // still created.
        int textColorNum = Color.WHITE;
        try {
            textColorNum = Color.parseColor(textColor);
        } catch (Exception e){
            //ignore
        }
        SvTimelineEnhanceCaption caption = svTimeline.addEnhanceCaption(info.getText(), textColorNum, info.getInPoint(), info.getOutPoint());
        // All styling below runs only when the timeline actually returned a caption. Otherwise
        // null goes back to the caller.
        if(null != caption){
            if(null != captionFont){
                String fontPath = VideoAssetUtil.getCaptionFontPath(captionFont);
                caption.setFont(fontPath);
            }
            if(!StringUtils2.isEmpty(captionStrokeColor)){
                // Stroke and background are parsed without a catch. A non-empty but malformed
                // string throws out of this method after the caption has already been added to the
                // timeline.
                caption.setStrokeColor(Color.parseColor(captionStrokeColor));
            }
            if(!StringUtils2.isEmpty(captionBackgroundColor)){
                caption.setBackgroundColor(Color.parseColor(captionBackgroundColor));
            }
            if(!StringUtils2.isEmpty(info.getCaptionBoxConfigPath())){
                caption.setCaptionBoxConfig(info.getCaptionBoxConfigPath());
            }

            // Only the exact value 5 takes the first branch. Both branches set the same two values
            // in opposite order and skip each one whose string is empty; in that case the color
            // given at creation stays.
            int type = info.getFontAddLastType();
            if(type == 5) {
                //先加颜色再加花字

                if(!StringUtils2.isEmpty(textColor)){
                    caption.setTextColor(Color.parseColor(textColor));
                }

                if(!StringUtils2.isEmpty(info.getCaptionFancyFontConfigPath())){
                    caption.setFancyFontConfigPath(info.getCaptionFancyFontConfigPath());
                }

            } else {
                //先加花字再加颜色
                if(!StringUtils2.isEmpty(info.getCaptionFancyFontConfigPath())){
                    caption.setFancyFontConfigPath(info.getCaptionFancyFontConfigPath());
                }
                if(!StringUtils2.isEmpty(textColor)){
                    caption.setTextColor(Color.parseColor(textColor));
                }
            }
            //循环动画与入场/出场动画二选一
            if(loopAnim != null && !TextUtils.isEmpty(loopAnim.filePath)){
                // A loop animation with a file path rules out in and out animations. Those two are
                // independent of each other, so either may be set alone. A duration is copied only
                // when the caption hands back an animation object.
                EnhanceTextAnimation loopTextAnim = caption.setLoopAnimation(loopAnim.filePath);
                if(loopTextAnim != null) {
                    loopTextAnim.setAnimationDuration(loopAnim.animationDuration);
                }
            } else {
                if(inAnim != null && !TextUtils.isEmpty(inAnim.filePath)){
                    EnhanceTextAnimation animationIn = caption.setInAnimation(inAnim.filePath);
                    if(animationIn != null) {
                        animationIn.setAnimationDuration(inAnim.animationDuration);
                    }
                }
                if(outAnim != null && !TextUtils.isEmpty(outAnim.filePath)){
                    EnhanceTextAnimation animationOut = caption.setOutAnimation(outAnim.filePath);
                    if(animationOut != null) {
                        animationOut.setAnimationDuration(outAnim.animationDuration);
                    }
                }
            }
        }
        return caption;
    }

    /**
     * Works like addTimedCaption, except the caller gives the end. Only outPoint is cut to the
     * timeline duration; inPoint passes through unchanged. For example, 4000 to 12000 on a 10000
     * ms timeline becomes 4000 to 10000.
     */
    public static SvTimelineEnhanceCaption addCaptionRange(String text, long inPoint, long outPoint, SvTimeline svTimeline){
        if(null == svTimeline){
            return null;
        }
        long durationMs = svTimeline.getDuration();
        if(outPoint > durationMs){
            outPoint = durationMs;
        }
        return svTimeline.addEnhanceCaption(text, ArkValue.gContext.getResources().getColor(R.color.ve_white), inPoint, outPoint);
    }

    /**
     * 根据txt id 获取 caption 对象
     */
    public static SvTimelineEnhanceCaption getCaptionById(int id, SvTimeline svTimeline){
        // Adds only a null-timeline guard around the timeline's own id lookup.
        if(null == svTimeline){
            return null;
        }
        SvTimelineEnhanceCaption caption = svTimeline.getEnhanceCaptionById(id);
        return caption;
    }

    /**
     * Linear scan that returns the first list index whose info id equals id, or -1 if none does. A
     * null list or a null element throws.
     */
    public static int indexOfCaptionId(int id, ArrayList<CaptionInfo> textList){
        int size = textList.size();
        for(int i=0; i<size; i++){
            if(id == textList.get(i).getId()){
                return i;
            }
        }
        return -1;
    }
    /**
     * 转换成数据bean
     */
    public static CaptionInfo toCaptionInfo(SvTimelineEnhanceCaption caption){
        if(null == caption){
            return null;
        }
        // Only timing, text, size, text color and the three animations are copied. Stroke,
        // background, font, box and fancy font settings are not read back into the bean.
        CaptionInfo captionInfo = new CaptionInfo();
        captionInfo.setId(caption.getId());
        captionInfo.setInPoint(caption.getStartTimeMs());
        captionInfo.setOutPoint(caption.getEndTimeMs());
        captionInfo.setText(caption.getText());
        captionInfo.setCaptionSize(caption.getFontSize());
        // The int color becomes a hex string through ColorUtil, since the bean keeps colors as
        // strings.
        captionInfo.setCaptionColor(ColorUtil.toHexColor(caption.getTextColor()));
        // Each animation is wrapped in a new TextAnimation only when present, so an absent one
        // leaves that bean field unset.
        if(null != caption.getAnimationIn()){
            TextAnimation animation = new TextAnimation();
            animation.filePath = caption.getAnimationIn().getFilePath();
            animation.animationDuration = caption.getAnimationIn().getAnimationDuration();
            captionInfo.setInTextAnimation(animation);
        }
        if(null != caption.getAnimationOut()){
            TextAnimation animation = new TextAnimation();
            animation.filePath = caption.getAnimationOut().getFilePath();
            animation.animationDuration = caption.getAnimationOut().getAnimationDuration();
            captionInfo.setOutTextAnimation(animation);
        }
        if(null != caption.getAnimationLoop()){
            TextAnimation animation = new TextAnimation();
            animation.filePath = caption.getAnimationLoop().getFilePath();
            animation.animationDuration = caption.getAnimationLoop().getAnimationDuration();
            captionInfo.setLoopTextAnimation(animation);
        }
        return captionInfo;
    }

    /**
     * Among the captions under the player's current position, picks the one with the largest id,
     * or returns null when there are none. A tie keeps the earlier caption because the comparison
     * is strict. Example: ids 4, 9, 7 end with pos 1, the caption with id 9.
     */
    public static SvTimelineEnhanceCaption getCaptionAtPosition(PlayerContext mPlayerContext, SvTimeline svTimeline){
        if(null == svTimeline){
            return null;
        }
        List<SvTimelineEnhanceCaption> captionList = svTimeline.getEnhanceCaptionsByTimelinePosition(mPlayerContext.getCurrentPosition());
        int size = captionList.size();
        SvTimelineEnhanceCaption caption = null;
        float index = 0;
        if(size > 0){
            index = captionList.get(0).getId();
            int pos = 0;
            for(int i=0; i<size; i++){
                float id = captionList.get(i).getId();
                //取 id 最大的字幕
                if(id > index){
                    index = id;
                    pos = i;
                }
            }
            caption = captionList.get(pos);
        }
        return caption;
    }
}
