/*
 * Base type for the key-value extras a view model initializer reads; Empty holds none.
 */
package app.viewmodel

/** The extras handed to a view model's initializer; MutableCreationExtras fills map. */
abstract class CreationExtras {
    internal val map: MutableMap<Any, Any?> = mutableMapOf()

    object Empty : CreationExtras()
}
