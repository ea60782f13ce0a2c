package media.encryption;

/**
 * Every instance carries the fixed four-character box type "tenc".
 */
public class TrackEncryptionBox extends box.Box {

   public TrackEncryptionBox() {
      super("tenc");
   }
}
