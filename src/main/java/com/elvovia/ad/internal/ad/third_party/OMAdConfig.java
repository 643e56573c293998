/*
 * Immutable OMAdConfig: a list of verifications, the impression type and the content URL.
 */
package com.elvovia.ad.internal.ad.third_party;

import androidx.annotation.NonNull;

import java.util.List;

public class OMAdConfig {
    @NonNull
    public final List<OMAdVerification> verifications;
    @NonNull
    public final OMImpressionType impressionType;
    @NonNull
    public final String contentUrl;

    @NonNull
    @Override
    public String toString() {
        return "OMAdConfig{" +
                "verifications='" + verifications + '\'' +
                ", impressionType=" + impressionType +
                ", contentURL=" + contentUrl +
                '}';
    }

    public OMAdConfig(
            @NonNull List<OMAdVerification> verifications,
            @NonNull OMImpressionType impressionType,
            @NonNull String contentUrl) {
        // The verifications list is stored by reference, so changes the caller makes later show
        // through this config.
        this.verifications = verifications;
        this.impressionType = impressionType;
        this.contentUrl = contentUrl;
    }
}
