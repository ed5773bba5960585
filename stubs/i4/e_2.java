/*
 * Stand-in for Google Play Games services (not rebuilt here): call giving the intent that
 * shows one leaderboard with the player's best score on it.
 */
package i4;

import android.content.Intent;

public final class e_2 implements j3.n_2.Call<Intent> {
    public final String leaderboardId;

    public e_2(String leaderboardId) {
        this.leaderboardId = l3.o_2.h(leaderboardId);
    }

    @Override
    public Intent run(i3.d_2 client) {
        Intent intent = new Intent(i3.d_2.ACTION_SHOW_LEADERBOARD);
        intent.putExtra(i3.d_2.EXTRA_PLAYER_ID, client.playerId());
        intent.putExtra(i3.d_2.EXTRA_LEADERBOARD_ID, leaderboardId);
        Long best = client.scores().get(leaderboardId);
        if (best != null) {
            intent.putExtra(i3.d_2.EXTRA_SCORE, best.longValue());
        }
        return intent;
    }
}
