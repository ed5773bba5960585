package actionbar;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

/**
 * Wraps the support action bar of an activity. Every call is skipped while the activity has no
 * support action bar.
 */
public class ActionBarController {

    private final AppCompatActivity activity;

    public ActionBarController(AppCompatActivity activity) {
        this.activity = activity;
    }

    public void show() {
        ActionBar bar = activity.getSupportActionBar();
        if (bar != null) bar.show();
    }

    public void hide() {
        ActionBar bar = activity.getSupportActionBar();
        if (bar != null) bar.hide();
    }

    /**
     * Takes the up arrow away again.
     */
    public void reset() {
        ActionBar bar = activity.getSupportActionBar();
        if (bar != null) bar.setDisplayHomeAsUpEnabled(false);
    }

    public CharSequence getTitle() {
        ActionBar bar = activity.getSupportActionBar();
        return bar != null ? bar.getTitle() : null;
    }

    public void setTitle(CharSequence title) {
        ActionBar bar = activity.getSupportActionBar();
        if (bar != null) bar.setTitle(title);
    }
}
