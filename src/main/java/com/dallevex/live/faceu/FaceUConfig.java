/*
 * Maps a face effect XML file through easyxml annotations: a faceconfig root holding one animation
 * element whose attributes fill Animation, with helpers turning the anchor and scale strings into
 * values.
 */
package com.dallevex.live.faceu;

import android.graphics.PointF;
import android.text.TextUtils;

import com.duowan.auk.NoProguard;
import com.duowan.live.common.easyxml.EasyAttribute;
import com.duowan.live.common.easyxml.EasyElement;
import com.duowan.live.common.easyxml.EasyRoot;
import com.dallevex.live.utils.DigitUtils;
import util.SafeArrays;

@EasyRoot(name = "faceconfig")
public class FaceUConfig implements NoProguard {
    @EasyElement(name = "animation")
    public Animation animation;

    @EasyRoot(name = "animation")
    public static class Animation implements NoProguard {
        @EasyAttribute(name = "min_play_loop_count")
        public Integer min_play_loop_count;

        @EasyAttribute(name = "play_end")
        public Integer play_end;

        @EasyAttribute(name = "play_loop")
        public Integer play_loop;

        @EasyAttribute(name = "play_loop_count")
        public Integer play_loop_count;

        @EasyAttribute(name = "pos")
        public Integer pos;

        @EasyAttribute(name = "size_scale")
        public String size_scale;

        @EasyAttribute(name = "anchor_point")
        public String anchor_point;

        @EasyAttribute(name = "imagePath")
        public String imagePath;

        /**
         * Reads anchor_point as "x,y", e.g. "0.5,0.8" gives PointF(0.5, 0.8); fewer than two parts
         * returns null and extra parts are ignored. Expects anchor_point to be set.
         */
        public PointF anchorPoint() {
            String[] points = anchor_point.split(",");
            if (points.length < 2) {
                return null;
            }
            return new PointF(DigitUtils.parseFloat(SafeArrays.getString(points, 0, "")),
                    DigitUtils.parseFloat(SafeArrays.getString(points, 1, "")));
        }

        /**
         * A missing or empty size_scale defaults to 2; otherwise the text is parsed, e.g. "1.5"
         * gives 1.5.
         */
        public float sizeScale() {
            if (TextUtils.isEmpty(size_scale)) {
                return 2;
            }

            return DigitUtils.parseFloat(size_scale);
        }
    }
}
