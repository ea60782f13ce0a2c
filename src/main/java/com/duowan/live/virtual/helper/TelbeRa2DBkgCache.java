/*
 * Saves photos as 2D backgrounds and lists them. saveImage scales the bitmap twice, writes both
 * PNGs under a name taken from the MD5 of the big PNG, then calls init(true). init rebuilds the
 * list through loadSaved and hands it to VirtualModelManager. loadSaved lists the directory newest
 * first and pairs each big file with its small one, so the directory's contents are the only
 * record of the saved backgrounds.
 */
package com.duowan.live.virtual.helper;

import android.graphics.Bitmap;

import com.duowan.auk.util.L;
import com.duowan.live.virtual.VirtualModelManager;
import com.duowan.live.virtual.model.VirtualCustomBkgModel;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;

import app.virtual.common.ModelPaths;

/**
 * The 2D backgrounds that the anchor made from photos. Each is kept as two PNG files under the
 * model directory, "<md5>_big.png" for the live picture and "<md5>_small.png" for the list icon;
 * the newest comes first in the background list.
 */
public class TelbeRa2DBkgCache {
    private static final String TAG = "TelbeRa2DBkgCache";
    private static final String DIR = "custom_bkg";
    private static final String BIG = "_big.png";
    private static final String SMALL = "_small.png";
    /**
     * Longest-side limits in pixels: a 4000x3000 photo becomes 1920x1440 for the big file and
     * 200x150 for the small one.
     */
    private static final int BIG_MAX_SIDE = 1920;
    private static final int SMALL_MAX_SIDE = 200;

    /**
     * Hands the saved backgrounds to the model manager; with changeBkg the newest one becomes the
     * selected background.
     */
    public static void init(boolean changeBkg) {
        // loadSaved returns an empty list rather than null when the directory can't be listed.
        List<VirtualCustomBkgModel> list = loadSaved();
        L.info(TAG, "init size=" + list.size() + " changeBkg=" + changeBkg);
        VirtualModelManager.getInstance().setCustomBkgItems(list, changeBkg);
    }

    /**
     * Saves a picture as a new background and selects it. The same picture twice is stored once.
     */
    public static boolean saveImage(Bitmap bitmap) {
        if (bitmap == null) {
            return false;
        }
        File dir = new File(ModelPaths.getModelFilePath(DIR));
        // The exists check comes first because mkdirs returns false for a directory that is
        // already there.
        if (!dir.exists() && !dir.mkdirs()) {
            L.error(TAG, "saveImage cannot create " + dir);
            return false;
        }
        try {
            // Naming by the MD5 of the big PNG bytes means the same bytes saved again overwrite
            // the same two files instead of adding an entry, and the rewrite refreshes their
            // modification time, which moves the entry to the front.
            byte[] big = toPng(scale(bitmap, BIG_MAX_SIDE));
            String name = md5(big);
            write(new File(dir, name + BIG), big);
            // If this write fails, the big file is left without its small partner, and loadSaved
            // skips such an entry.
            write(new File(dir, name + SMALL), toPng(scale(bitmap, SMALL_MAX_SIDE)));
        } catch (IOException e) {
            L.error(TAG, "saveImage " + e);
            return false;
        }
        // Rereading the directory puts the new background first, and the true flag makes it the
        // selected one.
        init(true);
        return true;
    }

    private static List<VirtualCustomBkgModel> loadSaved() {
        List<VirtualCustomBkgModel> list = new ArrayList<>();
        File dir = new File(ModelPaths.getModelFilePath(DIR));
        File[] files = dir.listFiles();
        if (files == null) {
            return list;
        }
        // Newest first by modification time; ties keep the listFiles order, which is unspecified.
        Arrays.sort(files, new Comparator<File>() {
            @Override
            public int compare(File f1, File f2) {
                return Long.compare(f2.lastModified(), f1.lastModified());
            }
        });
        for (File file : files) {
            String fileName = file.getName();
            // Each entry is found through its big file, so small files and unrelated names are
            // skipped here.
            if (!fileName.endsWith(BIG)) {
                continue;
            }
            // For example, "abc_big.png" gives the name "abc".
            String name = fileName.substring(0, fileName.length() - BIG.length());
            File small = new File(dir, name + SMALL);
            if (!small.exists()) {
                continue;
            }
            VirtualCustomBkgModel model = new VirtualCustomBkgModel();
            model.name = name;
            // The relative paths are under the model directory, while the absolute ones come from
            // the files found.
            model.bigImagePath = DIR + File.separator + name + BIG;
            model.smallImagePath = DIR + File.separator + name + SMALL;
            model.bigImagePathAbsolute = file.getAbsolutePath();
            model.smallImagePathAbsolute = small.getAbsolutePath();
            list.add(model);
        }
        return list;
    }

    private static Bitmap scale(Bitmap bitmap, int maxSide) {
        int w = bitmap.getWidth();
        int h = bitmap.getHeight();
        int side = Math.max(w, h);
        // Pictures are never enlarged, only shrunk.
        if (side <= maxSide) {
            return bitmap;
        }
        float f = maxSide / (float) side;
        // The minimum of 1 keeps a thin picture from getting a zero side: 4000x1 scaled to 200
        // would round 0.05 down to 0, which createScaledBitmap rejects.
        return Bitmap.createScaledBitmap(bitmap, Math.max(1, Math.round(w * f)), Math.max(1, Math.round(h * f)), true);
    }

    private static byte[] toPng(Bitmap bitmap) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        return out.toByteArray();
    }

    private static void write(File file, byte[] data) throws IOException {
        FileOutputStream out = new FileOutputStream(file);
        try {
            out.write(data);
        } finally {
            // Closing in finally releases the file even when the write throws.
            out.close();
        }
    }

    private static String md5(byte[] data) throws IOException {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(data);
            StringBuilder sb = new StringBuilder();
            for (byte b : digest) {
                // Masking with 0xff turns the signed byte into 0..255, so each byte gives two hex
                // digits, 32 characters for the whole digest.
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException e) {
            // Wrapping gives callers a single exception type, and saveImage then returns false.
            throw new IOException(e);
        }
    }
}
