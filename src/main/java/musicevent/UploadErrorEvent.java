package musicevent;

import com.duowan.live.music.localmusic.LocalMusicInfo;

/**
 * Sent by MusicUploader for the song at this position of the local music list.
 */
public class UploadErrorEvent {
    public LocalMusicInfo info;
    public int position;

    public UploadErrorEvent(LocalMusicInfo info, int position) {
        this.info = info;
        this.position = position;
    }
}
