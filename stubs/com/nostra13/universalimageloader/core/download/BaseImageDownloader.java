/* Stand-in for the image loader library (small working replacement): opens an image URI through the
 * app's ContentResolver, which serves content://, file:// and android.resource:// URIs. */
package com.nostra13.universalimageloader.core.download;

import android.content.Context;
import android.net.Uri;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;

public class BaseImageDownloader {
    private final Context context;

    public BaseImageDownloader(Context context) {
        this.context = context;
    }

    public InputStream getStream(String imageUri) throws IOException {
        // Unlike the library, which also fetches http and https URIs, this only uses the
        // ContentResolver.
        InputStream stream = context.getContentResolver().openInputStream(Uri.parse(imageUri));
        if (stream == null) {
            throw new FileNotFoundException(imageUri);
        }
        return stream;
    }
}
