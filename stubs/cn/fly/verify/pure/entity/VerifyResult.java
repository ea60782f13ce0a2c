package cn.fly.verify.pure.entity;

/*
 * Stand-in for the MobTech carrier verification SDK's verify answer (cn.fly.verify, not served by
 * any registry): the carrier, the masked phone number and the two tokens.
 */
public class VerifyResult {
    private final String operator;
    private final String securityPhone;
    private final String token;
    private final String opToken;

    public VerifyResult(String operator, String securityPhone, String token, String opToken) {
        this.operator = operator;
        this.securityPhone = securityPhone;
        this.token = token;
        this.opToken = opToken;
    }

    public String getOperator() {
        return operator;
    }

    public String getSecurityPhone() {
        return securityPhone;
    }

    public String getToken() {
        return token;
    }

    public String getOpToken() {
        return opToken;
    }
}
