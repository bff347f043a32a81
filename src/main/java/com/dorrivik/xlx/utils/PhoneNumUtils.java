package com.dorrivik.xlx.utils;

public class PhoneNumUtils {
    /**
     * Masks the middle four digits of an 11-digit number: 138****5678. Shorter input is returned
     * unchanged.
     */
    public static String hideMiddle(String phone) {
        if (phone == null || phone.length() < 11) {
            return phone;
        }
        // Only characters 3-6 are replaced. Input longer than 11 keeps everything from index 7
        // onward.
        return phone.substring(0, 3) + "****" + phone.substring(7);
    }
}
