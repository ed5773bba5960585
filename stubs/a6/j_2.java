/*
 * Stand-in for Google Play Games services (not rebuilt here): call giving the intent that
 * shows the achievements, with the player's unlocked ones.
 */
package a6;

import android.content.Intent;

import java.util.ArrayList;

import i3.d_2;

public final class j_2 implements j3.n_2.Call<Intent> {
    public static final j_2 r = new j_2();

    private j_2() {
    }

    @Override
    public Intent run(d_2 client) {
        Intent intent = new Intent(d_2.ACTION_SHOW_ACHIEVEMENTS);
        intent.putExtra(d_2.EXTRA_PLAYER_ID, client.playerId());
        intent.putStringArrayListExtra(d_2.EXTRA_ACHIEVEMENTS,
            new ArrayList<>(client.achievements()));
        return intent;
    }
}
