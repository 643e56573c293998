/*
 * Hosts the settings fragment under the shared toolbar and ad setup. When the screen finishes, it
 * reports back to its caller whether data changed.
 */
package norvetec.engelboss.ui.preference;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import norvetec.engelboss.R;

import app.listener.BaseActivity;

import preference.SettingsFragment;

public class SettingsActivity extends BaseActivity {

    @Override
    public final void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_settings);
        setupToolbar();
        setupAds();
        setTitle(R.string.settings);
        // Display the fragment as the main content.
        SettingsFragment settingsFragment = new SettingsFragment();
        // Using replace leaves exactly one settings fragment in the main container.
        getSupportFragmentManager().beginTransaction().replace(R.id.main, settingsFragment).commit();
    }

    @Override
    public final void finish() {
        // The result is always RESULT_OK with the locale flag false. The change flag carries the
        // inherited dataChanged value to whoever started this screen.
        Intent intent = new Intent();
        // Pass a return value. The locale has NOT been changed.
        intent.putExtra("norvetec.intent.extra.CHANGE_LOCALE", false);
        // See if some changes have been made.
        intent.putExtra("norvetec.intent.extra.CHANGE", dataChanged);
        setResult(Activity.RESULT_OK, intent);
        super.finish();
    }
}
