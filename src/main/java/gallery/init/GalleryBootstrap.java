/*
 * Sets up, once per process, the shared state the gallery code depends on: the app environment,
 * the permission checker, the beauty SDK and two logging paths. MintLogFacade gets an adapter that
 * turns its calls into GalleryLogger calls, so both paths end in the logger passed here. Later
 * calls to init return at once and ignore their arguments.
 */
package gallery.init;

import beauty.BeautySdkInitializer;

import android.app.Application;

import app.env2.AppEnv;

import com.dallevex.gallery.base.logger.GalleryLogger;
import com.dallevex.gallery.base.permissions.api.IPermission;
import com.dallevex.mint.common.logutils.IMintLogger;

import log.MintLogFacade;

import permission.PermissionChecker2;

/**
 * 图库组件所需的环境初始化
 */
public class GalleryBootstrap {

    /**
     * Written only inside the synchronized init; volatile lets other threads read it without
     * taking the lock.
     */
    public static volatile boolean initialized = false;

    public static synchronized void init(boolean isDebug, Application application, GalleryLogger.ILog logger, IPermission permissionChecker) {
        if (initialized) return;
        // The flag is set before any setup runs, so if a step below throws, later calls still
        // return early and setup is not retried.
        initialized = true;
        // 初始化环境变量
        AppEnv.getInstance().setApplication(application);
        AppEnv.getInstance().setVerbose(isDebug);
        AppEnv.getInstance().setPrimary(isDebug);
        AppEnv.getInstance().setAutoStart(isDebug);
        AppEnv.getInstance().setReady(true);

        PermissionChecker2.getInstance().setPermission(permissionChecker);


        BeautySdkInitializer.initBeautySdk(application, isDebug);

        // This logger is set before the adapter below is installed, so every message the adapter
        // forwards already has a logger to reach.
        GalleryLogger.setLogger(logger);

        MintLogFacade.setLogger(new IMintLogger() {
            @Override
            public void log(int priority, String message) {

            }

            @Override
            public void debug(Object sender, String format, Object... args) {
                // The format overloads run String.format here, so a pattern that does not match
                // its args throws in the caller. String.valueOf turns a null sender into the tag
                // "null".
                GalleryLogger.debug2(String.valueOf(sender), String.format(format, args));
            }

            @Override
            public void error(Object sender, String format, Object... args) {
                GalleryLogger.error2(String.valueOf(sender), String.format(format, args));
            }

            @Override
            public void info(Object tag, String message) {
                GalleryLogger.info2(String.valueOf(tag), message);
            }

            @Override
            public void verbose(Object sender, String format, Object... args) {
                GalleryLogger.verbose2(String.valueOf(sender), String.format(format, args));
            }

            @Override
            public void warn(Object sender, String format, Object... args) {
                GalleryLogger.warn2(String.valueOf(sender), String.format(format, args));
            }

            @Override
            public void debug(Object sender, String message) {
                GalleryLogger.debug2(String.valueOf(sender), message);
            }

            @Override
            public void error(Object tag, String message) {
                GalleryLogger.error2(String.valueOf(tag), message);
            }

            @Override
            public void info(Object sender, String format, Object... args) {
                GalleryLogger.info2(String.valueOf(sender), String.format(format, args));
            }

            @Override
            public void warn(Object tag, String message) {
                GalleryLogger.warn2(String.valueOf(tag), message);
            }

            @Override
            public void error(String message) {
                // Overloads that take no tag pass an empty tag.
                GalleryLogger.error2("", message);
            }

            @Override
            public void info(String message) {
                GalleryLogger.info2("", message);
            }

            @Override
            public void error(String panicMsg, Throwable throwable) {
                // The throwable goes to logThrowable together with the message, not through
                // error2.
                GalleryLogger.logThrowable(panicMsg, throwable);
            }
        });
    }
}
