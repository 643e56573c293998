// Stand-in for FirebaseInstallationsRegistrar: a(container) makes the installation id registry of the container's app.
package com.google.firebase.installations;

import install.IdRegistry;

import java.util.concurrent.Executors;

import platform.AppInstance;

public final class FirebaseInstallationsRegistrar {
    public static IdRegistry a(q4.p_2 container) {
        return new IdRegistry(container.a(AppInstance.class), Executors.newSingleThreadExecutor());
    }
}
