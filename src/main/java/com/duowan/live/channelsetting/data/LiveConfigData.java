/*
 * Holds one channel's live settings: title, mode, password with its hash, and session id. Mode and
 * hash each keep an old and a new value, so callers can compare the last applied value with a
 * pending one. The setters shift the current value into the old slot before storing the new one,
 * and commitChanges makes the two slots equal again. The object is its own LiveData value, so
 * refresh hands observers this same instance rather than a copy.
 */
package com.duowan.live.channelsetting.data;

import android.text.TextUtils;

import androidx.lifecycle.LiveData;

import com.duowan.auk.asignal.notify.PropertySet;
import com.duowan.auk.util.L;

import java.nio.charset.StandardCharsets;
import java.security.NoSuchAlgorithmException;

import util.Md5Util;

public class LiveConfigData extends LiveData<LiveConfigData> {

    public String title = "";

    /**
     * Starts with both slots at 1; setMode and commitChanges are the only methods here that change
     * it.
     */
    public PropertySet<Integer> mode = new PropertySet<>(1, 1);
    public PropertySet<String> hashedPassword = new PropertySet<>("", "");
    public String password = "";

    /**
     * Moves the pending hash into the old slot and empties the pending one; the previous old hash
     * is dropped.
     */
    public void resetNewHash() {
        hashedPassword.oldValue = hashedPassword.newValue;
        hashedPassword.newValue = "";
    }

    public int getOldMode() {
        return mode.oldValue;
    }

    public String getOldHash() {
        return hashedPassword.oldValue;
    }

    public int getNewMode() {
        return mode.newValue;
    }

    public String getNewHash() {
        return hashedPassword.newValue;
    }

    public String getPassword() {
        return password;
    }

    public String getTitle() {
        return title;
    }

    /**
     * postValue delivers on the main thread, so observers may see fields changed after this call.
     */
    public void refresh() {
        postValue(this);
    }

    public void commitChanges() {
        mode.oldValue = mode.newValue;
        hashedPassword.oldValue = hashedPassword.newValue;
    }

    /**
     * Each call pushes the prior new value into oldValue, so two calls in a row lose the value
     * from before the first one.
     */
    public void setMode(int mode) {
        this.mode.oldValue = this.mode.newValue;
        this.mode.newValue = mode;
        L.info("LiveConfigData", "setMode " + mode);
    }

    /**
     * Stores the password and its hash over prefix + password + suffix; an empty password clears the hash.
     */
    public final String keyPrefix = "NOVA";
    public final String keySuffix = "LIVE";
    /**
     * A null password returns at once and leaves the password and both hash slots unchanged.
     */
    public void setPassword(String password) {
        if (password == null) {
            return;
        }
        hashedPassword.oldValue = hashedPassword.newValue;
        this.password = password;
        if (TextUtils.equals(password, "")) {
            hashedPassword.newValue = "";
            return;
        }
        StringBuilder stringBuilder = new StringBuilder(keyPrefix).append(password).append(keySuffix);
        try {
            hashedPassword.newValue = Md5Util.md5(stringBuilder.toString().getBytes(StandardCharsets.UTF_8));
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
    }

    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * The session id of the pay live (mode 2) the server reported; empty for any other mode.
     */
    public String sessionId = "";

    public String getSessionId() {
        return sessionId;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    public interface ModeType {
    }
}
