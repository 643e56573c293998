// Stands in for the Five ad SDK's config: the app id and whether test ads are asked for.
package com.elvovia.ad;

public class FiveAdConfig {
    public final String appId;
    public boolean isTest;

    public FiveAdConfig(String appId) {
        this.appId = appId;
    }
}
