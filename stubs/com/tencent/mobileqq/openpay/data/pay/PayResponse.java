// Stand-in for the QQ wallet SDK's payment response (com.tencent.mobileqq.openpay.data.pay.PayResponse).
package com.tencent.mobileqq.openpay.data.pay;

import com.tencent.mobileqq.openpay.data.base.BaseResponse;

public class PayResponse extends BaseResponse {
    /** The stand-in pays only from the QQ wallet, never through WeChat. */
    public boolean isPayByWeChat() {
        return false;
    }
}
