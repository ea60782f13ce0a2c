/*
 * Supplies the virtual background photo picker, a constant crop ratio value and image cropping,
 * each handed to a shared library component.
 */
package app.virtual.live;

import android.net.Uri;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentActivity;

import com.duowan.live.cropimg.ImageCropper;
import com.duowan.live.live.living.virtual.view.VirtualBkgPhotoSelector;
import com.duowan.live.livevirtual.iinterface.IVirtualCropImageProvider;

public class VirtualCropImageProviderImpl implements IVirtualCropImageProvider {

    @Override
    public void showCropDialog(FragmentManager fragmentManager, int examineTime) {
        // The selector comes from examineTime plus a fixed authorization key, and is shown under a
        // fixed fragment tag.
        VirtualBkgPhotoSelector selector = VirtualBkgPhotoSelector.getInstance(examineTime, "key_authorization_photo_livespecialeffects");
        selector.show(fragmentManager, "VirtualViewProviderImpl");
    }

    @Override
    public int getCropRatio() {
        // Returns the constant 3000 whatever the state.
        return 3000;
    }

    @Override
    public void cropImage(FragmentActivity fragment, Uri sourceUri, String destinationPath, boolean smallestSize, Uri cropUri, int width, int height, String callback) {
        // Passes every argument unchanged to ImageCropper. The fragment parameter is the hosting
        // activity.
        ImageCropper.startCrop(fragment,sourceUri,destinationPath,smallestSize,cropUri,width,height,callback);
    }
}
