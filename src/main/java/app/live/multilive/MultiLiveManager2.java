/*
 * Holds process-wide state for a multi-user live session: a user list of stream settings, a list
 * of caster stream infos, the selected index, and the multi-live, guest and mute flags. Callers
 * reach the single instance through getInstance, add users and casters, look them up by stream
 * name or md5, and select a current user by index. The self user is refreshed from login, user and
 * living-parameter data on each getSelfUser call. If it has been set, it becomes the first entry
 * when the first user is added. reset clears the lists and the selection but leaves the enabled
 * flags as they are.
 */
package app.live.multilive;

import com.duowan.HUYA.EncodeParam;
import com.duowan.auk.ArkValue;
import com.duowan.auk.util.L;
import com.duowan.live.R;
import com.duowan.live.one.library.media.manager.LivingParams;
import com.dallevex.component.login.api.LoginApi;
import com.dallevex.component.user.api.UserApi;
import com.dallevex.liveconfig.api.LiveProperties;
import com.dallevex.mint.encode.api.video.EncodeConfig;
import app.core.LiveConfigManager;
import live.stream.StreamInfo;
import live.stream.StreamSettings;
import util.SafeLists;

import java.util.ArrayList;
import java.util.List;

public class MultiLiveManager2 {
    /**
     * The JVM initializes this holder once, on first access, so the instance is created lazily and
     * only once.
     */
    public static class SingletonHolder {
        public static MultiLiveManager2 getInstance() {
            return instance;
        }

        public static final MultiLiveManager2 instance = new MultiLiveManager2();
    }

    public static MultiLiveManager2 getInstance() {
        return SingletonHolder.getInstance();
    }

    /**
     * Entry 0 is the self user when selfUser was set before the first addUser. isFull reports true
     * at five entries, with the self user counted.
     */
    public ArrayList<StreamSettings> users;
    public List<StreamInfo> casters;
    public boolean multiLiveEnabled = false;
    public boolean guestEnabled = false;
    public boolean muted = false;
    /**
     * Index into users. The value 0 means no selection to hasSelection, and it is also the slot
     * the self user takes.
     */
    public int currentIndex;
    public StreamSettings mainCaster;
    public StreamSettings selfUser;

    public void addCaster(StreamInfo caster) {
        if (casters == null) {
            casters = new ArrayList<>();
        }
        SafeLists.add(casters, caster);
        L.info("MultiLiveManager mCasters size = " + casters.size());
    }

    public void addUser(StreamSettings user) {
        if (users == null) {
            users = new ArrayList<>();
        }
        // When the list is empty, the self user goes in first so it sits at index 0. This happens
        // only if selfUser is already set, for example by an earlier getSelfUser call.
        if (users.size() == 0 && selfUser != null) {
            SafeLists.add(users, selfUser);
        }
        // A user whose stream name is already in the list is skipped. A user with a null stream
        // name is always added, because findUser returns null for a null guid.
        if (findUser(user.streamName) == null) {
            SafeLists.add(users, user);
        }
    }

    /**
     * multiLiveEnabled and guestEnabled are left unchanged. casters is set to null rather than
     * cleared, so hasCasters stays false until addCaster recreates the list.
     */
    public void reset() {
        if (users != null) {
            SafeLists.clear(users);
        }
        mainCaster = null;
        selfUser = null;
        currentIndex = 0;
        muted = false;
        casters = null;
    }

    /**
     * Copies bitrate, frame rate and encode size from the current living params. The codec type is
     * the ordinal of H265 when the enableH265 property is on, and of H264 otherwise.
     */
    public EncodeParam buildEncodeParam() {
        EncodeParam encodeParam = new EncodeParam();
        LivingParams livingParams = LiveConfigManager.getInstance().getLivingParams();
        encodeParam.iBitrate = livingParams.getVideoBitrate();
        encodeParam.iFrameRate = livingParams.getVideoFrameRate();
        encodeParam.iEncodeWidth = livingParams.encodeWidth();
        encodeParam.iEncodeHeight = livingParams.encodeHeight();
        EncodeConfig.CodecType codecType = LiveProperties.enableH265.get() ? EncodeConfig.CodecType.H265 : EncodeConfig.CodecType.H264;
        encodeParam.iCodecType = codecType.ordinal();
        return encodeParam;
    }

    public boolean hasCasters() {
        return this.casters != null && this.casters.size() > 0;
    }

    public boolean isMuted() {
        return muted;
    }

    public boolean isSingleUser() {
        return users == null || users.size() <= 1;
    }

    public boolean isMultiLiveEnabled() {
        return multiLiveEnabled;
    }

    public boolean isGuestEnabled() {
        return guestEnabled;
    }

    public boolean isFull() {
        if (users == null) {
            return false;
        }
        return users.size() >= 5;
    }

    public boolean hasSelection() {
        return currentIndex != 0;
    }

    public boolean isCurrentMain() {
        // The current user counts as main when there is no self user, when the lookup at
        // currentIndex yields null, or when it yields the self user object itself.
        StreamSettings currentUser = users != null ? SafeLists.get(users, currentIndex, null) : null;
        return selfUser == null || currentUser == null || currentUser == selfUser;
    }

    /**
     * Matches the given uid against each caster's md5 field and returns the first match, or null.
     */
    public StreamInfo findCaster(String uid) {
        if (casters != null && casters.size() != 0 && uid != null) {
            for (int i = 0; i < casters.size(); i++) {
                StreamInfo caster = SafeLists.get(casters, i, null);
                if (uid.equals(caster.md5)) {
                    return caster;
                }
            }
        }
        return null;
    }

    public StreamSettings findUser(String guid) {
        if (users != null && guid != null) {
            for (int i = 0; i < users.size(); i++) {
                StreamSettings user = SafeLists.get(users, i, null);
                if (guid.equals(user.streamName)) {
                    return user;
                }
            }
        }
        return null;
    }

    /**
     * Collects each caster's url field and skips null urls. It returns null, not an empty list,
     * when there are no casters.
     */
    public ArrayList<String> getCasterUids() {
        if (casters == null || casters.size() == 0) {
            return null;
        }
        ArrayList<String> uids = new ArrayList<>();
        for (int i = 0; i < casters.size(); i++) {
            StreamInfo caster = SafeLists.get(casters, i, null);
            if (caster.url != null) {
                SafeLists.add(uids, caster.url);
            }
        }
        return uids;
    }

    /**
     * Returns null for zero or one user. Otherwise it returns the stream names of all users except
     * the one matching the self user's stream name. With selfUser null, the result is an empty
     * list.
     */
    public ArrayList<String> getOtherUids() {
        if (isSingleUser()) {
            return null;
        }
        ArrayList<String> uids = new ArrayList<>();
        for (StreamSettings user : users) {
            if (user.streamName != null && selfUser != null && !user.streamName.equals(selfUser.streamName)) {
                SafeLists.add(uids, user.streamName);
            }
        }
        return uids;
    }

    public int getCurrentIndex() {
        return currentIndex;
    }

    /**
     * Creates the list on demand and returns the internal list itself, so callers' changes affect
     * this manager.
     */
    public ArrayList<StreamSettings> getUsers() {
        if (users == null) {
            users = new ArrayList<>();
        }
        return users;
    }

    public StreamSettings getMainCaster() {
        return mainCaster;
    }

    /**
     * Builds the self entry once, with a display label from resources. Each call then refreshes
     * its id, stream name, mode (0 for landscape, 1 for portrait) and a new encode param. The
     * object keeps its identity, which the == check in isCurrentMain depends on.
     */
    public StreamSettings getSelfUser() {
        if (selfUser == null) {
            this.selfUser = new StreamSettings();
            this.selfUser.playKey = ArkValue.gContext.getResources().getString(R.string.hyzs_device_self);
        }
        this.selfUser.streamId = LoginApi.getUid();
        this.selfUser.streamName = UserApi.getGUID();
        this.selfUser.mode = LiveConfigManager.getInstance().getLivingParams().getLandscape() ? 0 : 1;
        this.selfUser.encodeParam = buildEncodeParam();
        return selfUser;
    }

    /**
     * Returns the removed user's former index, or -1. currentIndex is not adjusted, so it may now
     * point at a different user.
     */
    public int removeUser(StreamSettings user) {
        if (users == null || user == null) {
            return -1;
        }
        int index = SafeLists.indexOf(users, user);
        if (index != -1) {
            SafeLists.removeAt(users, index);
        }
        return index;
    }

    /**
     * Finds the user by stream name, then removes it at its position. Returns that position, or -1
     * when no user matches.
     */
    public int removeUserByGuid(String guid) {
        if (users == null || guid == null) {
            return -1;
        }
        StreamSettings user = findUser(guid);
        int index = -1;
        if (user != null) {
            index = SafeLists.indexOf(users, user);
            SafeLists.removeAt(users, index);
        }
        return index;
    }

    public void setMainCaster(StreamSettings mainCaster) {
        this.mainCaster = mainCaster;
    }

    public void setMultiLiveEnabled(boolean multiLiveEnabled) {
        this.multiLiveEnabled = multiLiveEnabled;
    }

    public void setGuestEnabled(boolean guestEnabled) {
        this.guestEnabled = guestEnabled;
    }

    public void setCurrentIndex(int currentIndex) {
        this.currentIndex = currentIndex;
    }

    public void setMuted(boolean muted) {
        this.muted = muted;
    }

    /**
     * With no user list, the index falls back to 0, the no-selection value. Otherwise it takes
     * whatever indexOf reports for this user.
     */
    public void updateCurrentIndex(StreamSettings user) {
        if (users == null) {
            this.currentIndex = 0;
        } else {
            this.currentIndex = SafeLists.indexOf(users, user);
        }
    }
}
