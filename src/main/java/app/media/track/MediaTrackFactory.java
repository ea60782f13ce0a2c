/*
 * Reads an ISO media container from a data source and returns a d_2 filled with one track object
 * per track box, then copies the movie header's matrix into it through h. Tracks whose sample
 * description declares scheme type cenc or cbc1 become b_2, all others e_2. createTracksFromPath
 * opens a file as the data source first.
 */
package app.media.track;

import com.googlecode.mp4parser.authoring.b_2;
import com.googlecode.mp4parser.authoring.d_2;
import com.googlecode.mp4parser.authoring.e_2;

import datasource.DataSource2;
import datasource.FileDataSource2;

import java.io.File;
import java.io.IOException;

import boxutil.BoxPathUtils;

import isofile.IsoContainer;
import boxes.Mp4Track;
import boxes.SampleDescriptionEntry;

public class MediaTrackFactory {

    public static d_2 createTracks(DataSource2 file) throws IOException {
        IsoContainer isoFile = new IsoContainer(file);
        d_2 movie = new d_2();
        for (Mp4Track track : isoFile.getMovieBox().getBoxes(Mp4Track.class)) {
            // A null result sends the track to the e_2 branch. Each track's name is
            // file.toString() followed by the track id in brackets, e.g. track id 2 adds "[2]".
            SampleDescriptionEntry sampleDescriptionEntry = (SampleDescriptionEntry) BoxPathUtils.getPath(track, "mdia[0]/minf[0]/stbl[0]/stsd[0]/enc.[0]/sinf[0]/schm[0]");
            if (sampleDescriptionEntry != null && (sampleDescriptionEntry.getSchemeType().equals("cenc") || sampleDescriptionEntry.getSchemeType().equals("cbc1"))) {
                movie.a(new b_2(file.toString() + "[" + track.getTrackHeader().getTrackId() + "]", track));
            } else {
                movie.a(new e_2(file.toString() + "[" + track.getTrackHeader().getTrackId() + "]", track));
            }
        }
        movie.h(isoFile.getMovieBox().getMovieHeader().getMatrix());
        return movie;
    }

    public static d_2 createTracksFromPath(String path) throws IOException {
        return createTracks(new FileDataSource2(new File(path)));
    }
}
