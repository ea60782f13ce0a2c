/*
 * Carries the server's answer for a game-event message board, covering panel, camp, icon,
 * display-style, banner and colour settings, in the JCE tagged format. writeTo numbers the fields
 * with tags 1 to 6, leaving tag 0 unused, and readFrom must read those same tags. Parcel transport
 * reuses that encoding as one byte array through writeToParcel and CREATOR. Three static templates
 * are created lazily on the first readFrom and shared by all instances; they tell the decoder
 * which struct and map types to build.
 */
package com.duowan.HUYA;

import android.os.Parcelable;

import com.duowan.GameEventMessageBoard.MessageBoardShowStyle;
import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;
import com.duowan.taf.jce.JceUtil;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

/**
 * 获取赛事留言板响应
 */
public class GetGameEventMessageBoardRsp extends JceStruct implements Cloneable, Parcelable
{
    // 留言板面板信息
    public GameEventMessageBoardPanel tMessageBoardPanel = null;
    // 支持阵营
    public String sSupportCamp = "";
    // 留言板头像
    public String sMessageBoardHeadIcon = "";
    // 留言板消息类型展示样式
    public Map<Integer, MessageBoardShowStyle> mMessageBoardShowStyle = null;
    // 横幅配置
    public GameEventBoardBannerCfg tBannerCfg = null;
    // 留言板背景色
    public int iBackGroundColor = 0;

    /**
     * Shallow copy: the clone shares the panel, banner and style map objects, so changing an entry
     * in mMessageBoardShowStyle on the copy also changes it on the original.
     */
    @Override
    public Object clone()
    {
        Object o = null;
        try
        {
            o = super.clone();
        }
        catch ( CloneNotSupportedException e )
        {
        }

        return o;
    }

    public GetGameEventMessageBoardRsp()
    {
    }

    public GetGameEventMessageBoardRsp( GameEventMessageBoardPanel tMessageBoardPanel, String sSupportCamp, String sMessageBoardHeadIcon, Map<Integer, MessageBoardShowStyle> mMessageBoardShowStyle, GameEventBoardBannerCfg tBannerCfg, int iBackGroundColor )
    {
        this.tMessageBoardPanel = tMessageBoardPanel;
        this.sSupportCamp = sSupportCamp;
        this.sMessageBoardHeadIcon = sMessageBoardHeadIcon;
        this.mMessageBoardShowStyle = mMessageBoardShowStyle;
        this.tBannerCfg = tBannerCfg;
        this.iBackGroundColor = iBackGroundColor;
    }

    @Override
    public boolean equals( Object o )
    {
        if ( this == o )
            return true;
        // The getClass check excludes subclasses. After it, all six fields must match for the two
        // responses to be equal.
        if ( o == null || getClass() != o.getClass() )
            return false;
        GetGameEventMessageBoardRsp that = (GetGameEventMessageBoardRsp)o;
        return ( JceUtil.equals( this.tMessageBoardPanel, that.tMessageBoardPanel ) && JceUtil.equals( this.sSupportCamp, that.sSupportCamp ) && JceUtil.equals( this.sMessageBoardHeadIcon, that.sMessageBoardHeadIcon ) && JceUtil.equals( this.mMessageBoardShowStyle, that.mMessageBoardShowStyle ) && JceUtil.equals( this.tBannerCfg, that.tBannerCfg ) && JceUtil.equals( this.iBackGroundColor, that.iBackGroundColor ) );
    }

    @Override
    public int hashCode()
    {
        // Six slots, one per field, in the same order as equals, which keeps hashCode consistent
        // with equals.
        int[] i = new int[6];
        i[0] = JceUtil.hashCode( this.tMessageBoardPanel );
        i[1] = JceUtil.hashCode( this.sSupportCamp );
        i[2] = JceUtil.hashCode( this.sMessageBoardHeadIcon );
        i[3] = JceUtil.hashCode( this.mMessageBoardShowStyle );
        i[4] = JceUtil.hashCode( this.tBannerCfg );
        i[5] = JceUtil.hashCode( this.iBackGroundColor );

        return Arrays.hashCode( i );
    }

    @Override
    public void writeTo( JceOutputStream _os )
    {
        // Null references are skipped, so their tags are left out of the output. iBackGroundColor
        // is a primitive and is always written under tag 6.
        if ( null != this.tMessageBoardPanel )
        {
            _os.write( this.tMessageBoardPanel, 1 );
        }
        if ( null != this.sSupportCamp )
        {
            _os.write( this.sSupportCamp, 2 );
        }
        if ( null != this.sMessageBoardHeadIcon )
        {
            _os.write( this.sMessageBoardHeadIcon, 3 );
        }
        if ( null != this.mMessageBoardShowStyle )
        {
            _os.write( this.mMessageBoardShowStyle, 4 );
        }
        if ( null != this.tBannerCfg )
        {
            _os.write( this.tBannerCfg, 5 );
        }
        _os.write( this.iBackGroundColor, 6 );
    }

    /**
     * Template instances used by readFrom. Because they are static, every response decoded in the
     * process passes the same objects as type hints.
     */
    static GameEventMessageBoardPanel cache_tMessageBoardPanel;

    static Map<Integer, MessageBoardShowStyle> cache_mMessageBoardShowStyle;

    static GameEventBoardBannerCfg cache_tBannerCfg;

    @Override
    public void readFrom( JceInputStream _is )
    {
        // Built only on the first decode; later calls reuse it.
        if ( null == cache_tMessageBoardPanel )
        {
            cache_tMessageBoardPanel = new GameEventMessageBoardPanel();
        }
        // The cast relies on the stream returning an object of the template's type for tag 1.
        this.tMessageBoardPanel = (GameEventMessageBoardPanel)_is.read( cache_tMessageBoardPanel, 1, false );
        this.sSupportCamp = _is.readString( 2, false );
        this.sMessageBoardHeadIcon = _is.readString( 3, false );
        // The map template needs one sample entry, key 0 mapped to an empty MessageBoardShowStyle,
        // so the decoder can see both the key type and the value type. An empty map would carry
        // neither, because Java generics are erased at runtime.
        if ( null == cache_mMessageBoardShowStyle )
        {
            cache_mMessageBoardShowStyle = new HashMap<Integer, MessageBoardShowStyle>();
            MessageBoardShowStyle style = new MessageBoardShowStyle();
            cache_mMessageBoardShowStyle.put( 0, style );
        }
        this.mMessageBoardShowStyle = (Map<Integer, MessageBoardShowStyle>)_is.read( cache_mMessageBoardShowStyle, 4, false );
        if ( null == cache_tBannerCfg )
        {
            cache_tBannerCfg = new GameEventBoardBannerCfg();
        }
        this.tBannerCfg = (GameEventBoardBannerCfg)_is.read( cache_tBannerCfg, 5, false );
        // When tag 6 is absent, the current field value is passed as the fallback, so a fresh
        // instance keeps 0.
        this.iBackGroundColor = _is.read( this.iBackGroundColor, 6, false );
    }

    @Override
    public void display( StringBuilder _os, int _level )
    {
        // Appends each field with its name to the builder at the given indent level, in
        // declaration order.
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display( this.tMessageBoardPanel, "tMessageBoardPanel" );
        _ds.display( this.sSupportCamp, "sSupportCamp" );
        _ds.display( this.sMessageBoardHeadIcon, "sMessageBoardHeadIcon" );
        _ds.display( this.mMessageBoardShowStyle, "mMessageBoardShowStyle" );
        _ds.display( this.tBannerCfg, "tBannerCfg" );
        _ds.display( this.iBackGroundColor, "iBackGroundColor" );
    }

    public static final android.os.Parcelable.Creator<GetGameEventMessageBoardRsp> CREATOR =  new android.os.Parcelable.Creator<GetGameEventMessageBoardRsp>()
    {
        @Override
         public GetGameEventMessageBoardRsp createFromParcel(android.os.Parcel _is)
        {
            // The parcel holds the JCE bytes produced by writeToParcel. They are decoded into a
            // new instance, so the tag layout must match on both sides.
            byte[] rawData = _is.createByteArray();
            JceInputStream _jis = new JceInputStream();
            _jis.warp(rawData);
            GetGameEventMessageBoardRsp _obj = new GetGameEventMessageBoardRsp();
            _obj.readFrom(_jis);
            return _obj;
        }

        @Override
         public GetGameEventMessageBoardRsp[] newArray(int size)
        {
            return new GetGameEventMessageBoardRsp[size];
        }
    };

    @Override
    public int describeContents()
    {
        // No file descriptors are written, so the flags are 0.
        return 0;
    }

    @Override
    public void writeToParcel(android.os.Parcel os, int flags)
    {
        // Serialises through writeTo and writes the bytes as one array, the form createFromParcel
        // expects.
        JceOutputStream _jos = new JceOutputStream();
        this.writeTo(_jos);
        byte[] byteArray = _jos.toByteArray();
        os.writeByteArray(byteArray);
    }

    public String className()
    {
        // Short name without the Java package prefix; fullClassName returns the full Java name.
        return "HUYA.GetGameEventMessageBoardRsp";
    }

    public String fullClassName()
    {
        return "com.duowan.HUYA.GetGameEventMessageBoardRsp";
    }
}
