/*
 * Response data for a guardian auth request, made of a response header, an age, a pi string and a
 * status string, with plain accessors and a toString for display. Age reads 0 when the response
 * did not set it.
 */
package com.sydarel.bean;

public class ResGuardianAuth {
    ResponseHeander header;
    int age ;
    String pi;
    String status;

    public int getAge() {
        return age;
    }

    public ResponseHeander getHeader() {
        return header;
    }

    public String getPi() {
        return pi;
    }

    public String getStatus() {
        return status;
    }

    public void setAge(int age) {
        this.age = age;
    }

    public void setHeader(ResponseHeander header) {
        this.header = header;
    }

    public void setPi(String pi) {
        this.pi = pi;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    /**
     * Quotes pi and status but not header or age, so for example age 0 with a null pi prints
     * age=0, pi='null'.
     */
    @Override
    public String toString() {
        return "ResGuardianAuth{" +
                "header=" + header +
                ", age=" + age +
                ", pi='" + pi + '\'' +
                ", status='" + status + '\'' +
                '}';
    }
}
