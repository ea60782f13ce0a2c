package app.video.util;

import com.duowan.live.anchor.uploadvideo.sdk.data.CaptionInfo;
import com.duowan.live.anchor.uploadvideo.sdk.data.TextAnimation;
import com.dallevex.svkit.edit.PlayerContext;
import com.dallevex.svkit.edit.SvTimelineEnhanceCaption;
import com.dallevex.svkit.enhancetext.EnhanceTextAnimation;

/**
 * The caption panel's text animations: whether a caption has an in, out or loop animation, fitting
 * a newly set animation's length into the caption (and its CaptionInfo), and playing the part of
 * the caption that shows it.
 */
public class CaptionAnimUtil {

    /** An in or out animation lasts this long (ms), at most half of the caption. */
    public static final float DEFAULT_IN_OUT_DURATION = 500f;

    /** A loop animation repeats every this many ms, at most the whole caption. */
    public static final float DEFAULT_LOOP_DURATION = 1000f;

    public static boolean hasInAnimation(SvTimelineEnhanceCaption caption) {
        return caption != null && caption.getAnimationIn() != null;
    }

    public static boolean hasOutAnimation(SvTimelineEnhanceCaption caption) {
        return caption != null && caption.getAnimationOut() != null;
    }

    public static boolean hasLoopAnimation(SvTimelineEnhanceCaption caption) {
        return caption != null && caption.getAnimationLoop() != null;
    }

    public static float captionLength(SvTimelineEnhanceCaption caption) {
        return caption.getEndTimeMs() - caption.getStartTimeMs();
    }

    public static void fitInAnimation(SvTimelineEnhanceCaption caption, CaptionInfo info) {
        fit(caption.getAnimationIn(), info.getInTextAnimation(), Math.min(DEFAULT_IN_OUT_DURATION, captionLength(caption) / 2));
    }

    public static void fitOutAnimation(SvTimelineEnhanceCaption caption, CaptionInfo info) {
        fit(caption.getAnimationOut(), info.getOutTextAnimation(), Math.min(DEFAULT_IN_OUT_DURATION, captionLength(caption) / 2));
    }

    public static void fitLoopAnimation(SvTimelineEnhanceCaption caption, CaptionInfo info) {
        fit(caption.getAnimationLoop(), info.getLoopTextAnimation(), Math.min(DEFAULT_LOOP_DURATION, captionLength(caption)));
    }

    private static void fit(EnhanceTextAnimation animation, TextAnimation saved, float duration) {
        if (animation != null) {
            animation.setAnimationDuration(duration);
        }
        if (saved != null) {
            saved.animationDuration = duration;
        }
    }

    /** Plays the caption's first part, where its in animation shows. */
    public static void previewInAnimation(PlayerContext playerContext, SvTimelineEnhanceCaption caption) {
        if (playerContext != null && hasInAnimation(caption)) {
            long start = caption.getStartTimeMs();
            playerContext.play(start, start + (long) caption.getAnimationIn().getAnimationDuration());
        }
    }

    /** Plays the caption's last part, where its out animation shows. */
    public static void previewOutAnimation(PlayerContext playerContext, SvTimelineEnhanceCaption caption) {
        if (playerContext != null && hasOutAnimation(caption)) {
            long end = caption.getEndTimeMs();
            playerContext.play(Math.max(caption.getStartTimeMs(), end - (long) caption.getAnimationOut().getAnimationDuration()), end);
        }
    }

    /** Plays the whole caption, over which its loop animation repeats. */
    public static void previewLoopAnimation(PlayerContext playerContext, SvTimelineEnhanceCaption caption) {
        if (playerContext != null && hasLoopAnimation(caption)) {
            playerContext.play(caption.getStartTimeMs(), caption.getEndTimeMs());
        }
    }
}
