/*
 * Stand-in for Google Play Games services (not rebuilt here): call placing the service's
 * popups (gravity within a view of the game).
 */
package x2;

import android.view.View;

import i3.d_2;

public final class f_2 implements j3.n_2.Call<Void> {
    public final int gravity;

    public final View view;

    public f_2(int gravity, View view) {
        this.gravity = gravity;
        this.view = view;
    }

    @Override
    public Void run(d_2 client) {
        d_2.placePopups(gravity, view);
        return null;
    }
}
