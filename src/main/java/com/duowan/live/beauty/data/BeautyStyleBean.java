/*
 * Carries one complete set of beauty settings as a flat Gson-mapped record: an overall strength,
 * many named int adjustment values, a filter name with its own value, the style's id, icon and
 * name, two flags, a thin-face algorithm string and a sharpness value. It has only field access,
 * so every value read back is exactly what was deserialized or last set, with no clamping, range
 * check or validation. The SerializedName keys fix the JSON format independently of the Java
 * names, and toString dumps every field for logging.
 */
package com.duowan.live.beauty.data;

import com.duowan.auk.NoProguard;

import com.google.gson.annotations.SerializedName;

public class BeautyStyleBean implements NoProguard {

    /**
     * Stored as mStrength but keyed "strength" in JSON, while toString labels it with the Java
     * name.
     */
    @SerializedName("strength")
    private int mStrength;
    /**
     * Every int here defaults to 0 when the JSON lacks its key or the instance comes from the
     * implicit constructor; callers must apply their own limits since none are enforced.
     */
    @SerializedName("exposure_compensation")
    private int exposureCompensation;
    @SerializedName("white")
    private int white;
    @SerializedName("dermabrasion")
    private int dermabrasion;
    @SerializedName("big_eye")
    private int bigEye;
    @SerializedName("thin_face")
    private int thinFace;
    @SerializedName("shaved_face")
    private int shavedFace;
    @SerializedName("small_face")
    private int smallFace;
    @SerializedName("face_chin")
    private int faceChin;
    @SerializedName("thin_nose")
    private int thinNose;
    @SerializedName("bright_eye")
    private int brightEye;
    @SerializedName("eye_distance")
    private int eyeDistance;
    @SerializedName("eye_angle")
    private int eyeAngle;
    /**
     * The JSON key is exactly month_frame; the annotation text, not the field name, must keep
     * matching the data being read.
     */
    @SerializedName("month_frame")
    private int monthFrame;
    @SerializedName("long_nose")
    private int longNose;
    @SerializedName("hair_line")
    private int hairLine;
    @SerializedName("cheekbone")
    private int cheekbone;
    @SerializedName("black_eye")
    private int blackEye;
    @SerializedName("decree")
    private int decree;
    @SerializedName("shrinking")
    private int shrinking;
    /**
     * long_nose and long_nose_v2 are separate keys and fields; setting one never touches the
     * other, so callers decide which one to read.
     */
    @SerializedName("long_nose_v2")
    private int longNoseV2;
    @SerializedName("thin_body")
    private int thinBody;
    @SerializedName("lower_jaw_bone")
    private int lowerJawBone;
    /**
     * The String fields (styleId, filter, styleIcon, styleName, thinFaceAlgorith) default to null
     * when absent, unlike the ints, which default to 0.
     */
    @SerializedName("style_id")
    private String styleId;
    @SerializedName("filter")
    private String filter;
    /**
     * Independent of filter: a null filter name can still carry a nonzero value, so readers must
     * check both.
     */
    @SerializedName("filter_value")
    private int filterValue;
    @SerializedName("style_icon")
    private String styleIcon;
    @SerializedName("style_name")
    private String styleName;
    /**
     * These two keys keep the m-prefixed camel-case form rather than the snake_case used
     * elsewhere, so they are read and written under those exact names.
     */
    @SerializedName("mIsSelected")
    private boolean mIsSelected;
    @SerializedName("mIsCustomStyle")
    private boolean mIsCustomStyle;
    /**
     * A String rather than an int strength, and null when the JSON omits it.
     */
    @SerializedName("thin_face_algorith")
    private String thinFaceAlgorith;
    /**
     * Serialized under its own key beside the other settings; it appears last in toString.
     */
    @SerializedName("sharpness_intensity_v2")
    private int sharpnessIntensityV2;


    public int getBigEye() {
        return bigEye;
    }

    public int getBlackEye() {
        return blackEye;
    }

    public int getBrightEye() {
        return brightEye;
    }

    public int getCheekbone() {
        return cheekbone;
    }

    public int getDecree() {
        return decree;
    }

    public int getDermabrasion() {
        return dermabrasion;
    }

    public int getExposureCompensation() {
        return exposureCompensation;
    }

    public int getEyeAngle() {
        return eyeAngle;
    }

    public int getEyeDistance() {
        return eyeDistance;
    }

    public int getFaceChin() {
        return faceChin;
    }

    public String getFilter() {
        return filter;
    }

    public int getFilterValue() {
        return filterValue;
    }

    public int getHairLine() {
        return hairLine;
    }

    public int getLongNose() {
        return longNose;
    }

    public int getLongNoseV2() {
        return longNoseV2;
    }

    public int getLowerJawBone() {
        return lowerJawBone;
    }

    public int getMonthFrame() {
        return monthFrame;
    }

    public int getSharpnessIntensityV2() {
        return sharpnessIntensityV2;
    }

    public int getShavedFace() {
        return shavedFace;
    }

    public int getShrinking() {
        return shrinking;
    }

    public int getSmallFace() {
        return smallFace;
    }

    /**
     * Returns the field keyed "strength" in JSON.
     */
    public int getStrength() {
        return mStrength;
    }

    public String getStyleIcon() {
        return styleIcon;
    }

    public String getStyleId() {
        return styleId;
    }

    public String getStyleName() {
        return styleName;
    }

    public int getThinBody() {
        return thinBody;
    }

    public int getThinFace() {
        return thinFace;
    }

    public String getThinFaceAlgorith() {
        return thinFaceAlgorith;
    }

    public int getThinNose() {
        return thinNose;
    }

    public int getWhite() {
        return white;
    }

    /**
     * Both flags default to false and are serialized with the settings, so a stored bean keeps its
     * selected and custom state.
     */
    public boolean isCustomStyle() {
        return mIsCustomStyle;
    }

    public boolean isSelected() {
        return mIsSelected;
    }

    public void setBigEye(int bigEye) {
        this.bigEye = bigEye;
    }

    public void setBlackEye(int blackEye) {
        this.blackEye = blackEye;
    }

    public void setBrightEye(int brightEye) {
        this.brightEye = brightEye;
    }

    public void setCheekbone(int cheekbone) {
        this.cheekbone = cheekbone;
    }

    public void setCustomStyle(boolean customStyle) {
        mIsCustomStyle = customStyle;
    }

    public void setDecree(int decree) {
        this.decree = decree;
    }

    public void setDermabrasion(int dermabrasion) {
        this.dermabrasion = dermabrasion;
    }

    public void setExposureCompensation(int exposureCompensation) {
        this.exposureCompensation = exposureCompensation;
    }

    public void setEyeAngle(int eyeAngle) {
        this.eyeAngle = eyeAngle;
    }

    public void setEyeDistance(int eyeDistance) {
        this.eyeDistance = eyeDistance;
    }

    public void setFaceChin(int faceChin) {
        this.faceChin = faceChin;
    }

    public void setFilter(String filter) {
        this.filter = filter;
    }

    public void setFilterValue(int filterValue) {
        this.filterValue = filterValue;
    }

    public void setHairLine(int hairLine) {
        this.hairLine = hairLine;
    }

    public void setLongNose(int longNose) {
        this.longNose = longNose;
    }

    public void setLongNoseV2(int longNoseV2) {
        this.longNoseV2 = longNoseV2;
    }

    public void setLowerJawBone(int lowerJawBone) {
        this.lowerJawBone = lowerJawBone;
    }

    public void setMonthFrame(int monthFrame) {
        this.monthFrame = monthFrame;
    }

    public void setSelected(boolean selected) {
        mIsSelected = selected;
    }

    public void setSharpnessIntensityV2(int sharpnessIntensityV2) {
        this.sharpnessIntensityV2 = sharpnessIntensityV2;
    }

    public void setShavedFace(int shavedFace) {
        this.shavedFace = shavedFace;
    }

    public void setShrinking(int shrinking) {
        this.shrinking = shrinking;
    }

    public void setSmallFace(int smallFace) {
        this.smallFace = smallFace;
    }

    /**
     * Writes mStrength, the field keyed "strength".
     */
    public void setStrength(int strength) {
        mStrength = strength;
    }

    public void setStyleIcon(String styleIcon) {
        this.styleIcon = styleIcon;
    }

    public void setStyleId(String styleId) {
        this.styleId = styleId;
    }

    public void setStyleName(String styleName) {
        this.styleName = styleName;
    }

    public void setThinBody(int thinBody) {
        this.thinBody = thinBody;
    }

    public void setThinFace(int thinFace) {
        this.thinFace = thinFace;
    }

    public void setThinFaceAlgorith(String thinFaceAlgorith) {
        this.thinFaceAlgorith = thinFaceAlgorith;
    }

    public void setThinNose(int thinNose) {
        this.thinNose = thinNose;
    }

    public void setWhite(int white) {
        this.white = white;
    }

    @Override
    public String toString() {
        // Prints mStrength near the end rather than in declaration order, and wraps the int
        // sharpnessIntensityV2 in quotes like the string fields.
        return "BeautyStyleBean{" +
                "exposureCompensation=" + exposureCompensation +
                ", white=" + white +
                ", dermabrasion=" + dermabrasion +
                ", bigEye=" + bigEye +
                ", thinFace=" + thinFace +
                ", shavedFace=" + shavedFace +
                ", smallFace=" + smallFace +
                ", faceChin=" + faceChin +
                ", thinNose=" + thinNose +
                ", brightEye=" + brightEye +
                ", eyeDistance=" + eyeDistance +
                ", eyeAngle=" + eyeAngle +
                ", monthFrame=" + monthFrame +
                ", longNose=" + longNose +
                ", hairLine=" + hairLine +
                ", cheekbone=" + cheekbone +
                ", blackEye=" + blackEye +
                ", decree=" + decree +
                ", shrinking=" + shrinking +
                ", longNoseV2=" + longNoseV2 +
                ", thinBody=" + thinBody +
                ", lowerJawBone=" + lowerJawBone +
                ", styleId='" + styleId + '\'' +
                ", filter='" + filter + '\'' +
                ", filterValue=" + filterValue +
                ", styleIcon='" + styleIcon + '\'' +
                ", styleName='" + styleName + '\'' +
                ", mIsSelected=" + mIsSelected +
                ", mIsCustomStyle=" + mIsCustomStyle +
                ", mStrength=" + mStrength +
                ", thinFaceAlgorith='" + thinFaceAlgorith + '\'' +
                ", sharpnessIntensityV2='" + sharpnessIntensityV2 + '\'' +
                '}';
    }
}
