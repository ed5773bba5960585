/*
 * Stand-in for Google Play Games services (not rebuilt here): a games client. It runs
 * calls for its signed-in player and keeps, per process (per application), each
 * player's best score per leaderboard and unlocked achievements. The leaderboard and
 * achievements calls give an Intent of the stand-in's own action carrying what is kept.
 */
package i3;

import android.app.Activity;
import android.content.Context;
import android.util.Log;
import android.view.View;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.common.api.Status;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

public class d_2 {
    /** Shows one leaderboard: extras EXTRA_LEADERBOARD_ID and, if any, EXTRA_SCORE. */
    public static final String ACTION_SHOW_LEADERBOARD = "stub.games.SHOW_LEADERBOARD";

    /** Shows all leaderboards: extra EXTRA_SCORES. */
    public static final String ACTION_SHOW_LEADERBOARDS = "stub.games.SHOW_LEADERBOARDS";

    /** Shows the achievements: extra EXTRA_ACHIEVEMENTS. */
    public static final String ACTION_SHOW_ACHIEVEMENTS = "stub.games.SHOW_ACHIEVEMENTS";

    /** String: the leaderboard id. */
    public static final String EXTRA_LEADERBOARD_ID = "stub.games.LEADERBOARD_ID";

    /** long: the player's best score on the leaderboard; absent if none was submitted. */
    public static final String EXTRA_SCORE = "stub.games.SCORE";

    /** Bundle: leaderboard id to the player's best score (long). */
    public static final String EXTRA_SCORES = "stub.games.SCORES";

    /** ArrayList of String: the unlocked achievement ids, in unlock order. */
    public static final String EXTRA_ACHIEVEMENTS = "stub.games.ACHIEVEMENTS";

    /** String: the player id, on all three intents. */
    public static final String EXTRA_PLAYER_ID = "stub.games.PLAYER_ID";

    private static final String TAG = "GamesStub";

    private static Context owner;

    private static final Map<String, Map<String, Long>> SCORES = new HashMap<>();

    private static final Map<String, Set<String>> ACHIEVEMENTS = new HashMap<>();

    private static int popupGravity;

    private static WeakReference<View> popupView;

    public final Activity activity;

    public final v3.c_2 options;

    public d_2(Activity activity, v3.c_2 options) {
        this.activity = l3.o_2.h(activity);
        this.options = l3.o_2.h(options);
        claim(activity.getApplicationContext());
    }

    /**
     * Runs a call, kind 0 a read and 1 a write, for this client's player. The call fails
     * with status 4 if that player is no longer signed in. The task completes on the main
     * looper.
     */
    public <R> q4.y_2<R> d(int kind, j3.n_2<R> call) {
        if (kind != 0 && kind != 1) {
            throw new IllegalArgumentException("Unknown call kind " + kind);
        }
        Log.d(TAG, (kind == 0 ? "read " : "write ") + call.key);
        q4.j_2<R> source = new q4.j_2<>();
        try {
            requireSignedIn();
            source.setResult(call.call.run(this));
        } catch (Exception failure) {
            source.setException(failure);
        }
        return source.a;
    }

    public String playerId() {
        return options.account.id;
    }

    /** The player's best score per leaderboard, to read and update. */
    public Map<String, Long> scores() {
        synchronized (d_2.class) {
            return SCORES.computeIfAbsent(playerId(), id -> new LinkedHashMap<>());
        }
    }

    /** The player's unlocked achievement ids, to read and update. */
    public Set<String> achievements() {
        synchronized (d_2.class) {
            return ACHIEVEMENTS.computeIfAbsent(playerId(), id -> new LinkedHashSet<>());
        }
    }

    /** Where the service's popups would appear; the stand-in shows none. */
    public static synchronized void placePopups(int gravity, View view) {
        popupGravity = gravity;
        popupView = new WeakReference<>(view);
    }

    /** Forgets all scores, achievements and the popup placement. */
    public static synchronized void reset() {
        owner = null;
        SCORES.clear();
        ACHIEVEMENTS.clear();
        popupGravity = 0;
        popupView = null;
    }

    /** A new application (new process, or a new Robolectric test) starts empty. */
    private static synchronized void claim(Context application) {
        if (owner != application) {
            reset();
            owner = application;
        }
    }

    private void requireSignedIn() throws Exception {
        f3.p_2 storage = f3.p_2.a(activity);
        GoogleSignInAccount current;
        synchronized (storage) {
            current = storage.b;
        }
        if (current == null || !current.id.equals(playerId())) {
            throw new Exception(new Status(null, 4).toString());
        }
    }
}
