/*
 * A Function0 that signs the player out of game services through the ActivityMain it holds, then
 * returns Unit.
 */
package app.ui;

import com.melrifen.dotfight.ActivityMain;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class SignOutAction implements Function0 {
    public SignOutAction(ActivityMain activityMain) {
        super();
        this.main = activityMain;
    }

    @Override
    public Object invoke() {
        main.getGameServices().signOut();
        return Unit.INSTANCE;
    }

    public final ActivityMain main;
}
