/*
 * Holds one user's entry at an index: identity, display data and status flags. It is built from an
 * MGGUUserInfo and a role, or copied from another instance. equals and hashCode both use index,
 * uid, nobleLevel, nick, avatar and the driving, loseConnet, forbidden and micClose flags, so
 * shutUp and tag never affect equality.
 */
package app.mgg.data;

import com.duowan.HUYA.MGGUUserInfo;

public class SytaVexInfo {

    public String avatar;
    public int index;
    public long uid;
    public int nobleLevel;
    public String nick;
    public boolean driving;// 驾驶员
    public boolean shutUp;// 禁言
    public boolean loseConnet; // 掉线
    public boolean forbidden;
    public boolean micClose;// 麦克风 是否关闭
    public String tag;

    /**
     * Copies every field except nobleLevel, which keeps its current value.
     */
    public void copyFrom(SytaVexInfo other) {
        this.index = other.index;
        this.uid = other.uid;
        this.nick = other.nick;
        this.avatar = other.avatar;
        this.tag = other.tag;
        this.driving = other.driving;
        this.shutUp = other.shutUp;
        this.loseConnet = other.loseConnet;
        this.forbidden = other.forbidden;
        this.micClose = other.micClose;
    }

    public SytaVexInfo(MGGUUserInfo userInfo, int index, int role) {
        this(userInfo, index, role, null);
    }

    /**
     * Clears the user but keeps index, nobleLevel and driving; a driving entry comes back
     * forbidden, the same rule the constructor applies for uid 0.
     */
    public void reset() {
        this.uid = 0;
        this.nick = "";
        this.avatar = "";
        this.tag = "";
        this.shutUp = false;
        this.loseConnet = false;
        this.forbidden = false;
        this.micClose = false;
        if (this.driving) {
            this.forbidden = true;
        }
    }

    @Override
    public boolean equals(Object obj) {
        if (!(obj instanceof SytaVexInfo)) {
            return false;
        }
        SytaVexInfo other = (SytaVexInfo) obj;
        boolean equal = true;
        boolean fieldsMatch = this.index == other.index && this.uid == other.uid && this.nobleLevel == other.nobleLevel && this.driving == other.driving && this.loseConnet == other.loseConnet && this.forbidden == other.forbidden && this.micClose == other.micClose;
        String ownNick = this.nick;
        // A null nick matches only another null nick; otherwise String.equals decides.
        boolean nickDiffers = ownNick != null ? !ownNick.equals(other.nick) : other.nick != null;
        String ownAvatar = this.avatar;
        boolean avatarDiffers = ownAvatar != null ? !ownAvatar.equals(other.avatar) : other.avatar != null;
        if (!fieldsMatch || nickDiffers || avatarDiffers) {
            equal = false;
        }
        return equal;
    }

    @Override
    public int hashCode() {
        int result = (this.index * 31 + this.nobleLevel) * 31;
        long uidValue = this.uid;
        // Each boolean adds 1 when true and 2 when false; the uid is folded by xoring its high and
        // low 32 bits, so uid 4294967298 gives 1 ^ 2 = 3.
        int combined = (((((((((result + ((int) (uidValue ^ (uidValue >>> 32)))) * 31) + (this.driving ? 1 : 2)) * 31) + (this.loseConnet ? 1 : 2)) * 31) + (this.forbidden ? 1 : 2)) * 31) + (this.micClose ? 1 : 2)) * 31;
        String ownNick = this.nick;
        int withNick = (combined + (ownNick != null ? ownNick.hashCode() : 0)) * 31;
        String ownAvatar = this.avatar;
        return withNick + (ownAvatar != null ? ownAvatar.hashCode() : 0);
    }

    @Override
    public String toString() {
        return "SytaVexInfo{index=" + this.index + ", uid=" + this.uid + ", nick='" + this.nick + '\'' + ", avatar='" + this.avatar + '\'' + ", nobleLevel=" + this.nobleLevel + ", mDriving=" + this.driving + ", mShutUp=" + this.shutUp + ", mLoseConnet=" + this.loseConnet + ", mForbidden=" + this.forbidden + ", mMicClose=" + this.micClose + '}';
    }

    public SytaVexInfo() {
    }

    public SytaVexInfo(MGGUUserInfo userInfo, int index, int role, String tag) {
        this.index = index;

        boolean micClosedDefault = false;
        this.uid = userInfo.lUid;
        this.nick = userInfo.sNickName;
        this.avatar = userInfo.sLogo;
        // Role 2 marks the driving entry; every other role leaves driving false.
        boolean isDriving = role == 2;
        this.driving = isDriving;
        this.tag = tag;
        // Each status flag is true only when its field is exactly 1, so 0, 2 or -1 all give false.
        this.shutUp = userInfo.iShutUp == 1;
        this.loseConnet = userInfo.iLoseConnet == 1;
        this.forbidden = userInfo.iForbidden == 1;
        this.micClose = userInfo.iMicClose == 1 ? true : micClosedDefault;
        // A driving entry with uid 0 is forced to forbidden whatever iForbidden says.
        if (this.uid == 0 && isDriving) {
            this.forbidden = true;
        }
    }
}
