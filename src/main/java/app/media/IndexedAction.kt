package app.media

/** Action identified by an index. */
class IndexedAction(val index: Int)
