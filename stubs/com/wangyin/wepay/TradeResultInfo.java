// Stand-in for the JD WePay SDK's payment result (com.wangyin.wepay.TradeResultInfo), handed back
// in the result extra "payResult".
package com.wangyin.wepay;

import java.io.Serializable;

public class TradeResultInfo implements Serializable {
    private static final long serialVersionUID = 1L;

    static final String SUCCESS = "SUCCESS";
    static final String FAIL = "FAIL";
    static final String UNDO = "UNDO";

    /** The user's payment token, for the next payment; set on success. */
    public String token;
    private final String status;

    TradeResultInfo(String status, String token) {
        this.status = status;
        this.token = token;
    }

    public boolean isResultSuccess() {
        return SUCCESS.equals(status);
    }

    public boolean isResultFail() {
        return FAIL.equals(status);
    }

    public boolean isUndo() {
        return UNDO.equals(status);
    }
}
