/*
 * Holds one LiveIncomeInfo in a final field, set at construction.
 */
package app.props;

import com.duowan.HUYA.LiveIncomeInfo;

public class LiveIncomeHolder {
    public final LiveIncomeInfo info;

    public LiveIncomeHolder(LiveIncomeInfo info) {
        this.info = info;
    }
}
