package sessiondata;

import com.duowan.live.telbera.bean.TelbeRaServerBean;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;

import com.dallevex.live.virtual3d.bean.HUYA.HuyaMyVirtualActorIdolInfo;

/**
 * Moves an own-image idol info between the server bean's struct (com.duowan.HUYA) and the 3D
 * session's copy of the same struct; both use the same JCE tags, so the copy goes through the
 * wire format.
 */
public class IdolInfoConverter {

    /** The idol info of the image as the 3D session uses it, or null when the bean has none. */
    public static HuyaMyVirtualActorIdolInfo toIdolInfo(TelbeRaServerBean bean) {
        if (bean == null || bean.getIdolInfo() == null) {
            return null;
        }
        return copy(bean.getIdolInfo(), new HuyaMyVirtualActorIdolInfo());
    }

    public static HuyaMyVirtualActorIdolInfo convert(TelbeRaServerBean bean) {
        return toIdolInfo(bean);
    }

    /** The server bean's struct for an idol info of the 3D session, or null for null. */
    public static com.duowan.HUYA.HuyaMyVirtualActorIdolInfo toServerIdolInfo(HuyaMyVirtualActorIdolInfo info) {
        if (info == null) {
            return null;
        }
        return copy(info, new com.duowan.HUYA.HuyaMyVirtualActorIdolInfo());
    }

    /** Writes src and reads the bytes into dst; returns dst. */
    public static <T extends JceStruct> T copy(JceStruct src, T dst) {
        JceOutputStream out = new JceOutputStream();
        src.writeTo(out);
        JceInputStream in = new JceInputStream();
        in.warp(out.toByteArray());
        dst.readFrom(in);
        return dst;
    }
}
