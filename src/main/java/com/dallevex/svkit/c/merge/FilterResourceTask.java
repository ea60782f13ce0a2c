/*
 * Copies the asset tree under resources into the filter folder when run, recursing through folders
 * and streaming each file. The listener hears only of a full success. An IOException stops the
 * copy, is printed, and ends the run with no callback, and any files already written stay in
 * place.
 */
package com.dallevex.svkit.c.merge;

import android.content.Context;
import android.content.res.AssetManager;

import com.dallevex.svkit.basic.utils.FilterIniter;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Copies the filter resources of the assets ("resources", with its config.json) into the filter
 * folder that FilterIniter set, then tells the listener, if any, the folder's path.
 */
public class FilterResourceTask implements Runnable {

    private static final String ASSET_ROOT = "resources";

    private final Context mContext;
    private final FilterIniter.FileListener mListener;

    public FilterResourceTask(Context context, FilterIniter.FileListener listener) {
        mContext = context;
        mListener = listener;
    }

    @Override
    public void run() {
        String target = FilterIniter.getFilterResource();
        try {
            copy(mContext.getAssets(), ASSET_ROOT, new File(target));
        } catch (IOException e) {
            e.printStackTrace();
            return;
        }
        if (mListener != null) {
            mListener.onSuccess(target);
        }
    }

    private static void copy(AssetManager assets, String path, File target) throws IOException {
        // An asset path with children is a folder; a null or empty list is treated as a file, so
        // an empty folder would be opened as one.
        String[] children = assets.list(path);
        if (children != null && children.length > 0) {
            target.mkdirs();
            for (String child : children) {
                copy(assets, path + "/" + child, new File(target, child));
            }
            return;
        }
        // Both streams close even when a read or write fails, and an existing target file is
        // overwritten.
        try (InputStream in = assets.open(path); OutputStream out = new FileOutputStream(target)) {
            byte[] buffer = new byte[8192];
            int read;
            while ((read = in.read(buffer)) > 0) {
                out.write(buffer, 0, read);
            }
        }
    }
}
