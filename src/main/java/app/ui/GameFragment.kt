/*
 * Runs one round of the dot game on screen. On view creation it creates or restores a BaseGame,
 * registers itself as that game's GameUi and wraps the layout in a LineTouchListener. The game
 * then calls back into the GameUi methods, and this fragment rebuilds or tints the dots, updates
 * the HUD, plays sounds, vibrates and unlocks achievements through the hosting ActivityMain.
 * Pausing stops the game's timers and shows an overlay. Resuming posts the game back onto its
 * handler. The game is saved as a Parcelable and read back in onViewCreated, which must run before
 * any callback because board and activity are late-initialised there.
 */
package app.ui

import actionbar.ActionBarController
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.DashPathEffect
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.drawable.AnimationDrawable
import android.os.Bundle
import android.os.Vibrator
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.animation.AccelerateDecelerateInterpolator
import android.view.animation.AlphaAnimation
import android.view.animation.Animation
import android.view.animation.BounceInterpolator
import android.view.animation.CycleInterpolator
import android.view.animation.Interpolator
import android.view.animation.OvershootInterpolator
import android.view.animation.ScaleAnimation
import android.view.animation.TranslateAnimation
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.melrifen.dotfight.ActivityMain
import com.melrifen.dotfight.R
import palette.FaceColors

/**
 * Subclasses change the mode by overriding createGame and leaderboardId; everything else is
 * shared.
 */
open class GameFragment : Fragment(R.layout.game), BaseGame.GameUi, View.OnClickListener {
    /**
     * Stays null until onViewCreated, which fills it from saved state or from createGame.
     */
    @JvmField
    var game: BaseGame? = null

    /**
     * Built in onViewCreated from the root view and the game; it holds the dot and line layouts,
     * the cell and dot sizes, the drop animations and the grid bitmap.
     */
    protected lateinit var board: LineTouchListener
        private set

    /**
     * Assigned only in setTimeLimit. Every HUD callback needs that call first, otherwise the
     * lateinit access throws.
     */
    lateinit var hud: GameHud

    private var actionBarController: ActionBarController? = null
    private var mVibrator: Vibrator? = null

    /**
     * All three are created at the end of onViewCreated and reused on every animated
     * showPauseMenu.
     */
    private lateinit var pauseViewAnimation: Animation
    private lateinit var pauseResumeAnimation: Animation
    private lateinit var pauseButtonsAnimation: Animation

    /**
     * Reread from the "vibration" preference on each onResume; both vibrate and vibrateShort check
     * it.
     */
    private var vibration = true

    /**
     * Used both for the leaderboard submission and as an argument to GameOverFragment.
     */
    protected open val leaderboardId: Int
        get() = R.string.leaderboard_blitz

    /**
     * Analytics label picked by the game's runtime type; any other type, null included, gives
     * "GameBlitz".
     */
    protected val gameName: String
        get() = when (game) {
            is MovesGame -> "GameMoves"
            is TutorialState -> "GameTutorial"
            else -> "GameBlitz"
        }

    /**
     * Called only when onViewCreated finds no saved game.
     */
    protected open fun createGame(): BaseGame = ClassicGame()

    /**
     * A stopped game resumes and a running one opens the animated pause menu.
     */
    fun togglePause() {
        val g = game ?: return

        // Resetting startTime to now makes the game measure elapsed time from the resume. Posting
        // the game to its handler restarts its loop.
        if (g.stopped) {
            synchronized(this) {
                // The game is read again under the lock because showPauseMenu locks the same
                // monitor and the field may have changed.
                val gameState = game ?: return
                gameState.stopped = false
                gameState.startTime = System.nanoTime()
                gameState.handler.post(gameState)

                requireView().findViewById<ImageView>(ViewIds.pauseResume).setImageResource(R.drawable.resume_pause)

                val resumePause = requireView().findViewById<ImageView>(ViewIds.pauseResume)
                val animated = resumePause.drawable as AnimationDrawable
                // AnimationDrawable.start does nothing while the animation is running, so stop
                // comes first to replay it from the first frame.
                animated.stop()
                animated.start()

                requireView().findViewById<View>(ViewIds.pauseView).visibility = View.GONE

                actionBarController?.hide()
            }
        } else {
            showPauseMenu(true)
        }
    }

    /**
     * Locks the fragment instance, the same monitor as togglePause, so pausing and resuming cannot
     * interleave.
     */
    @Synchronized
    fun showPauseMenu(animateMenu: Boolean) {
        val g = game ?: return
        g.stopTimers()

        requireView().findViewById<View>(ViewIds.pauseView).visibility = View.VISIBLE
        // The activity's controller and this fragment's cached copy are both shown; onViewCreated
        // reads the cached copy from the same property.
        activity.actionBarController?.show()
        actionBarController?.title = ""
        actionBarController?.show()

        // The overlay fades in over 200 ms, the buttons fade in after a 400 ms delay, and the
        // resume button pops in with a strong overshoot. The plain branch serves onResume when it
        // restores an already stopped game.
        if (animateMenu) {
            requireView().findViewById<View>(ViewIds.pauseView).startAnimation(pauseViewAnimation)
            requireView().findViewById<LinearLayout>(ViewIds.pauseMenu).startAnimation(pauseButtonsAnimation)
            requireView().findViewById<View>(ViewIds.pauseCircle).startAnimation(pauseButtonsAnimation)
            requireView().findViewById<LinearLayout>(ViewIds.pauseRestart).startAnimation(pauseButtonsAnimation)

            val button = requireView().findViewById<ImageView>(ViewIds.pauseResume)
            button.startAnimation(pauseResumeAnimation)
            button.setImageResource(R.drawable.pause_resume)

            val animated = button.drawable as AnimationDrawable
            animated.stop()
            animated.start()
        } else {
            requireView().findViewById<ImageView>(ViewIds.pauseResume).setImageResource(R.drawable.resume)
        }
    }

    /**
     * The value is a fraction scaled to the bar's units by 1000, so 0.25 becomes progress 250.
     * Without snap, the bar jumps to the rounded value.
     */
    override fun setMeterValue(value: Float, snap: Boolean) {
        val hudView = hud
        val progress = value * 1000
        if (snap) {
            // When the target falls below the current progress, barAnimation first drains the bar
            // to just below zero. progressAnimation then refills it to the target after a 1000 ms
            // offset, and both run together as animationSet.
            if (hudView.accumulatorBar.progress > progress) {
                val barAnim = hudView.barAnimation

                val meterView = barAnim.bar
                barAnim.from = meterView.progress.toFloat()
                barAnim.to = -0.001f
                hudView.progressAnimation.startOffset = 1000

                val progressAnim = hudView.progressAnimation
                progressAnim.from = -0.001f
                progressAnim.to = progress
                hudView.accumulatorBar.startAnimation(hudView.animationSet)
            } else {
                // The offset is reset because the drop branch leaves 1000 on this shared animation
                // object.
                hudView.progressAnimation.startOffset = 0
                val progressAnim = hudView.progressAnimation
                progressAnim.from = progressAnim.bar.progress.toFloat()
                progressAnim.to = progress
                hudView.accumulatorBar.startAnimation(progressAnim)
            }
        } else {
            hudView.accumulatorBar.progress = Math.round(progress)
        }
    }

    /**
     * Set in onViewCreated; every callback and lifecycle method that uses it depends on that
     * having run.
     */
    private lateinit var activity: ActivityMain

    protected val mainActivity: ActivityMain
        get() = activity

    /**
     * Cells are found by the tag resetBoard gives them, column*100+row; column 3, row 7 becomes
     * 307, which stays unique only while row is below 100. resetBoard mutated each cell's
     * drawable, so this filter tints only that dot.
     */
    override fun setCell(column: Int, row: Int, face: Int) {
        val cell = board.dotsLayout.findViewWithTag<View>(column * 100 + row) as ImageView
        cell.drawable.setColorFilter(FaceColors.colors[face], PorterDuff.Mode.MULTIPLY)
    }

    /**
     * The catch covers every throw, including a board that was never initialised because no view
     * was created.
     */
    override fun onDestroy() {
        val g = game
        g?.stopTimers()

        try {
            val bmp = board.dotBitmap
            bmp?.recycle()
        } catch (_: Throwable) {}

        super.onDestroy()
    }

    /**
     * The onResume that follows shows the pause menu if the game reports itself stopped.
     */
    override fun onStop() {
        val g = game
        g?.stopTimers()
        super.onStop()
    }

    /**
     * The grid preference defaults to shown. When it is off, the background becomes INVISIBLE and
     * keeps its layout space.
     */
    override fun onResume() {
        val g = game
        if (g != null && g.stopped) showPauseMenu(false)

        val noGrid = !activity.sharedPrefs.getBoolean("grid", true)
        requireView().findViewById<ImageView>(ViewIds.background).visibility = if (noGrid) View.INVISIBLE else View.VISIBLE

        vibration = activity.sharedPrefs.getBoolean("vibration", true)

        super.onResume()
    }

    /**
     * Timers stop first, then the game is stored under "GameState", the key onViewCreated reads
     * back.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        val g = game
        if (g != null) {
            g.stopTimers()
            outState.putParcelable("GameState", g)
        }
    }

    // Implemented BaseGame.GameUi
    override fun showGameOver(score: Long) {
        // Plays sound 0, logs the screen and score, records a personal best, submits to the
        // leaderboard and slides in GameOverFragment.
        activity.soundEffects.playSound(0)

        activity.analytics.logScreen("GameOver")

        activity.analytics.logPostScore(score, gameName)

        val gameOverFragment = GameOverFragment()
        val args = Bundle()

        var newPersonalBest = false

        // Bests are stored per mode under "score_" plus the mode name and default to 0. A score
        // equal to the stored best does not count as new.
        run {
            val currentMain = activity
            val key = "score_${game!!.getModeName()}"
            val previous = currentMain.sharedPrefs.getLong(key, 0)
            if (score > previous) {
                currentMain.sharedPrefs.edit().putLong(key, score).apply()
                newPersonalBest = true
            }
        }

        // Submit to the leaderboard
        activity.gameServices.submitScore(leaderboardId, score)

        args.clear()
        args.putLong("score", score)
        args.putBoolean("newPersonalBest", newPersonalBest)
        args.putInt("leaderboardId", leaderboardId)
        gameOverFragment.arguments = args
        // With no fragment manager nothing navigates, though the score has already been saved and
        // submitted.
        val fm = fragmentManager
        if (fm != null) {
            // The transaction is added to the back stack, so back returns from the game-over
            // screen to this fragment.
            fm.beginTransaction()
                .setCustomAnimations(R.anim.slide_in_right_gameover, R.anim.slide_out_left, R.anim.slide_in_left, R.anim.slide_out_right)
                .replace(R.id.fragment_main, gameOverFragment, "gameover")
                .addToBackStack(null)
                .commit()
        }
    }

    /**
     * Builds a fresh GameHud for the new limit and resets bonus, bonus time, combo text and
     * progress to a full bar. With no view, hud is left as it was.
     */
    override fun setTimeLimit(seconds: Int) {
        view?.let { layoutView ->
            hud = GameHud(layoutView, seconds).apply {
                showBonus(0)
                showBonusTime(0)
                showComboMessage("")
                setProgressFraction(1f)
            }
        }
    }

    override fun playEffectSound(index: Int) {
        activity.soundEffects.playSound(index)
    }

    /**
     * A repeat index of -1 plays the pattern once.
     */
    override fun vibrate(pattern: LongArray) {
        if (vibration) {
            val vibrator = mVibrator
            vibrator?.vibrate(pattern, -1)
        }
    }

    override fun setLevel(level: Int) {
        hud.showLevel(level)
    }

    override fun playBonusSound(index: Int) {
        activity.soundBonus.playSound(index)
    }

    override fun playComboSound(combo: Int) {
        activity.soundCombo.playSound(combo)
    }

    /**
     * CycleInterpolator(1) runs one full sine wave over 300 ms. Traced through the 1 to 1.5 scale,
     * the text reaches 1.5 at a quarter of the time, 0.5 at three quarters and 1 at the end, all
     * about its centre.
     */
    override fun showScore(score: Long) {
        val hudView = hud
        hudView.scoreText.text = "$score"

        val animation: Animation = ScaleAnimation(1.0f, 1.5f, 1.0f, 1.5f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f)
        animation.interpolator = CycleInterpolator(1.0f)
        animation.duration = 300
        hudView.scoreText.startAnimation(animation)
    }

    override fun showScoreDelta(level: Long) {
        hud.showBonus(level)
    }

    override fun showBonusTime(seconds: Long) {
        hud.showBonusTime(seconds)
    }

    override fun setProgress(value: Float) {
        hud.setProgressFraction(value)
    }

    /**
     * length is the row count and width the column count. Every dot view is rebuilt from
     * game.faceAt and tagged for later lookup by column and row.
     */
    override fun resetBoard(length: Int, width: Int, animate: Boolean) {
        val boardController = board
        if (animate) {
            val animScale = ScaleAnimation(0f, 1f, 0f, 1f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f)
            animScale.interpolator = OvershootInterpolator(2.0f)
            animScale.duration = 450
            boardController.dotsLayout.startAnimation(animScale)
        }

        val columnParams = LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        val cellParams = ViewGroup.LayoutParams(boardController.cellSize, boardController.cellSize)
        boardController.lineParams = ViewGroup.LayoutParams(boardController.lineWidth, boardController.lineWidth)

        boardController.dotsLayout.removeAllViews()

        for (column in 0 until width) {
            val context = boardController.rootView.context
            val columnView = LinearLayout(context).apply {
                // Odd columns get half a cell of top padding, which staggers alternate columns;
                // with cellSize 100, column 1 starts 50 px lower.
                setPadding(0, (column % 2) * boardController.cellSize / 2, 0, 0)
                layoutParams = columnParams
                orientation = LinearLayout.VERTICAL
            }
            columnView.gravity = Gravity.CENTER

            for (row in 0 until length) {
                val imageView = ImageView(boardController.rootView.context).apply {
                    layoutParams = cellParams
                    setImageResource(R.drawable.dot)
                    scaleType = ImageView.ScaleType.CENTER
                }
                val face = boardController.game.faceAt(column, row)
                imageView.drawable.mutate().setColorFilter(FaceColors.colors[face], PorterDuff.Mode.MULTIPLY)
                imageView.tag = column * 100 + row
                columnView.addView(imageView)
            }

            boardController.dotsLayout.addView(columnView)
        }

        // The lines layout is one cell taller than the rows so the half-cell stagger fits; dots
        // are then brought in front of the lines.
        boardController.linesLayout.layoutParams.width = boardController.cellSize * width
        boardController.linesLayout.layoutParams.height = boardController.cellSize * length + boardController.cellSize
        boardController.dotsLayout.bringToFront()

        val bounceInterpolator: Interpolator = BounceInterpolator()

        // Entry i starts (i+1) view heights above the dot and bounces into place over 500 ms.
        // showFreeCell uses entry count-1, so a drop of 3 uses dropDot[2].
        boardController.dropDot = Array(length) { row ->
            TranslateAnimation(
                Animation.RELATIVE_TO_SELF,
                0f,
                Animation.RELATIVE_TO_SELF,
                0f,
                Animation.RELATIVE_TO_SELF,
                (-1f) * (row + 1),
                Animation.RELATIVE_TO_SELF,
                0f
            ).apply {
                interpolator = bounceInterpolator
                duration = 500
            }
        }

        val backgroundView = boardController.rootView.findViewById<ImageView>(R.id.background)
        val offset = boardController.dotSize / 10
        // Boards with 4 or fewer rows or columns get no grid. Larger ones get a bitmap of dashed,
        // mostly transparent grey lines, shifted up by a tenth of the dot size.
        if (length <= 4 || width <= 4) {
            backgroundView.setImageResource(R.color.transparent)
        } else {
            boardController.dotBitmap = Bitmap.createBitmap(
                boardController.cellSize * width,
                boardController.cellSize * length,
                Bitmap.Config.ARGB_8888
            )

            val paint = Paint().apply {
                isAntiAlias = true
                strokeWidth = boardController.dotSize / 12f
                style = Paint.Style.STROKE
                pathEffect = DashPathEffect(floatArrayOf(boardController.dotSize / 8f, boardController.dotSize / 6f), 0f)
                strokeJoin = Paint.Join.ROUND
                color = 0x33888888
            }

            boardController.dotBitmap?.let { bitmap ->
                val canvas = Canvas(bitmap)

                // One vertical line runs through each column centre and follows the stagger. With
                // cellSize 100, dotSize 40, offset 4 and length 6, column 0 spans y 26 to 526 and
                // column 1 spans 76 to 576.
                for (x in 0 until width) {
                    val posX = (boardController.cellSize / 2 + boardController.cellSize * x).toFloat()
                    val startY = (boardController.cellSize * (1 + x % 2) / 2 - boardController.dotSize / 2 - offset).toFloat()
                    val endY = (boardController.cellSize * length - boardController.cellSize * ((x + 1) % 2) / 2 - boardController.dotSize / 2 - offset).toFloat()
                    canvas.drawLine(posX, startY, posX, endY, paint)
                }

                // Each y draws two diagonals, each falling yOffset cells across the board; the
                // second mirrors the first about the vertical centre, since alt1X equals the
                // bitmap width minus startX.
                val xOffset = width / 2
                val yOffset = width / 2

                for (y in -xOffset until length) {
                    // For negative y, y2 moves the start right by 2|y| cells and down by |y|
                    // cells; with cellSize 100 and y=-2, that is 400 px right and 200 px down.
                    val y2 = if (y < 0) -y * 2 * boardController.cellSize else 0
                    // Past yOffset, y3 pulls the end left by 2(y-yOffset)-1 cells and up by half
                    // that, so y one past yOffset moves it 100 px left and 50 px up at cellSize
                    // 100.
                    val y3 = if (y > yOffset) -(y - yOffset) * 2 * boardController.cellSize + boardController.cellSize else 0

                    val startX = (boardController.cellSize / 2 + y2).toFloat()
                    val startY = (boardController.cellSize * y + (boardController.cellSize - boardController.dotSize) / 2 + y2 / 2 - offset).toFloat()
                    val endX = (boardController.cellSize * width - boardController.cellSize / 2 + y3).toFloat()
                    val endY = (boardController.cellSize * (y + yOffset) + (boardController.cellSize - boardController.dotSize) / 2 + y3 / 2 - offset).toFloat()
                    canvas.drawLine(startX, startY, endX, endY, paint)

                    val alt1X = (boardController.cellSize * width - boardController.cellSize / 2 - y2).toFloat()
                    val alt1Y = (boardController.cellSize * y + (boardController.cellSize - boardController.dotSize) / 2 + y2 / 2 - offset).toFloat()
                    val alt2X = (boardController.cellSize / 2 - y3).toFloat()
                    val alt2Y = (boardController.cellSize * (y + yOffset) + (boardController.cellSize - boardController.dotSize) / 2 + y3 / 2 - offset).toFloat()
                    canvas.drawLine(alt1X, alt1Y, alt2X, alt2Y, paint)
                }
            }

            // The bitmap stays on board so onDestroy can recycle it.
            backgroundView.setImageBitmap(boardController.dotBitmap)
        }
    }

    /**
     * A count of 0 means the dot did not fall, so no animation runs. A nonzero count must not
     * exceed the row count used in resetBoard.
     */
    override fun showFreeCell(column: Int, row: Int, count: Int) {
        val boardController = board
        if (count != 0) {
            val cell = boardController.dotsLayout.findViewWithTag<View>(column * 100 + row) as ImageView
            cell.startAnimation(boardController.dropDot[count - 1])
        }
    }

    /**
     * Sets the hint text, then fades it in over 1.2 seconds.
     */
    override fun showHint(textId: Int) {
        val alphaAnim: Animation = AlphaAnimation(0f, 1f)
        val interpolator: Interpolator = AccelerateDecelerateInterpolator()
        alphaAnim.duration = 1200
        alphaAnim.interpolator = interpolator
        requireView().findViewById<TextView>(ViewIds.hints).setText(textId)
        requireView().findViewById<TextView>(ViewIds.hints).startAnimation(alphaAnim)
    }

    /**
     * The icon width is the fraction of comboWidth, so 0.37 of 200 gives 74 px. A fraction that
     * rounds to 0 hides the icon instead of leaving a zero-width view.
     */
    override fun showComboMeter(fraction: Float) {
        val hudView = hud
        val width = Math.round(hudView.comboWidth * fraction)
        if (width == 0) {
            hudView.comboIcon.visibility = View.INVISIBLE
        } else {
            hudView.comboIcon.visibility = View.VISIBLE
            hudView.comboIcon.layoutParams.width = width
            hudView.comboIcon.requestLayout()
        }
    }

    /**
     * x2 maps to index 0 and x12 to index 10. Multipliers outside 2 to 12 match no entry and
     * unlock nothing.
     */
    override fun showMultiplier(multiplier: Int) {
        hud.showComboMessage("x$multiplier bonus")

        val adjustedIndex = multiplier - 2 // shift to 0 when showing x2 bonus
        for (index in achievementBonusStrings.indices) {
            if (adjustedIndex == index) {
                val achievement = achievementBonusStrings[index]
                activity.gameServices.unlockAchievement(achievement)
                break
            }
        }
    }

    /**
     * A single 25 ms pulse, gated by the same preference as vibrate.
     */
    override fun vibrateShort() {
        if (vibration) {
            val vibrator = mVibrator
            vibrator?.vibrate(25)
        }
    }

    /**
     * A dot whose face equals game.faceMask shrinks to nothing; any other grows to double size.
     * Both take 300 ms about the centre, and each call gets its own AnimationCounter on the board.
     */
    override fun highlightCell(column: Int, row: Int, face: Int) {
        val boardController = board
        var animation: Animation = ScaleAnimation(1f, 0f, 1f, 0f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f)
        val reverse: Animation = ScaleAnimation(1f, 2f, 1f, 2f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f)
        val interpolator: Interpolator = AccelerateDecelerateInterpolator()
        val listener: Animation.AnimationListener = AnimationCounter(boardController)
        if (face != boardController.game.faceMask) animation = reverse
        animation.interpolator = interpolator
        animation.setAnimationListener(listener)
        animation.duration = 300
        (boardController.dotsLayout.findViewWithTag<View>(column * 100 + row) as ImageView).startAnimation(animation)
    }

    /**
     * resetBoard removes the old views itself.
     */
    override fun clearBoard() {
        // NOP
    }

    /**
     * The match value goes straight to unlockAchievement as its identifier.
     */
    override fun onRuleMatched(match: Int) {
        activity.gameServices.unlockAchievement(match)
    }

    /**
     * Restart toggles the pause first, then restarts the game and logs its screen again. The menu
     * button pops the back stack. Every other registered view, including the HUD and the overlay,
     * toggles the pause, so a HUD tap pauses and an overlay tap resumes.
     */
    override fun onClick(v: View) {
        when (v.id) {
            R.id.pauseRestart -> {
                togglePause()
                game?.startGame(true, true)
                activity.analytics.logScreen(gameName)
            }
            R.id.pauseMenu -> {
                val fm = fragmentManager
                if (fm != null) {
                    fm.popBackStack()
                }
            }
            else -> togglePause()
        }
    }

    /**
     * Only a freshly created game logs its screen. ui and board are both set before startGame, so
     * any callback made during the start finds them in place.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        savedInstanceState?.let { bundle ->
            game = bundle.getParcelable("GameState")
        }

        activity = getActivity() as ActivityMain
        val isNew: Boolean
        if (game == null) {
            game = createGame()
            isNew = true
            activity.analytics.logScreen(gameName)
        } else {
            isNew = false
        }

        game?.ui = this

        board = LineTouchListener(view, game!!)

        game?.startGame(isNew, false)

        actionBarController = activity.actionBarController

        mVibrator = activity.getSystemService(Context.VIBRATOR_SERVICE) as Vibrator

        view.findViewById<ImageView>(ViewIds.pauseResume).setOnClickListener(this)
        view.findViewById<LinearLayout>(ViewIds.pauseRestart).setOnClickListener(this)
        view.findViewById<LinearLayout>(ViewIds.pauseMenu).setOnClickListener(this)
        view.findViewById<View>(ViewIds.pauseView).setOnClickListener(this)
        view.findViewById<RelativeLayout>(ViewIds.hudView).setOnClickListener(this)

        // A restored stopped game keeps the action bar for the pause menu that onResume shows.
        if (game != null && !game!!.stopped) {
            activity.actionBarController?.hide()
        }

        pauseViewAnimation = AlphaAnimation(0f, 1f).apply {
            interpolator = AccelerateDecelerateInterpolator()
            duration = 200
        }

        pauseResumeAnimation = ScaleAnimation(0f, 1f, 0f, 1f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f).apply {
            interpolator = OvershootInterpolator(4f)
            duration = 600
        }

        pauseButtonsAnimation = AlphaAnimation(0f, 1f).apply {
            duration = 200
            startOffset = 400
        }
    }

    /**
     * Achievement string ids for the x2 to x12 bonuses, in order, indexed by multiplier minus 2 in
     * showMultiplier.
     */
    companion object {
        @JvmField
        val achievementBonusStrings = arrayOf(
            R.string.achievement_2x_bonus,
            R.string.achievement_3x_bonus,
            R.string.achievement_4x_bonus,
            R.string.achievement_5x_bonus,
            R.string.achievement_6x_bonus,
            R.string.achievement_7x_bonus,
            R.string.achievement_8x_bonus,
            R.string.achievement_9x_bonus,
            R.string.achievement_10x_bonus,
            R.string.achievement_11x_bonus,
            R.string.achievement_12x_bonus,
        )
    }
}
