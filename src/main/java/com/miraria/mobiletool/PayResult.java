/*
 * Extracts the resultStatus value from a payment reply string. The constructor only stores the
 * text, and parse must run before getStatus. getStatus stays null when parse was not called, when
 * the text was null, or when no part carried that key.
 */
package com.miraria.mobiletool;

// The reply string of an Alipay payment: "resultStatus={..};result={..};memo={..}".
public class PayResult {
    private final String raw;
    private String status;

    public PayResult(String raw) {
        this.raw = raw;
    }

    public void parse() {
        if (raw == null) {
            return;
        }
        // Each part must read key={value}; for example "resultStatus={ok}" gives the key
        // "resultStatus" and the value "ok". A part lacking "={" or the closing brace is skipped.
        for (String part : raw.split(";")) {
            int open = part.indexOf("={");
            if (open < 0 || !part.endsWith("}")) {
                continue;
            }
            String key = part.substring(0, open).trim();
            String value = part.substring(open + 2, part.length() - 1);
            if (key.equals("resultStatus")) {
                status = value;
            }
        }
    }

    public String getStatus() {
        return status;
    }
}
