package app.util5;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.provider.MediaStore;

/**
 * Screen navigation for the video-edit views: the activity behind a view's context, and the system
 * pickers for a local picture and a local music.
 */
public class ActivityNavUtil {

    /**
     * Request code of the local picture picker; the picked picture comes back as the result's data
     * Uri.
     */
    public static final int REQUEST_LOCAL_IMAGE = 4;

    /**
     * Request code of the local music picker; the picked audio comes back as the result's data Uri.
     */
    public static final int REQUEST_LOCAL_MUSIC = 6;

    /**
     * The activity that the context is or wraps; null when there is none.
     */
    public static Activity getActivity(Context context) {
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }

    /**
     * Opens the system picture picker for the activity's result.
     */
    public static void openLocalImagePicker(Activity activity) {
        if (activity == null) {
            return;
        }
        Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
        activity.startActivityForResult(intent, REQUEST_LOCAL_IMAGE);
    }

    /**
     * Opens the system audio picker for the activity's result.
     */
    public static void openLocalMusic(Activity activity) {
        if (activity == null) {
            return;
        }
        Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Audio.Media.EXTERNAL_CONTENT_URI);
        intent.setDataAndType(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, "audio/*");
        activity.startActivityForResult(intent, REQUEST_LOCAL_MUSIC);
    }
}
