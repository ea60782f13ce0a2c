/*
 * Owns the one ATexture a pano renderer draws and the PlayerDelegate whose player feeds video into
 * it. initTexture picks the texture kind from the ISource type: bitmaps and images become a
 * Texture, video and live streams a g built over the delegate's player and frame listener, and
 * texture sources a j or k. setDataSource points the player at an asset, raw resource, file URI or
 * any other string. updateStreamingTexture pulls frames through the g only while playing.
 * reloadTexture swaps the source, recycleTexture frees the current texture's resources, and
 * release tears down the player and context.
 */
package com.melsatra.insta360.sdk.render.renderer;

import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.graphics.Bitmap;
import android.graphics.SurfaceTexture;
import android.net.Uri;
import android.util.Log;

import com.melsatra.insta360.arutils.exception.SourceException;
import com.melsatra.insta360.arutils.source.ISource;
import com.melsatra.insta360.arutils.source.ImageSource;
import com.melsatra.insta360.arutils.source.TextureSource;
import com.melsatra.insta360.arutils.utils.Insta360Log;
import com.melsatra.insta360.sdk.render.player.PlayerDelegate;

import java.io.IOException;

import org.rajawali3d.materials.textures.ATexture;
import org.rajawali3d.materials.textures.ISurfacePlayer;
import org.rajawali3d.materials.textures.Texture;
import org.rajawali3d.materials.textures.TextureManager;
import org.rajawali3d.materials.textures.g;
import org.rajawali3d.materials.textures.j;
import org.rajawali3d.materials.textures.k;

public class TextureHolder {
    private PlayerDelegate playerDelegate;
    private Context context;
    private SurfaceTexture.OnFrameAvailableListener frameListener;
    private ATexture texture;
    private String textureName;

    public TextureHolder(String textureName, Context context, PlayerDelegate playerDelegate, SurfaceTexture.OnFrameAvailableListener frameListener) {
        this.context = context;
        this.textureName = textureName;
        this.playerDelegate = playerDelegate;
        this.frameListener = frameListener;
    }

    public void release() {
        // Context is cleared first, so setDataSource and IMAGE sources in initTexture cannot be
        // used after release, since both read it.
        context = null;

        if (playerDelegate != null) {
            playerDelegate.destroy();

            // Listeners are cleared after destroy, so no further player callbacks reach the
            // listeners set by the owner.
            playerDelegate.setOnPreparedListener(null);
            playerDelegate.setOnCompletionListener(null);
            playerDelegate.setOnSeekCompleteListener(null);
            playerDelegate.setOnErrorListener(null);
            playerDelegate.setOnStateChangedListener(null);
            // Only a g texture holds the frame listener, so only it needs unhooking.
            if (texture instanceof g) {
                ((g) texture).a((SurfaceTexture.OnFrameAvailableListener) null);
            }
            // The surface is detached before the player reference is dropped from the delegate.
            if (playerDelegate.getPlayer() != null) {
                if (playerDelegate.getPlayer().getSurface() != null) {
                    playerDelegate.getPlayer().setSurface(null);
                }
                playerDelegate.setPlayer(null);
            }
        }
    }

    public void setDataSource(String url) {
        if (url.startsWith("Assets://")) {
            try {
                final AssetFileDescriptor afd = context.getAssets().openFd(url.replace("Assets://", ""));
                if (afd != null) {
                    if (playerDelegate.getPlayer() != null) {
                        playerDelegate.getPlayer().setDataSource(afd.getFileDescriptor(), afd.getStartOffset(), afd.getLength());
                    }
                    afd.close();
                }
            } catch (IOException e) {
                // A missing asset raises an IOException here, which is only printed, so the caller
                // gets no error.
                e.printStackTrace();
            }

        } else if (url.startsWith("Resources://")) {
            final AssetFileDescriptor afd2 = context.getResources().openRawResourceFd(Integer.parseInt(url.replace("Resources://", "")));
            if (afd2 != null) {
                if (playerDelegate.getPlayer() != null) {
                    playerDelegate.getPlayer().setDataSource(afd2.getFileDescriptor(), afd2.getStartOffset(), afd2.getLength());
                }
                try {
                    afd2.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

        } else if (url.toLowerCase().startsWith("file://")) {
            // A file URI is resolved through the context rather than passed as a plain string.
            if (playerDelegate.getPlayer() != null) {
                playerDelegate.getPlayer().setDataSource(context, Uri.parse(url));
            }

        } else {
            // Any other url, such as a network address or a bare path, goes to the player
            // unchanged.
            if (playerDelegate.getPlayer() != null) {
                playerDelegate.getPlayer().setDataSource(url);
            }
        }
    }

    /**
     * Marks the current texture for recycling, then frees what backs it. A Texture loses its
     * bitmap. For a g, the player is destroyed and re-initialized, so the delegate keeps a usable
     * player for the next source.
     */
    public void recycleTexture() {
        if (texture != null) {
            this.texture.shouldRecycle(true);

            if (texture instanceof Texture) {  //回收图片资源
                Bitmap bitmap = ((Texture) texture).getBitmap();
                // Already-recycled bitmaps are skipped.
                if (bitmap != null && !bitmap.isRecycled()) {
                    Log.i("BasePanoRenderer", "recycle bitmap recycleTexture");
                    bitmap.recycle();
                }
            } else if (texture instanceof g) {
                if (playerDelegate.getPlayer() != null) {
                    playerDelegate.getPlayer().setSurface(null);
                    playerDelegate.getPlayer().destroy();
                    playerDelegate.getPlayer().initPlayer();
                }
            }
        }
    }

    public PlayerDelegate getPlayerDelegate() {
        return playerDelegate;
    }

    public void reloadTexture(Insta360PanoRenderer renderer, ISource source) throws SourceException {
        // The old texture is kept here because initTexture overwrites the field.
        ATexture orginTexture = texture;

        // The finally block runs whether or not initTexture throws. The old texture is therefore
        // always removed from TextureManager, and a SourceException still reaches the caller
        // unchanged.
        releaseTexture();
        try {
            initTexture(renderer, source);
        } catch (SourceException e) {
            throw e;
        } finally {
            orginTexture.shouldRecycle(true);
            TextureManager.getInstance().removeTexture(orginTexture);
            // Rajawali 1.0.325 has no per-texture reset: removeTexture above frees it already.
            orginTexture.shouldRecycle(true);
        }
    }

    /**
     * A Texture only logs here; a g texture is unhooked from both player and frame listener.
     */
    protected void releaseTexture() {
        if (texture instanceof Texture) {  //回收图片资源
            Insta360Log.i("xym", "releaseTexture bitmap");
        } else if (texture instanceof g) { //回收播放器资源
            Insta360Log.i("xym", "releaseTexture destroy player");
            ((g) texture).a((ISurfacePlayer) null);
            ((g) texture).a((SurfaceTexture.OnFrameAvailableListener) null);

            // The player is destroyed and re-initialized the same way as in recycleTexture, but
            // only after the g has been detached from it.
            if (playerDelegate.getPlayer() != null) {
                playerDelegate.getPlayer().setSurface(null);
                playerDelegate.getPlayer().destroy();
                Insta360Log.i("xym", "releaseTexture destroy");
                playerDelegate.getPlayer().initPlayer();
            }
        }
    }

    public void setTexture(ATexture texture) {
        this.texture = texture;
    }

    /**
     * 初始化纹理
     *
     * @param source 数据源
     */
    public void initTexture(Insta360PanoRenderer renderer, ISource source) throws SourceException {
        // A null source leaves the texture field unchanged.
        if (source != null) {
            switch (source.getType()) {
                case BITMAP:
                    // The BITMAP payload is cast directly, so a non-Bitmap payload throws
                    // ClassCastException.
                    Bitmap bitmap = (Bitmap) source.getData();
                    // Image-backed textures are named "image_" plus the renderer id, so BITMAP,
                    // IMAGE and non-OES TEXTURE sources share one name per renderer.
                    texture = new Texture("image_" + renderer.getId(), bitmap);
                    break;
                case IMAGE:
                    final ImageSource imageSource = (ImageSource) source;
                    // The bitmap is loaded from the source's URL using the context.
                    bitmap = imageSource.getBitmapByUrl(context);

                    texture = new Texture("image_" + renderer.getId(), bitmap);
                    break;
                case LIVE_STREAM:
                case VIDEO:
                    // The current millisecond time gives each recreation a distinct name,
                    // "movie_<id>_<millis>". The g wraps whatever player the delegate holds at
                    // this moment.
                    texture = new g(textureName, "movie_" + renderer.getId() + "_" + System.currentTimeMillis(),
                            playerDelegate.getPlayer(), frameListener);

                    break;
                case TEXTURE:
                    final TextureSource textureSource = (TextureSource) source;

                    // An OES source gets a j. Any other texture source gets a k sized from its
                    // width and height.
                    if (textureSource.isOESTexture()) {
                        texture = new j(textureName, "stream_" + renderer.getId());
                    } else {
                        texture = new k(textureName, "image_" + renderer.getId(), textureSource.getWidth(), textureSource.getHeight());
                    }

                    break;
                default:
                    // For an unknown type the data is logged and code 103 is thrown, leaving the
                    // texture field as it was.
                    Insta360Log.e("xym", "unknown type : " + source.getData().toString());
                    throw new SourceException(103, source);
            }

            if (texture != null) {
                // Mipmaps are turned off for every kind built above.
                texture.setMipmap(false);
            }
        }
    }

    public void updateStreamingTexture() {
        if (texture instanceof g) {
            // Frames are pulled only for a g texture and only while the delegate reports playing.
            if (this.playerDelegate != null && playerDelegate.isPlaying()) {
                ((g) texture).b();
            }
        }
    }

    public ATexture getTexture() {
        return texture;
    }
}
