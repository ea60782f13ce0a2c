/*
 * Groups the vote feature's event payloads; VoteIconEvent carries a type, a bitmap, a rectangle
 * and an index, all set through its constructor.
 */
package com.duowan.live.live.living.vote;

import android.graphics.Bitmap;
import android.graphics.RectF;

public interface VoteEvent {
    class VoteIconEvent {
        public int type;
        public Bitmap bitmap;
        public RectF rect;
        public int index;

        public VoteIconEvent(int type, Bitmap bitmap, RectF rect, int index) {
            this.type = type;
            this.bitmap = bitmap;
            this.rect = rect;
            this.index = index;
        }
    }
}
