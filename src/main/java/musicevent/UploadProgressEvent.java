package musicevent;

import com.duowan.live.music.localmusic.LocalMusicInfo;

/**
 * Upload progress of the song at this position of the local music list, in bytes.
 */
public class UploadProgressEvent {
    public LocalMusicInfo info;
    public int position;
    public int progress;
    public int total;

    public UploadProgressEvent(LocalMusicInfo info, int position, int progress, int total) {
        this.info = info;
        this.position = position;
        this.progress = progress;
        this.total = total;
    }
}
