/*
 * Holds the state of one caption on an editing timeline: its text, placement (track, scale,
 * rotation, translation), in and out points, colors with separate alpha values, font settings,
 * style config paths and three optional text animations. The fields are read and written through
 * getters and setters, plus clear methods that null each animation. clone copies every field into
 * a new instance through those setters. The object travels as a Parcelable whose write order and
 * read order must match exactly, with the parent LevelBean's data first.
 */
package com.duowan.live.anchor.uploadvideo.sdk.data;

import android.graphics.PointF;
import android.os.Parcel;
import android.os.Parcelable;

public class CaptionInfo extends LevelBean {
    private String m_captionFancyFontConfigPath = null;
    private String m_captionBoxConfigPath = null;
    /**
     * Each animation slot is optional: null means none, which the clear methods restore, and clone
     * and parceling carry the null through unchanged.
     */
    private TextAnimation inTextAnimation = null;
    private TextAnimation outTextAnimation = null;
    private TextAnimation loopTextAnimation = null;
    private int m_trackId;
    private int id;
    private String m_text;
    private float m_scaleFactor;
    /**
     * Stays null until set, and a null value passes through clone and parceling unchanged.
     */
    private PointF m_translation;
    private float m_rotation;
    private long m_inPoint;
    private long m_outPoint;

    private float m_captionColorAlpha;
    private String m_captionColor;
    private String m_captionFont;
    private float m_captionSize;
    private float m_captionStrokeColorAlpha;
    private String m_captionStrokeColor;
    private float m_captionBackgroundColorAlpha;
    private String m_captionBackgroundColor;
    private CaptionFont mCaptionFontBean;
    /**
     * Not set by the default constructor, so it starts at 0.
     */
    private int mFontAddLastType;

    /**
     * Defaults for a new caption: no text, scale 1, no rotation or translation, zero in and out
     * points, empty color and font names, alpha 1 for text, stroke and background, caption size -1
     * and a default font bean. The animations and config paths stay null from their field
     * initializers.
     */
    public CaptionInfo() {
        m_trackId = 0;
        m_text = null;
        m_scaleFactor = 1.f;
        m_rotation = 0.f;
        m_translation = null;
        m_inPoint = 0;
        m_outPoint = 0;
        m_captionColor = "";
        m_captionColorAlpha = 1.f;
        m_captionFont = "";
        m_captionSize = -1;
        id = 0;
        // Stroke and background share one default color string, while their alpha values both
        // start at 1.
        m_captionStrokeColor = "#00000000";
        m_captionStrokeColorAlpha = 1.f;
        m_captionBackgroundColor = "#00000000";
        m_captionBackgroundColorAlpha = 1.f;
        // Each new instance gets its own default font bean; clone then replaces it with the
        // source's bean object.
        mCaptionFontBean = new CaptionFont("caption_font_default", "黑体", "");
    }

    public int getId() {
        return this.id;
    }

    public long getInPoint() {
        return this.m_inPoint;
    }

    public TextAnimation getInTextAnimation() {
        return this.inTextAnimation;
    }

    public TextAnimation getLoopTextAnimation() {
        return this.loopTextAnimation;
    }

    public long getOutPoint() {
        return this.m_outPoint;
    }

    public TextAnimation getOutTextAnimation() {
        return this.outTextAnimation;
    }

    public float getRotation() {
        return this.m_rotation;
    }

    public float getScaleFactor() {
        return this.m_scaleFactor;
    }

    public String getText() {
        return this.m_text;
    }

    public int getTrackId() {
        return this.m_trackId;
    }

    public PointF getTranslation() {
        return this.m_translation;
    }

    /**
     * Sets the slot back to null, which writeToParcel then writes as an absent value.
     */
    public void clearInTextAnimation() {
        this.inTextAnimation = null;
    }

    public void clearLoopTextAnimation() {
        this.loopTextAnimation = null;
    }

    public void clearOutTextAnimation() {
        this.outTextAnimation = null;
    }

    public void setCaptionBackgroundColor(String backgroundColor) {
        this.m_captionBackgroundColor = backgroundColor;
    }

    public void setCaptionBackgroundColorAlpha(float backgroundColorAlpha) {
        this.m_captionBackgroundColorAlpha = backgroundColorAlpha;
    }

    public void setCaptionBoxConfigPath(String captionBoxConfigPath) {
        this.m_captionBoxConfigPath = captionBoxConfigPath;
    }

    public void setCaptionColor(String captionColor) {
        this.m_captionColor = captionColor;
    }

    public void setCaptionColorAlpha(float captionColorAlpha) {
        this.m_captionColorAlpha = captionColorAlpha;
    }

    public void setCaptionFancyFontConfigPath(String captionFontPath) {
        this.m_captionFancyFontConfigPath = captionFontPath;
    }

    public void setCaptionFont(String captionFont) {
        this.m_captionFont = captionFont;
    }

    public void setCaptionFontBean(CaptionFont bean) {
        this.mCaptionFontBean = bean;
    }

    public void setCaptionSize(float captionSize) {
        this.m_captionSize = captionSize;
    }

    public void setCaptionStrokeColor(String strokeColor) {
        this.m_captionStrokeColor = strokeColor;
    }

    public void setCaptionStrokeColorAlpha(float strokeColorAlpha) {
        this.m_captionStrokeColorAlpha = strokeColorAlpha;
    }

    public void setFontAddLastType(int mFontAddLastType) {
        this.mFontAddLastType = mFontAddLastType;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setInPoint(long inPoint) {
        this.m_inPoint = inPoint;
    }

    public void setInTextAnimation(TextAnimation inTextAnimation) {
        this.inTextAnimation = inTextAnimation;
    }

    public void setLoopTextAnimation(TextAnimation loopTextAnimation) {
        this.loopTextAnimation = loopTextAnimation;
    }

    /**
     * Returns 0 because none of the parceled fields is a file descriptor.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    public void setOutPoint(long outPoint) {
        this.m_outPoint = outPoint;
    }

    public void setOutTextAnimation(TextAnimation outTextAnimation) {
        this.outTextAnimation = outTextAnimation;
    }

    public void setRotation(float rotation) {
        this.m_rotation = rotation;
    }

    public void setScaleFactor(float scaleFactor) {
        this.m_scaleFactor = scaleFactor;
    }

    public void setText(String text) {
        this.m_text = text;
    }

    public void setTrackId(int trackId) {
        this.m_trackId = trackId;
    }

    public void setTranslation(PointF translation) {
        this.m_translation = translation;
    }

    /**
     * Creates an instance with the default constructor and then overwrites each field through the
     * setters, so no default survives in the copy. Strings and primitives stay independent, but
     * the translation PointF, the font bean and the three animation objects are the same instances
     * as in the source. For example, after copy = info.clone(), calling
     * copy.getTranslation().set(10f, 20f) also moves the original caption.
     */
    @Override
    public CaptionInfo clone() {
        CaptionInfo info = new CaptionInfo();
        info.setLevel(getLevel());
        info.setTrackId(getTrackId());
        info.setId(getId());
        info.setText(getText());
        info.setCaptionColor(getCaptionColor());
        info.setRotation(getRotation());
        info.setScaleFactor(getScaleFactor());
        info.setTranslation(getTranslation());
        info.setInPoint(getInPoint());
        info.setOutPoint(getOutPoint());
        info.setCaptionColor(getCaptionColor());
        info.setCaptionColorAlpha(getCaptionColorAlpha());
        info.setCaptionFont(getCaptionFont());
        info.setCaptionSize(getCaptionSize());
        info.setCaptionStrokeColor(getCaptionStrokeColor());
        info.setCaptionStrokeColorAlpha(getCaptionStrokeColorAlpha());
        info.setCaptionBackgroundColor(getCaptionBackgroundColor());
        info.setCaptionBackgroundColorAlpha(getCaptionBackgroundColorAlpha());
        info.setCaptionFontBean(getCaptionFontBean());
        info.setLevel(getLevel());
        info.setCaptionFancyFontConfigPath(getCaptionFancyFontConfigPath());
        info.setCaptionBoxConfigPath(getCaptionBoxConfigPath());
        info.setInTextAnimation(getInTextAnimation());
        info.setOutTextAnimation(getOutTextAnimation());
        info.setLoopTextAnimation(getLoopTextAnimation());
        info.setFontAddLastType(getFontAddLastType());
        return info;
    }

    public String getCaptionBackgroundColor() {
        return this.m_captionBackgroundColor;
    }

    public float getCaptionBackgroundColorAlpha() {
        return this.m_captionBackgroundColorAlpha;
    }

    public String getCaptionBoxConfigPath() {
        return this.m_captionBoxConfigPath;
    }

    public String getCaptionColor() {
        return this.m_captionColor;
    }

    public float getCaptionColorAlpha() {
        return this.m_captionColorAlpha;
    }

    public String getCaptionFancyFontConfigPath() {
        return this.m_captionFancyFontConfigPath;
    }

    public String getCaptionFont() {
        return this.m_captionFont;
    }

    public CaptionFont getCaptionFontBean() {
        return this.mCaptionFontBean;
    }

    public float getCaptionSize() {
        return this.m_captionSize;
    }

    /**
     * Writes the parent's data first, then this class's fields in a fixed order that the Parcel
     * constructor reads back one for one. Adding, removing or reordering a write without the
     * matching read shifts every later value into the wrong field. The font bean is not written.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeInt(this.m_trackId);
        dest.writeInt(this.id);
        dest.writeString(this.m_text);
        dest.writeFloat(this.m_scaleFactor);
        // PointF is itself Parcelable; a null translation is written as a null marker and read
        // back as null.
        dest.writeParcelable(this.m_translation, flags);
        dest.writeFloat(this.m_rotation);
        dest.writeLong(this.m_inPoint);
        dest.writeLong(this.m_outPoint);
        dest.writeFloat(this.m_captionColorAlpha);
        dest.writeString(this.m_captionColor);
        dest.writeString(this.m_captionFont);
        dest.writeFloat(this.m_captionSize);
        dest.writeFloat(this.m_captionStrokeColorAlpha);
        dest.writeString(this.m_captionStrokeColor);
        dest.writeFloat(this.m_captionBackgroundColorAlpha);
        dest.writeString(this.m_captionBackgroundColor);
        dest.writeString(this.m_captionFancyFontConfigPath);
        dest.writeString(this.m_captionBoxConfigPath);
        dest.writeInt(this.mFontAddLastType);
        dest.writeParcelable(this.inTextAnimation, flags);
        dest.writeParcelable(this.outTextAnimation, flags);
        dest.writeParcelable(this.loopTextAnimation, flags);
    }

    public String getCaptionStrokeColor() {
        return this.m_captionStrokeColor;
    }

    public float getCaptionStrokeColorAlpha() {
        return this.m_captionStrokeColorAlpha;
    }

    public int getFontAddLastType() {
        return this.mFontAddLastType;
    }

    /**
     * Rebuilds the object in the same order writeToParcel used, after super(in) consumes the
     * parent's part. It does not run the default constructor, so the font bean, which is not in
     * the parcel, comes back null instead of the default font.
     */
    public CaptionInfo(Parcel in) {
        super(in);
        this.m_trackId = in.readInt();
        this.id = in.readInt();
        this.m_text = in.readString();
        this.m_scaleFactor = in.readFloat();
        // The class loader lets the parcel create the PointF from the class name it stored.
        this.m_translation = ((PointF) in.readParcelable(PointF.class.getClassLoader()));
        this.m_rotation = in.readFloat();
        this.m_inPoint = in.readLong();
        this.m_outPoint = in.readLong();
        this.m_captionColorAlpha = in.readFloat();
        this.m_captionColor = in.readString();
        this.m_captionFont = in.readString();
        this.m_captionSize = in.readFloat();
        this.m_captionStrokeColorAlpha = in.readFloat();
        this.m_captionStrokeColor = in.readString();
        this.m_captionBackgroundColorAlpha = in.readFloat();
        this.m_captionBackgroundColor = in.readString();
        this.m_captionFancyFontConfigPath = in.readString();
        this.m_captionBoxConfigPath = in.readString();
        this.mFontAddLastType = in.readInt();
        // The animations are read in, out, loop order, matching the last three writes in
        // writeToParcel; any that were null stay null.
        this.inTextAnimation = ((TextAnimation) in.readParcelable(TextAnimation.class.getClassLoader()));
        this.outTextAnimation = ((TextAnimation) in.readParcelable(TextAnimation.class.getClassLoader()));
        this.loopTextAnimation = ((TextAnimation) in.readParcelable(TextAnimation.class.getClassLoader()));
    }

    /**
     * Android looks up this static field by name to rebuild CaptionInfo objects and arrays from a
     * parcel; createFromParcel delegates to the Parcel constructor.
     */
    public static final Parcelable.Creator<CaptionInfo> CREATOR = new Parcelable.Creator<CaptionInfo>() {
        @Override
        public CaptionInfo createFromParcel(Parcel source) {
            return new CaptionInfo(source);
        }

        @Override
        public CaptionInfo[] newArray(int size) {
            return new CaptionInfo[size];
        }
    };
}
