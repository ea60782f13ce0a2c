package detector

/**
 * The face detector of single pictures (a photo just taken); the engine works the same for
 * a picture as for a media file.
 */
class BitmapDetector : FaceDetectEngine()
