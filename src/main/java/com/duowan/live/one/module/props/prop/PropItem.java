/*
 * Holds one gift prop's settings: id, name, sort weight, prices in three currencies, send-count
 * choices, allowed channels, three resource URLs, banner colors and display scopes. Fields are
 * package-private so same-package code can fill them after the protected constructor. Items sort
 * by weight then id, and equality goes by id alone.
 */
package com.duowan.live.one.module.props.prop;

import android.util.Pair;

import com.duowan.auk.util.StringUtils;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

import org.jetbrains.annotations.NotNull;

public class PropItem implements Comparable<PropItem> {
    private static final String PATH_SPLIT = "/";
    private static final String NAME_SPLIT = "-";
    public static final int DEFAULT_COLOR = 0xFFFFFFFF;
    private static final String RES_FORMAT = ".zip";
    /**
     * A zero in mSupportChannel opens the prop to every channel.
     */
    private static final long SUPPORT_ALL_CHANNEL = 0;

    public static final int INVALID = -1;
    protected int mId = INVALID;
    String mName = "";
    int mWeight = INVALID;
    float mYB = INVALID;
    float mGreenBean = INVALID;
    float mWhiteBean = INVALID;
    int mMaxSend = INVALID;
    List<String> mSendNumber = new LinkedList<>();
    ArrayList<Long> mSupportChannel = new ArrayList<>();
    String mResUrl = "";
    String mExtendResUrl = "";
    String mFaceUResUrl = "";

    int mBannerBasicColor = DEFAULT_COLOR;
    int mBannerNickColor = DEFAULT_COLOR;
    int mBannerNumberColor = DEFAULT_COLOR;

    Pair<Integer, Integer> mMarqueeScope = null;
    ArrayList<Pair<Integer, Integer>> mInsideBannerScope = new ArrayList<>();
    ArrayList<Pair<Integer, Integer>> mBroadcastBannerScope = new ArrayList<>();

    //display CD and count limit
    short iDisplayCd = 0; //默认0
    short iCount = 0; //默认0

    protected PropItem () {

    }

    public int getId() {
        return mId;
    }

    public String getName() {
        return mName;
    }

    public int getWeight() {
        return mWeight;
    }

    public String getResUrl() {
        return mResUrl;
    }

    public String getExtendResUrl() {
        return mExtendResUrl;
    }

    public String getFaceUResUrl() {
        return mFaceUResUrl;
    }

    /**
     * Takes the text after the base URL's last slash, then the text after its last dash. For
     * example "res/gift-101.zip" gives "101.zip". Without a dash the whole file name is kept. An
     * empty URL or one with no slash gives "".
     */
    public String getResPacketName() {
        if (null == mResUrl || mResUrl.isEmpty()) return "";
        int nFirstIndex = mResUrl.lastIndexOf(PATH_SPLIT);
        if(-1 == nFirstIndex) return "";
        String resPacket = mResUrl.substring(nFirstIndex + 1, mResUrl.length());
        int nSecondIndex = resPacket.lastIndexOf(NAME_SPLIT);
        resPacket = resPacket.substring(nSecondIndex + 1, resPacket.length());
        return resPacket;
    }

    /**
     * Cuts from the last ".zip" onward, so "101.zip" becomes "101". A name without ".zip" gives
     * "".
     */
    public String getResPacket() {
        String resPacket = getResPacketName();
        int nThirdIndex = resPacket.lastIndexOf(RES_FORMAT);
        if(-1 == nThirdIndex) return "";
        resPacket = resPacket.substring(0, nThirdIndex);
        return resPacket;
    }

    public float getYB() {
        return mYB;
    }

    public float getGreenBean() {
        return mGreenBean;
    }

    public float getWhiteBean() {
        return mWhiteBean;
    }

    public List<String> getSendNumber() {
        return mSendNumber;
    }

    /**
     * True if the list holds the all-channel marker 0 or the given channel. An empty list allows
     * none.
     */
    public boolean supportChannel(long channel) {
        return mSupportChannel.contains(SUPPORT_ALL_CHANNEL) || mSupportChannel.contains(channel);
    }

    public int getMaxSend() {
        return mMaxSend;
    }

    public int getBannerBasicColor() {
        return mBannerBasicColor;
    }

    public int getBannerNickColor() {
        return mBannerNickColor;
    }

    public int getBannerNumberColor() {
        return mBannerNumberColor;
    }

    /**
     * The marquee color cannot be configured and stays at opaque white.
     */
    public int getMarqueeColor() {
        return DEFAULT_COLOR;
    }

    public Pair<Integer, Integer> getMarqueeScope() {
        return mMarqueeScope;
    }

    public List<Pair<Integer, Integer>> getInsideBannerScope() {
        return mInsideBannerScope;
    }

    public List<Pair<Integer, Integer>> getBroadcastBannerScope() {
        return mBroadcastBannerScope;
    }

    /**
     * Usable only with a set id and a non-empty base URL. The extend and FaceU URLs are not
     * checked.
     */
    protected boolean isValid() {
        return INVALID != mId && !StringUtils.isNullOrEmpty(mResUrl);
    }

    public short getIDisplayCd() {
        return iDisplayCd;
    }

    public short getICount() {
        return iCount;
    }

    @Override
    public int compareTo(@NotNull PropItem propItem) {
        // Lower weight sorts first, and equal weights fall back to id. For example, weights 5 and
        // 3 give 2, so the weight-3 item comes first.
        return mWeight == propItem.getWeight() ? mId - propItem.getId() : mWeight - propItem.getWeight();
    }

    @Override
    public boolean equals(Object obj) {
        if (!(obj instanceof PropItem)) return false;
        PropItem item = (PropItem) obj;
        return this.getId() == item.getId();
    }

    @Override
    public int hashCode() {
        // Equal ids give equal remainders, which keeps this consistent with the id-only equals.
        return getId() % 10;
    }
}
