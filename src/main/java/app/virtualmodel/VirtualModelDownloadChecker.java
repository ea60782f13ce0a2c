package app.virtualmodel;

import com.dallevex.live.virtualbase.bean.VirtualBKG2DBean;
import com.dallevex.live.virtualbase.bean.VirtualBean2DBase;
import com.dallevex.live.virtualbase.bean.VirtualModel2DBean;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;

import app.virtual.common.ModelPaths;
import app.virtual.delegate.VirtualLogDelegate;

/**
 * Whether a 2D model or background is on disk, as ModelItemDownloader leaves it: unpacked into
 * its download folder under the bean's name, with the bean's version written into the version
 * config file beside it. A model is ready to draw when its .model3.json is there too. Each check
 * records its result in the bean (allFileExits).
 */
public class VirtualModelDownloadChecker {

    private static final String TAG = "VirtualModelDownloadChecker";

    public static boolean isModelDownloaded(VirtualModel2DBean bean) {
        return check(bean, ModelPaths.getModelDir());
    }

    public static boolean isBkgDownloaded(VirtualBKG2DBean bean) {
        return check(bean, ModelPaths.getBackgroundDir());
    }

    public static boolean isModelReady(VirtualModel2DBean bean) {
        if (!isModelDownloaded(bean)) {
            return false;
        }
        File modelJson = new File(new File(ModelPaths.getModelDir(), bean.getName()), bean.getName() + ".model3.json");
        return modelJson.isFile();
    }

    private static boolean check(VirtualBean2DBase bean, String downloadDir) {
        boolean exists = bean != null && bean.getName() != null
                && isVersionWritten(new File(downloadDir, bean.getName()), bean.getVersion());
        if (bean != null) {
            bean.setHasCheckAllFileExits(true);
            bean.setAllFileExits(exists);
        }
        VirtualLogDelegate.info(TAG, "check " + (bean == null ? null : bean.getName()) + " in " + downloadDir + ": " + exists);
        return exists;
    }

    private static boolean isVersionWritten(File dir, String version) {
        File config = new File(dir, ModelPaths.getVersionConfigName());
        if (!config.isFile()) {
            return false;
        }
        try (InputStream in = new FileInputStream(config)) {
            byte[] data = new byte[(int) config.length()];
            int read = 0;
            while (read < data.length) {
                int n = in.read(data, read, data.length - read);
                if (n < 0) {
                    break;
                }
                read += n;
            }
            return String.valueOf(version).equals(new String(data, 0, read));
        } catch (Exception e) {
            return false;
        }
    }
}
