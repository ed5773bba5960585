package app.media

/** Something that is told of an event. */
interface EventTarget {
    fun onEvent()
}
