/*
 * Wraps one DecoderMessage in a final field fixed at construction.
 */
package notice.bean;

import app.bean.DecoderMessage;

public class InfoHolder {
    public final DecoderMessage info;

    public InfoHolder(DecoderMessage info) {
        this.info = info;
    }
}
