package app.ui;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import com.melrifen.dotfight.R;

public final class RateClickListener implements View.OnClickListener {
    public final GameOverFragment fragment;

    public RateClickListener(GameOverFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        String packageName = fragment.requireActivityMain().getPackageName();
        Uri uri = Uri.parse("market://details?id=" + packageName);
        Intent i = new Intent(Intent.ACTION_VIEW, uri);
        try {
            fragment.requireActivityMain().startActivity(i);
        } catch (ActivityNotFoundException ex) {
            Toast.makeText(fragment.requireActivityMain(), fragment.getResources().getString(R.string.market_not_found), Toast.LENGTH_LONG).show();
        }
        // The button is hidden and the flag saved even when the store page could not be opened.
        Button bRate = (Button) fragment.findCachedView(ViewIds.rate);
        bRate.setVisibility(View.GONE);
        fragment.requireActivityMain().getSharedPrefs().edit().putBoolean("rated", true).apply();
    }
}
