/*
 * Immutable verification entry: the URL of a JavaScript resource, an optional venderKey, an
 * optional verification parameter, and the OMTracking events tied to it. toString prints the
 * nullable fields as null when absent.
 */
package com.elvovia.ad.internal.ad.third_party;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.List;

public class OMAdVerification {
    @NonNull
    public final String javaScriptResourceUrl;
    @Nullable
    public final String venderKey;
    @Nullable
    public final String verificationParam;
    @NonNull
    public final List<OMTracking> events;

    @NonNull
    @Override
    public String toString() {
        return "OMAdVerification{" +
                "javaScriptResourceURL='" + javaScriptResourceUrl + '\'' +
                ", venderKey=" + venderKey +
                ", verificationParam=" + verificationParam +
                ", events=" + events +
                '}';
    }

    /**
     * The events list is stored by reference; the two nullable strings are kept as given, null
     * included.
     */
    public OMAdVerification(
            @NonNull String javaScriptResourceUrl,
            @Nullable String venderKey,
            @Nullable String verificationParam,
            @NonNull List<OMTracking> events) {
        this.javaScriptResourceUrl = javaScriptResourceUrl;
        this.venderKey = venderKey;
        this.verificationParam = verificationParam;
        this.events = events;
    }


}
