/*
 * Shows a sign-out confirmation dialog whose single positive button runs, through
 * SignOutClickListener, the onSignOut action passed to the constructor.
 */
package app.ui;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;

import java.util.LinkedHashMap;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class SignOutDialogFragment extends androidx.fragment.app.DialogFragment {

    public LinkedHashMap viewCache;

    public final Function0<Unit> onSignOut;

    @Override
    public final Dialog onCreateDialog(Bundle savedInstanceState) {
        AlertDialog.Builder builder = new AlertDialog.Builder(requireContext());
        builder.setTitle(com.melrifen.dotfight.R.string.sign_out_dialog_title)
                .setMessage(com.melrifen.dotfight.R.string.sign_out_dialog_message)
                .setPositiveButton(com.melrifen.dotfight.R.string.sign_out_dialog_sign_out, new SignOutClickListener(this));
        Dialog dialog = builder.create();
        // Touching outside the dialog dismisses it without signing out, since only the positive
        // button calls onSignOut.
        dialog.setCanceledOnTouchOutside(true);
        return dialog;
    }

    @Override
    public final void onDestroyView() {
        super.onDestroyView();
        // The cache is emptied each time the view is destroyed, so entries never outlive the view
        // they were taken from.
        this.viewCache.clear();
    }

    public SignOutDialogFragment(SignOutAction onSignOut) {
        super();
        this.viewCache = new LinkedHashMap();
        this.onSignOut = onSignOut;
    }
}
