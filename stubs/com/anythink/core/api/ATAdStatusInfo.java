package com.anythink.core.api;

/** Stand-in for the ad network's ad status (see ATSDK). */
public class ATAdStatusInfo {
    private final boolean ready;

    public ATAdStatusInfo(boolean ready) {
        this.ready = ready;
    }

    public boolean isReady() {
        return ready;
    }
}
