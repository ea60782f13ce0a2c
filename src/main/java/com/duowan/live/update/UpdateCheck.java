/*
 * Fetches a JSON update manifest, decides whether this app version should update, downloads the
 * patch-note text, and reports an UpdateResult ordinal to the caller's Handler under the caller's
 * what code. start calls check, which downloads the manifest through HttpService, resets the
 * shared info and fills it from the response. It then compares the result with the installed
 * version from VersionUtil and a version stored in a private file. The checking flag is set and
 * never cleared, so later start calls on the same instance do nothing. Callers read the patch
 * note, download URL and md5 from the getters after GotNewVersionNormal.
 */
package com.duowan.live.update;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.duowan.live.LiveApp;

import java.io.FileInputStream;
import java.io.FileOutputStream;

import org.apache.http.util.EncodingUtils;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

public class UpdateCheck {
    private String url;
    private Handler handler;
    private int what;

    public enum UpdateResult {
        Check,
        Error,
        Recent,
        GotNewVersionNormal
    }

    private UpdateResult result = UpdateResult.Check;
    private boolean checking = false;
    private Context context = LiveApp.getInstance();

    /**
     * contains holds when minVer reports itself older than ver and maxVer reports itself newer, by
     * Ver's own comparisons.
     */
    private class VerScope {
        private Ver minVer = new Ver();
        private Ver maxVer = new Ver();

        public VerScope() {
        }

        public boolean contains(final Ver ver) {
            return minVer.isOlderThan(ver) && maxVer.isNewerThan(ver);
        }
    }

    private class UpdateInfo {
        Ver recentVer;
        String downloadUrl;
        String patchNote;
        String patchNoteUrl;
        String md5;
        VerScope destScope;
        VerScope excludeScope;
        String updateType;
        String promptTime;
        String strength;

        /**
         * patchNoteUrl is not cleared here; it keeps the previous value until parseResponse sets
         * it.
         */
        public void reset() {
            this.recentVer = null;
            this.downloadUrl = null;
            this.md5 = null;
            this.patchNote = null;
            this.destScope = null;
            this.excludeScope = null;
            this.updateType = null;
            this.promptTime = "PromptEveryTime";
            this.strength = "Normal";
        }
    }

    private UpdateInfo info = new UpdateInfo();

    public UpdateCheck(final String url, final Handler handler, final int what) {
        super();

        this.url = url;
        this.handler = handler;
        this.what = what;
    }

    public void start() {
        check();
    }

    public void ignoreVersion() {
        writeIgnoreVersion();
    }

    public String getPatchNote() {
        return info.patchNote;
    }

    public String getDownloadUrl() {
        return (info == null) ? "" : info.downloadUrl;
    }

    public String getMd5() {
        return (info == null) ? "" : info.md5;
    }

    /**
     * Requires the exact, case-sensitive value "FORCEUPDATE".
     */
    public boolean isForceUpdate() {
        return StringUtils.isEqual(ForceUpdateTag, info.updateType);
    }

    /**
     * readIgnoreVersion reads this text back by splitting it on dots into three integers.
     */
    private void writeIgnoreVersion() {
        try {
            FileOutputStream out = context.openFileOutput(IGNORE_VERSION, Context.MODE_PRIVATE);

            out.write(info.recentVer.toString().getBytes());
            out.close();
        } catch (final Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * A missing file, fewer than three parts or a non-numeric part is printed and swallowed. The
     * returned Ver keeps the fields set before the failure: "2.3" sets major and minor, and build
     * keeps the default from new Ver().
     */
    private Ver readIgnoreVersion() {
        final Ver versioin = new Ver();

        try {
            final FileInputStream in = context.openFileInput(IGNORE_VERSION);
            int length = in.available();
            byte[] buffer = new byte[length];

            in.read(buffer);

            String result = EncodingUtils.getString(buffer, "UTF-8");
            String[] vers = result.split("\\.");

            versioin.major = Integer.parseInt(vers[0]);
            versioin.minor = Integer.parseInt(vers[1]);
            versioin.build = Integer.parseInt(vers[2]);

            in.close();
        } catch (final Exception ex) {
            ex.printStackTrace();
        }

        return versioin;
    }

    private void check() {
        if (!checking) {
            checking = true;
            HttpService.download(url, new HttpService.OnDownloadListener() {
                @Override
                public void onError(final String url) {
                    setResult(UpdateResult.Error);
                }

                @Override
                public void onSuccess(final byte[] buffer, final String url) {
                    info.reset();

                    // A parse failure has already sent Error from inside parseResponse.
                    if (parseResponse(buffer)) {
                        // The current recentVer is written just before it is read back, so after a
                        // successful write ignore equals info.recentVer, and the test below rests
                        // on force update or promptTime.
                        ignoreVersion();
                        final Ver ignore = readIgnoreVersion();

                        // When none of these holds, no result message is sent at all.
                        if (isForceUpdate() || !ignore.equals(info.recentVer) || !StringUtils.isEqual(PromptOnceTag, info.promptTime)) {
                            if (shouldUpdate()) {
                                fetchPatchNote();
                            } else {
                                setResult(UpdateResult.Recent);
                            }
                        }
                    }
                }
            });
        }
    }

    /**
     * Every listed key is required: a missing key or a non-integer version field throws
     * JSONException, which reports Error. The bytes are decoded with the platform default charset.
     */
    private boolean parseResponse(final byte[] buffer) {
        try {
            final String responseStr = new String(buffer);
            final JSONObject response = new JSONObject(new JSONTokener(responseStr));

            info.updateType = response.getString("updateType");
            info.promptTime = response.getString("promptTime");
            info.strength = response.getString("strength");
            info.recentVer = parseVer(response.getJSONObject("recent_ver"));
            info.destScope = parseScope(response.getJSONObject("dest_ver_scope"));
            info.excludeScope = parseScope(response.getJSONObject("exclude_ver_scope"));
            info.downloadUrl = response.getString("url");
            info.md5 = response.getString("md5");
            info.patchNoteUrl = response.getString("patchNoteUrl");

            return true;
        } catch (final JSONException e) {
            setResult(UpdateResult.Error);
        }

        return false;
    }

    /**
     * A force update checks only the scopes and ignores recentVer. "EntireUpdate" checks only that
     * recentVer is newer. "DestUpdate" needs both, and any other type gives false, which leads to
     * Recent. For example, installed 1.2.0 with recent 1.3.0 and "EntireUpdate" gives true.
     */
    private boolean shouldUpdate() {
        boolean update = false;
        final Ver ver = VersionUtil.getVersion(context);

        if (isForceUpdate()) {
            if (info.destScope.contains(ver) && !info.excludeScope.contains(ver)) {
                update = true;
            }
        } else {
            if (StringUtils.isEqual(EntireUpdateTag, info.updateType)) {
                update = info.recentVer.isNewerThan(ver);
            } else if (StringUtils.isEqual(DestUpdateTag, info.updateType)) {
                update = info.recentVer.isNewerThan(ver) && info.destScope.contains(ver) && !info.excludeScope.contains(ver);
            }
        }

        return update;
    }

    /**
     * GotNewVersionNormal is sent only after the note arrives; failing to fetch the note reports
     * Error even though an update applies.
     */
    private void fetchPatchNote() {
        HttpService.download(info.patchNoteUrl, new HttpService.OnDownloadListener() {
            @Override
            public void onError(final String url) {
                setResult(UpdateResult.Error);
            }

            @Override
            public void onSuccess(final byte[] buffer, final String url) {
                info.patchNote = new String(buffer);
                setResult(UpdateResult.GotNewVersionNormal);
            }
        });
    }

    private Ver parseVer(final JSONObject version) throws JSONException {
        final Ver ver = new Ver();

        ver.major = version.getInt("major");
        ver.minor = version.getInt("minor");
        ver.build = version.getInt("build");

        return ver;
    }

    private VerScope parseScope(final JSONObject scopeObj) throws JSONException {
        final VerScope verScope = new VerScope();

        verScope.minVer.major = scopeObj.getInt("major_min");
        verScope.minVer.minor = scopeObj.getInt("minor_min");
        verScope.minVer.build = scopeObj.getInt("build_min");

        verScope.maxVer.major = scopeObj.getInt("major_max");
        verScope.maxVer.minor = scopeObj.getInt("minor_max");
        verScope.maxVer.build = scopeObj.getInt("build_max");

        return verScope;
    }

    /**
     * Receivers get the result as its ordinal under "result" and map it back through
     * UpdateResult.values(); Recent, for example, is 2.
     */
    private synchronized void setResult(final UpdateResult result) {
        this.result = result;

        final Message msg = new Message();
        final Bundle data = new Bundle();

        data.putInt("result", result.ordinal());
        msg.setData(data);
        msg.what = what;

        handler.sendMessage(msg);
    }

    /**
     * The name of the file in the app's private storage that holds the ignored version.
     */
    private static final String IGNORE_VERSION = "IGNORE_VERSION";
    private static final String ForceUpdateTag = "FORCEUPDATE";
    private static final String PromptOnceTag = "PromptOnce";

    private static final String EntireUpdateTag = "EntireUpdate";
    private static final String DestUpdateTag = "DestUpdate";
}
