package app.ui;

import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

/**
 * Base for the game services integration. Every operation fails here and is
 * provided by a subclass.
 */
public class BaseGameServices {
    /** If true, the user is signed in. */
    public boolean signedIn = false;

    /**
     * The constructor only builds a string and stores nothing, so the result has no effect on
     * signedIn or any other state.
     */
    public BaseGameServices() {
        // Builds the lowercase, dash-separated form of the service name; the result is not kept.
        String name = "Google Play Games".toLowerCase();
        Intrinsics.checkNotNullExpressionValue(name, "this as java.lang.String).toLowerCase()");
        int index = StringsKt.indexOf(name, " ", 0, false);
        // A negative index skips the building entirely, and nothing further happens.
        if (index >= 0) {
            // This equals name.length(). A negative capacity would make the StringBuilder
            // constructor throw, so the check raises OutOfMemoryError first.
            int capacity = name.length() - 1 + 1;
            if (capacity < 0) {
                throw new OutOfMemoryError();
            }
            StringBuilder builder = new StringBuilder(capacity);
            int start = 0;
            do {
                // The text before index is copied, and a dash takes the place of the character at
                // index. The search then resumes one character later.
                builder = builder.append(name, start, index).append("-");
                start = index + 1;
                if (index >= name.length()) {
                    break;
                }
                index = StringsKt.indexOf(name, " ", start, false);
            } while (index > 0);
            Intrinsics.checkNotNullExpressionValue(builder.append(name, start, name.length()).toString(), "stringBuilder.append(this, i, length).toString()");
        }
    }

    // signs in without user interaction
    public void signInSilently() {
        // throw null raises a NullPointerException, so every operation fails unless a subclass
        // overrides it.
        throw null;
    }

    // opens the achievements screen
    public void showAchievements() {
        throw null;
    }

    // opens a single leaderboard screen
    public void showLeaderboard(int leaderboardResId) {
        throw null;
    }

    // opens the screen listing all leaderboards
    public void showLeaderboards() {
        throw null;
    }

    // starts the interactive sign in
    public void signIn() {
        throw null;
    }

    // signs out if signed in
    public void signOut() {
        throw null;
    }

    // submits a score
    public void submitScore(int leaderboardResId, long score) {
        throw null;
    }

    // unlocks an achievement
    public void unlockAchievement(int achievementResId) {
        throw null;
    }
}
