// Stand-in for the QQ wallet SDK's payment request (com.tencent.mobileqq.openpay.data.pay.PayApi).
package com.tencent.mobileqq.openpay.data.pay;

public class PayApi {
    public String appId;
    public String serialNumber;
    public String callbackScheme;
    public String tokenId;
    public String pubAcc;
    public String pubAccHint;
    public String nonce;
    public long timeStamp;
    public String bargainorId;
    public String sig;
    public String sigType;

    /** True when every field that a payment needs is set (the public account ones are optional). */
    public boolean checkParams() {
        String[] needed = {appId, serialNumber, callbackScheme, tokenId, nonce, bargainorId, sig, sigType};
        for (String value : needed) {
            if (value == null || value.length() == 0) {
                return false;
            }
        }
        return timeStamp > 0;
    }
}
