package cn.sharesdk.framework;

/*
 * Stand-in for a ShareSDK platform (cn.sharesdk, no served version). Its sign-in (QQ, Sina Weibo)
 * is a third-party sign-in service, not rebuilt: showUser answers onError, and the platform keeps
 * no account (getDb() is empty; removeAccount clears it).
 */
public class Platform {

    /** The action code of showUser. */
    public static final int ACTION_USER_INFOR = 8;

    private final String mName;
    private final PlatformDb mDb = new PlatformDb();
    private PlatformActionListener mListener;

    Platform(String name) {
        mName = name;
    }

    public String getName() {
        return mName;
    }

    public PlatformDb getDb() {
        return mDb;
    }

    public void setPlatformActionListener(PlatformActionListener listener) {
        mListener = listener;
    }

    public void showUser(String account) {
        if (mListener != null) {
            mListener.onError(this, ACTION_USER_INFOR, new IllegalStateException("no sign-in service for " + mName));
        }
    }

    public void removeAccount() {
        mDb.clear();
    }

    /** The signed-in account of a platform. */
    public static class PlatformDb {
        private String mUserId;
        private String mUserName;
        private String mUserIcon;
        private String mToken;

        public String getUserId() {
            return mUserId;
        }

        public String getUserName() {
            return mUserName;
        }

        public String getUserIcon() {
            return mUserIcon;
        }

        public String getToken() {
            return mToken;
        }

        void clear() {
            mUserId = null;
            mUserName = null;
            mUserIcon = null;
            mToken = null;
        }
    }
}
