/*
 * Holds a real-name verification reply: an integer status, an age kept as a string, and a message;
 * status is written by its setter and read only by toString.
 */
package com.jallatro.yshang.client.realname;

/**
 * 实名认证结果
 */
public class RealNameModel {

    private int status;
    private String age;
    private String msg;

    public void setStatus(int status) {
        this.status = status;
    }

    public String getAge() {
        return age;
    }

    public void setAge(String age) {
        this.age = age;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    @Override
    public String toString() {
        return "RealNameModel [status=" + status + ", age=" + age + ", msg=" + msg + "]";
    }
}
