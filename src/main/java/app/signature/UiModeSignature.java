/*
 * Combines the app version signature with the night-mode bits of the current configuration, so
 * cached images get separate keys for light and dark modes. forContext builds the key, and the
 * digest, equality and hash all cover both parts.
 */
package app.signature;

import android.content.Context;
import android.content.res.Configuration;

import java.nio.ByteBuffer;
import java.security.MessageDigest;

import com.bumptech.glide.load.Key;
import com.bumptech.glide.util.Util;

public final class UiModeSignature implements Key {

    public final int uiMode;
    public final Key key;

    public UiModeSignature(int uiMode, Key key) {
        this.uiMode = uiMode;
        this.key = key;
    }

    public static Key forContext(Context context) {
        Key appVersionSignature = AppVersionSignatures.getSignature(context);
        // Masking with UI_MODE_NIGHT_MASK keeps only the night bits, such as UI_MODE_NIGHT_YES or
        // UI_MODE_NIGHT_NO, and drops the device type bits.
        int uiMode = context.getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK;
        return new UiModeSignature(uiMode, appVersionSignature);
    }

    @Override
    public void updateDiskCacheKey(MessageDigest messageDigest) {
        key.updateDiskCacheKey(messageDigest);
        // The mode is appended after the inner key's bytes as four big-endian bytes, which is the
        // ByteBuffer default order.
        messageDigest.update(ByteBuffer.allocate(4).putInt(uiMode).array());
    }

    @Override
    public boolean equals(Object o) {
        if (o instanceof UiModeSignature) {
            UiModeSignature other = (UiModeSignature) o;
            return uiMode == other.uiMode && key.equals(other.key);
        }
        return false;
    }

    @Override
    public int hashCode() {
        return Util.hashCode(key, uiMode);
    }
}
