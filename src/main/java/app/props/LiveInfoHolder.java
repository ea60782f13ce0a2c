/*
 * Holds one GiftWordInfo in a final field, set at construction.
 */
package app.props;

import item.model.GiftWordInfo;

public class LiveInfoHolder {
    public final GiftWordInfo info;

    public LiveInfoHolder(GiftWordInfo info) {
        this.info = info;
    }
}
