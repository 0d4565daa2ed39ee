/*
 * Seeds the static StartActivity.apps list from four parallel string-array resources, then starts
 * StartActivity and calls finish(), so this screen leaves the back stack.
 */
package com.norreren.audiovideomixer.SplashExit.Activity;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;

import com.norreren.audiovideomixer.R;

/**
 * The launcher and main screen: fills the promoted-app list from its data resource once, then
 * opens the start screen.
 */
public class MainsplshActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The list is static, so it outlives this activity; the empty check keeps a relaunch from
        // appending every entry again.
        if (StartActivity.apps.isEmpty()) {
            Resources res = getResources();
            String[] names = res.getStringArray(R.array.promo_names);
            String[] links = res.getStringArray(R.array.promo_links);
            String[] icons = res.getStringArray(R.array.promo_icons);
            String[] banners = res.getStringArray(R.array.promo_banners);
            // The four arrays are matched by index and names sets the loop bound, so all must be
            // equally long.
            for (int i = 0; i < names.length; i++) {
                StartActivity.apps.add(new PromoApp(names[i], links[i], icons[i], banners[i]));
            }
        }
        startActivity(new Intent(this, StartActivity.class));
        finish();
    }
}
