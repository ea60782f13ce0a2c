/*
 * Holds one order form's values, each set once by the constructor; skillLevels keeps the list
 * reference it was given rather than a copy, so later changes to that list show through here.
 */
package dispatch;

import java.util.List;

/**
 * The order form that AccompanyModule.onPublishOrderInvitation publishes; prices are in cents.
 */
public class PublishOrderRequest {
    public final int skillId;
    public final List<String> skillLevels;
    public final int minPrice;
    public final int maxPrice;
    public final int gender;
    public final String remark;

    public PublishOrderRequest(int skillId, List<String> skillLevels, int minPrice, int maxPrice, int gender, String remark) {
        this.skillId = skillId;
        this.skillLevels = skillLevels;
        this.minPrice = minPrice;
        this.maxPrice = maxPrice;
        this.gender = gender;
        this.remark = remark;
    }
}
