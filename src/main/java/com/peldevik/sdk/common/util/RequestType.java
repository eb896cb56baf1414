/*
 * Int codes 1 to 4 that say why a verification code is requested.
 */
package com.peldevik.sdk.common.util;

/**
 * Purpose of a verification code request (VerifyCodeRequest "c").
 */
public class RequestType {
    public static final int RVCODE_REG_PHONE_TYPE = 1;
    public static final int RVCODE_BIND_PHONE_TYPE = 2;
    public static final int MOBILE_AUTHENTUCATION = 3;
    public static final int RVCODE_FIND_PASS_TYPE = 4;
}
