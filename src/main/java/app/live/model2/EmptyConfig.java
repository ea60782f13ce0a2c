/*
 * Type with no fields or behaviour; instances carry no data.
 */
package app.live.model2;

public class EmptyConfig {
}
