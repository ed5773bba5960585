package app.media

/** Opens tracks by id and type, takes a stream index and is told when all tracks are done. */
interface TrackRegistry {
    fun finishTracks()

    fun setIndex(index: StreamIndex)

    fun openTrack(id: Int, type: Int): TrackWriter
}
