/*
 * Stand-in for Google Play Games services (not rebuilt here): call giving the intent that
 * shows all leaderboards with the player's best scores.
 */
package app.media;

import android.content.Intent;
import android.os.Bundle;

import java.util.Map;

import i3.d_2;

public final class tl implements j3.n_2.Call<Intent> {
    public static final tl v = new tl();

    private tl() {
    }

    @Override
    public Intent run(d_2 client) {
        Bundle scores = new Bundle();
        for (Map.Entry<String, Long> entry : client.scores().entrySet()) {
            scores.putLong(entry.getKey(), entry.getValue());
        }
        Intent intent = new Intent(d_2.ACTION_SHOW_LEADERBOARDS);
        intent.putExtra(d_2.EXTRA_PLAYER_ID, client.playerId());
        intent.putExtra(d_2.EXTRA_SCORES, scores);
        return intent;
    }
}
