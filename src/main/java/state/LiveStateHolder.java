package state;

import com.duowan.auk.asignal.Property;

/**
 * Live-room state kept between panel openings: the play-accompany skill the anchor chose last
 * (0 = none yet), which the order form preselects.
 */
public class LiveStateHolder {

    public static final Property<Integer> selectedSkillId = new Property<>(0);
}
