package com.dallevex.svkit.basic.utils;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

/**
 * File helpers of the video engine.
 */
public class FileUtils {

    /**
     * The file's text as UTF-8; null when it cannot be read.
     */
    public static String readTextFromFile(File file) {
        if (file == null || !file.isFile()) {
            return null;
        }
        try {
            return new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
        } catch (IOException e) {
            return null;
        }
    }
}
