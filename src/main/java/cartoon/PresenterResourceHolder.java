package cartoon;

import com.duowan.HUYA.PresenterResourceConf;

/**
 * Holds the presenter resource configuration that one smart-assist control type maps to.
 */
public class PresenterResourceHolder {
    public PresenterResourceConf conf;

    public PresenterResourceConf getConf() {
        return conf;
    }
}
