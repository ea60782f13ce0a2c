/*
 * Network message that decodes its base fields and then a string-to-string map, kept in a holder.
 */
package app.message;

import app.protocol.MshPacketExt;

public class MapMessage extends MshPacketExt {
    public StringMapHolder params = new StringMapHolder();

    public MapMessage() {
        this.serial = 1;
    }

    @Override
    public void unmarshal(byte[] b) {
        // The base fields are decoded before the map, so the map is read from where they end.
        super.unmarshal(b);
        params.map = readMap(String.class, String.class);
    }
}
