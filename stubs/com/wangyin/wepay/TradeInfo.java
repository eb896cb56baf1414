// Stand-in for JD WePay's com.wangyin.wepay.TradeInfo: the trade that WePay.pay is given, filled
// from the backend's order reply (JdTradeResponse).
package com.wangyin.wepay;

import java.io.Serializable;

public class TradeInfo implements Serializable {
    public String token, merchantJdPin, merchantOuterOrderNum, merchantUserId, merchantMobile, merchantNum,
            merchantRemark, tradeNum, tradeName, tradeDescription, tradeTime, currency, notifyUrl, merchantSign;
    public long tradeAmount;
}
