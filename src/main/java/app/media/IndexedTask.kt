package app.media

/** Task identified by an index. */
class IndexedTask(val index: Int)
