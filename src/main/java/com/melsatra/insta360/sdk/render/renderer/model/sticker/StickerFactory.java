/*
 * Builds sticker models (spherical or planar textured meshes) from drawable resources, plus
 * StickerInfo records. Each model factory rejects a resource id of -1, reads the image's pixel
 * size (unless the caller supplies it), and derives a radius from half the width and half the
 * height. It then sets an orientation (spherical models only) and enables transparent blending.
 * The short overloads fill in defaults and delegate down to the fully specified methods.
 */
package com.melsatra.insta360.sdk.render.renderer.model.sticker;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.opengl.GLES20;
import android.util.Log;

import com.melsatra.insta360.sdk.render.util.QuaternionUtils;

import org.rajawali3d.materials.textures.Texture;
import org.rajawali3d.math.Matrix4;
import org.rajawali3d.math.Quaternion;
import org.rajawali3d.math.vector.Vector3;

public class StickerFactory {

    /**
     * Decodes only the image bounds (inJustDecodeBounds), so no pixel memory is allocated; returns
     * {width, height} in pixels.
     */
    public static int[] getImageOptions(Context context, int resId) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeResource(context.getResources(), resId, options);
        return new int[]{options.outWidth, options.outHeight};
    }

    public static StickerInfo createStickerInfo(String mName, int mResid, int mAngle, Vector3 mCenter, int mRotation) {
        return new StickerInfo(mName, mResid, mAngle, mCenter, mRotation);
    }

    /**
     * Uses Vector3.NEG_Y as the center when none is given.
     */
    public static StickerInfo createStickerInfo(String mName, int mResid, int mAngle, int mRotation) {
        return new StickerInfo(mName, mResid, mAngle, Vector3.NEG_Y, mRotation);
    }

    /**
     * The orientation is a fixed base rotation composed with the caller's quaternion; the texture
     * is built from the resource id rather than a decoded bitmap.
     */
    public static ISticker createByQuaternion(String resourceName, String name, int width, int height, int resId, float lngScaleRatio, Quaternion quaternion, float offsetHAngle) {
        Log.i("StickerFactory", "resId:" + resId);
        // Fails fast before any texture or model is created.
        if (resId == -1) {
            throw new RuntimeException("the resId is null!!!");
        }

        // Half the image diagonal; e.g. 400x300 gives sqrt(200*200 + 150*150) = 250.
        float radius = (float) Math.sqrt((double) width / 2 * width / 2 + (double) height / 2 * height / 2);

        // Base rotation maps +Y onto -Z, then is turned 180 degrees about Z and written back into
        // quater.
        Quaternion quater = Quaternion.createFromRotationBetween(Vector3.Y, Vector3.NEG_Z);
        Matrix4 rotation = quater.toRotationMatrix();
        rotation = rotation.rotate(Vector3.Axis.Z, 180);
        quater.fromMatrix(rotation);
        Texture texture = new Texture(name, resId);
        SphericalStickerModel model = new SphericalStickerModel(
                resourceName,
                800,
                100,
                width,
                height,
                radius,
                lngScaleRatio,
                offsetHAngle,
                texture);
        Matrix4 matrix = quater.toRotationMatrix();
        // leftMultiply puts the caller's rotation on the left, so it applies after the base
        // rotation.
        matrix = matrix.leftMultiply(quaternion.toRotationMatrix());
        quater = quater.fromMatrix(matrix);
        // The angle at index 2 is negated and passed first when the quaternion is rebuilt,
        // reversing that one rotation while keeping the other two.
        double[] angle = QuaternionUtils.quaternion2euler(quater);
        double ax = angle[2];
        double ay = angle[1];
        double az = angle[0];
        quater = QuaternionUtils.angleQuaternion(-ax, ay, az);
        model.setOrientation(quater);
        model.setTransparent(true);
        model.setBlendingEnabled(true);
        // GL_ONE on the source means texture colors are added unscaled, so they are blended as
        // alpha-premultiplied.
        model.setBlendFunc(GLES20.GL_ONE, GLES20.GL_ONE_MINUS_SRC_ALPHA);
        return model;
    }


    public static ISticker createByVector(String resourceName, String name, int width, int height, int resId, float lngScaleRatio, Vector3 targetAxis, float offsetHAngle) {
        Log.i("StickerFactory", "resId:" + resId);
        if (resId == -1) {
            throw new RuntimeException("the resId is null!!!");
        }

        float radius = (float) Math.sqrt((double) width / 2 * width / 2 + (double) height / 2 * height / 2);

        // Orients the sticker by rotating +Y onto targetAxis; with the default NEG_Y this is a
        // half-turn.
        Quaternion quater = Quaternion.createFromRotationBetween(Vector3.Y, targetAxis);
        Texture texture = new Texture(name, resId);
        SphericalStickerModel model = new SphericalStickerModel(
                resourceName,
                800,
                100,
                width,
                height,
                radius,
                lngScaleRatio,
                offsetHAngle,
                texture);
        model.setOrientation(quater);
        model.setTransparent(true);
        model.setBlendingEnabled(true);
        model.setBlendFunc(GLES20.GL_ONE, GLES20.GL_ONE_MINUS_SRC_ALPHA);
        return model;
    }

    /**
     * Defaults lngScaleRatio to 0.5.
     */
    public static ISticker createByVector(Context context, String resourceName, String name, int resId) {
        return createByVector(context, resourceName, name, resId, 0.5f);
    }

    public static ISticker createByVector(Context context, String resourceName, String name, int resId, float lngScaleRatio) {
        return createByVector(context, resourceName, name, resId, lngScaleRatio, Vector3.NEG_Y);
    }

    /**
     * Reads the image size from the resource and uses no horizontal offset.
     */
    public static ISticker createByVector(Context context, String resourceName, String name, int resId, float lngScaleRatio, Vector3 targetAxis) {
        int[] wh = getImageOptions(context, resId);
        return createByVector(resourceName, name, wh[0], wh[1], resId, lngScaleRatio, targetAxis, 0f);
    }


    public static ISticker createByVector(Context context, String resourceName, String name, int resId, float lngScaleRatio, Vector3 targetAxis, float offsetHAngle) {
        int[] wh = getImageOptions(context, resId);
        return createByVector(resourceName, name, wh[0], wh[1], resId, lngScaleRatio, targetAxis, offsetHAngle);
    }

    /**
     * Unlike createByVector, the texture wraps a bitmap decoded here, and angle is passed where
     * the other factories pass lngScaleRatio.
     */
    public static ISticker createByAngle(Context context, String resourceName, String name, int resId, double angle, Vector3 targetAxis, float offsetHAngle) {
        Log.i("StickerFactory", "resId:" + resId);
        if (resId == -1) {
            throw new RuntimeException("the resId is null!!!");
        }

        int[] wh = StickerFactory.getImageOptions(context, resId);
        float radius = (float) Math.sqrt((double) wh[0] / 2 * wh[0] / 2 + (double) wh[1] / 2 * wh[1] / 2);

        Quaternion quater = Quaternion.createFromRotationBetween(Vector3.Y, targetAxis);
        Texture texture = new Texture(name, BitmapFactory.decodeResource(context.getResources(), resId));
        SphericalStickerModel model = new SphericalStickerModel(
                resourceName,
                800,
                100,
                wh[0],
                wh[1],
                radius,
                angle,
                offsetHAngle,
                texture);
        model.setOrientation(quater);
        model.setTransparent(true);
        model.setBlendingEnabled(true);
        model.setBlendFunc(GLES20.GL_ONE, GLES20.GL_ONE_MINUS_SRC_ALPHA);
        return model;
    }

    public static ISticker createByAngle(Context context, String resourceName, String name, int resId, double angle, float offsetHAngle) {
        return createByAngle(context, resourceName, name, resId, angle, Vector3.NEG_Y, offsetHAngle);
    }

    public static ISticker createByAngle(Context context, String resourceName, String name, int resId, double angle) {
        return createByAngle(context, resourceName, name, resId, angle, Vector3.NEG_Y, 0f);
    }

    /**
     * Produces a flat model with no orientation set; segment_w and segment_h are handed to the
     * model unchanged.
     */
    public static ISticker createPlanarLogo(Context context, String resourceName, int segment_w, int segment_h, String name, int resId, double zoom, float offsetHAngle) {
        int[] wh = StickerFactory.getImageOptions(context, resId);
        int width = wh[0];
        int height = wh[1];
        if (resId == -1) {
            throw new RuntimeException("the resId is null!!!");
        }

        float radius = (float) Math.sqrt((double) width / 2 * width / 2 + (double) height / 2 * height / 2);

        Texture texture = new Texture(name, BitmapFactory.decodeResource(context.getResources(), resId));
        PlanarStickerModel model = new PlanarStickerModel(
                resourceName,
                segment_w,
                segment_h,
                width,
                height,
                radius,
                zoom,
                offsetHAngle,
                texture);
        model.setTransparent(true);
        model.setBlendingEnabled(true);
        model.setBlendFunc(GLES20.GL_ONE, GLES20.GL_ONE_MINUS_SRC_ALPHA);
        return model;
    }

    public static ISticker createPlanarLogo(Context context, String resourceName, String name, int resId, double zoom, float offsetHAngle) {
        // Defaults the segment counts to 4 by 2.
        return createPlanarLogo(context, resourceName, 4, 2, name, resId, zoom, offsetHAngle);
    }

    public static ISticker createPlanarLogo(Context context, String resourceName, String name, int resId, double zoom) {
        return createPlanarLogo(context, resourceName, name, resId, zoom, 0f);
    }

}
