package app.ui;

import com.melrifen.dotfight.ActivityMain;

/**
 * Sign-out action handed to the dialog; it runs whenever the dialog's button is confirmed.
 */
public final class SignOutAction extends p6.b_2 implements o6.a_2 {
    public SignOutAction(ActivityMain activityMain) {
        super();
        this.main = activityMain;
    }

    @Override
    public Object a() {
        main.getGameServices().signOut();
        // Unit result; callers ignore it.
        return i6.e_2.a;
    }

    public final ActivityMain main;
}
