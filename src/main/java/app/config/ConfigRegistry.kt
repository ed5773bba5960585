package app.config

/**
 * Registry of configuration entries. Reading [entries] also makes sure the registry is initialised.
 */
object ConfigRegistry {
    val entries: List<Any?> = emptyList()
}
