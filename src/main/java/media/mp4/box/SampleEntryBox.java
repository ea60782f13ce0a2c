package media.mp4.box;

import isobox.ContainerBoxBase;

/**
 * Superclass for sample entries in the Sample Description Boxes.
 */
public abstract class SampleEntryBox extends ContainerBoxBase implements SampleEntry {
    /**
     * Defaults to 1; AvcSampleEntry writes it as an unsigned 16-bit field.
     */
    public int dataReferenceIndex = 1;

    public SampleEntryBox(String type) {
        super(type);
    }

    public void setDataReferenceIndex(int dataReferenceIndex) {
        this.dataReferenceIndex = dataReferenceIndex;
    }
}
