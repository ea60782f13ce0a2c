package cn.fly.verify.pure.entity;

/*
 * Stand-in for the MobTech carrier verification SDK's pre-verify answer (cn.fly.verify, not served
 * by any registry): the carrier, the masked phone number and when the answer expires.
 */
public class PreVerifyResult {
    private final String operator;
    private final String securityPhone;
    private final long expireAt;

    public PreVerifyResult(String operator, String securityPhone, long expireAt) {
        this.operator = operator;
        this.securityPhone = securityPhone;
        this.expireAt = expireAt;
    }

    public String getOperator() {
        return operator;
    }

    public String getSecurityPhone() {
        return securityPhone;
    }

    public long getExpireAt() {
        return expireAt;
    }
}
