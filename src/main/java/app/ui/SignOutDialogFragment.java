package app.ui;

import android.app.AlertDialog;
import android.app.Dialog;

import java.util.LinkedHashMap;

public final class SignOutDialogFragment extends androidx.fragment.app.m_2 {

    public LinkedHashMap viewCache;

    public final o6.a_2<i6.e_2> onSignOut;

    @Override
    public final Dialog I0() {
        AlertDialog.Builder builder = new AlertDialog.Builder(S());
        builder.setTitle(com.melrifen.dotfight.R.string.sign_out_dialog_title)
                .setMessage(com.melrifen.dotfight.R.string.sign_out_dialog_message)
                .setPositiveButton(com.melrifen.dotfight.R.string.sign_out_dialog_sign_out, new SignOutClickListener(this));
        Dialog dialog = builder.create();
        // Tapping outside dismisses the dialog without signing out.
        dialog.setCanceledOnTouchOutside(true);
        return dialog;
    }

    @Override
    public final void j0() {
        // The view cache is cleared after the superclass handling finishes.
        super.j0();
        this.viewCache.clear();
    }

    public SignOutDialogFragment(SignOutAction onSignOut) {
        super();
        this.viewCache = new LinkedHashMap();
        this.onSignOut = onSignOut;
    }
}
