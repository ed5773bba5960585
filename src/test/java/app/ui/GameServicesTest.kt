/*
 * Drives ActivityMain through the game-services flows: signing in from the options menu, playing a
 * timed game and opening its leaderboard, unlocking an achievement, signing out through a dialog,
 * and recovering when client calls start failing. Each test first runs completeSignIn or launch;
 * sign-in only takes effect on the activity after resume pauses and resumes it, so that order
 * matters. Started intents are read back from the Robolectric shadow queue, which empties as it is
 * read, so each read checks exactly one new start.
 */
package app.ui

import android.app.AlertDialog
import android.content.DialogInterface
import android.content.Intent
import androidx.fragment.app.DialogFragment
import com.google.android.gms.auth.api.signin.GoogleSignInAccount
import com.google.android.gms.auth.api.signin.GoogleSignInOptions
import com.melrifen.dotfight.ActivityMain
import com.melrifen.dotfight.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.util.ReflectionHelpers
import support.AppDriver

/** Sign-in and sign-out from the options menu, leaderboards and achievements. */
@RunWith(RobolectricTestRunner::class)
class GameServicesTest {

    private val app get() = RuntimeEnvironment.getApplication()

    /** Starts ActivityMain as AppDriver.start() does, keeping the controller to pause and resume it. */
    private fun launch(): ActivityController<ActivityMain> {
        // A stored launch count of 1 makes this a later launch, so the tutorial that StartupTest
        // shows on the first launch does not cover the menu.
        AppDriver.prefs().edit().putInt("launch", 1).commit()
        val controller = Robolectric.buildActivity(ActivityMain::class.java).setup()
        // Three seconds of frames let the start-up splash finish fading in before any button is
        // clicked.
        AppDriver.frames(controller.get(), 3000)
        return controller
    }

    /** What the sign-in screen does when the player signs in. */
    private fun completeSignIn(id: String = "player1") = f3.p_2.a(app).save(
        GoogleSignInAccount(id, System.currentTimeMillis() / 1000 + 3600), GoogleSignInOptions.C)

    private fun resume(controller: ActivityController<ActivityMain>) {
        // The tests below see signedIn turn true only after this pause and resume, so the account
        // is picked up on resume, not when completeSignIn runs.
        controller.pause().resume()
        AppDriver.frames(controller.get(), 500)
    }

    /**
     * Visibility, not presence: sign-in and sign-out items both stay in the menu and are swapped
     * by hiding one of them.
     */
    private fun menuOffers(activity: ActivityMain, id: Int) = activity.menu.findItem(id).isVisible

    private fun chooseMenu(activity: ActivityMain, id: Int) {
        assertTrue(menuOffers(activity, id))
        // The assert above means a test fails here, rather than clicking a hidden item, when the
        // menu does not offer the action.
        activity.menu.performIdentifierAction(id, 0)
        AppDriver.frames(activity, 500)
    }

    /**
     * Reading the shadow queue removes the intent it returns, and it returns null once nothing
     * more was started.
     */
    private fun nextStarted(activity: ActivityMain): Intent? =
        shadowOf(activity).nextStartedActivityForResult?.intent

    @Test
    fun signInPlayAndOpenTheLeaderboardWithTheSubmittedScore() {
        val controller = launch()
        val activity = controller.get()
        assertFalse(activity.gameServices.signedIn)
        assertFalse(menuOffers(activity, R.id.action_google_sign_out))

        chooseMenu(activity, R.id.action_google_sign_in)
        val signIn = shadowOf(activity).nextStartedActivityForResult
        assertEquals(f3.o_2.ACTION_SIGN_IN, signIn.intent.action)
        // The request code must match signInRequestCode for the activity to recognise the sign-in
        // result.
        assertEquals(activity.gameServices.signInRequestCode, signIn.requestCode)

        completeSignIn()
        resume(controller)
        assertTrue(activity.gameServices.signedIn)
        assertTrue(menuOffers(activity, R.id.action_google_sign_out))
        assertFalse(menuOffers(activity, R.id.action_google_sign_in))

        // A timed game: one scoring path, then the clock runs out.
        AppDriver.click(activity, R.id.menuPlayBlitz)
        val fragment = activity.fm.findFragmentByTag("game") as GameFragment
        val game = fragment.game!!
        // Gives the first three dice of that range one value and the rest another, so the path
        // over dots 0, 1 and 2 below is a scoring path and the score rises.
        for (row in 0..2) game.dice[0 * game.rows + row] = 1
        for (row in 3 until game.columns) game.dice[0 * game.rows + row] = 2
        // The board touch listener is a private field of the fragment, read by reflection.
        AppDriver.drawPath(activity, ReflectionHelpers.getField(fragment, "board"), 0, 1, 2)
        val score = game.score
        assertTrue(score > 0)
        AppDriver.runOut(activity, game)
        assertNotNull(activity.fm.findFragmentByTag("gameover"))

        AppDriver.click(activity, R.id.ok)
        AppDriver.click(activity, R.id.highScores)
        val board = shadowOf(activity).nextStartedActivityForResult
        assertEquals(i3.d_2.ACTION_SHOW_LEADERBOARD, board.intent.action)
        // Leaderboard screens are started with resolveRequestCode, unlike sign-in, which uses
        // signInRequestCode.
        assertEquals(activity.gameServices.resolveRequestCode, board.requestCode)
        assertEquals(activity.getString(R.string.leaderboard_blitz), board.intent.getStringExtra(i3.d_2.EXTRA_LEADERBOARD_ID))
        // The leaderboard intent carries the score that the game had when its clock ran out.
        assertEquals(score, board.intent.getLongExtra(i3.d_2.EXTRA_SCORE, -1))
    }

    @Test
    fun aShapeDrawnWhileSignedInUnlocksItsAchievement() {
        completeSignIn()
        val activity = launch().get()
        AppDriver.click(activity, R.id.menuPlayBlitz)
        val fragment = activity.fm.findFragmentByTag("game") as GameFragment
        // a fish whose first step goes straight up, so the closing turn is read from that step
        val fish = intArrayOf(303, 302, 202, 201, 301, 302, 403, 404, 303)
        // knownBoard arranges the dots on the fish path before it is drawn; the path closes on the
        // dot it started from.
        AppDriver.knownBoard(fragment.game!!, *fish)
        AppDriver.drawPath(activity, ReflectionHelpers.getField(fragment, "board"), *fish)
        assertTrue(activity.gameServices.achievementsClient!!.achievements()
            .contains(activity.getString(R.string.achievement_fish)))
    }

    @Test
    fun signOutThroughTheDialogClearsTheClients() {
        completeSignIn()
        val activity = launch().get()
        assertTrue(activity.gameServices.signedIn)
        assertNotNull(activity.gameServices.achievementsClient)

        chooseMenu(activity, R.id.action_google_sign_out)
        val dialog = (activity.fm.findFragmentByTag("signout") as DialogFragment).dialog as AlertDialog
        assertTrue(dialog.isShowing)
        // Only the positive button signs out; the checks below run after 500 ms of frames let it
        // settle.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        AppDriver.frames(activity, 500)

        val services = activity.gameServices
        assertFalse(services.signedIn)
        assertNull(services.achievementsClient)
        assertNull(services.leaderboardsClient)
        assertNull(f3.p_2.a(app).b)
        assertTrue(menuOffers(activity, R.id.action_google_sign_in))
        assertFalse(menuOffers(activity, R.id.action_google_sign_out))
        // No action was waiting, so no new sign-in starts.
        assertNull(nextStarted(activity))
    }

    @Test
    fun anActionAskedForWhileSignedOutRunsAfterSignIn() {
        val controller = launch()
        val activity = controller.get()

        AppDriver.click(activity, R.id.showAchievements)
        // Signed out, the achievements button starts sign-in instead, and exactly one intent is
        // queued.
        assertEquals(f3.o_2.ACTION_SIGN_IN, nextStarted(activity)!!.action)
        assertNull(nextStarted(activity))

        completeSignIn()
        resume(controller)
        // The achievements request made while signed out was kept and starts on the first resume
        // after sign-in.
        val achievements = nextStarted(activity)!!
        assertEquals(i3.d_2.ACTION_SHOW_ACHIEVEMENTS, achievements.action)
        assertNotNull(achievements.getStringArrayListExtra(i3.d_2.EXTRA_ACHIEVEMENTS))
        // It ran once: a later resume starts nothing.
        resume(controller)
        assertNull(nextStarted(activity))

        // Signed in, the menu's leaderboards button opens all leaderboards at once.
        AppDriver.click(activity, R.id.showHighscores)
        // The menu button opens every leaderboard, whereas the game-over high-scores button opens
        // one leaderboard with a score.
        assertEquals(i3.d_2.ACTION_SHOW_LEADERBOARDS, nextStarted(activity)!!.action)
    }

    @Test
    fun aFailedScreenRequestSignsOutAndAsksForSignInAgain() {
        completeSignIn()
        val activity = launch().get()
        assertTrue(activity.gameServices.signedIn)

        // The account changes behind the app's back: the clients' calls now fail.
        completeSignIn("player2")
        // Clicking needs a client call, which now fails and leads to the sign-out checked below.
        AppDriver.click(activity, R.id.showAchievements)

        assertFalse(activity.gameServices.signedIn)
        assertNull(activity.gameServices.achievementsClient)
        assertNull(f3.p_2.a(app).b)
        // The achievements screen was still waiting, so sign-in starts again.
        assertEquals(f3.o_2.ACTION_SIGN_IN, nextStarted(activity)!!.action)
    }
}
