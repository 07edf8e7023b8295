package u5

import android.util.Log

/** Stand-in for the page-view analytics: records and logs each page shown, sends nothing. */
object AnalyticsTracker {
    private val pagesShown = mutableListOf<Pair<String, String>>()

    fun track(pageName: String, screenClass: String) {
        pagesShown.add(pageName to screenClass)
        Log.d("AnalyticsTracker", "page $pageName shown by $screenClass")
    }
}
