package app.report3;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.dallevex.live.common.api.BaseApi;
import com.dallevex.live.common.api.features.FeaturesReportApi;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.duowan.live.R;
import com.duowan.live.splash.SplashActivity;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The application's start (once the user agrees on the splash) registers the features report that the live room's tools report to
 * (BaseApi.getApi(FeaturesReportApi.class)) and that the crash report reads back.
 */
@RunWith(RobolectricTestRunner.class)
public class FeaturesReportTest {

    @Test
    public void featuresInUseReachTheCrashReportOnce() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        splash.findViewById(R.id.ltv_agree).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));

        FeaturesReportApi features = BaseApi.getApi(FeaturesReportApi.class);
        assertTrue(features instanceof FeaturesReportImpl);
        features.clear();

        // The atmosphere shortcut bar shows, a one-shot feature fires, the mic tool is put away,
        // a link-mic scene starts.
        features.report("FWXF", true);
        features.report("SHARE", true, true);
        features.report("MIC", false);
        features.reportScene("LM", true);

        assertEquals("FWXF,LM,SHARE", sorted(features.buildFeatureString()));
        // A one-shot feature is told once; a feature or scene still in use stays.
        assertEquals("FWXF,LM", sorted(features.buildFeatureString()));
        assertEquals("LM", features.getScene());
    }

    private static String sorted(String list) {
        String[] names = list.split(",");
        java.util.Arrays.sort(names);
        return String.join(",", names);
    }
}
