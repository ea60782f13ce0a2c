/*
 * Describes the face-sticker XML that EasyXml maps through these annotations. The root
 * "faceconfig" holds one "animation" element, and its attributes fill the fields of Animation. The
 * numeric fields are boxed Integers, so an attribute that is missing can stay null.
 */
package com.duowan.live.live.living.faceu;

import android.graphics.PointF;
import android.text.TextUtils;

import com.duowan.live.common.easyxml.EasyAttribute;
import com.duowan.live.common.easyxml.EasyElement;
import com.duowan.live.common.easyxml.EasyRoot;
import com.duowan.live.one.util.Utils;

@EasyRoot(name = "faceconfig")
public class FaceUConfig {

    @EasyElement(name = "animation")
    public Animation animation;

    @EasyRoot(name = "animation")
    public static class Animation {
        @EasyAttribute(name = "play_loop")
        public Integer play_loop;
        @EasyAttribute(name = "play_end")
        public Integer play_end;
        @EasyAttribute(name = "play_loop_count")
        public Integer play_loop_count;
        @EasyAttribute(name = "min_play_loop_count")
        public Integer min_play_loop_count;
        @EasyAttribute(name = "imagePath")
        public String imagePath;
        @EasyAttribute(name = "pos")
        public Integer pos;
        @EasyAttribute(name = "anchor_point")
        public String anchor_point;

        @EasyAttribute(name = "size_scale")
        public String size_scale;


        /**
         * Splits "x,y". For example "0.5,0.3" gives PointF(0.5, 0.3), and extra parts are ignored.
         * Fewer than two parts returns null, and a null anchor_point throws NullPointerException
         * at split.
         */
        public PointF anchorPoint() {
            String[] xy = anchor_point.split(",");
            if (xy.length < 2) {
                return null;
            }
            return new PointF(Utils.parseFloat(xy[0]), Utils.parseFloat(xy[1]));
        }

        /**
         * Null or empty size_scale falls back to 2.0. Otherwise the string goes through
         * Utils.parseFloat.
         */
        public float sizeScale() {
            if (TextUtils.isEmpty(size_scale)) {
                return 2.0f;//未配置时的默认缩放
            } else {
                return Utils.parseFloat(size_scale);
            }
        }
    }

}
