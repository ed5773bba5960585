package app.media

/** Plain [TrackWriter]. */
class DefaultTrackWriter : TrackWriter
