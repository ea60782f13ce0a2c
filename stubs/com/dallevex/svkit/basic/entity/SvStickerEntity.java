package com.dallevex.svkit.basic.entity;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the video-edit engine's frame sticker (SvKit, a native/GL editing engine that no
 * registry serves): a folder of frame pictures with their order and durations. save() writes that
 * list into the folder as CONFIG_NAME (JSON), so the folder can be used as a sticker package.
 */
public class SvStickerEntity {
    public static final String CONFIG_NAME = "sticker.json";

    private String name;
    private String filepath;
    private List<SvFrameEntity> frameEntities = new ArrayList<>();

    public SvStickerEntity() {
    }

    public SvStickerEntity(String name, String filepath, List<SvFrameEntity> frameEntities) {
        this.name = name;
        this.filepath = filepath;
        setFrameEntities(frameEntities);
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    /**
     * The folder that holds the frame pictures.
     */
    public String getFilepath() {
        return filepath;
    }

    public void setFilepath(String filepath) {
        this.filepath = filepath;
    }

    /**
     * How long one pass over the frames lasts: the sum of their durations.
     */
    public long getDuration() {
        long duration = 0;
        for (SvFrameEntity frame : frameEntities) {
            duration += frame.getDuration();
        }
        return duration;
    }

    /**
     * Reads a sticker package folder written by save(); null when it holds no readable config.
     */
    public static SvStickerEntity parseSticker(File folder) {
        File config = new File(folder, CONFIG_NAME);
        if (!config.isFile()) {
            return null;
        }
        try {
            byte[] bytes = java.nio.file.Files.readAllBytes(config.toPath());
            JSONObject json = new JSONObject(new String(bytes, "UTF-8"));
            List<SvFrameEntity> frames = new ArrayList<>();
            JSONArray array = json.optJSONArray("frames");
            for (int i = 0; array != null && i < array.length(); i++) {
                JSONObject item = array.getJSONObject(i);
                frames.add(new SvFrameEntity(item.getString("fileName"), item.optInt("duration")));
            }
            return new SvStickerEntity(json.optString("name", folder.getName()), folder.getAbsolutePath(), frames);
        } catch (IOException | JSONException e) {
            return null;
        }
    }

    public List<SvFrameEntity> getFrameEntities() {
        return frameEntities;
    }

    public void setFrameEntities(List<SvFrameEntity> frameEntities) {
        this.frameEntities = frameEntities != null ? frameEntities : new ArrayList<SvFrameEntity>();
    }

    /**
     * Writes the name and the frames into the folder; an IOException when it can't be written.
     */
    public void save() throws IOException {
        JSONObject config = new JSONObject();
        OutputStream out = null;
        try {
            config.put("name", name);
            JSONArray frames = new JSONArray();
            for (SvFrameEntity frame : frameEntities) {
                JSONObject item = new JSONObject();
                item.put("fileName", frame.getFileName());
                item.put("duration", frame.getDuration());
                frames.put(item);
            }
            config.put("frames", frames);
            out = new FileOutputStream(new File(filepath, CONFIG_NAME));
            out.write(config.toString().getBytes("UTF-8"));
        } catch (JSONException e) {
            throw new IOException(e);
        } finally {
            if (out != null) {
                out.close();
            }
        }
    }
}
