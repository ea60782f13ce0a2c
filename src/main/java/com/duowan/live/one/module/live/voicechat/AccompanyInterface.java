/*
 * Request objects that trigger the accompany calls handled in AccompanyModule; the empty classes
 * carry no data and only select which request is sent.
 */
package com.duowan.live.one.module.live.voicechat;

import java.util.List;

/**
 *
 * 陪伴模式接口
 */
public class AccompanyInterface {
    public static class GetAccompanyOrderOptionReq{
    }
    public static class CheckPrivilegeReqeust {

    }

    public static class StopOrderInvitationRequest{
    }

    public static class PublishOrderInvitationRequest {
        public int skillId;
        /**
         * Must be an ArrayList or null, because AccompanyModule casts it to ArrayList when it
         * builds the requirement.
         */
        public List<String> skillLvel;
        public int minPrice;
        public int maxPrice;
        public int gender = -1;
        public String remark;

        public PublishOrderInvitationRequest(int skillId, List<String> skillLvel, int minPrice, int maxPrice, int gender, String remark) {
            this.skillId = skillId;
            this.skillLvel = skillLvel;
            this.minPrice = minPrice;
            this.maxPrice = maxPrice;
            this.gender = gender;
            this.remark = remark;
        }
    }

    public static class GetAccompanyDispatchOrderStatRequest{
    }
}
