package app.payload;

/**
 * A message for the viewers of the live: name is the buffer text (the anchor's uid), type the
 * message type, data the raw payload.
 */
public class NamedBlob {
    public final String name;
    public final int type;
    public byte[] data;

    public NamedBlob(String name, int type) {
        this.name = name;
        this.type = type;
    }

    public NamedBlob setData(byte[] data) {
        this.data = data;
        return this;
    }
}
