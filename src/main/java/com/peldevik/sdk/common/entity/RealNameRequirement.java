/*
 * Converts the integer real-name requirement level to a constant and back. fromValue maps 1 to
 * NOT_MUST and 2 to MUST, and sends 0 and any other value, such as -1 or 3, to NOT_NEED. getValue
 * returns the stored number.
 */
package com.peldevik.sdk.common.entity;

/**
 * 是否需要实名认证: 0-不需要,无需实名认证 1-非必须,可以暂不认证 2-必须,一定要实名认证
 */
public enum RealNameRequirement {
    NOT_NEED(0), NOT_MUST(1), MUST(2);

    int value;

    RealNameRequirement(int value) {
        this.value = value;
    }

    public static RealNameRequirement fromValue(int value) {
        RealNameRequirement type;
        switch (value) {
            case 1:
                type = NOT_MUST;
                break;
            case 2:
                type = MUST;
                break;
            case 0:
            default:
                type = NOT_NEED;
                break;
        }
        return type;
    }

    public int getValue() {
        return value;
    }
}
