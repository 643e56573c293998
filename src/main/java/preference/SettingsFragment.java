/*
 * Builds the settings screen from XML, shows one of the two dark-theme entries depending on the
 * API level, and points the ads entry at SettingsAdsActivity. Every direct child of the screen
 * reports its changes here; each change flags the host BaseActivity and applies a new night mode
 * at once.
 */
package preference;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatDelegate;
import androidx.preference.Preference;
import androidx.preference.PreferenceFragmentCompat;
import androidx.preference.PreferenceScreen;

import app.listener.BaseActivity;

import norvetec.engelboss.R;
import norvetec.engelboss.ui.preference.SettingsAdsActivity;

/**
 * The settings: currency, the weeks, the dark theme (API 29 and later: a night mode stored as
 * text; older versions: the night-mode switch) and the way to the ad-removal screen. Any change
 * marks the activity's data changed, so the book reloads when the settings close.
 */
public final class SettingsFragment extends PreferenceFragmentCompat implements Preference.OnPreferenceChangeListener {

    @Override
    public void onCreatePreferences(Bundle savedInstanceState, String rootKey) {
        setPreferencesFromResource(R.xml.preferences, rootKey);

        // True from API 29 (Q) on, so exactly one of the two theme entries stays visible.
        final boolean darkTheme = Build.VERSION_CODES.Q <= Build.VERSION.SDK_INT;
        findPreference(getString(R.string.key_dark_theme)).setVisible(darkTheme);
        findPreference(getString(R.string.key_night_mode)).setVisible(!darkTheme);
        findPreference(getString(R.string.key_settings_ads)).setIntent(new Intent(requireContext(), SettingsAdsActivity.class));

        final PreferenceScreen screen = getPreferenceScreen();
        // Only the screen's direct children are visited, so a preference inside a category gets no
        // listener here.
        for (int i = 0; i < screen.getPreferenceCount(); ++i) {
            screen.getPreference(i).setOnPreferenceChangeListener(this);
        }
    }

    /**
     * Flags the data as changed for any preference, even one with no effect on the theme.
     */
    @Override
    public boolean onPreferenceChange(Preference preference, Object newValue) {
        ((BaseActivity) requireActivity()).dataChanged = true;
        // The same night modes that ThemeApplication applies at start.
        if (getString(R.string.key_dark_theme).equals(preference.getKey())) {
            // The list stores modes as text, so "2" is parsed to 2; text that is not a number
            // throws NumberFormatException.
            AppCompatDelegate.setDefaultNightMode(Integer.parseInt((String) newValue));
        } else if (getString(R.string.key_night_mode).equals(preference.getKey())) {
            AppCompatDelegate.setDefaultNightMode((Boolean) newValue ? AppCompatDelegate.MODE_NIGHT_YES : AppCompatDelegate.MODE_NIGHT_NO);
        }
        // Returning true lets the new value be stored; false would discard it.
        return true;
    }
}
