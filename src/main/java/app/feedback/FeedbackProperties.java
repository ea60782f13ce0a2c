/*
 * Declares three shared static Property keys for feedback reason, contact and description, each
 * named by a WupConstants value.
 */
package app.feedback;

import com.duowan.auk.asignal.Property;
import com.duowan.live.feedback.WupConstants;

public class FeedbackProperties {

    public static final Property<String> reasonKey = new Property<>(WupConstants.REASON);
    public static final Property<String> contactKey = new Property<>(WupConstants.CONTACT);
    public static final Property<String> descriptionKey = new Property<>(WupConstants.DESCRIPTION);

}
