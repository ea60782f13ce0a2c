package com.dallevex.live.virtual3d.bean.HUYA;

import android.os.Parcel;
import android.os.Parcelable;

import com.duowan.HUYA.VideoCodecParams;
import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;
import com.duowan.taf.jce.JceUtil;

import java.util.Arrays;

/**
 * The type Start game live.
 */
public class StartGameLive extends JceStruct implements Cloneable, Parcelable {
    /**
     * The constant CREATOR.
     */
    public static final Creator<StartGameLive> CREATOR = new Creator<StartGameLive>() {
        // Decodes the byte array written by writeToParcel. A nested params value comes back
        // through readFrom like every other field.
        @Override
        public StartGameLive createFromParcel(Parcel in) {
            byte[] bytes = in.createByteArray();
            JceInputStream inputStream = new JceInputStream();
            inputStream.warp(bytes);
            StartGameLive c = new StartGameLive();
            c.readFrom(inputStream);
            return c;
        }

        @Override
        public StartGameLive[] newArray(int size) {
            return new StartGameLive[size];
        }
    };

    /**
     * S room id string.
     */
    public String sRoomId = "";
    /**
     * L uid long.
     */
    public long lUid = 0L;
    /**
     * Stream name string.
     */
    public String streamName = "";
    /**
     * Params video codec params.
     */
    public VideoCodecParams params = null;
    /**
     * L sid long.
     */
    public long lSid = 0L;
    /**
     * Audio dts long.
     */
    public long audioDts = 0L;

    /**
     * Instantiates a new Start game live.
     */
    public StartGameLive() {
        // Repeats the field defaults. params stays null, so a fresh instance has no codec
        // settings.
        setSRoomId("");

        setLUid(lUid);

        setStreamName(streamName);

        setParams(params);

        setLSid(lSid);

        setAudioDts(audioDts);

    }

    /**
     * Instantiates a new Start game live.
     *
     * @param sRoomId    the s room id
     * @param lUid       the l uid
     * @param streamName the stream name
     * @param params     the params
     * @param lSid       the l sid
     * @param audioDts   the audio dts
     */
    public StartGameLive(String sRoomId, long lUid, String streamName, VideoCodecParams params, long lSid, long audioDts) {
        setSRoomId(sRoomId);

        setLUid(lUid);

        setStreamName(streamName);

        setParams(params);

        setLSid(lSid);

        setAudioDts(audioDts);

    }

    /**
     * Clone object.
     *
     * @return the object
     */
    @Override
    public Object clone() {
        // This is a shallow copy. The clone shares the same VideoCodecParams object, so changes
        // made through either one show in both. It returns null only if super.clone() throws.
        Object o = null;
        try {
            o = super.clone();
        } catch (CloneNotSupportedException e) {
        }
        return o;
    }

    /**
     * The flag is ignored. The struct is stored as one Jce byte array.
     */
    @Override
    public void writeToParcel(Parcel dest, int flag) {
        JceOutputStream outputStream = new JceOutputStream();
        writeTo(outputStream);
        dest.writeByteArray(outputStream.toByteArray());
    }

    /**
     * Describe contents int.
     *
     * @return the int
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Write to.
     *
     * @param _os the os
     */
    @Override
    public void writeTo(JceOutputStream _os) {
        // Tags 0, 2 and 3 are written only when non-null. params is null by default, so tag 3 is
        // left out until it is set. Tags 1, 4 and 5 are always written.
        if (null != this.sRoomId) {
            _os.write(this.sRoomId, 0);
        }
        _os.write(this.lUid, 1);
        if (null != this.streamName) {
            _os.write(this.streamName, 2);
        }
        if (null != this.params) {
            _os.write(this.params, 3);
        }
        _os.write(this.lSid, 4);
        _os.write(this.audioDts, 5);
    }

    /**
     * Read from.
     *
     * @param _is the is
     */
    @Override
    public void readFrom(JceInputStream _is) {
        // All tags are optional (required=false). Tag numbers must match writeTo.
        setSRoomId(_is.readString(0, false));

        setLUid(_is.read(this.lUid, 1, false));

        setStreamName(_is.readString(2, false));

        // cache_params is one static instance shared by all StartGameLive objects. It is created
        // on the first read and passed to the stream as the struct template for tag 3.
        if (null == cache_params) {
            cache_params = new VideoCodecParams();
        }
        setParams((VideoCodecParams) _is.read(cache_params, 3, false));

        setLSid(_is.read(this.lSid, 4, false));

        setAudioDts(_is.read(this.audioDts, 5, false));

    }

    /**
     * Display.
     *
     * @param _os the os
     * @param _level the level
     */
    @Override
    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(this.sRoomId, "sRoomId");
        _ds.display(this.lUid, "lUid");
        _ds.display(this.streamName, "streamName");
        _ds.display(this.params, "params");
        _ds.display(this.lSid, "lSid");
        _ds.display(this.audioDts, "audioDts");
    }

    /**
     * Equals boolean.
     *
     * @param _o the o
     *
     * @return the boolean
     */
    @Override
    public boolean equals(Object _o) {
        if (this == _o) return true;
        // Because the check compares getClass(), a subclass instance is never equal to this class.
        if (_o == null || getClass() != _o.getClass()) return false;

        StartGameLive t = (StartGameLive) _o;
        return (JceUtil.equals(this.sRoomId, t.sRoomId))
                && (JceUtil.equals(this.lUid, t.lUid))
                && (JceUtil.equals(this.streamName, t.streamName))
                && (JceUtil.equals(this.params, t.params))
                && (JceUtil.equals(this.lSid, t.lSid))
                && (JceUtil.equals(this.audioDts, t.audioDts))
                ;
    }

    /**
     * Hash code int.
     *
     * @return the int
     */
    @Override
    public int hashCode() {
        // Uses the same fields as equals, including params, so equal objects hash the same.
        // Reordering the entries changes every hash value.
        return Arrays.hashCode(new int[]{JceUtil.hashCode(this.sRoomId)
                , JceUtil.hashCode(this.lUid)
                , JceUtil.hashCode(this.streamName)
                , JceUtil.hashCode(this.params)
                , JceUtil.hashCode(this.lSid)
                , JceUtil.hashCode(this.audioDts)
        });
    }

    /**
     * Class name string.
     *
     * @return the string
     */
    public String className() {
        // These literals are not derived from the class, so they must be edited by hand on a
        // rename or move.
        return "HUYA.StartGameLive";
    }

    /**
     * Full class name string.
     *
     * @return the string
     */
    public String fullClassName() {
        return "com.dallevex.live.virtual3d.bean.HUYA.StartGameLive";
    }

    /**
     * Gets s room id.
     *
     * @return the s room id
     **/
    public String getSRoomId() {
        return sRoomId;
    }

    /**
     * Sets s room id.
     *
     * @param sRoomId the s room id
     **/
    public void setSRoomId(String sRoomId) {
        this.sRoomId = sRoomId;
    }

    /**
     * Gets l uid.
     *
     * @return the l uid
     **/
    public long getLUid() {
        return lUid;
    }

    /**
     * Sets l uid.
     *
     * @param lUid the l uid
     **/
    public void setLUid(long lUid) {
        this.lUid = lUid;
    }

    /**
     * Gets stream name.
     *
     * @return the stream name
     **/
    public String getStreamName() {
        return streamName;
    }

    /**
     * Sets stream name.
     *
     * @param streamName the stream name
     **/
    public void setStreamName(String streamName) {
        this.streamName = streamName;
    }

    /**
     * Gets params.
     *
     * @return the params
     **/
    public VideoCodecParams getParams() {
        return params;
    }

    /**
     * Sets params.
     *
     * @param params the params
     **/
    public void setParams(VideoCodecParams params) {
        this.params = params;
    }

    /**
     * Gets l sid.
     *
     * @return the l sid
     **/
    public long getLSid() {
        return lSid;
    }

    /**
     * Sets l sid.
     *
     * @param lSid the l sid
     **/
    public void setLSid(long lSid) {
        this.lSid = lSid;
    }

    /**
     * Gets audio dts.
     *
     * @return the audio dts
     **/
    public long getAudioDts() {
        return audioDts;
    }

    /**
     * Sets audio dts.
     *
     * @param audioDts the audio dts
     **/
    public void setAudioDts(long audioDts) {
        this.audioDts = audioDts;
    }

    /**
     * The Cache params.
     */
    static VideoCodecParams cache_params;
}
