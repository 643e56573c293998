/*
 * Applies the saved dark-mode choice before the application finishes creating. Below Android Q the
 * choice is an on/off boolean preference. From Q on it is a string preference holding an
 * AppCompatDelegate night-mode number. Either way the resolved value, which is the resource
 * default on first launch, is written back so a value is always stored.
 */
package app.theme

import android.app.Application
import android.os.Build
import androidx.appcompat.app.AppCompatDelegate
import androidx.preference.PreferenceManager
import norvetec.engelboss.R

open class ThemeApplication : Application() {
    override fun onCreate() {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
            @Suppress("DEPRECATION")
            val nightMode = PreferenceManager.getDefaultSharedPreferences(this).let {
                // The default comes from a bool resource when the key is absent.
                it.getBoolean(
                        getString(
                                R.string.key_night_mode
                        ),
                        resources.getBoolean(
                                R.bool.night_mode_value_default
                        )
                )
            }

            // Persisting the value makes a settings screen show the default as a stored choice.
            @Suppress("DEPRECATION")
            PreferenceManager.getDefaultSharedPreferences(this).edit()
                    .putBoolean(
                            getString(
                                    R.string.key_night_mode
                            ), nightMode
                    )
                    .apply()
            AppCompatDelegate.setDefaultNightMode(if (nightMode) AppCompatDelegate.MODE_NIGHT_YES else AppCompatDelegate.MODE_NIGHT_NO)
        } else {
            // The string is parsed with toInt, so a stored non-numeric value throws
            // NumberFormatException here.
            val darkTheme = getString(R.string.key_dark_theme).let { themeKey ->
                PreferenceManager.getDefaultSharedPreferences(this).getString(themeKey, null)
                    ?: getString(R.string.dark_theme_value_default)
            }.toInt()
            @Suppress("DEPRECATION")
            PreferenceManager.getDefaultSharedPreferences(this).edit().putString(getString(R.string.key_dark_theme), darkTheme.toString()).apply()
            // The parsed number is passed directly as the night-mode constant.
            AppCompatDelegate.setDefaultNightMode(darkTheme)
        }

        // Runs last, so subclasses that call super.onCreate first already have night mode set.
        super.onCreate()
    }
}
