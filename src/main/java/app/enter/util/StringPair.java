/*
 * Mutable holder for two strings, with Lombok getters and setters.
 */
package app.enter.util;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class StringPair {
    public String first;
    public String second;
}
