/*
 * Holds the caller's choices for one start-live request, with setters that return this so they can
 * be chained. PridaTorTask copies nickName, screenType, presentType and sourceType into the
 * request. It sends hd as a misc flag, uses forceStreamType to replace the server stream type with
 * 5, and puts userId in both the start and the end requests.
 */
package app.director2;

import com.duowan.HUYA.UserId;

/**
 * Chained settings read by PridaTorTask. Every setter returns this.
 */
public class PridaTorOption {

    /**
     * checkLogin reads its sToken, so it must be set before the task runs.
     */
    public UserId userId;
    public String nickName;
    public boolean forceStreamType;
    public boolean hd;
    public int screenType;
    public int presentType;
    public int sourceType;

    public String getNickName() {
        return nickName;
    }

    public int getPresentType() {
        return presentType;
    }

    public int getScreenType() {
        return screenType;
    }

    public int getSourceType() {
        return sourceType;
    }

    public UserId getUserId() {
        return userId;
    }

    public boolean isForceStreamType() {
        return forceStreamType;
    }

    public boolean isHd() {
        return hd;
    }

    public PridaTorOption setForceStreamType(boolean forceStreamType) {
        this.forceStreamType = forceStreamType;
        return this;
    }

    public PridaTorOption setHd(boolean hd) {
        this.hd = hd;
        return this;
    }

    public PridaTorOption setNickName(String nickName) {
        this.nickName = nickName;
        return this;
    }

    public PridaTorOption setPresentType(int presentType) {
        this.presentType = presentType;
        return this;
    }

    public PridaTorOption setScreenType(int screenType) {
        this.screenType = screenType;
        return this;
    }

    public PridaTorOption setSourceType(int sourceType) {
        this.sourceType = sourceType;
        return this;
    }

    public PridaTorOption setUserId(UserId userId) {
        this.userId = userId;
        return this;
    }


}
