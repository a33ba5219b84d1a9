package com.anythink.core.api;

/** Stand-in for what the ad network tells of a shown ad (see ATSDK). */
public class ATAdInfo {
    private final String placementId;

    public ATAdInfo(String placementId) {
        this.placementId = placementId;
    }

    public String getPlacementId() {
        return placementId;
    }
}
