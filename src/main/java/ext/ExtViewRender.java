package ext;

import androidx.fragment.app.FragmentManager;

/**
 * A live room bridge that opens a mini-app extension (talnoto) on the room's screen.
 */
public interface ExtViewRender {

    void openExt(String extUuid, FragmentManager fragmentManager);
}
