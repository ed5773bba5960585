package app.config

/** Supplies a value on request. */
interface ValueSupplier {
    fun get(): Any?
}
