package app.ui;

import android.content.DialogInterface;

public final class SignOutClickListener implements
        DialogInterface.OnClickListener {

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        SignOutDialogFragment fragment = this.fragment;
        p6.a_2.e(fragment, "this$0");
        fragment.onSignOut.a();
    }

    public SignOutClickListener(SignOutDialogFragment signOutDialogFragment) {
        super();
        this.fragment = signOutDialogFragment;
    }

    public final SignOutDialogFragment fragment;
}
