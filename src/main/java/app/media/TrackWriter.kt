package app.media

/** Writer of one track, as opened by [TrackRegistry.openTrack]. */
interface TrackWriter
