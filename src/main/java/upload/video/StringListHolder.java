/*
 * Wraps a list of strings, storing the given reference as it is.
 */
package upload.video;

import java.util.List;

public class StringListHolder {
    public List<String> strings;

    public StringListHolder(List<String> strings) {
        this.strings = strings;
    }
}
