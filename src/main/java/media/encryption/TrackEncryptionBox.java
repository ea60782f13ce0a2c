/*
 * Binds mp4parser's AbstractTrackEncryptionBox to the box type "tenc" through the base
 * constructor.
 */
package media.encryption;

public class TrackEncryptionBox extends com.googlecode.mp4parser.boxes.AbstractTrackEncryptionBox {

   public TrackEncryptionBox() {
      super("tenc");
   }
}
