/*
 * Serializes a JceStruct by writing it into a new JceOutputStream and returning the stream's
 * bytes; on any exception it prints the trace and returns null.
 */
package app.codec;

import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;

public class JceEncoder {
    public static byte[] encode(JceStruct jceStruct){
        JceOutputStream out = new JceOutputStream();
        try {
           jceStruct.writeTo(out);
           return out.toByteArray();
        } catch (Exception e) {
          e.printStackTrace();
        }
        return null;
    }
}
