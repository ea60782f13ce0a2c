/*
 * Maps the same faceconfig XML root as FaceUConfig but reads only the animation element's pos
 * attribute.
 */
package com.dallevex.live.faceu;

import com.duowan.auk.NoProguard;
import com.duowan.live.common.easyxml.EasyAttribute;
import com.duowan.live.common.easyxml.EasyElement;
import com.duowan.live.common.easyxml.EasyRoot;

@EasyRoot(name = "faceconfig")
public class FaceUEffectConfig implements NoProguard {
    @EasyElement(name = "animation")
    public Animation animation;

    @EasyRoot(name = "animation")
    public static class Animation implements NoProguard {
        @EasyAttribute(name = "pos")
        public Integer pos;
    }
}
