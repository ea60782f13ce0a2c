/*
 * Stores a JCE-serializable value in Config as Base64 text under its mark. Reading decodes the
 * Base64 and deserializes at tag 0. The default is returned when nothing is stored, when reading
 * throws or when it yields null. Writing serializes at tag 0 and stores the Base64 form.
 */
package com.duowan.live.one.wup;

import android.util.Base64;

import com.duowan.auk.preference.Preference;
import com.duowan.auk.util.Config;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;

public class JcePreference<T> extends Preference<T> {

    public JcePreference(T defaultValue, String mark) {
        super(defaultValue, mark);
    }

    @Override
    protected T getConfigValue(Config config, String mark, T defaultValue) {
        String jceBase64 = config.getString(mark, "");

        if (null != jceBase64 && !"".equals(jceBase64)) {
            byte[] data = Base64.decode(jceBase64.getBytes(), Base64.DEFAULT);
            JceInputStream is = new JceInputStream(data);
            T t = null;
            try {
                // The default value serves as the type template for deserialization, and the field
                // is read as required.
                t = is.read(defaultValue, 0, true);
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (t != null)
                return t;
        }

        return defaultValue;
    }

    @Override
    protected void updateConfig(Config config, String mark, T value) {
        JceOutputStream os = new JceOutputStream();
        try {
            os.write(value, 0);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The bytes are encoded after the write attempt even if it threw.
        String jceBase64 = new String(Base64.encode(os.toByteArray(), Base64.DEFAULT));
        config.setString(mark, jceBase64);
    }
}
