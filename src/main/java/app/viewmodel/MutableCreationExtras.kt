/*
 * Starts with a copy of another CreationExtras' entries, or empty when built without arguments.
 */
package app.viewmodel

class MutableCreationExtras(initialExtras: CreationExtras) : CreationExtras() {
    constructor() : this(CreationExtras.Empty)

    init {
        map.putAll(initialExtras.map)
    }
}
