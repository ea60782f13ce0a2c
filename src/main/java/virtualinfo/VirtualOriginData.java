package virtualinfo;

import android.graphics.Bitmap;
import android.text.TextUtils;

import com.dallevex.anchor.themesdk.avatar.cartoon.IUpdateCallback;
import com.dallevex.game.virtual.download.VirtualResourceDownloaderManager;
import com.dallevex.game.virtual.util.SolriDexDataUtil;
import com.dallevex.game.virtual.util.UpperBodyUtil;
import com.dallevex.game.virtual.view.viewmodel.ViewModel3DBean;
import com.dallevex.live.virtualbase.bean.VirtualModel3DBean;

import app.image2.ImageCachePaths;
import virtual.config.VirtualThemeSelection;

/**
 * The theme avatar's picture from the virtual model chosen for the theme: when that model's
 * picture is downloaded, its upper body goes to the callback (with the model's extra JSON) and
 * the answer is true; otherwise false and nothing is called.
 */
public class VirtualOriginData {
    public static boolean hasOriginData(String type, IUpdateCallback callback) {
        VirtualModel3DBean bean = VirtualThemeSelection.getInstance().getModelBean();
        if (bean == null || TextUtils.isEmpty(bean.getName()) || TextUtils.isEmpty(bean.getsModelFile())) {
            return false;
        }
        Bitmap bitmap = VirtualResourceDownloaderManager.loadBitmap(ImageCachePaths.getImagePath(bean.getName(), bean.getsModelFile()));
        Bitmap upperBody = UpperBodyUtil.cropUpperBody(bitmap);
        if (upperBody == null) {
            return false;
        }
        if (callback != null) {
            callback.onUpdateResult(type, false, "", upperBody, SolriDexDataUtil.toExtraJson(new ViewModel3DBean(bean)));
        }
        return true;
    }
}
