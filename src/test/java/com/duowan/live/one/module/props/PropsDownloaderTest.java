/*
 * Each test starts the app through the splash so BaseApi.getDownloadApi() is set. It then serves a
 * fixed reply from a JDK HttpServer on a free local port and polls for the outcome, idling the
 * main looper. The first serves a zip holding prop.json and expects one finished item whose unzip
 * folder has the file. The second answers 404 and expects item 78 among the failed. The third
 * calls the download api directly with an empty file name and expects one failure, with the file
 * already in the target folder left in place. Every server is stopped in finally, even when an
 * assertion fails.
 */
package com.duowan.live.one.module.props;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.duowan.live.R;
import com.duowan.live.one.module.props.prop.PropDownloadItem;
import com.duowan.live.splash.SplashActivity;
import com.dallevex.live.common.api.BaseApi;
import com.dallevex.live.common.api.download.DownloadCallback;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import app.props.PropResUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The start (once the user agrees on the splash) hands the live code its download api
 * (BaseApi.getDownloadApi()); the gift props downloader fetches a prop's zip through it and finds it
 * unpacked in the prop's folder.
 */
@RunWith(RobolectricTestRunner.class)
public class PropsDownloaderTest {

    @Test
    public void aPropZipIsDownloadedAndUnpacked() throws Exception {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        splash.findViewById(R.id.ltv_agree).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));

        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        // Builds the zip in memory with a single prop.json entry; closing the stream finishes the
        // archive before its bytes are taken.
        try (ZipOutputStream zip = new ZipOutputStream(bytes)) {
            zip.putNextEntry(new ZipEntry("prop.json"));
            zip.write("{\"frames\":3}".getBytes(StandardCharsets.UTF_8));
        }
        final byte[] body = bytes.toByteArray();
        // Port 0 picks a free port, read back from getAddress; a backlog of 0 leaves the system
        // default.
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        // Every path gets the same 200 reply with the zip body and its exact length.
        server.createContext("/", exchange -> {
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
        try {
            String url = "http://127.0.0.1:" + server.getAddress().getPort() + "/gift/77-res.zip";
            // Prop 77 of type EXTEND under /props; the same item is used afterwards to find its
            // unzip folder.
            PropDownloadItem item = new PropDownloadItem(77, url, PropDownloadItem.PropType.EXTEND, "/props");
            LinkedList<PropDownloadItem> queue = new LinkedList<>();
            queue.add(item);
            List<PropsDownloader.FinishedItem<PropDownloadItem>> finished = new ArrayList<>();
            // The listener gets the finished and failed lists, and only the finished ones are
            // kept; downloadNext starts taking items off the queue.
            new PropsDownloader<>(queue, (done, failed) -> finished.addAll(done)).downloadNext();

            // Polls for up to ten seconds, sleeping 20 ms and idling the main looper each round so
            // results delivered on the main thread arrive.
            long end = System.currentTimeMillis() + 10_000;
            while (finished.isEmpty() && System.currentTimeMillis() < end) {
                Thread.sleep(20);
                shadowOf(Looper.getMainLooper()).idle();
            }
            assertEquals(1, finished.size());
            // isResourceReady and prop.json inside getUnzipDir show the zip was unpacked, not just
            // saved.
            assertTrue(PropResUtils.isResourceReady(item));
            assertTrue(new File(PropResUtils.getUnzipDir(item), "prop.json").isFile());
        } finally {
            server.stop(0);
        }
    }

    /** A prop whose download fails is reported as failed, and the run still comes to its end. */
    @Test
    public void aFailedPropDownloadIsReportedAndTheRunFinishes() throws Exception {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        splash.findViewById(R.id.ltv_agree).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));

        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            // A length of -1 sends the 404 with no body.
            exchange.sendResponseHeaders(404, -1);
            exchange.close();
        });
        server.start();
        try {
            String url = "http://127.0.0.1:" + server.getAddress().getPort() + "/gift/78-res.zip";
            LinkedList<PropDownloadItem> queue = new LinkedList<>();
            queue.add(new PropDownloadItem(78, url, PropDownloadItem.PropType.EXTEND, "/props"));
            List<PropsDownloader.FailedItem<PropDownloadItem>> failed = new ArrayList<>();
            // Here only the failed list is kept.
            new PropsDownloader<>(queue, (done, bad) -> failed.addAll(bad)).downloadNext();

            long end = System.currentTimeMillis() + 10_000;
            while (failed.isEmpty() && System.currentTimeMillis() < end) {
                Thread.sleep(20);
                shadowOf(Looper.getMainLooper()).idle();
            }
            assertEquals(1, failed.size());
            // The failed entry keeps its item, so its id 78 can be checked.
            assertEquals(78, failed.get(0).item.getId());
        } finally {
            server.stop(0);
        }
    }

    @Test
    public void aDownloadWithoutAFileNameFailsAndLeavesItsFolderAlone() throws Exception {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        splash.findViewById(R.id.ltv_agree).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));

        // A folder under the cache dir with a file already in it; the download targets this folder
        // with an empty file name.
        File folder = new File(splash.getCacheDir(), "saved");
        assertTrue(folder.mkdirs() || folder.isDirectory());
        File kept = new File(folder, "kept.txt");
        Files.write(kept.toPath(), "kept".getBytes(StandardCharsets.UTF_8));
        final byte[] body = "data".getBytes(StandardCharsets.UTF_8);
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
        try {
            String url = "http://127.0.0.1:" + server.getAddress().getPort() + "/file.bin";
            List<Throwable> failed = new ArrayList<>();
            // Only onFailed records anything, so a success or a silent end leaves the list empty
            // and fails the count check.
            BaseApi.getDownloadApi().download(url, folder.getAbsolutePath(), "", "test", new DownloadCallback() {
                @Override
                public void onProgress(String tag, String url, String fileName, int progress, long totalSize, long completedSize) {
                }

                @Override
                public void onFailed(String tag, String url, String fileName, Throwable throwable) {
                    failed.add(throwable);
                }

                @Override
                public void onSuccess(String tag, String url, String fileName) {
                }
            });

            long end = System.currentTimeMillis() + 10_000;
            while (failed.isEmpty() && System.currentTimeMillis() < end) {
                Thread.sleep(20);
                shadowOf(Looper.getMainLooper()).idle();
            }
            assertEquals(1, failed.size());
            // The file that was in the folder before is still there after the failure.
            assertTrue(kept.isFile());
        } finally {
            server.stop(0);
        }
    }
}
