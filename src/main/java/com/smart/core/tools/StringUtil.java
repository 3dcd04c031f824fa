package com.smart.core.tools;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class StringUtil {

    public static boolean isEmpty(String s) {
        return s == null || s.length() == 0;
    }

    // Lowercase hex MD5 of the UTF-8 bytes.
    public static String md5(String s) {
        try {
            // Every Java platform supports MD5 and UTF-8, so the catch is not reached in practice.
            byte[] digest = MessageDigest.getInstance("MD5").digest(s.getBytes("UTF-8"));
            StringBuilder sb = new StringBuilder();
            for (byte b : digest) {
                // Each byte becomes two hex digits (0x0a gives "0a"), so the result is always 32
                // characters.
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException | java.io.UnsupportedEncodingException e) {
            throw new RuntimeException(e);
        }
    }

    // The URL the server sent (pref) when there is one, else the built-in default.
    public static String checkUrl(String dflt, String pref) {
        // An empty string from the server counts as no URL.
        return isEmpty(pref) ? dflt : pref;
    }

    // Registration rules; the form limits user names to 33 and passwords to 16 characters.
    public static boolean isUsernameOk(String name) {
        // name must not be null. Blank names are refused, but the 33 limit counts any surrounding
        // spaces.
        if (isEmpty(name.trim()) || name.length() > 33) {
            ToastHelper.showToastShort("请输入用户名");
            return false;
        }
        return true;
    }

    public static boolean isPaswordOk(String pwd) {
        // Accepts 6 to 16 characters inclusive, spaces included.
        if (pwd.length() < 6 || pwd.length() > 16) {
            ToastHelper.showToastShort("密码长度应为6-16位");
            return false;
        }
        return true;
    }
}
