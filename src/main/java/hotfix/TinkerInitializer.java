/*
 * Sets up Tinker hot-fix support for an ApplicationLike: it stores the application in AppHolder,
 * installs an empty reporter, registers the ApplicationLike with TinkerManager, installs its
 * exception handler, enables upgrade retry and sends Tinker logging to TinkerLogPrinter.
 */
package hotfix;

import com.dallevex.mtp.hyhotfix.tinker.reporter.SampleTinkerReport;
import com.tencent.tinker.entry.ApplicationLike;
import com.tencent.tinker.lib.tinker.TinkerInstaller;

import app.hotfix.EmptyTinkerReporter;
import app.tinker.AppHolder;
import app.tinker.TinkerManager;
import tinker.log.TinkerLogPrinter;

/**
 * Description: hotfix 初始化
 */

public class TinkerInitializer {
    public static void installTinker(ApplicationLike applicationLike) {
        // Fails fast because every following step dereferences applicationLike.
        if (applicationLike == null) {
            throw new NullPointerException("ApplicationLike may not be null");
        }

        AppHolder.application = applicationLike.getApplication();
        // Both AppHolder fields receive the same Application object.
        AppHolder.context = applicationLike.getApplication();

        SampleTinkerReport.setReporter(new EmptyTinkerReporter());

        TinkerManager.setApplicationLike(applicationLike);

        TinkerManager.installExceptionHandler();

        TinkerManager.setUpgradeRetryEnabled(true);

        TinkerInstaller.setLogIml(new TinkerLogPrinter());
    }
}
