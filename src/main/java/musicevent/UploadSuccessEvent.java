package musicevent;

import com.duowan.live.music.localmusic.LocalMusicInfo;

/**
 * Sent by MusicUploader for the song at this position of the local music list.
 */
public class UploadSuccessEvent {
    public LocalMusicInfo info;
    public int position;

    public UploadSuccessEvent(LocalMusicInfo info, int position) {
        this.info = info;
        this.position = position;
    }
}
