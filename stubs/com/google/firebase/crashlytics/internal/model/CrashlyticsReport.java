// Stand-in for Crashlytics' CrashlyticsReport: a crash report, written out as JSON.
package com.google.firebase.crashlytics.internal.model;

public abstract class CrashlyticsReport {
    public abstract String toJson();
}
