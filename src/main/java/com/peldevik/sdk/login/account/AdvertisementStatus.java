/*
 * Ad result status codes, each holding its string value: "-1" for fail, "1" for success.
 */
package com.peldevik.sdk.login.account;

public enum AdvertisementStatus {
	
    //广告返回状态
    ADVERTISMENT_STATUS_FAIL("-1"), 
    ADVERTISMENT_STATUS_SUCCESS("1")
    ;
    
    private String value;
    
    AdvertisementStatus(String _v) {
        value = _v;
    }
    
    public String getValue() {
        return value;
    }
}
