/*
 * Chooses the renderer for each camera stream: when a lens offset string is present it builds a
 * RendererWrapper around a panoramic stitch renderer with a logo sticker, otherwise a plain
 * texture renderer. In both branches it writes the output size back into outSize equal to the
 * source size, so a 1920x1080 source yields a 1920x1080 output.
 */
package com.duowan.live.airlive;

import android.content.Context;

import com.melsatra.arcompose.DefaultTexRenderer;
import com.melsatra.arcompose.Renderer;
import com.melsatra.arcompose.RendererFactory;
import com.melsatra.arcompose.TextureType;
import com.melsatra.insta360.sdk.render.renderer.Insta360PanoRenderer;
import com.melsatra.insta360.sdk.render.renderer.model.PlanarStitchModel;
import com.melsatra.insta360.sdk.render.renderer.model.RenderModel;
import com.melsatra.insta360.sdk.render.renderer.model.sticker.ISticker;
import com.melsatra.insta360.sdk.render.renderer.model.sticker.StickerFactory;
import com.melsatra.insta360.sdk.render.renderer.strategy.FishEyeStrategy;
import com.duowan.live.R;

public class CustomRendererFactory implements RendererFactory {
    private Context mContext;

    public CustomRendererFactory(Context context) {
        mContext = context;
    }

    @Override
    public Renderer newRenderer(int srcWidth, int srcHeight, String lensOffset,
                                boolean srcOES, boolean shouldRotated,
                                OutputSize outSize) {

        Renderer renderer;

        if (lensOffset != null) {
            // 输出尺寸与输入相同
            int mWidth = srcWidth;
            int mHeight = srcHeight;
            outSize.width = mWidth;
            outSize.height = mHeight;
            // The panoramic renderer is not built here; the callback defers its creation until
            // RendererWrapper.init asks for it, where the current EGL context is used.
            renderer = new RendererWrapper(mContext, lensOffset, mWidth, mHeight, srcOES, shouldRotated, new RendererWrapper.Callback() {
                @Override
                public Insta360PanoRenderer getRenderer() {
                    Insta360PanoRenderer renderer = new Insta360PanoRenderer(mContext);

                    // ==== 创建渲染模式 ====
                    RenderModel renderModel = new PlanarStitchModel(renderer.getId());

                    // ==== 创建贴纸 ====
                    ISticker sticker = null;
                    // The same "logo_" string names the sticker and keys it in the sticker
                    // manager.
                    sticker = StickerFactory.createPlanarLogo(mContext, renderer.getId(),
                            "logo_", R.raw.logo2, 50d);
                    renderModel.getStickerManager().addSticker("logo_", sticker);

                    renderer.initWithReducedMode(new FishEyeStrategy(), renderModel);

                    return renderer;
                }
            });
        } else {
            outSize.width = srcWidth;
            outSize.height = srcHeight;
            // OES input selects the GL2_OES texture type, anything else GL2_2D.
            renderer = new DefaultTexRenderer(srcOES ? TextureType.GL2_OES : TextureType.GL2_2D, outSize.width, outSize.height, false);
        }

        return renderer;
    }
}
