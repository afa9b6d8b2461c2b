package com.alipay.a;

/**
 * Stand-in for the payment SDK's result parser: a() gives the status inside resultStatus={...}.
 */
public class b {
    private final String raw;

    public b(String raw) {
        this.raw = raw;
    }

    public String a() {
        if (raw == null) {
            return "";
        }
        int start = raw.indexOf("resultStatus={");
        int end = raw.indexOf('}', start);
        if (start < 0 || end < 0) {
            return "";
        }
        return raw.substring(start + "resultStatus={".length(), end);
    }
}
