/*
 * Sets up a shadow camera manager with one front camera and checks that Camera2Controller refuses
 * a second openCamera while the first is still in flight. The characteristics set here are facing,
 * hardware level, maximum digital zoom and one 1280x720 output size, and they match the config's
 * front camera and 1280x720 request. PlainSurface supplies a surface whose output class is
 * SurfaceTexture and which ignores every call.
 */
package camera2;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.graphics.SurfaceTexture;
import android.hardware.Camera;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraManager;
import android.util.Size;
import android.view.Surface;

import com.dallevex.mint.capture.api.video.camera.CameraConfig;
import com.dallevex.mint.capture.api.video.camera.CameraFaceType;
import com.dallevex.mint.capture.api.video.surface.ISurface;
import com.dallevex.mint.capture.api.video.surface.SurfaceConfig;

import app.AppEnvironment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowCameraCharacteristics;
import org.robolectric.shadows.StreamConfigurationMapBuilder;

/** Opening the camera while an earlier open of the same controller is still in flight. */
@RunWith(RobolectricTestRunner.class)
public class Camera2ControllerTest {

    /** An open that cannot take the lock in time fails instead of opening the camera twice. */
    @Test
    public void anOpenThatTimesOutOnTheLockFails() {
        // The shared AppEnvironment gets the test application before the controller is built.
        AppEnvironment.getInstance().setApplication(RuntimeEnvironment.getApplication());
        CameraCharacteristics characteristics = ShadowCameraCharacteristics.newCameraCharacteristics();
        ShadowCameraCharacteristics shadow = shadowOf(characteristics);
        shadow.set(CameraCharacteristics.LENS_FACING, CameraCharacteristics.LENS_FACING_FRONT);
        shadow.set(CameraCharacteristics.INFO_SUPPORTED_HARDWARE_LEVEL, CameraCharacteristics.INFO_SUPPORTED_HARDWARE_LEVEL_FULL);
        shadow.set(CameraCharacteristics.SCALER_AVAILABLE_MAX_DIGITAL_ZOOM, 4f);
        shadow.set(CameraCharacteristics.SCALER_STREAM_CONFIGURATION_MAP,
                StreamConfigurationMapBuilder.newBuilder().addOutputSize(new Size(1280, 720)).build());
        CameraManager manager = (CameraManager) RuntimeEnvironment.getApplication().getSystemService(Context.CAMERA_SERVICE);
        // Camera id "1" is registered with the front-facing characteristics and is the only camera
        // the shadow manager knows.
        shadowOf(manager).addCamera("1", characteristics);
        // The config asks for the front camera at 1280x720 and 30, matching the single output size
        // added above.
        CameraConfig config = new CameraConfig(RuntimeEnvironment.getApplication(), CameraFaceType.FRONT, 1280, 720, 30, false, null, null, null);
        Camera2Controller controller = new Camera2Controller();

        // The test runs no looper between the two opens, so nothing lets the first open finish
        // before the second starts.
        assertTrue(controller.openCamera(config, new PlainSurface()));
        // The first open's callback has not run yet, so it still holds the lock.
        assertFalse(controller.openCamera(config, new PlainSurface()));
    }

    /**
     * A minimal ISurface that reports SurfaceTexture as its output class, returns a null surface
     * and does nothing on the lifecycle calls.
     */
    private static class PlainSurface extends ISurface {
        @Override public Class getOutputClass() { return SurfaceTexture.class; }
        @Override public Surface getSurface() { return null; }
        @Override public void setCamera1Preview(Camera camera) { }
        @Override public void start(SurfaceConfig config) { }
        @Override public void stop() { }
        @Override public void updateSize(int width, int height) { }
    }
}
