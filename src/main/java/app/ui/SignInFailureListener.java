/*
 * Failure listener added by GameServices.attachCallbacks. Any error from a screen task signs the
 * owner out, which clears its clients and, through SignOutListener, can lead to a new sign in.
 */
package app.ui;

import kotlin.jvm.internal.Intrinsics;

public final class SignInFailureListener implements q4.e_2 {
    public final GameServices owner;

    public SignInFailureListener(GameServices owner) {
        super();
        this.owner = owner;
    }

    @Override
    public final void h(Exception error) {
        GameServices owner = this.owner;
        Intrinsics.checkNotNullParameter(owner, "this$0");
        Intrinsics.checkNotNullParameter(error, "error");

        owner.signOut();
    }
}
