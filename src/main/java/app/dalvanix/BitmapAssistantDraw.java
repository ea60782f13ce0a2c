/*
 * Shows a still image as an overlay. init stores the view size and data, then loadTexture decodes
 * the image file at drawData.effectPath, uploads it as a texture and writes its id into the data.
 * draw ignores its input and returns that texture. update reloads it only when a new, different
 * path arrives.
 */
package app.dalvanix;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.RectF;

import com.dallevex.mint.filter.api.beatuty.bean.DalvaNixDrawData;
import com.dallevex.mint.filter.api.beatuty.smartassitant.IDalvaNixDraw;

import java.nio.FloatBuffer;

import app.apng2.GlUtil2;
import log.MintLogFacade;
import texture.BitmapTextureUploader;

public class BitmapAssistantDraw implements IDalvaNixDraw {
    public int textureId = -1;
    public Bitmap bitmap;
    public DalvaNixDrawData drawData;
    public int viewWidth;
    public int viewHeight;
    public FloatBuffer clipBuffer;

    public final void loadTexture(){
        // A failed decode leaves bitmap null. Then no texture or clip buffer is made, and
        // textureId keeps its current value (-1 on a first load).
        bitmap = BitmapFactory.decodeFile(drawData.effectPath);
        if (bitmap != null) {
            textureId = BitmapTextureUploader.uploadBitmap(bitmap, -1, false);
            // The clip rect comes from the view size and the image size. When it is null, the
            // data's clipTextureBuffer is left untouched.
            RectF rect = GlUtil2.computeClipRect(viewWidth, viewHeight,
                    bitmap.getWidth(), bitmap.getHeight());
            if (rect != null) {
                clipBuffer = GlUtil2.createTextureBuffer(rect.left, rect.top, rect.right, rect.bottom);
                drawData.clipTextureBuffer = clipBuffer;
            }
        }
        drawData.resultTextureId = textureId;
        MintLogFacade.info("DalvaNixMgr", "creteTexture: " + bitmap);
    }

    public final void releaseTexture(){
        textureId = GlUtil2.deleteTexture(textureId);
        drawData.resultTextureId = textureId;
        bitmap = null;
        clipBuffer = null;
    }

    @Override
    public void init(int textureId, int width, int height, DalvaNixDrawData data) {
        this.viewWidth = width;
        this.viewHeight = height;
        drawData = data;
        loadTexture();
    }

    @Override
    public int draw(int textureInput) {
        return textureId;
    }

    @Override
    public void release() {
        releaseTexture();
        MintLogFacade.info("DalvaNixMgr", "release item: " + drawData.drawType);
    }

    @Override
    public DalvaNixDrawData getData() {
        return drawData;
    }

    @Override
    public void update(DalvaNixDrawData dalvaNixDrawData) {
        boolean changePath = dalvaNixDrawData.effectPath != null
                && !dalvaNixDrawData.effectPath.equals(drawData.effectPath);
        // The new data object is stored before reloading, so releaseTexture and loadTexture write
        // the texture id and clip buffer into it, not into the old one.
        drawData = dalvaNixDrawData;
        if (changePath) {
            releaseTexture();
            loadTexture();
        } else {
            // A null or unchanged path keeps the current texture. Only its id and clip buffer are
            // copied onto the new data object.
            dalvaNixDrawData.resultTextureId = textureId;
            dalvaNixDrawData.clipTextureBuffer = clipBuffer;
        }
    }

    @Override
    public void setAnimation(String key) {
    }
}
