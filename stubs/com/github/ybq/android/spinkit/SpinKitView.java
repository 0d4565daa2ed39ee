/* Stand-in for the SpinKit loading spinner library, which no reachable registry serves: a plain
 * indeterminate ProgressBar that layouts can inflate. */
package com.github.ybq.android.spinkit;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ProgressBar;

public class SpinKitView extends ProgressBar {
    public SpinKitView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Style and color attributes are ignored, whereas the library animates the chosen SpinKit
        // style.
        setIndeterminate(true);
    }
}
