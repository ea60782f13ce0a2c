/*
 * Reads the app's channel and version names from ArkValue on every resolve call and copies them
 * into the given holder's label and hint. It returns them as an immutable Resolved.
 */
package arkconfig;

import com.duowan.auk.ArkValue;

import config.ark.ArkConfigHolder;

/**
 * Resolves the app's channel and version names for a config holder, from the values the app
 * read at start.
 */
public class ArkConfigProvider {
    private static final ArkConfigProvider sInstance = new ArkConfigProvider();

    public static ArkConfigProvider getInstance() {
        return sInstance;
    }

    public Resolved resolve(ArkConfigHolder holder) {
        Resolved resolved = new Resolved(ArkValue.channelName(), ArkValue.versionName());
        // A null holder is allowed; the caller then only gets the values back.
        if (holder != null) {
            holder.label = resolved.channelName;
            holder.hint = resolved.versionName;
        }
        return resolved;
    }

    /**
     * Values as they were read at that resolve call; a later change in ArkValue is not reflected.
     */
    public static class Resolved {
        private final String channelName;
        private final String versionName;

        Resolved(String channelName, String versionName) {
            this.channelName = channelName;
            this.versionName = versionName;
        }

        public String getChannelName() {
            return channelName;
        }

        public String getVersionName() {
            return versionName;
        }
    }
}
