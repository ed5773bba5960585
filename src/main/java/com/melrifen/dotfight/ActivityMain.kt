package com.melrifen.dotfight

import android.content.Intent
import android.content.SharedPreferences
import android.media.AudioManager
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.view.WindowManager
import android.widget.Toast
import actionbar.ActionBarController
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.FragmentManager
import app.ui.AdManager
import app.ui.AnalyticsHelper
import app.ui.GameFragment
import app.ui.GameOverFragment
import app.ui.GameServices
import app.ui.MainMenuFragment
import app.ui.SettingsFragment
import app.ui.SignOutAction
import app.ui.SignOutDialogFragment
import app.ui.SoundEffectPlayer
import app.ui.TutorialFragment
import app.ui.ViewIds
import com.google.firebase.analytics.FirebaseAnalytics

/**
 * Main activity of the game.
 */
class ActivityMain : AppCompatActivity(), SharedPreferences.OnSharedPreferenceChangeListener {

    /**
     * Handles the back key: pauses a visible game, blocks it on the game over screen,
     * and asks for a second press before leaving when the back stack is empty.
     */
    override fun onBackPressed() {
        // Ignored after onPause or onSaveInstanceState until onResume.
        if (isPaused) {
            return
        }
        val game = fm.findFragmentByTag("game") as GameFragment?
        val gameover = fm.findFragmentByTag("gameover") as GameOverFragment?

        // if game is visible, toggle pause/resume
        if (game != null && game.isVisible) {
            game.togglePause()
            return
        }

        // if gameover is visible without navigation, ignore Back key
        if (gameover != null && gameover.isVisible && !gameover.isNavigationVisible) {
            return
        }

        // do double back to exit
        // Only with an empty back stack. Otherwise super pops the back stack.
        if (fm.backStackEntryCount == 0) {
            val now = System.currentTimeMillis()
            val diff = now - lastBackPressMillis

            // double clicked
            if (151L <= diff && diff < 3000L) {
                moveTaskToBack(true)
            } else {
                Toast.makeText(this, "Press BACK again to exit", Toast.LENGTH_SHORT).show()
            }

            // update lastBackPressTime
            lastBackPressMillis = now
            return
        }
        super.onBackPressed()
    }

    /**
     * Adds the main layout and initializes necessary things.
     */
    public override fun onCreate(savedInstanceState: Bundle?) {
        // Taken before super.onCreate, so the measured time includes it.
        createdAtNanos = System.nanoTime()
        super.onCreate(savedInstanceState)

        // create AdManager
        ads = AdManager(this)

        // create AnalyticsHelper
        analytics = AnalyticsHelper(this)

        // fragmentManager
        fm = supportFragmentManager

        // inflate layout
        setContentView(R.layout.activity_main)

        // set toolbar as actionbar
        setSupportActionBar(findViewById(ViewIds.toolbar_actionbar) as Toolbar?)
        actionBarController = ActionBarController(this)

        // get default shared preferences and register change listener
        sharedPrefs = getSharedPreferences(getPackageName() + "_preferences", MODE_PRIVATE)
        sharedPrefs.registerOnSharedPreferenceChangeListener(this)

        // create game services
        gameServices = GameServices(this)

        // volume keys control the music stream
        setVolumeControlStream(AudioManager.STREAM_MUSIC)

        // Create SoundEffectPlayer
        soundBonus = SoundEffectPlayer(this, "sounds/bonus")
        soundCombo = SoundEffectPlayer(this, "sounds/combo")
        soundEffects = SoundEffectPlayer(this, "sounds/effects")

        // apply settings
        applySettings()

        // if this is the first creation, show menu
        if (savedInstanceState == null) {
            // add menu fragment, and add splash screen
            val mainMenu = MainMenuFragment()
            mainMenu.splashPending = true
            fm.beginTransaction().add(R.id.fragment_main, mainMenu, "menu").commit()

            // show tutorial on first launch
            val launchCount = sharedPrefs.getInt("launch", 0)
            // This runs only on first creation, not on recreation, so the launch counter counts
            // fresh starts. A stored 0 means no earlier launch.
            if (launchCount == 0) {
                showTutorial()
            }

            // increase launch count
            sharedPrefs.edit().putInt("launch", launchCount + 1).apply()
        }

        // onCreate time in milliseconds (not used further)
        Math.round((System.nanoTime() - createdAtNanos) / 1000000f)
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        // With options disabled, false means no menu is shown.
        if (optionsEnabled) {
            // Inflate the menu; this adds items to the action bar if it is present.
            getMenuInflater().inflate(R.menu.activity_main_menu, menu)

            val created = super.onCreateOptionsMenu(menu)

            // update menu sign-in/out options
            this.menu = menu
            val signedIn = gameServices.signedIn
            try {
                this.menu.findItem(R.id.action_google_sign_in).setVisible(!signedIn)
                this.menu.findItem(R.id.action_google_sign_out).setVisible(signedIn)
            } catch (e: Exception) {
                // failures while updating the sign-in items are ignored
            }

            // hide settings if the settings screen is already visible
            val settings = fm.findFragmentByTag("settings")
            // With no settings fragment, the item is shown.
            menu.findItem(R.id.action_settings).isVisible = !(settings?.isVisible ?: false)
            return created
        }
        return false
    }

    override fun onMenuOpened(featureId: Int, menu: Menu): Boolean {
        // show pause
        val game = fm.findFragmentByTag("game") as GameFragment?
        if (game != null && game.isVisible) {
            val engine = game.game
            // A pause menu is shown only for a running engine, not a missing or stopped one.
            if (engine != null && !engine.stopped) {
                game.showPauseMenu(true)
            }
        }
        return super.onMenuOpened(featureId, menu)
    }

    /**
     * Applies the selected menu option.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (isPaused) {
            return false
        }

        // Handle item selection
        when (item.getItemId()) {
            android.R.id.home -> {
                fm.popBackStack()
                return true
            }

            // Both items share one branch. The current sign-in state decides the action, not which
            // item was tapped.
            R.id.action_google_sign_in, R.id.action_google_sign_out -> if (gameServices.signedIn) {
                val signOutAction = SignOutAction(this)
                val dialogFragment = SignOutDialogFragment(signOutAction)
                dialogFragment.show(fm, "signout")
            } else {
                gameServices.signIn()
            }

            R.id.action_settings -> {
                val settings = fm.findFragmentByTag("settings")
                // An existing settings fragment is not added again.
                if (settings == null) {
                    val transaction = fm.beginTransaction()
                    transaction.setCustomAnimations(R.anim.slide_in_right, R.anim.slide_out_left, R.anim.slide_in_left, R.anim.slide_out_right)
                    transaction.replace(R.id.fragment_main, SettingsFragment(), "settings")
                    transaction.addToBackStack(null)
                    transaction.commit()
                }
            }
            R.id.action_share -> {
                val shareIntent = Intent(Intent.ACTION_SEND)
                shareIntent.setType("text/plain")

                // Format arguments in order: app name, store URL, package name.
                val shareBody = String.format(
                    getString(R.string.share_app_msg),
                    getString(R.string.app_name),
                    getString(R.string.url_googleplay),
                    getPackageName()
                )

                shareIntent.putExtra(Intent.EXTRA_TEXT, shareBody)
                shareIntent.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.app_name))
                startActivity(Intent.createChooser(shareIntent, "Share"))

                // analytics
                val bundle = Bundle()
                bundle.putString("item_id", "link")
                bundle.putString("content_type", "Menu")
                (analytics.firebase as FirebaseAnalytics).logEvent("share", bundle)
            }
            else -> {}
        }
        // Handled items other than home still return super's result.
        return super.onOptionsItemSelected(item)
    }

    override fun onPause() {
        isPaused = true
        super.onPause()
    }

    override fun onResume() {
        // auto signin
        gameServices.signInSilently()

        // declare activity is resumed
        isPaused = false

        // call super
        super.onResume()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        // mark as paused so that no fragment transaction runs after onSaveInstanceState
        isPaused = true
        super.onSaveInstanceState(outState)
    }

    /**
     * Starts loading sounds.
     */
    override fun onStart() {
        // Players are released in onStop, so they are loaded again on every start.
        soundBonus.startLoading()
        soundCombo.startLoading()
        soundEffects.startLoading()
        super.onStart()
    }

    /**
     * Releases sounds.
     */
    override fun onStop() {
        soundBonus.release()
        soundCombo.release()
        soundEffects.release()
        super.onStop()
    }

    /**
     * Load and apply system settings
     */
    fun applySettings() {
        // apply settings
        val fullscreen = sharedPrefs.getBoolean("fullscreen", false)
        // One flag is added and the other cleared, so both are never set. With fullscreen true,
        // FLAG_FULLSCREEN is added and FLAG_FORCE_NOT_FULLSCREEN is cleared.
        getWindow().addFlags(if ((fullscreen)) WindowManager.LayoutParams.FLAG_FULLSCREEN else WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN)
        getWindow().clearFlags(if ((fullscreen)) WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN else WindowManager.LayoutParams.FLAG_FULLSCREEN)

        // apply sound settings
        val sound = sharedPrefs.getBoolean("sound", true)
        // The sound players must already exist, so onCreate calls applySettings only after
        // creating them.
        soundBonus.muted = !sound
        soundCombo.muted = !sound
        soundEffects.muted = !sound
    }

    fun showTutorial() {
        // skip if already visible
        val tutorial = fm.findFragmentByTag("tutorial")
        if (tutorial != null && tutorial.isVisible) {
            return
        }

        // analytics
        (analytics.firebase as FirebaseAnalytics).logEvent("tutorial_begin", null)

        // add TutorialFragment
        val transaction = fm.beginTransaction()
        transaction.setCustomAnimations(R.anim.slide_in_right, R.anim.slide_out_left, R.anim.slide_in_left, R.anim.slide_out_right)
        transaction.replace(R.id.fragment_main, TutorialFragment(), "tutorial")
        transaction.addToBackStack(null)
        transaction.commit()
    }

    override fun onDestroy() {
        sharedPrefs.unregisterOnSharedPreferenceChangeListener(this)
        super.onDestroy()
    }

    override fun onSharedPreferenceChanged(sharedPreferences: SharedPreferences, key: String?) {
        // Any key change reapplies all settings.
        applySettings()
    }

    lateinit var sharedPrefs: SharedPreferences

    /**
     * Current GameServices instance.
     */
    lateinit var gameServices: GameServices

    /**
     * Fragment manager which provides access to fragments.
     */
    lateinit var fm: FragmentManager

    /**
     * Sound effect players.
     */
    lateinit var soundBonus: SoundEffectPlayer
    lateinit var soundCombo: SoundEffectPlayer
    lateinit var soundEffects: SoundEffectPlayer

    /**
     * Ad manager instance.
     */
    @JvmField
    var ads: AdManager? = null

    /**
     * Analytics instance.
     */
    lateinit var analytics: AnalyticsHelper

    /**
     * Controller of the support action bar, created after setSupportActionBar.
     */
    var actionBarController: ActionBarController? = null

    /**
     * Show option menu or hide it
     */
    private var optionsEnabled: Boolean = true

    /**
     * Start time of onCreate in nanoseconds.
     */
    private var createdAtNanos: Long = 0

    /**
     * The options menu, set in onCreateOptionsMenu().
     */
    lateinit var menu: Menu

    /**
     * Last back pressed millis, not serialized.
     */
    @Transient
    private var lastBackPressMillis: Long = 0

    /**
     * Pause status, set by onPause, onSaveInstanceState and onResume. Back presses and menu options are ignored while it is set.
     */
    private var isPaused = false
}
