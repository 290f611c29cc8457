/*
 * Static string helpers for display, encoding and request signing: price trimming, UTF-8 and URL
 * encoding, MD5 digests as lower- or upper-case hex, timestamp formatting and byte-to-hex
 * conversion. signTopRequest builds one string from sorted parameters and a secret and hashes it
 * with to32Md5TallerCase. Apart from that call, the methods stand alone and keep no state.
 */
package com.example.dcy.nanshenchuanda.tools;

import android.icu.text.SimpleDateFormat;
import android.os.Build;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Arrays;
import java.util.Date;
import java.util.Map;

public class StringTranslateTools {

    /**
     * 小数部分超过两位时：把21.000转化为21，把21.500转化为21.5
     */
    public static String convertPrice(String price) {
        // Trims only when there are more than two decimal digits, the second one is '0' and all
        // after it are '0'. For example, "21.000" becomes "21" and "21.500" becomes "21.5", while
        // "21.55", "21.050", "21.520" and "21.001" are returned unchanged, as is any price without a dot.
        if (price.contains(".")) {
            int pointIndex = price.indexOf(".");
            String integerPart = price.substring(0, pointIndex);
            String decimalPart = price.substring(pointIndex + 1);
            // The length check leaves two-digit decimals such as "21.50" alone. Removing every '0'
            // tests that nothing after the second digit is non-zero, so "21.5000" also becomes
            // "21.5".
            if (decimalPart.length() > 2 && decimalPart.substring(2).replace("0", "").isEmpty()) {
                if (decimalPart.charAt(0) == '0' && decimalPart.charAt(1) == '0') {
                    price = integerPart;
                } else if (decimalPart.charAt(0) != '0' && decimalPart.charAt(1) == '0') {
                    price = integerPart + "." + decimalPart.charAt(0);
                }
            }
        }
        return price;
    }

    /**
     * 把字符串转成utf8编码格式
     */
    public static String toUtf8(String str) {

        String utf8 = null;

        if (str == null)
            return "";

        try {
            // Encodes to UTF-8 bytes and decodes them back. Every Java platform must support
            // UTF-8, so the catch, which would leave null, is not expected to run.
            utf8 = new String(str.getBytes("UTF-8"), "UTF-8");
        } catch (UnsupportedEncodingException e) {

            e.printStackTrace();
        }

        return utf8;

    }

    /**
     * 把字符串转成utf8编码格式，同时做URLEncode
     */
    public static String toUrlUtf8(String str) {
        String url = "";
        try {
            // Charset names match without regard to case, so "Utf-8" selects UTF-8. Spaces become
            // '+', other reserved characters become %XX escapes, and a null str throws.
            url = URLEncoder.encode(str, "Utf-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return url;
    }

    /**
     * 产生32位MD5 - Lower Case
     */
    public static String to32Md5LowerCase(String txt) {

        String result = "";

        try {
            MessageDigest md = MessageDigest.getInstance("MD5");
            // getBytes() uses the platform default charset, so the digest of non-ASCII text
            // depends on that charset.
            md.update(txt.getBytes());
            byte[] b = md.digest();
            StringBuffer buf = new StringBuffer("");
            for (int offset = 0; offset < b.length; offset++) {
                int i = b[offset];
                // Java bytes are signed, so adding 256 maps -1 to 255, printed as "ff". Values
                // under 16 get a leading zero, so 10 becomes "0a", which keeps the result at 32
                // characters for the 16 digest bytes.
                if (i < 0) {
                    i += 256;
                }
                if (i < 16) {
                    buf.append("0");
                }
                buf.append(Integer.toHexString(i));
            }
            result = buf.toString();
            System.out.println("result: " + buf.toString());// 32位的MD5
            System.out.println("result: " + buf.toString().substring(8, 24));// 16位的MD5
        } catch (NoSuchAlgorithmException e) {

        }
        return result;
    }

    /**
     * 产生32位MD5 - Taller Case
     */
    public final static String to32Md5TallerCase(String s) {

        char hexDigits[] = {'0', '1', '2', '3', '4', '5', '6', '7', '8', '9',
                'A', 'B', 'C', 'D', 'E', 'F'};

        try {
            byte[] strTemp = s.getBytes();
            MessageDigest mdTemp = MessageDigest.getInstance("MD5");
            mdTemp.update(strTemp);
            byte[] md = mdTemp.digest();
            int j = md.length;
            char hexChars[] = new char[j * 2];
            int k = 0;
            for (int i = 0; i < j; i++) {
                byte digestByte = md[i];
                // The byte widens to a sign-extended int, but the mask keeps only the high nibble.
                // For byte 0xAB (-85), 0xFFFFFFAB >>> 4 & 0xf is 0xA, the next line gives 0xB, and
                // the pair prints as "AB".
                hexChars[k++] = hexDigits[digestByte >>> 4 & 0xf];
                hexChars[k++] = hexDigits[digestByte & 0xf];
            }
            return new String(hexChars);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * 获取当前的毫秒
     */
    public static long getCurrentTime() {

        return System.currentTimeMillis();

    }
    
    /**
     * 时间戳转化成日期
     */
    public static String stampToDate(long time) {
        String dateStamp;
        // android.icu.text.SimpleDateFormat exists only from API 24 (N) on, so older devices get
        // an empty string.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            dateStamp = simpleDateFormat.format(new Date(time));//转换为年月日，时分秒的显示模式
            return dateStamp;
        }
        return "";
    }

    /**
     * 请求签名
     */
    public static String signTopRequest(Map<String, String> params,
                                         String secret, String signMethod) throws IOException {
        // 第一步：把参数名排序
        String[] keys = params.keySet().toArray(new String[0]);
        Arrays.sort(keys);

        // 第二步：把所有参数名和参数值串在一起
        StringBuilder query = new StringBuilder();
        // With "MD5" the secret goes at both ends of the string; any other method only appends it,
        // and the digest is the upper-case MD5 in both cases. Example: params {b=2, a=1} with
        // secret "s" give "sa1b2s" for "MD5" and "a1b2s" otherwise.
        if ("MD5".equals(signMethod)) {
            query.append(secret);
        }
        for (String key : keys) {
            String value = params.get(key);
            if (key != null && key.length() > 0 && value != null && value.length() > 0) {
                query.append(key).append(value);
            }
        }
        query.append(secret);
        return to32Md5TallerCase(query.toString());
    }

    /**
     * 二进制转十六进制字符串
     */
    public static String byte2hex(byte[] b) {
        StringBuilder sb = new StringBuilder();
        String tmp = "";
        for (int n = 0; n < b.length; n++) {
            // Masking with 0xFF turns the signed byte into 0 to 255, and one-digit results get a
            // leading zero, so {0x0F, -1} becomes "0FFF".
            tmp = (Integer.toHexString(b[n] & 0XFF));
            if (tmp.length() == 1) {
                sb.append("0");
            }
            sb.append(tmp.toUpperCase());
        }
        return sb.toString();
    }
}
