package com.draribex.customer.common.http;

import android.util.Base64;
import android.util.Log;

import java.security.SecureRandom;

import javax.crypto.Mac;
import javax.crypto.SecretKey;
import javax.crypto.spec.SecretKeySpec;

/**
 * Description 生成请求头Authorization的MAC签名工具类
 */

public class Authorization {

    private static final String CHARS = "0123456789abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ";

    private static final SecureRandom RANDOM = new SecureRandom();

    /**
     * @param length 生成字符的长度
     * @return 返回拼接之后的字符串
     */
    public static String getRandomString(int length) {
        StringBuffer sb = new StringBuffer();
        for (int i = 0; i < length; i++) {
            sb.append(CHARS.charAt(RANDOM.nextInt(CHARS.length())));
        }
        return sb.toString();
    }

    /**
     * @param info   token类  token是保存在客户端 可以获取
     * @param url    请求的url
     * @param method 请求方式  get put post delete
     * @return 格式为 MAC id="...",nonce="...",mac="..." 的字符串，info为null时返回null
     */
    public static String createAuthorization(TokenInfo info, String url, String method) {
        if (info == null) return null;
        String id = info.getAccessToken();//获取访问token
        long time = System.currentTimeMillis();//当前时间
        String randomStr = getRandomString(8);//拼接8位随机字符串
        String nonce = time + ":" + randomStr;// 值为 1456091595337:q8hktqoa
        String[] urlInfo = url.replaceAll("^(http|https)://", "").split("/", 2);// 去掉协议头后分成主机和路径两部分
        String requestContent = String.format("%s\n%s\n%s\n%s\n", nonce, method.toUpperCase(), "/" + urlInfo[1], urlInfo[0]);
        String mac = createMac(info.getMacKey(), toCamelCase(info.getMacAlgorithm()), requestContent);//签名
        Log.e("vivi", "  mac string == " + mac);
        return "MAC id=\"" + id + "\",nonce=\"" + nonce + "\",mac=\"" + mac + "\"";//拼接值
    }

    /**
     * @param macKey       // HashMessageAuthenticationCode的生成密匙
     * @param macAlgorithm // 算法
     * @param data         // 参数
     * @return Base64编码的签名，失败时返回null
     */
    public static String createMac(String macKey, String macAlgorithm, String data) {
        Log.e("vivi", "   algorithm == " + macAlgorithm + " data == " + data);
        try {
            Mac mac = Mac.getInstance(macAlgorithm);// 根据算法获取签名对象
            byte[] secretByte = macKey.getBytes("UTF-8");
            byte[] dataBytes = data.getBytes("UTF-8");
            SecretKey secret = new SecretKeySpec(secretByte, macAlgorithm.toUpperCase());
            mac.init(secret);
            byte[] result = mac.doFinal(dataBytes);
            return Base64.encodeToString(result, Base64.NO_WRAP);//签名后的最终的字符串
        } catch (Exception e) {
            Log.e(e.getMessage(), e.toString());
        }
        return null;
    }

    /**
     * @param string 需要分割的字符串 "-" 分割  将分割之后的首字母大写
     * @return 将首字母大写之后的拼接的字符串
     */
    public static String toCamelCase(String string) {
        String[] arr = string.split("-");// 按 "-" 切割
        StringBuffer stringBuffer = new StringBuffer();
        for (String str : arr) {
            stringBuffer.append((str.substring(0, 1).toUpperCase() + str.substring(1)));// 截取第一个字符 大写之后拼起来
        }
        return stringBuffer.toString();
    }
}
