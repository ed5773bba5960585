/*
 * Stand-in for Google Play Games services (not rebuilt here): call submitting a score to
 * a leaderboard. The higher of it and the kept score is kept.
 */
package i4;

import java.util.Map;

public final class f_2 implements j3.n_2.Call<Void> {
    public final String leaderboardId;

    public final long score;

    public f_2(String leaderboardId, long score) {
        this.leaderboardId = l3.o_2.h(leaderboardId);
        this.score = score;
    }

    @Override
    public Void run(i3.d_2 client) {
        if (leaderboardId.isEmpty()) {
            throw new IllegalArgumentException("Empty leaderboard id");
        }
        Map<String, Long> scores = client.scores();
        Long best = scores.get(leaderboardId);
        if (best == null || score > best) {
            scores.put(leaderboardId, score);
        }
        return null;
    }
}
