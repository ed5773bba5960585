/*
 * Connects the game to Play Games. Screen requests (achievements, one leaderboard, all
 * leaderboards) are wrapped as Function0 loaders and handed to setProvider. setProvider runs the
 * loader at once when an account is stored, and otherwise starts the interactive sign in.
 * SignInListener then builds achievementsClient and leaderboardsClient, runs the waiting provider
 * and resets it to defaultProvider; SignOutListener clears those clients again. Loader tasks are
 * wired through attachCallbacks, so success launches the returned intent and failure signs out,
 * while score and achievement updates with a null client silently do nothing.
 */
package app.ui;

import app.media.ea0;
import app.media.n4_2;
import app.media.tl;

import android.accounts.Account;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.api.internal.BasePendingResult;

import java.util.ArrayList;
import java.util.HashSet;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;

/**
 * Implements the Play Games services using the Google sign in client.
 * Actions that need a signed in player are kept as a provider and run
 * once sign in succeeds.
 */
public final class GameServices extends BaseGameServices {
    public final Activity activity;

    /**
     * Null until SignInListener sees a successful sign in, and reset to null on sign out or a
     * failed sign in; every use in this class checks for null first.
     */
    public i4.o_2 achievementsClient;

    /**
     * Same lifecycle as achievementsClient; read by submitScore and by both leaderboard loaders.
     */
    public i4.g_2 leaderboardsClient;

    public final e3.a_2 signInClient;

    /**
     * Request codes for startActivityForResult: resolveRequestCode for intents started by
     * StartIntentAction, signInRequestCode for the intent started in signIn.
     */
    public final int resolveRequestCode, signInRequestCode;

    /**
     * The action waiting for sign in. When nothing is waiting it equals defaultProvider, and
     * SignOutListener uses that equality to decide whether to sign in again, so a waiting action
     * must be a different object.
     */
    public Function0<? extends Object> provider;

    public final UnitProvider defaultProvider;

    public GameServices(Activity activity) {
        super();
        Intrinsics.checkNotNullParameter(activity, "activity");
        this.activity = activity;
        resolveRequestCode = 5001;
        signInRequestCode = 9001;
        GoogleSignInOptions signInOptions = GoogleSignInOptions.
            C;
        l3.o_2.h(signInOptions);
        signInClient = new e3.a_2(activity, signInOptions);
        defaultProvider = UnitProvider.INSTANCE;
        // Starts with nothing waiting.
        provider = defaultProvider;
    }

/**
 * Signs in without user interaction, reusing the saved account while
 * it is still valid for the requested options.
 */
    @Override
    public void signInSilently() {
        // When isServicesAvailable returns false, silent sign in is skipped and no listener runs,
        // so signedIn and the clients keep their current values.
        if (isServicesAvailable()) {
            e3.a_2 client = signInClient;
            j3.k_2 result;
            j3.d0_2 apiClient = client.h;
            Context applicationContext = client.a;
            GoogleSignInOptions signInOptions = client.d;
            boolean failWithoutSavedResult = false;
            // In the mode where f() returns 3, a missing saved result is answered at once instead
            // of attempting a silent sign in.
            if (client.f() == 3) {
                failWithoutSavedResult = true;
            }
            o3.a_2 logger = f3.o_2.a;
            logger.a("silentSignIn()");

            e3.b_2 savedResult = null;
            logger.a("getEligibleSavedSignInResult()");
            l3.o_2.h(signInOptions);
            f3.p_2 storage = f3.p_2.a(applicationContext);
            GoogleSignInOptions savedOptions;
            // The storage fields are read under the storage object's own lock, as in signOut and
            // setProvider.
            synchronized (storage) {
                savedOptions = storage.c;
            }
            // The saved account is only reused if it was granted for compatible options.
            if (savedOptions != null) {
                Account grantedAccount = savedOptions.t
                    , requestedAccount = signInOptions.t;
                // Besides a matching account, the requested options must pass the flag checks, and
                // the saved entry set must contain every requested entry; extra saved entries are
                // allowed.
                if ((grantedAccount == null ? requestedAccount == null : grantedAccount.equals(requestedAccount))
                    && !signInOptions.v
                    && (!signInOptions.u
                        || savedOptions.u && l3.m_2.a(
                            signInOptions.x, savedOptions.x))
                    && new HashSet<>(new ArrayList(savedOptions.s)).containsAll
                        (new HashSet<>(new ArrayList(
                            signInOptions.s)))) {
                    storage = f3.p_2.a(applicationContext);
                    GoogleSignInAccount savedAccount;
                    synchronized (storage) {
                        savedAccount = storage.b;
                    }
                    // The saved token has to stay valid for at least five more minutes.
                    if (savedAccount != null
                        && System.currentTimeMillis() / 1000L
                        < savedAccount.y + -300L) {
                        // Example: with y at 10,000, the saved account is reused only while the
                        // current time in seconds is below 9,700.
                        savedResult = new e3.b_2(savedAccount, Status.w);
                    }
                }
            }

            String startMessage;
            // One of three outcomes follows: a reusable saved result is delivered at once, a mode
            // that cannot retry delivers a result with no account, or a silent sign-in call is
            // queued on the API client.
            if (savedResult != null) {
                startMessage = "Eligible saved sign in result found";
                logger.a(startMessage);
                BasePendingResult pendingResult
                    = new i3.n_2<>(apiClient);
                pendingResult.g(savedResult);
                result = new j3.k_2<>(pendingResult);
            } else if (failWithoutSavedResult) {
                Status status = new Status(null, 4);
                savedResult = new e3.b_2(null
                    , status);
                BasePendingResult pendingResult
                    = new i3.n_2<>(apiClient);
                pendingResult.g(savedResult);
                result = new j3.k_2<>(pendingResult);
            } else {
                f3.i_2 callable;
                logger.a("trySilentSignIn()");
                callable = new f3.i_2(
                    apiClient, applicationContext, signInOptions);
                apiClient.a(callable);
                result = new j3.k_2<>(callable);
            }

            // Whichever branch ran, its result is bridged into a task whose completion goes to
            // SignInListener.
            n4_2 executor = e3.a_2.k;
            q4.j_2 task = new q4.j_2<>();
            result.c(new l3.e0_2(
                result, task, executor));
            task.a.o(activity
            , new SignInListener(this));
        }
    }

/**
 * Opens a single leaderboard, signing in first if needed.
 */
    @Override
    public void showLeaderboard(int leaderboardResId) {
        // The loader captures leaderboardResId and resolves it to an id string only when invoked,
        // which may be after sign in completes.
        final class LeaderboardLoader implements Function0<Object> {
            @Override
            public final Object invoke() {
                GameServices services = GameServices.this;
                i3.d_2 client = services.leaderboardsClient;
                if (client != null) {
                    String leaderboardId = services.activity.getString(leaderboardResId);
                    j3.n_2.a_2 builder = new j3.n_2.a_2<>();
                    builder.a = new i4.e_2(leaderboardId);
                    builder.d = 6631;
                    q4.y_2 task = client.d(0, builder.a());
                    // If there is no client or no task, nothing opens and the loader returns null,
                    // leaving provider unchanged.
                    if (task != null) {
                        attachCallbacks(task);
                        return task;
                    }
                }
                return null;
            }
        }

        // setProvider either runs this loader now or keeps it until SignInListener invokes it.
        setProvider(new LeaderboardLoader());
    }

/**
 * Opens the list of all leaderboards, signing in first if needed.
 */
    @Override
    public void showLeaderboards() {
        // Uses leaderboardsClient; a null client or task shows nothing.
        final class LeaderboardListLoader implements Function0<Object> {
            @Override
            public final Object invoke() {
                i3.d_2 client = leaderboardsClient;
                if (client != null) {
                    j3.n_2.a_2 builder = new j3.n_2.a_2<>();
                    builder.a = tl.v;
                    builder.d = 6630;
                    q4.y_2 task = client.d(0, builder.a());
                    if (task != null) {
                        attachCallbacks(task);
                        return task;
                    }
                }
                return null;
            }
        }

        setProvider(new LeaderboardListLoader());
    }

/**
 * Starts a sign in intent after verifying Games services.
 */
    @Override
    public void signIn() {
        if (isServicesAvailable()) {
            Activity currentActivity = activity;
            e3.a_2 client = signInClient;
            Context context = client.a;
            // mode - 1 sends modes 3 and 4 to the first two cases, and any other nonzero mode to
            // the default intent.
            int mode = client.f();
            if (mode == 0) {
                throw null;
            }
            Intent intent;
            switch (mode - 1) {
                case 2: {
                    GoogleSignInOptions signInOptions = client.d;
                    f3.o_2.a.a("getFallbackSignInIntent()");
                    intent = f3.o_2.a(context, signInOptions);
                    intent.setAction
                    ("com.google.android.gms.auth.APPAUTH_SIGN_IN");
                    break;
                }

                case 3:
                    intent = f3.o_2.a(context, client.d);
                    break;

                default: {
                    GoogleSignInOptions signInOptions = client.d;
                    f3.o_2.a.a("getNoImplementationSignInIntent()");
                    intent = f3.o_2.a(context, signInOptions);
                    intent.setAction
                    ("com.google.android.gms.auth.NO_IMPL");
                }
            }
            // The result returns to the activity with signInRequestCode. signedIn is not changed
            // here; only the sign-in listeners update it.
            currentActivity.startActivityForResult(intent, signInRequestCode);
        }
    }

/**
 * Signs out of Play Games services. Only works if the
 * user is signed in.
 */
    @Override
    public void signOut() {
        // Sign out proceeds only when the storage holds an account. Otherwise no listener runs,
        // and the clients and any waiting provider stay as they are.
        f3.p_2 storage = f3.p_2.a(activity);
        boolean signedIn;
        synchronized (storage) {
            signedIn = storage.b != null;
        }
        if (!signedIn) {
            return;
        }
        // Completion goes to SignOutListener, which resets state whatever the outcome.
        signInClient.e().o(
            activity, new SignOutListener(this));
    }

    @Override
    public void submitScore(
          int leaderboardResId
        , long score
        ) {
        // Without a leaderboards client the score is dropped, not queued; unlike the screen
        // loaders, this never starts a sign in.
        i3.d_2 client = leaderboardsClient;
        if (client == null) {
            return;
        }
        String leaderboardId = activity.getString
            (leaderboardResId);
        j3.n_2.a_2 builder = new j3.n_2.a_2<>();
        builder.a = new i4.f_2(leaderboardId, score);
        builder.d = 6637;
        // The returned task is not observed, so a failed submission goes unreported.
        client.d(1, builder.a());
    }

    @Override
    public void unlockAchievement(int achievementResId) {
        i3.d_2 client = achievementsClient;
        if (client == null) {
            return;
        }
        String achievementId = activity.getString
            (achievementResId);
        j3.n_2.a_2 builder = new j3.n_2.a_2<>();
        builder.a = new s2.i0_2(achievementId);
        builder.d = 6605;
        client.d(1, builder.a());
    }

/**
 * Starts the intent returned by the task; on failure the user is signed out.
 */
    public final q4.i_2 attachCallbacks(q4.y_2 task) {
        // The same task is returned after both listeners have been added, so callers can keep
        // chaining on it.
        StartIntentAction successAction
            = new StartIntentAction
            (this);
        var successListener
            = new CallbackAdapter
            (successAction);
        // Success and failure listeners both run on this same executor.
        ea0 synchronous
            = q4.k_2.a;
        task.d(synchronous, successListener);
        var errorAction
            = new SignInFailureListener
            (this);
        task.c(synchronous, errorAction);
        return task;
    }

    /**
     * Only the listed status codes count as available; any other code makes signIn and
     * signInSilently do nothing.
     */
    public final boolean isServicesAvailable() {
        int status = h3.e_2.d.d(activity);

        switch (status) {
            case 0:
            case 2:
            case 14:
            case 4:
            case 5:
            case 17:
            case 18:
                return true;
        }
        return false;
    }

/**
 * Stores the action and runs it right away when signed in,
 * otherwise starts the sign in.
 */
    public final void setProvider(
          Function0<? extends Object> nextProvider
        ) {
        // A previously waiting action is replaced, so only the latest request survives a pending
        // sign in.
        provider = nextProvider;
        f3.p_2 storage = f3.p_2.a(activity);
        int res;
        synchronized (storage) {
            // The account stored in storage.b, not the signedIn flag, decides whether to run now.
            res = storage.b != null ? 1 : 0;
        }
        if (res != 0) {
            // provider is not reset here; StartIntentAction resets it once a returned intent
            // starts. A loader that finds no client therefore stays waiting.
            provider.invoke();
        } else {
            signIn();
        }
    }

/**
 * Opens the achievements screen, signing in first if needed.
 */
    @Override
    public void showAchievements() {
            // Uses achievementsClient, unlike the leaderboard loaders; a null client or task shows
            // nothing.
            final class AchievementsLoader implements Function0<Object> {
            @Override
            public final Object invoke() {
                Object res = null;
                i3.d_2 client;
                // Example: with a stored account but achievementsClient still null, this returns
                // null and the loader stays in provider.
                client = achievementsClient;
                if (client != null) {
                    j3.n_2.a_2 builder;
                    builder = new j3.n_2.a_2<>();
                    builder.a = a6.j_2.r;
                    builder.d = 6601;
                    q4.y_2 playerTask;
                    playerTask = client.d(0
                        , builder.a());
                    if (playerTask != null) {
                        attachCallbacks(playerTask);
                        res = playerTask;
                    }
                }
                return res;
            }
        }

        setProvider(new AchievementsLoader
        ());
    }
}
