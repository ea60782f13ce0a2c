package permissionoption;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import java.io.File;

import app.permission6.PermissionContext;
import app.permission9.PermissionHelper2;

/**
 * Options for handing a package file to the system installer, bound to the permission context
 * (activity, fragment or application) that it runs in.
 */
public class InstallOptions {
    public static final String APK_MIME_TYPE = "application/vnd.android.package-archive";

    public final PermissionContext permissionContext;
    private String mMimeType = APK_MIME_TYPE;
    private File mFile;

    public InstallOptions(PermissionContext permissionContext) {
        this.permissionContext = permissionContext;
    }

    /** The file is an Android package. */
    public InstallOptions apkType() {
        mMimeType = APK_MIME_TYPE;
        return this;
    }

    public InstallOptions setFile(File file) {
        mFile = file;
        return this;
    }

    /** Opens the installer for the file through the app's file provider; nothing happens without a file. */
    public void install() {
        Context context = permissionContext.getContext();
        if (context == null || mFile == null || !mFile.exists()) {
            return;
        }
        Uri uri = PermissionHelper2.getFileUri(context, mFile);
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(uri, mMimeType);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        permissionContext.startIntent(intent);
    }
}
