/*
 * Presents a track's samples as a read-only List by forwarding get and size to a sample list
 * picked once in the constructor: a default list when the track's parent has no MovieExtendsBox,
 * and a fragmented list, which also takes any extra containers, when it has one.
 */
package app.mp4.track;

import com.googlecode.mp4parser.authoring.f_2;

import java.util.AbstractList;
import java.util.List;

import isofile.IsoContainer;

import boxes.Box;
import boxes.Container;
import boxes.Mp4Track;
import fragment.MovieExtendsBox;
import samples.DefaultSampleList;
import samples.FragmentedSampleList;

public class TrackSampleList extends AbstractList<f_2> {
    public List<f_2> delegate;

    public TrackSampleList(Mp4Track mp4Track, IsoContainer... containers) {
        // The movie container is the grandparent of the track box.
        Container movieBox = ((Box) mp4Track.getParent()).getParent();
        final List<MovieExtendsBox> someBoxes = mp4Track.getParent().getBoxes(MovieExtendsBox.class);
        // Extra containers are only accepted for fragmented input; passing them with a plain file
        // throws.
        if (someBoxes.isEmpty()) {
            if (containers.length > 0) {
                throw new RuntimeException("The TrackBox comes from a standard MP4 file. Only use the additionalFragments param if you are dealing with ( fragmented MP4 files AND additional fragments in standalone files )");
            }
            delegate = new DefaultSampleList(mp4Track.getTrackHeaderBox().getTrackId(), movieBox);
        } else {
            delegate = new FragmentedSampleList(mp4Track.getTrackHeaderBox().getTrackId(), movieBox, containers);
        }
    }

    @Override
    public f_2 get(int i) {
        return delegate.get(i);
    }

    @Override
    public int size() {
        return delegate.size();
    }

}
