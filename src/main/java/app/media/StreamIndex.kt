package app.media

/** Index of a media stream, given to a [TrackRegistry]. */
interface StreamIndex
