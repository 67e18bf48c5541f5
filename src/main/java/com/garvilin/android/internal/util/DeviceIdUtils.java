/*
 * Provides a device id resolved once per process and kept in a static field. It tries the flags
 * preferences, then a system setting, and only then generates an MD5 hex id from a random UUID
 * plus the current time. When the flags held no id, the result is written to both places so later
 * runs find it.
 */
package com.garvilin.android.internal.util;

import android.provider.Settings;
import android.text.TextUtils;

import common.base.core.ContextHolder;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.UUID;

/**
 * Utility to generate a unique device ID
 */
public final class DeviceIdUtils {
    private static String deviceId;

    private static String md5(String input){
        String hash;

        // Null input yields an empty string rather than a hash.
        if(input == null){
            return "";
        }

        try{
            MessageDigest digest = MessageDigest.getInstance("MD5");
            digest.update(input.getBytes());
            byte[] digestValue = digest.digest();

            StringBuilder builder = new StringBuilder();
            for(byte b : digestValue){
                // Masking with 0xFF maps negative bytes to 0–255, and padding one-digit values
                // gives two characters per byte, e.g. -1 becomes "ff" and 10 becomes "0a".
                String hex = Integer.toHexString(b & 0xFF);
                if(hex.length() == 1){
                    builder.append('0');
                }
                builder.append(hex);
            }
            hash = builder.toString();
        }catch(NoSuchAlgorithmException e){
            // Without an MD5 provider, the decimal String hashCode is used instead; it can be
            // negative and is not 32 characters long.
            hash = String.valueOf(input.hashCode());
        }

        return hash;
    }

    private static String generateId(){
        StringBuilder builder = new StringBuilder();
        builder.append(UUID.randomUUID().toString());
        builder.append(System.currentTimeMillis());
        return md5(builder.toString());
    }

    private static String readStoredId(){
        try {
            // Any exception while reading the system setting reads as no stored id.
            return Settings.System.getString(ContextHolder.appContext.getContentResolver(), "tdshop_user_hash");
        } catch (Exception e) {
            return null;
        }
    }

    private static void storeId(String id){
        try {
            Settings.System.putString(ContextHolder.appContext.getContentResolver(), "tdshop_user_hash", id);
        } catch (Exception e) {
            // ignore
        }
    }

    private static String resolveDeviceId(){
        if(!TextUtils.isEmpty(deviceId)){
            return deviceId;
        }

        // Write-back happens only when the flags had no id; an id found there is not copied to the
        // system setting.
        boolean requestStore = false;

        deviceId = DeviceFlags.getInstance().getDeviceId();
        if(TextUtils.isEmpty(deviceId)){
            requestStore = true;
            deviceId = readStoredId();
        }

        if(TextUtils.isEmpty(deviceId)){
            deviceId = generateId();
        }

        if(requestStore){
            storeId(deviceId);
            DeviceFlags.getInstance().setDeviceId(deviceId);
        }

        return deviceId;
    }

    public static String getDeviceId(){
        if(deviceId == null){
            deviceId = resolveDeviceId();
        }
        return deviceId;
    }
}
