/* Stand-in for the image loader library (small working replacement): reads an image through the
 * downloader and decodes it in the options' bitmap config, sampled down to about the target size
 * where the options give a scale type. */
package com.nostra13.universalimageloader.core.decode;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.nostra13.universalimageloader.core.ImageLoadingInfo;
import com.nostra13.universalimageloader.core.download.BaseImageDownloader;
import com.nostra13.universalimageloader.utils.L;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class BaseImageDecoder {
    private final boolean loggingEnabled;

    public BaseImageDecoder(boolean loggingEnabled) {
        this.loggingEnabled = loggingEnabled;
    }

    /** Returns null where the bytes are no image. */
    public Bitmap decode(ImageLoadingInfo info, BaseImageDownloader downloader) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        InputStream stream = downloader.getStream(info.uri);
        try {
            byte[] buffer = new byte[8192];
            for (int read; (read = stream.read(buffer)) != -1; ) {
                bytes.write(buffer, 0, read);
            }
        } finally {
            stream.close();
        }
        byte[] data = bytes.toByteArray();
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        bounds.inJustDecodeBounds = true;
        BitmapFactory.decodeByteArray(data, 0, data.length, bounds);
        int sampleSize = 1;
        if (info.options.imageScaleType != null) {
            while (bounds.outWidth / (sampleSize * 2) >= info.targetSize.width
                    && bounds.outHeight / (sampleSize * 2) >= info.targetSize.height) {
                sampleSize *= 2;
            }
        }
        BitmapFactory.Options decoding = new BitmapFactory.Options();
        decoding.inSampleSize = sampleSize;
        decoding.inPreferredConfig = info.options.bitmapConfig;
        if (loggingEnabled) {
            L.d("Decode image [%s] at 1/%d", info.memoryCacheKey, sampleSize);
        }
        // Never rotates by EXIF orientation, which the library's decoder does when the options
        // ask.
        return BitmapFactory.decodeByteArray(data, 0, data.length, decoding);
    }
}
