package faceactivity;

import com.duowan.auk.asignal.BooleanProperty;

/**
 * Dynamic-config switch of the face activity in camera live rooms; off unless the config turns it on.
 */
public class FaceActivityConfig {

    public static final BooleanProperty enableFaceActivity = new BooleanProperty(false, "enableFaceActivity");
}
