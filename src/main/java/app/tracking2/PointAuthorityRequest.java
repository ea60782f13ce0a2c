package app.tracking2;

/**
 * Asks whether the user may use the lanlevia editor (VideoHttpHelper.getLanleViaAuthority sets
 * VideoSettings.enableLanleViaProperty from the answer).
 */
public class PointAuthorityRequest {
}
