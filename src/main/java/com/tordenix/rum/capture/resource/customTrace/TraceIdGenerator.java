/*
 * Creates and checks trace and span ids for the two supported protocols. W3C ids are random
 * lowercase hex from one shared SecureRandom, 32 characters for a trace and 16 for a span, never
 * all zeros; SkyWalking traces use a dash-free random UUID and spans a decimal long. Any other
 * protocol value is generated and validated with the W3C rules.
 */
package com.tordenix.rum.capture.resource.customTrace;

import java.security.SecureRandom;
import java.util.UUID;

public class TraceIdGenerator {
    private static final SecureRandom RANDOM = new SecureRandom();
    
    // 生成十六进制字符串
    private static String generateHexString(int length, int retryCount) {
        // Each random byte becomes two hex characters, so length 16 needs 8 bytes; an odd or
        // non-positive length is rejected before any randomness is drawn.
        if (length <= 0 || length % 2 != 0) {
            throw new IllegalArgumentException("Length must be positive and even, got: " + length);
        }
        
        byte[] bytes = new byte[length / 2];
        RANDOM.nextBytes(bytes);
        
        StringBuilder sb = new StringBuilder(length);
        for (byte b : bytes) {
            // %02x on a byte prints its unsigned value, so byte -1 gives "ff" and 5 gives "05",
            // keeping every pair two characters long.
            sb.append(String.format("%02x", b));
        }
        
        String result = sb.toString();
        
        // 检查是否全0
        if (isAllZeros(result) && retryCount < 3) {
            return generateHexString(length, retryCount + 1);
        }
        
        // 达到最大重试次数，修改第一字符
        if (isAllZeros(result)) {
            sb.setCharAt(0, '1'); // 确保不是0
            return sb.toString();
        }
        
        return result;
    }
    
    // 生成 long 型 SkyWalking 标识
    private static long generateLong() {
        long value = RANDOM.nextLong();
        // Zero is replaced by 1; any other value goes through Math.abs.
        return value == 0 ? 1 : Math.abs(value);
    }
    
    // 生成 span id
    public static String generateSpanId(TraceProtocol protocol) {
        switch (protocol) {
            case SKYWALKING:
                return String.valueOf(generateLong());
            case W3C:
                return generateHexString(16, 0);
            default:
                return generateHexString(16, 0);
        }
    }
    
    // 生成 trace id
    public static String generateTraceId(TraceProtocol protocol) {
        switch (protocol) {
            case SKYWALKING:
                return generateUUID();
            case W3C:
                return generateHexString(32, 0);
            default:
                return generateHexString(32, 0);
        }
    }
    
    // 生成 UUID (SkyWalking)
    private static String generateUUID() {
        // A UUID string is 36 characters with four dashes, leaving 32 hex characters.
        return UUID.randomUUID().toString().replace("-", "");
    }
    
    // 检查字符串是否全0
    private static boolean isAllZeros(String str) {
        // Null and empty count as not all zeros, so an empty result would not trigger a retry.
        if (str == null || str.isEmpty()) {
            return false;
        }
        for (int i = 0; i < str.length(); i++) {
            if (str.charAt(i) != '0') {
                return false;
            }
        }
        return true;
    }
    
    /**
     * 验证 span id 是否有效
     */
    public static boolean isValidSpanId(String spanId, TraceProtocol protocol) {
        if (spanId == null || spanId.isEmpty()) {
            return false;
        }
        
        switch (protocol) {
            case SKYWALKING:
                return true;  // 可以是任何非空字符串
            case W3C:
                // Uppercase hex is accepted here even though generation only emits lowercase.
                return spanId.matches("^[0-9a-fA-F]{16}$") && !spanId.matches("^0+$");
            default:
                return isValidSpanId(spanId, TraceProtocol.W3C);
        }
    }
    
    /**
     * 验证 trace id 是否有效
     */
    public static boolean isValidTraceId(String traceId, TraceProtocol protocol) {
        if (traceId == null || traceId.isEmpty()) {
            return false;
        }
        
        switch (protocol) {
            case SKYWALKING:
                return traceId.length() > 0;  // SkyWalking 的 traceId 可以是其他格式
            case W3C:
                return traceId.matches("^[0-9a-fA-F]{32}$") && !traceId.matches("^0+$");
            default:
                return isValidTraceId(traceId, TraceProtocol.W3C);
        }
    }
}
