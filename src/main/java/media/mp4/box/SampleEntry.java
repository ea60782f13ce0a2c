package media.mp4.box;

import boxapi.BoxContainer;
import boxapi.IsoBox;

/**
 * Common type of sample entry boxes.
 */
public interface SampleEntry extends IsoBox, BoxContainer {
}
