package app.ui;

import android.app.Activity;
import android.view.View;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;

import kotlin.jvm.internal.Intrinsics;

/**
 * Completion listener for silent sign in. It sets up the clients on success and clears them
 * otherwise.
 */
public final class SignInListener implements q4.d_2 {
    public final GameServices owner;

    public SignInListener(GameServices owner) {
        super();
        this.owner = owner;
    }

/**
 * Creates the clients for the signed in account, or clears them if sign in failed.
 */
    @Override
    public final void a(q4.i_2 task) {
        GameServices owner = this.owner;
        Intrinsics.checkNotNullParameter(owner, "this$0");
        Intrinsics.checkNotNullParameter(task, "task");

        if (task.m()) {
            GoogleSignInAccount account
                = (GoogleSignInAccount) task.j();
            // A successful task without an account leaves all state unchanged.
            if (account == null) return;

            owner.signedIn = true;
            // The options menu offers sign in or sign out by this state.
            owner.activity.invalidateOptionsMenu();
            Activity activity = owner.activity;
            // Only achievementsClient and leaderboardsClient are kept. The other two clients built here
            // are not stored.
            owner.achievementsClient = new i4.o_2(activity
                , v3.c_2.a(account));
            activity = owner.activity;
            owner.leaderboardsClient = new i4.g_2(activity
                , v3.c_2.a(account));
            activity = owner.activity;
            new i4.c_2(activity, v3.c_2.a(account));
            activity = owner.activity;
            new i4.i_2(activity, v3.c_2.a(account));
            // The waiting action runs now that sign in succeeded. It is then reset to the default
            // so it runs only once.
            owner.provider.invoke();
            owner.provider = owner.defaultProvider;

            activity = owner.activity;
            i3.d_2 gamesClient = new i4.d_2(activity, v3.c_2.a(account));
            View root = owner.activity.getWindow().getDecorView()
                .findViewById(android.R.id.content);
            j3.n_2.a_2 builder = new j3.n_2.a_2<>();
            builder.a = new x2.f_2(8, root);
            builder.d = 6617;
            gamesClient.d(1, builder.a());
            return;
        }

        // Any failed task clears both clients, so later score and achievement calls return early.
        owner.signedIn = false;
        owner.achievementsClient = null;
        owner.leaderboardsClient = null;
        owner.activity.invalidateOptionsMenu();
    }
}
