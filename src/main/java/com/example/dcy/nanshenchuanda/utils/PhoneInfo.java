/*
 * Reads the device's own phone number for a Context held from construction, always returning a
 * String and never null.
 */
package com.example.dcy.nanshenchuanda.utils;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.support.v4.content.ContextCompat;
import android.telephony.TelephonyManager;

/**
 * 本机信息
 */
public class PhoneInfo {
    private Context context;

    public PhoneInfo(Context context) {
        this.context = context;
    }

    /**
     * 本机号码; 没有 READ_PHONE_STATE 权限或读不到时返回 ""
     */
    public String getNativePhoneNumber() {
        // Checking the permission first avoids the call when READ_PHONE_STATE is not granted.
        if (ContextCompat.checkSelfPermission(context, Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
            return "";
        }
        try {
            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            // A missing TelephonyManager and a null line number both end as "".
            String number = tm == null ? null : tm.getLine1Number();
            return number == null ? "" : number;
        } catch (SecurityException e) {
            e.printStackTrace();
            return "";
        }
    }
}
