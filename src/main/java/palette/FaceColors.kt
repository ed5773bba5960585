package palette

/**
 * Colour of each die face, used as a multiply filter over the white dot. Index 0 is no face.
 */
object FaceColors {
    @JvmField
    val colors = intArrayOf(
        0xFFE0E0E0.toInt(), // no face
        0xFFE53935.toInt(), // red
        0xFF1E88E5.toInt(), // blue
        0xFF43A047.toInt(), // green
        0xFFFDD835.toInt(), // yellow
        0xFF8E24AA.toInt(), // purple
        0xFFFB8C00.toInt(), // orange
    )
}
