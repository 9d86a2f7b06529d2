/*
 * Builds canonical strings from maps or object fields, signs them with HMAC-SHA1, converts between
 * hex strings and bytes, and encrypts or decrypts hex data with DES in CBC mode. ConvertObjToMap
 * turns objects into string maps by reflection; getSortedString and the list branches call it for
 * nested elements, so list contents are flattened recursively. Each canonical string sorts keys
 * case-insensitively, skips keys containing serialVersionUID or $change, and joins entries as key,
 * value and "||".
 */
package com.ce.runner.a_base.utils;

import android.text.TextUtils;

import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.SortedSet;
import java.util.TreeSet;

import javax.crypto.Cipher;
import javax.crypto.Mac;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class HMAC {

    /**
     * HMAC散列验证
     */
    public static String CalcHMAC(String macKey, HashMap<String, String> request) {
        // For example {b=2, A=1} is signed as "A1||b2||". The result is 40 uppercase hex
        // characters for the 20-byte digest, or null if signing throws.
        StringBuilder builder = new StringBuilder();
        // Keys differing only in case collapse into one set entry, so only one of them is signed.
        SortedSet<String> set = new TreeSet<String>(String.CASE_INSENSITIVE_ORDER);
        set.addAll(request.keySet());

        for (String key : set) {
            if (key.contains("serialVersionUID")
                    || key.contains("$change"))
                continue;
            builder.append(key).append(request.get(key)).append("||");
        }

        if (TextUtils.isEmpty(macKey)) {
            macKey = "";
        }
        SecretKeySpec signingKey = new SecretKeySpec(hexStringToByte(macKey), "HmacSHA1");
        try {
            Mac mac = Mac.getInstance("HmacSHA1");
            mac.init(signingKey);

            byte[] rawHmac = mac.doFinal(builder.toString().getBytes("UTF-8"));
            return bytesToHexString(rawHmac);

        } catch (Exception e) {
            LogUtil.printE(e);
        }

        return null;
    }


    /**
     * Seconds since the epoch as a decimal string, truncated: 5999 ms gives "5".
     */
    public static String getUnixTimeStamp() {

        return String.valueOf(System.currentTimeMillis() / 1000);
    }


    /**
     * HMAC散列验证
     */
    public static String CalcHMACFORLIST(String macKey, Map<String, Object> request) {
        StringBuilder builder = new StringBuilder();
        SortedSet<String> set = new TreeSet<String>(String.CASE_INSENSITIVE_ORDER);
        set.addAll(request.keySet());

        for (String key : set) {
            if (key.contains("serialVersionUID")
                    || key.contains("$change"))
                continue;
            builder.append(key);

            // A List becomes "[" plus each String element as is and each other element as its
            // getSortedString text, then "]"; key tags with ["x","y"] contributes "tags[xy]||".
            // Other values use toString.
            if (request.get(key) instanceof List) {
                StringBuilder tempStr = new StringBuilder();
                tempStr.append("[");
                List<Object> listObj = (List<Object>) request.get(key);
                for (Object mapObj : listObj) {
                    if (mapObj instanceof String) {
                        tempStr.append(mapObj.toString());
                        continue;
                    }
                    tempStr.append(HMAC.getSortedString(mapObj));
                }
                tempStr.append("]");
                builder.append(tempStr.toString());
            } else {
                builder.append(request.get(key).toString());
            }

            builder.append("||");
        }

        if (TextUtils.isEmpty(macKey)) {
            macKey = "";
        }

        SecretKeySpec signingKey = new SecretKeySpec(hexStringToByte(macKey), "HmacSHA1");
        try {
            Mac mac = Mac.getInstance("HmacSHA1");
            mac.init(signingKey);

            byte[] rawHmac = mac.doFinal(builder.toString().getBytes("UTF-8"));
            return bytesToHexString(rawHmac);

        } catch (Exception e) {
            LogUtil.printE(e);
        }

        return null;
    }

    /**
     * Reads two characters per byte and ignores a trailing odd character: "0A1" gives the single
     * byte 0x0A.
     */
    private static byte[] hexStringToByte(String hex) {
        int len = (hex.length() / 2);
        byte[] result = new byte[len];
        char[] achar = hex.toCharArray();
        for (int i = 0; i < len; i++) {
            int pos = i * 2;
            result[i] = (byte) (toByte(achar[pos]) << 4 | toByte(achar[pos + 1]));
        }
        return result;
    }

    /**
     * Looks the character up in an uppercase table, so hex input is expected in uppercase.
     */
    private static byte toByte(char c) {
        return (byte) "0123456789ABCDEF".indexOf(c);
    }

    private final static String bytesToHexString(byte[] bytes) {

        if (bytes == null)
            return "";

        // Each byte becomes two uppercase digits, with a leading zero below 16: 0x0A gives "0A",
        // 0xFF gives "FF".
        StringBuffer s = new StringBuffer(bytes.length);
        for (int i = 0; i < bytes.length; i++) {
            int n = bytes[i] & 0xFF;
            String ss = Integer.toHexString(n);
            if (ss.length() < 2) {
                s.append(0);
            }
            s.append(ss.toUpperCase());
        }

        return s.toString();
    }

    /**
     * DES加密，密钥、向量、数据及结果均为十六进制字符串
     */
    public static String DESEncrypt(String deskey, String desintValue,
                                    String data) {
        try {

            // With no padding the data must be a whole number of 8-byte blocks, a multiple of 16
            // hex characters; otherwise doFinal throws, the error is logged and null is returned.
            // "BC" requests the Bouncy Castle provider.
            Cipher c = Cipher.getInstance("DES/CBC/Nopadding", "BC");
            SecretKeySpec key = new SecretKeySpec(hexStringToByte(deskey), 0, deskey.length() / 2, "DES");
            c.init(Cipher.ENCRYPT_MODE, key, new IvParameterSpec(hexStringToByte(desintValue)));
            byte[] encodedata = c.doFinal(hexStringToByte(data));

            return bytesToHexString(encodedata);

        } catch (Exception e) {
            LogUtil.printE(e);
        }

        return null;
    }


    /**
     * Mirrors DESEncrypt in DECRYPT_MODE; any failure returns null without logging.
     */
    public static String DESDecrypt(String deskey, String desintValue,
                                    String data) {
        try {

            Cipher c = Cipher.getInstance("DES/CBC/Nopadding", "BC");
            SecretKeySpec key = new SecretKeySpec(hexStringToByte(deskey), 0, deskey.length() / 2, "DES");
            c.init(Cipher.DECRYPT_MODE, key, new IvParameterSpec(hexStringToByte(desintValue)));
            byte[] encodedata = c.doFinal(hexStringToByte(data));

            return bytesToHexString(encodedata);

        } catch (Exception e) {
            return null;
        }
    }

    //将请求数据组装成map
    public static HashMap<String, String> ConvertObjToMap(Object obj) {
        // Returns null for a null object; otherwise maps each field declared on the object's own
        // class, not inherited ones, to a string.
        HashMap<String, String> request = new HashMap<String, String>();
        if (obj == null) {
            return null;
        }

        Field[] fields = obj.getClass().getDeclaredFields();
        try {

            for (Field field : fields) {
                try {

                    if ("Mackey".equals(field.getName()) || "mac".equals(field.getName())) {
                        continue;
                    }

                    Field tempField = obj.getClass().getDeclaredField(
                            field.getName());

                    tempField.setAccessible(true);

                    String strTemp = "";
                    // A null field maps to an empty string, a List is flattened as in
                    // CalcHMACFORLIST, and anything else uses toString.
                    if (tempField.get(obj) == null) {
                        strTemp = "";
                    } else if (tempField.get(obj) instanceof List) {
                        //list转成字符串
                        StringBuilder tempStr = new StringBuilder();
                        tempStr.append("[");
                        List<Object> listObj = (List<Object>) tempField.get(obj);
                        for (Object mapObj : listObj) {
                            if (mapObj instanceof String) {
                                tempStr.append(mapObj.toString());
                                continue;
                            }
                            tempStr.append(HMAC.getSortedString(mapObj));
                        }
                        tempStr.append("]");
                        strTemp = tempStr.toString();
                    } else {
                        strTemp = tempField.get(obj).toString();
                    }

                    request.put(field.getName(), strTemp);
                } catch (Exception e) {
                    LogUtil.printE(e);
                }
            }

        } catch (SecurityException e) {
            LogUtil.printE(e);
        }

        return request;
    }

    public static String getSortedString(Object object) {
        Map<String, String> request = ConvertObjToMap(object);

        // An object with no mapped fields, or a null object, yields an empty string.
        if (request != null && request.size() > 0) {
            StringBuilder builder = new StringBuilder();
            SortedSet<String> set = new TreeSet<String>(String.CASE_INSENSITIVE_ORDER);
            set.addAll(request.keySet());

            for (String key : set) {
                if (key.contains("serialVersionUID")
                        || key.contains("$change"))
                    continue;
                builder.append(key).append(request.get(key)).append("||");
            }

            LogUtil.printI(builder.toString());

            return builder.toString();
        }

        return "";
    }

    public static String DefaultMacKey() {
        return "FFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFF";
    }

    public static String DesKey() {
        return "YOUR_DES_KEY_HEX";
    }
}
