/*
 * A dialog button handler that runs the owning SignOutDialogFragment's onSignOut action. It
 * ignores the dialog and the button index, so any button wired to it signs the player out.
 */
package app.ui;

import android.content.DialogInterface;
import kotlin.jvm.internal.Intrinsics;

public final class SignOutClickListener implements
        DialogInterface.OnClickListener {

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        SignOutDialogFragment fragment = this.fragment;
        Intrinsics.checkNotNullParameter(fragment, "this$0");
        fragment.onSignOut.invoke();
    }

    public SignOutClickListener(SignOutDialogFragment signOutDialogFragment) {
        super();
        this.fragment = signOutDialogFragment;
    }

    public final SignOutDialogFragment fragment;
}
