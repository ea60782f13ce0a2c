package app.tracking2;

/**
 * Event the upload service subscribes to for starting a video upload (its handler has no body in
 * the service; nothing sends it).
 */
public class UploadVideoEvent2 {
}
