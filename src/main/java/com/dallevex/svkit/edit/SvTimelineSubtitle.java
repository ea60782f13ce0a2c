/*
 * Turns a subtitle description into one dynamic caption per loaded entry, then draws on a Canvas
 * every caption visible at the given time. Updates are posted to the work handler, which clears
 * the player's subtitles, replaces the entity and rebuilds the caption list. Draw reads whatever
 * list reference is current.
 */
package com.dallevex.svkit.edit;

import android.graphics.Canvas;

import androidx.annotation.Keep;

import com.dallevex.svkit.PlayerContext2;
import com.dallevex.svkit.basic.entity.StickerEntity;
import com.dallevex.svkit.basic.entity.SubTitleEntity;
import com.dallevex.svkit.basic.utils.SubTitleUtils;
import com.dallevex.svkit.gl.CaptionManager;
import com.dallevex.svkit.gl.SvTimeline2;
import com.dallevex.svkit.cache.GlThreadHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * <p>
 * 绘制字幕效果，清空之后不绘制
 */
@Deprecated
@Keep
public class SvTimelineSubtitle extends SvFx{
    /**
     * Source of the captions; each update replaces it before the list is rebuilt.
     */
    public SubTitleEntity subTitleEntity;
    public PlayerContext2 playerContext;
    public List<SvTimelineDynamicCaption> listCaption;
    public CaptionManager captionManager;
    public SvTimeline2 svTimeline;

    public SvTimelineSubtitle(PlayerContext2 playerContext, SvTimeline2 svTimeline, SubTitleEntity subTitleEntity, CaptionManager captionManager) {
        super(playerContext);
        this.playerContext = playerContext;
        this.svTimeline = svTimeline;
        this.subTitleEntity = subTitleEntity;
        this.captionManager = captionManager;
        refresh();
    }

    /**
     * Builds the new list completely before assigning the field, so draw never sees a partly
     * filled list. A null result from loadSubTitles leaves an empty list. Each caption's end is
     * its start plus its duration.
     */
    private void refresh() {
        List<SvTimelineDynamicCaption> listCaption = new ArrayList<>();
        List<StickerEntity> stickerEntities = SubTitleUtils.loadSubTitles(subTitleEntity);
        if (stickerEntities!=null) {
            for (StickerEntity stickerEntity : stickerEntities) {
                SvTimelineDynamicCaption timelineDynamicCaption = new SvTimelineDynamicCaption(playerContext, svTimeline,
                        stickerEntity.getText(), stickerEntity.getTextSize(), stickerEntity.getGravity(),
                        stickerEntity.getStartTime(), stickerEntity.getTextColor(),
                        stickerEntity.getStartTime() + stickerEntity.getDurationTime(), stickerEntity.getLevel(), captionManager);

                listCaption.add(timelineDynamicCaption);
            }
        }
        this.listCaption = listCaption;
    }

    public void init() {

    }

    public void destroy() {

    }

    /**
     * Existing subtitles are cleared in the player before the new entity is loaded.
     */
    private void updateSubTitleEntityInner(SubTitleEntity subTitleEntity) {
        //清除旧的字幕
        playerContext.clearSubtitles();

        this.subTitleEntity = subTitleEntity;
        refresh();
    }

    /**
     * Returns at once; the change runs later on the work handler.
     */
    public void updateSubTitleEntity(SubTitleEntity subTitleEntity) {
        GlThreadHelper.post(playerContext.getWorkHandler(), () -> applySubTitleEntity(subTitleEntity));
    }

    private void applySubTitleEntity(SubTitleEntity subTitleEntity){
        updateSubTitleEntityInner(subTitleEntity);
    }

    /**
     * The loop variable is a caption, and only captions whose hasDraw is true for currentPosition
     * are drawn.
     */
    public void draw(final long currentPosition, Canvas canvas) {
        for (SvTimelineDynamicCaption svTimeline : listCaption) {
            if (svTimeline.hasDraw(currentPosition)) {
                svTimeline.draw(currentPosition, canvas);
            }
        }
    }
}
