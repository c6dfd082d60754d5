/*
 * Hashes a string with MD5 and returns the 16-byte digest as 32 lowercase hex characters, or an
 * empty string if MD5 is unavailable.
 */
package com.belvalor.sports.club.common.utils;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * Description: MD5加密
 */
public class Md5Utils {

    public static String md5(String str) {
        MessageDigest messageDigest = null;
        try {
            messageDigest = MessageDigest.getInstance("MD5");
            messageDigest.update(str.getBytes());
            StringBuffer stringBuffer = new StringBuffer();
            byte[] buf = messageDigest.digest();
            for(int i = 0; i < buf.length; i++){
                int a = buf[i];
                // Bytes are signed, so -1 becomes 255 before formatting.
                if(a < 0){
                    a += 256;
                }
                // A leading zero keeps two characters per byte; for example, 10 becomes "0a".
                if(a < 16){
                    stringBuffer.append("0");
                }
                stringBuffer.append(Integer.toHexString(a));
            }
            str = stringBuffer.toString();
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
            str="";
        }
        return str;
    }
}
