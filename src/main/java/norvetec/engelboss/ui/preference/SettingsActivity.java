package norvetec.engelboss.ui.preference;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.y_2;

import norvetec.engelboss.R;

import app.listener.BaseActivity;

import preference.SettingsFragment;

public class SettingsActivity extends BaseActivity {

    @Override
    public final void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_settings);
        setupToolbar();
        setupWindow();
        setTitle(R.string.settings);
        // Display the fragment as the main content.
        SettingsFragment settingsFragment = new SettingsFragment();
        y_2 fragmentManager = k();
        androidx.fragment.app.a_2 fragmentTransaction = new androidx.fragment.app.a_2(fragmentManager);
        fragmentTransaction.c(R.id.main, settingsFragment, null, 2);
        fragmentTransaction.e(false);
    }

    @Override
    public final void finish() {
        Intent intent = new Intent();
        // Pass a return value. The locale has NOT been changed.
        intent.putExtra("norvetec.intent.extra.CHANGE_LOCALE", false);
        // See if some changes have been made.
        intent.putExtra("norvetec.intent.extra.CHANGE", changed);
        setResult(Activity.RESULT_OK, intent);
        super.finish();
    }
}
