package app.media

/** Callback identified by an index. */
class IndexedCallback(val index: Int)
