package com.duowan.live.virtual;

import android.app.Application;
import android.content.Context;
import android.widget.ImageView;

/**
 * What the live room asks of the virtual-model handler (VirtualModelHandler): follow the
 * activity's lifecycle, show and stop the model loading image, and switch back to the camera.
 */
public interface IVirtualModelHandler {

    void loadingImage(Context context, ImageView imageView);

    void onCreate();

    void onResume();

    void onStop();

    void onDestroy();

    void change2CameraMode();

    void setApplication(Application application);

    void stopVirtualLoading();
}
