package app.media

/** Takes items one at a time. */
interface ItemConsumer {
    fun accept(item: Any?)
}
