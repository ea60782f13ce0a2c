/*
 * Carries one AwardUser in a public field that callers may reassign.
 */
package notice.bean;

import com.duowan.HUYA.AwardUser;

public class AwardUserHolder {

    public AwardUser user;

    public AwardUserHolder(AwardUser user) {
        this.user = user;
    }

}
