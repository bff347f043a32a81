package com.dorrivik.xlx.utils;

public class PhoneAndPwdUtil {
    /**
     * Mainland mobile number: 11 digits, starting with 1 and then 3-9.
     */
    public static boolean isPhone(String phone) {
        // matches() needs the whole string, so a trailing space fails; null gives false.
        return phone != null && phone.matches("1[3-9]\\d{9}");
    }
}
