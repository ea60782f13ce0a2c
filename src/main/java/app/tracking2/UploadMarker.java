package app.tracking2;

/**
 * Event the template editor (VideoTemplateActivity) sends when it goes on to publishing; the
 * template list closes on it.
 */
public class UploadMarker {
}
