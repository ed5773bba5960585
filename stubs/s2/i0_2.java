/*
 * Stand-in for Google Play Games services (not rebuilt here): call unlocking an
 * achievement for the player.
 */
package s2;

import i3.d_2;

public final class i0_2 implements j3.n_2.Call<Void> {
    public final String achievementId;

    public i0_2(String achievementId) {
        this.achievementId = l3.o_2.h(achievementId);
    }

    @Override
    public Void run(d_2 client) {
        if (achievementId.isEmpty()) {
            throw new IllegalArgumentException("Empty achievement id");
        }
        client.achievements().add(achievementId);
        return null;
    }
}
