/*
 * Stand-in for the ad service's configuration, which this project does not rebuild.
 */
package com.mivorio.dev672710.app723329;

public final class AdConfig {
    private AdConfig() {
    }

    public enum Placement {
        CONTENT
    }
}
