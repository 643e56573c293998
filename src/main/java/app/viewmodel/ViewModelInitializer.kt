/*
 * Pairs a ViewModel class with a creation function; every instance takes the same shared function,
 * cast unchecked to produce this T.
 */
package app.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.b0_2

class ViewModelInitializer<T : ViewModel>(
        val clazz: Class<T>
) {
    @Suppress("UNCHECKED_CAST")
    val initializer: (CreationExtras) -> T = b0_2.d.c as (CreationExtras) -> T
}
