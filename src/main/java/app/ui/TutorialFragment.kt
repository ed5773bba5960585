package app.ui

/**
 * The game screen running the scripted tutorial.
 */
class TutorialFragment : GameFragment() {
    override fun createGame(): BaseGame = TutorialState()
}
