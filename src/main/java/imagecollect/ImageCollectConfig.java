package imagecollect;

import com.duowan.auk.asignal.Property;

/**
 * Where the image collector writes its frames; empty means no folder is set and nothing is
 * written.
 */
public class ImageCollectConfig {
    public static final Property<String> outputPath = new Property<>("", "imageCollectOutputPath");
}
