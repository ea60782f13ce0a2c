package rankdata;

import com.duowan.HUYA.PrivDetailRsp;

/**
 * Carries a PrivDetailRsp together with a boolean flag; the constructor takes the response first
 * and the flag second.
 */
public class PrivDetailHolder {
    public boolean flag;
    public PrivDetailRsp detail;

    public PrivDetailHolder(PrivDetailRsp privDetailRsp, boolean flag) {
        this.detail = privDetailRsp;
        this.flag = flag;
    }
}
