/*
 * Wraps one UserInfo on top of BaseInfo with a uid, sid, pwd, name, nick, sex, mail, mobile and
 * userface. Only uid, sid and pwd have setters, so they are the only values callers can replace
 * after the object is filled; uid is an int and reads as 0 until set, while the string fields read
 * as null.
 */
package com.smart.core.cmsdata.model.v1_1;

public class User extends BaseInfo {

    private UserInfo data;

    public UserInfo getData() {
        return data;
    }

    public static class UserInfo {

        private int uid;
        private String sid;
        private String pwd;
        private String name;
        private String nick;
        private String sex;
        private String mail;
        private String mobile;
        private String userface;

        public int getUid() {
            return uid;
        }

        public void setUid(int uid) {
            this.uid = uid;
        }

        public String getSid() {
            return sid;
        }

        public void setSid(String sid) {
            this.sid = sid;
        }

        public String getPwd() {
            return pwd;
        }

        public void setPwd(String pwd) {
            this.pwd = pwd;
        }

        public String getName() {
            return name;
        }

        public String getNick() {
            return nick;
        }

        public String getSex() {
            return sex;
        }

        public String getMail() {
            return mail;
        }

        public String getMobile() {
            return mobile;
        }

        public String getUserface() {
            return userface;
        }
    }
}
