/*
 * Checks that VirtualResourceDownloaderManager.extractZip, given a zip cut in half, throws
 * IOException. It must also leave no folder named after the zip, cat_98, in the destination, so a
 * later lookup cannot mistake a partial unpack for a cached resource.
 */
package com.dallevex.game.virtual.download;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.fail;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Random;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/** An avatar resource zip, unpacked into the image cache. */
public class VirtualResourceDownloaderManagerTest {

    @Rule
    public TemporaryFolder cache = new TemporaryFolder();

    /** A zip that breaks off partway leaves no folder that the next download would take as cached. */
    @Test
    public void aBrokenZipLeavesNoFolder() throws Exception {
        // Seeded random bytes barely compress, so the entry's data fills most of the archive and
        // halving it cuts inside that data. Seed 1 keeps the bytes the same on every run.
        byte[] png = new byte[8192];
        new Random(1).nextBytes(png);
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (ZipOutputStream zip = new ZipOutputStream(bytes)) {
            zip.putNextEntry(new ZipEntry("cat/"));
            zip.putNextEntry(new ZipEntry("cat/cat.png"));
            zip.write(png);
        }
        File zipFile = new File(cache.getRoot(), "cat_98.zip");
        // Only the first half of the archive is written, which drops the entry's tail and the
        // zip's central directory.
        Files.write(zipFile.toPath(), Arrays.copyOf(bytes.toByteArray(), bytes.size() / 2));
        try {
            VirtualResourceDownloaderManager.extractZip(zipFile.getAbsolutePath(), cache.getRoot().getAbsolutePath() + File.separator);
            fail("a broken zip unpacked");
        } catch (IOException expected) {
        }
        assertFalse(new File(cache.getRoot(), "cat_98").exists());
    }
}
