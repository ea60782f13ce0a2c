package com.dallevex.noble;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import com.duowan.auk.ArkValue;

import java.io.File;
import java.util.Arrays;

/**
 * Finds the noble, mount and activity resources that AppResManager downloads: each resource type,
 * activity id or mount has its own folder under the noble cache dir.
 */
public class AppResourceHelper {

    private static final String PET_DIR_PREFIX = "pet_";
    private static final String GUARD_DIR = "guard";

    public static String getResourceDir(String name) {
        return AppResManager.getInstance().getCacheDirPath() + File.separator + name;
    }

    public static String getPetDirName(long mountsId) {
        return PET_DIR_PREFIX + mountsId;
    }

    /**
     * The folder of a resource type when it is on disk. With exceptNull an empty folder counts as
     * missing too, so that a download that left nothing is done again.
     */
    public static File getResourceDirFile(String resourceType, String resourceUrl, boolean exceptNull) {
        File dir = new File(getResourceDir(resourceType));
        if (!dir.isDirectory()) {
            return null;
        }
        if (exceptNull && !hasFiles(dir)) {
            return null;
        }
        return dir;
    }

    /**
     * The unpacked animation folder of an activity resource, or null before it is downloaded.
     */
    public static File getActivityAnimFile(int resourceId) {
        File dir = new File(getResourceDir(String.valueOf(resourceId)));
        return hasFiles(dir) ? dir : null;
    }

    public static Bitmap getMountScoreBitmap(String petId, String score) {
        return decode(petFile(petId, "score_" + score + ".png"));
    }

    public static Bitmap getMountGradeBitmap(String petId, String grade) {
        return decode(petFile(petId, "grade_" + grade + ".png"));
    }

    /**
     * The badge of a DIY mount at a level for a scene (e.g. "noble"), or null when it is not on disk.
     */
    public static Drawable getBriroLioDrawable(String petId, int level, String scene) {
        return toDrawable(decode(petFile(petId, scene + "_" + level + ".png")));
    }

    public static Drawable getNoblePetIcon2(int petId) {
        return toDrawable(decode(petFile(String.valueOf(petId), "icon.png")));
    }

    /**
     * The icon of a guard level in the unpacked "guard" resource, or "" while it is not on disk.
     */
    public static String getGuardIconPath(int level) {
        File icon = new File(getResourceDir(GUARD_DIR), level + ".png");
        return icon.isFile() ? icon.getAbsolutePath() : "";
    }

    /**
     * The enter-stream animation of a pet in its unpacked pet_ folder (the one requestPetResource fills):
     * flow_vertical or flow_horizontal, an mp4 before a webp; null while neither is on disk.
     */
    public static File getFlowPetFile(String petId, boolean landscape) {
        String name = landscape ? "flow_horizontal" : "flow_vertical";
        for (String ext : new String[]{".mp4", ".webp"}) {
            File file = petFile(petId, name + ext);
            if (file.isFile()) {
                return file;
            }
        }
        return null;
    }

    /**
     * The animated background of an enter stream: the png frames of the bgId folder in name order,
     * 100 ms each. Empty while the folder is not on disk; callers may add frames of their own.
     */
    public static AnimationDrawable getFlowBgAnimation(String bgId) {
        AnimationDrawable animation = new AnimationDrawable();
        File[] frames = new File(getResourceDir(bgId)).listFiles((dir, name) -> name.endsWith(".png"));
        if (frames != null) {
            Arrays.sort(frames);
            for (File frame : frames) {
                Drawable drawable = toDrawable(decode(frame));
                if (drawable != null) {
                    animation.addFrame(drawable, 100);
                }
            }
        }
        return animation;
    }

    private static File petFile(String petId, String name) {
        return new File(getResourceDir(PET_DIR_PREFIX + petId), name);
    }

    private static boolean hasFiles(File dir) {
        String[] names = dir.list();
        return names != null && names.length > 0;
    }

    private static Bitmap decode(File file) {
        if (!file.isFile()) {
            return null;
        }
        return BitmapFactory.decodeFile(file.getAbsolutePath());
    }

    private static Drawable toDrawable(Bitmap bitmap) {
        if (bitmap == null) {
            return null;
        }
        return new BitmapDrawable(ArkValue.gContext.getResources(), bitmap);
    }
}
