package app.db;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import androidx.fragment.app.FragmentActivity;

import norvetec.engelboss.R;

/** Base class that keeps a context and reads and writes settings in the default preferences. */
public class SettingsStore {

  public Context context;

  public SettingsStore(FragmentActivity c)
  {
    context = c;
  }

  /** Reads a double that is stored as a string; 0.0 when the key is missing. */
  public static double getDoubleSetting(Context c, String key)
  {
    SharedPreferences p = PreferenceManager.getDefaultSharedPreferences(c);

    // The default is the string form of 0.0, so a missing key parses to 0.0; a stored value that
    // is not a number makes parseDouble throw NumberFormatException.
    return Double.parseDouble(p.getString(key, String.valueOf(0.0)));
  }

  /** Stores a double as a string. */
  public static void putDoubleSetting(Context c, String key, double value)
  {
    SharedPreferences p = PreferenceManager.getDefaultSharedPreferences(c);
    SharedPreferences.Editor editor = p.edit();
    // Kept as a string so getDoubleSetting can read it back with parseDouble; apply() writes to
    // disk asynchronously.
    editor.putString(key, String.valueOf(value));
    editor.apply();
  }

  /** Time at which the settings were saved; 0 when never saved. */
  public final long getSavedAt()
  {
    String key = context.getString(R.string.shared_preferences_key_settings_saved_at);
    SharedPreferences p = PreferenceManager.getDefaultSharedPreferences(context);

    return p.getLong(key, 0);
  }
}
