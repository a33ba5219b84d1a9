package com.evlavio.main.tn;

import com.anythink.core.api.AdError;

/**
 * Copies the code and description out of the library's AdError when constructed; toString joins
 * them as "code: desc". A null AdError throws here.
 */
public class MKError {
    private final String errorCode;
    private final String desc;

    public MKError(AdError adError) {
        errorCode = adError.getCode();
        desc = adError.getDesc();
    }

    public String getErrorCode() {
        return errorCode;
    }

    public String getDesc() {
        return desc;
    }

    @Override
    public String toString() {
        return errorCode + ": " + desc;
    }
}
