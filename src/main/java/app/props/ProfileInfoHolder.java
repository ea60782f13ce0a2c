/*
 * Holds one BigGiftNotify in a final field, set at construction.
 */
package app.props;

import item.model.BigGiftNotify;

public class ProfileInfoHolder {
    public final BigGiftNotify info;

    public ProfileInfoHolder(BigGiftNotify info) {
        this.info = info;
    }
}
