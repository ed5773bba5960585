package app.flags

/** Provides the app's flag, whose value is read with [Flag.current]. */
class FlagProvider private constructor() {

    private val flag = Flag()

    fun get(): Flag = flag

    /** A flag; no value has been set, so [current] gives null. */
    class Flag {
        fun current(): Any? = null
    }

    companion object {
        @JvmField
        val INSTANCE = FlagProvider()
    }
}
