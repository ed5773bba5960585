/*
 * Builds a Bundle of parameters for each call and logs it as a named event on the Firebase
 * Analytics instance obtained for the given context.
 */
package app.ui

import android.content.Context
import android.os.Bundle
import com.google.firebase.analytics.FirebaseAnalytics

/**
 * Sends the screens and scores of the game to analytics.
 */
class AnalyticsHelper(context: Context) {

    val firebase: FirebaseAnalytics = FirebaseAnalytics.getInstance(context)

    fun logScreen(name: String) {
        val bundle = Bundle()
        bundle.putString("screen_name", name)
        firebase.logEvent("screen_view", bundle)
    }

    fun logPostScore(score: Long, mode: String) {
        val bundle = Bundle()
        bundle.putLong("score", score)
        // The mode string is stored under the key character.
        bundle.putString("character", mode)
        firebase.logEvent("post_score", bundle)
    }
}
