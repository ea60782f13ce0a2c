/*
 * Drives FileSystemManager.saveAs from start to end. The host activity starts FSOperateActivity,
 * which asks for ACTION_CREATE_DOCUMENT with the source file's name as the title. The test then
 * returns a file Uri as the chosen document and pumps the main looper until the copy, run on
 * ThreadPoolUtil's pool, reports through FsOperateCallback. One case checks the copied bytes and
 * that FSOperateActivity finishes. The other deletes the source before the result arrives and
 * expects onFail without onSuccess.
 */
package com.dallevex.live.fs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;

import com.duowan.live.one.util.ThreadPoolUtil;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.concurrent.atomic.AtomicBoolean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * "Save as" of the file system manager: FSOperateActivity asks the system for a destination
 * document and copies the file into it, then the caller hears of the success.
 */
@RunWith(RobolectricTestRunner.class)
public class FSOperateActivityTest {

    @Test
    public void saveAsCopiesTheFileIntoTheChosenDocument() throws Exception {
        // The SDK's delayed start (AudienceSdkManager) starts the pool that copies the file.
        ThreadPoolUtil.INSTANCE.init();
        // Source and destination both sit in the app's files directory, so the destination is a
        // plain file Uri that the test can read back.
        File dir = RuntimeEnvironment.getApplication().getFilesDir();
        File src = new File(dir, "report.txt");
        Files.write(src.toPath(), "hello".getBytes(StandardCharsets.UTF_8));
        File dest = new File(dir, "chosen.txt");

        // saveAs needs an Activity to start from; what it starts is read through the shadow
        // instead of being launched.
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        AtomicBoolean saved = new AtomicBoolean();
        FileSystemManager.getInstance().saveAs(host, src.getAbsolutePath(), 0, new FileSystemManager.FsOperateCallback() {
            @Override
            public void onSuccess() {
                saved.set(true);
            }

            @Override
            public void onFail() {
            }
        });
        // Robolectric does not launch started activities, so the intent is taken here and built
        // into FSOperateActivity by hand below.
        Intent fsIntent = shadowOf(host).getNextStartedActivity();
        assertEquals(FSOperateActivity.class.getName(), fsIntent.getComponent().getClassName());

        FSOperateActivity fs = Robolectric.buildActivity(FSOperateActivity.class, fsIntent).setup().get();
        // Setting up FSOperateActivity makes it ask for a destination document; the suggested
        // title is the source file's name, report.txt.
        Intent create = shadowOf(fs).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_CREATE_DOCUMENT, create.getAction());
        assertEquals("report.txt", create.getStringExtra(Intent.EXTRA_TITLE));

        // Completing the picker with RESULT_OK and the chosen.txt Uri is what starts the copy.
        shadowOf(fs).receiveResult(create, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(dest)));
        // Waits up to 50 rounds of 100 ms, about five seconds. The sleep gives the pool thread
        // time to copy, and idleFor runs anything it posted back to the main looper. The loop ends
        // early once saved is set.
        for (int i = 0; i < 50 && !saved.get(); i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        assertTrue(saved.get());
        assertTrue(fs.isFinishing());
        // The destination must hold exactly the five bytes written to the source.
        assertEquals("hello", new String(Files.readAllBytes(dest.toPath()), StandardCharsets.UTF_8));
    }

    @Test
    public void saveAsReportsFailureWhenTheCopyFails() throws Exception {
        ThreadPoolUtil.INSTANCE.init();
        File dir = RuntimeEnvironment.getApplication().getFilesDir();
        File src = new File(dir, "gone.txt");
        Files.write(src.toPath(), "hello".getBytes(StandardCharsets.UTF_8));
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        AtomicBoolean saved = new AtomicBoolean();
        AtomicBoolean failed = new AtomicBoolean();
        FileSystemManager.getInstance().saveAs(host, src.getAbsolutePath(), 0, new FileSystemManager.FsOperateCallback() {
            @Override
            public void onSuccess() {
                saved.set(true);
            }

            @Override
            public void onFail() {
                failed.set(true);
            }
        });
        // Same start as the first case, with the host's started intent passed straight into
        // FSOperateActivity.
        FSOperateActivity fs = Robolectric.buildActivity(FSOperateActivity.class, shadowOf(host).getNextStartedActivity()).setup().get();
        Intent create = shadowOf(fs).getNextStartedActivityForResult().intent;
        // The file is removed while the user picks the destination, so the copy cannot read it.
        assertTrue(src.delete());
        shadowOf(fs).receiveResult(create, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(new File(dir, "chosen2.txt"))));
        // The loop stops on either outcome, so a success reported by mistake ends the wait as
        // quickly as the expected failure does.
        for (int i = 0; i < 50 && !saved.get() && !failed.get(); i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        assertTrue(failed.get());
        // Failure must be reported instead of success, not alongside it.
        assertFalse(saved.get());
    }
}
