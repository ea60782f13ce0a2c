package common;

import androidx.fragment.app.FragmentActivity;

/**
 * Base of the gallery's camera screens (the picture camera and the face scan).
 */
public class BaseScanActivity extends FragmentActivity {
}
