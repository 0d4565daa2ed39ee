/*
 * Opens the link of one entry of StartActivity.apps when its view is tapped, by sending an
 * ACTION_VIEW intent from the activity. The index is fixed at construction, while the entry itself
 * is read at tap time. When no app can handle the link, a toast is shown instead of letting the
 * exception escape.
 */
package com.norreren.audiovideomixer.activity;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.Toast;

import com.norreren.audiovideomixer.SplashExit.Activity.StartActivity;

final class PlayStoreOpenListener implements View.OnClickListener {
    final SaveActivity activity;
    final int index;

    PlayStoreOpenListener(SaveActivity activity, int index) {
        this.activity = activity;
        this.index = index;
    }

    public final void onClick(View view) {
        Uri appLink = Uri.parse(StartActivity.apps.get(index).appLink);
        Intent intent = new Intent(Intent.ACTION_VIEW, appLink);
        try {
            activity.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(activity, "You don't have Google Play installed", Toast.LENGTH_LONG).show();
        }

    }
}
