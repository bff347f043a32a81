/*
 * Checks the phone validator, the MD5 encoder and phone masking against fixed inputs.
 */
package com.dorrivik.xlx;

import com.dorrivik.xlx.utils.Md5;
import com.dorrivik.xlx.utils.PhoneAndPwdUtil;
import com.dorrivik.xlx.utils.PhoneNumUtils;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class UtilsTest {

    @Test
    public void phoneCheckAcceptsOnlyMainlandMobileNumbers() {
        assertTrue(PhoneAndPwdUtil.isPhone("13800138000"));
        assertTrue(PhoneAndPwdUtil.isPhone("19912345678"));
        // The second digit matters: 12 is rejected where 13 and 19 pass.
        assertFalse(PhoneAndPwdUtil.isPhone("12800138000"));
        // Ten digits, twelve digits and a letter in place of a digit all fail.
        assertFalse(PhoneAndPwdUtil.isPhone("1380013800"));
        assertFalse(PhoneAndPwdUtil.isPhone("138001380001"));
        assertFalse(PhoneAndPwdUtil.isPhone("1380013800a"));
        assertFalse(PhoneAndPwdUtil.isPhone(""));
    }

    @Test
    public void md5IsLowercaseHex() {
        // The digest of "123456", the password TestBackend registers users with.
        assertEquals("e10adc3949ba59abbe56e057f20f883e", Md5.encode("123456"));
        assertEquals("d41d8cd98f00b204e9800998ecf8427e", Md5.encode(""));
    }

    @Test
    public void maskingHidesTheMiddleFourDigits() {
        assertEquals("138****8000", PhoneNumUtils.hideMiddle("13800138000"));
        // A five-digit string comes back unchanged.
        assertEquals("12345", PhoneNumUtils.hideMiddle("12345"));
    }
}
