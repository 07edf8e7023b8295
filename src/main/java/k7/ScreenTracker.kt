package k7

/** Tracks that a screen was shown; handed to a screen by whoever opens it. */
fun interface ScreenTracker {
    fun track(screenName: String)
}
