package k7

/** Tracks from which screen (source) a screen was opened; handed to a screen by whoever opens it. */
fun interface SourceTracker {
    fun setSource(sourceName: String, screenName: String)
}
