package com.evlavio.main.tn;

import com.anythink.core.api.ATAdInfo;

/**
 * Keeps only the placement id of the library's ad info; a null info yields an empty string.
 */
public class MKAdInfo {
    private final String placementId;

    public MKAdInfo(ATAdInfo adInfo) {
        placementId = adInfo != null ? adInfo.getPlacementId() : "";
    }

    public String getPlacementId() {
        return placementId;
    }
}
