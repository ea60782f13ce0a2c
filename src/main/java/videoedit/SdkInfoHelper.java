package videoedit;

/**
 * Event posted through ArkUtils when a video edit panel (BaseVideoEditView) is reset and closes.
 */
public class SdkInfoHelper {
}
