// Stand-in for Firebase Installations' PersistedInstallation: keeps the entry in the app's preferences.
package store;

import android.content.Context;
import android.content.SharedPreferences;

public final class EntryStore {
    public final SharedPreferences preferences;

    public EntryStore(Context context) {
        // Firebase keeps this entry as a JSON file; this stub uses shared preferences instead.
        this.preferences = context.getSharedPreferences("PersistedInstallation", Context.MODE_PRIVATE);
    }

    /** An entry never written reads as status 1: no id yet. */
    public Entry read() {
        return new Entry(preferences.getString("Fid", null), preferences.getInt("Status", 1));
    }

    public void write(Entry entry) {
        preferences.edit().putString("Fid", entry.b).putInt("Status", entry.status).commit();
    }
}
