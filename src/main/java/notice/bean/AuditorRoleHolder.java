/*
 * Immutable wrapper around one AuditorRoleChangeNotice; the final field is set once, and getNotice
 * returns that same reference.
 */
package notice.bean;

import com.duowan.HUYA.AuditorRoleChangeNotice;

public class AuditorRoleHolder {
    public final AuditorRoleChangeNotice notice;

    public AuditorRoleHolder(AuditorRoleChangeNotice notice) {
        this.notice = notice;
    }

    public AuditorRoleChangeNotice getNotice() {
        return notice;
    }
}
