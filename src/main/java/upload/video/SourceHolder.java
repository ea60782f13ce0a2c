/*
 * Wraps one ThermalMapData in a public field set by the constructor.
 */
package upload.video;

import app.videodata.ThermalMapData;

public class SourceHolder {
    public ThermalMapData source;

    public SourceHolder(ThermalMapData source) {
        this.source = source;
    }
}
