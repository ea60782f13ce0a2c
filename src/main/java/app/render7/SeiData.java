package app.render7;

/**
 * One entry of a packed SEI block (see render.mosaic.MosaicParser.splitSei): its type and payload.
 */
public class SeiData {
    public int type;
    public byte[] payload;
}
