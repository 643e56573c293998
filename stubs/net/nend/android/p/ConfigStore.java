// Stands in for the Nend SDK's config store, kept in the app's shared preferences.
package net.nend.android.p;

import android.content.Context;
import android.content.SharedPreferences;

public final class ConfigStore {
    public static final Factory factory = new Factory();
    public final SharedPreferences preferences;

    private ConfigStore(SharedPreferences preferences) {
        this.preferences = preferences;
    }

    public static final class Factory {
        public ConfigStore create(Context context) {
            return new ConfigStore(context.getSharedPreferences("net.nend.android", Context.MODE_PRIVATE));
        }
    }
}
