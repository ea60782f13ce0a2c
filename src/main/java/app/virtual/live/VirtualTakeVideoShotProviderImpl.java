/*
 * Requests a snapshot of a region by posting a BitmapRegion on the ArkUtils event bus, and passes
 * the bitmap it gets back to the caller's callback.
 */
package app.virtual.live;

import android.graphics.Bitmap;
import android.graphics.RectF;

import com.duowan.auk.ArkUtils;
import com.duowan.live.livevirtual.iinterface.VirtualTakeVideoShotProvider;
import com.duowan.live.virtual.listener.IVirtualTakeVideoShotCallback;

import render2.BitmapHolder;
import render2.BitmapRegion;

public class VirtualTakeVideoShotProviderImpl implements VirtualTakeVideoShotProvider {
    @Override
    public void takeVideoShot(long videoId, int width, int height, RectF rectF, IVirtualTakeVideoShotCallback listener) {
        // The holder accepts any bitmap it is offered and hands it to the listener. With a null
        // listener it still accepts the bitmap, and nobody is notified.
        BitmapHolder bitmapHolder = new BitmapHolder(null) {
            @Override
            public boolean acceptsBitmap(Bitmap bitmap) {
                if (listener != null) {
                    listener.onTakeVideoShotCallback(bitmap);
                }
                return true;
            }
        };
        // The region carries the size, the rect and the holder. The bitmap comes back only through
        // acceptsBitmap.
        BitmapRegion bitmapRegion = new BitmapRegion(width, height, rectF, bitmapHolder);
        ArkUtils.send(bitmapRegion);
    }
}
