/*
 * Keeps one process-wide user ID and channel ID, both starting at zero, in a single instance built
 * when the nested holder class is first initialized and returned by getInstance.
 */
package app.session;

public class AppSession {

    public static final class SessionHolder {
        public static final AppSession instance = new AppSession();
    }

    public long userId = 0;
    public long channelId = 0;

    public static AppSession getInstance() {
        return SessionHolder.instance;
    }

    public long getUserId() {
        return userId;
    }

    public long getChannelId() {
        return channelId;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }

    public void setChannelId(long channelId) {
        this.channelId = channelId;
    }
}
