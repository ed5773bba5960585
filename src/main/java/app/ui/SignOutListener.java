/*
 * Completion listener for sign out. Whatever the outcome, it marks GameServices signed out, drops
 * both clients and refreshes the options menu. If an action is still waiting in provider, it calls
 * signIn again so SignInListener can run that action.
 */
package app.ui;

import kotlin.jvm.internal.Intrinsics;

public final class SignOutListener implements q4.d_2 {
    public final GameServices owner;

    public SignOutListener(GameServices owner) {
        super();
        this.owner = owner;
    }

/**
 * Clears the clients; signs in again if an action is still waiting.
 */
    @Override
    public final void a(q4.i_2 task) {
        GameServices owner = this.owner;
        Intrinsics.checkNotNullParameter(owner, "this$0");
        Intrinsics.checkNotNullParameter(task, "task");

        task.m();
        owner.signedIn = false;
        owner.achievementsClient = null;
        owner.leaderboardsClient = null;
        owner.activity.invalidateOptionsMenu();
        if (!Intrinsics.areEqual(owner.provider
            , owner.defaultProvider)
            ) owner.signIn();
    }
}
