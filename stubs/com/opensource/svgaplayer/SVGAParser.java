// Stand-in for SVGAPlayer's SVGAParser (not served): reads the named asset and hands its bytes to
// the callback on the main thread as an SVGAVideoEntity, or calls onError when it cannot be read.
// It decodes no frames and no audio.
package com.opensource.svgaplayer;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.Collections;
import java.util.List;

public class SVGAParser {
    private final Context context;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public SVGAParser(Context context) {
        this.context = context;
    }

    public void parse(String assetsName, ParseCompletion callback) {
        decodeFromAssets(assetsName, callback, null);
    }

    public void decodeFromAssets(String name, ParseCompletion callback, PlayCallback playCallback) {
        byte[] data;
        // The asset is read on the caller's thread, unlike the library, which parses in the
        // background; only the callbacks go to the main thread.
        try (InputStream in = context.getAssets().open(name)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
            data = out.toByteArray();
        } catch (IOException e) {
            mainHandler.post(callback::onError);
            return;
        }
        SVGAVideoEntity entity = new SVGAVideoEntity(data);
        mainHandler.post(() -> {
            if (playCallback != null) {
                playCallback.onPlay(Collections.emptyList());
            }
            callback.onComplete(entity);
        });
    }

    public interface ParseCompletion {
        void onComplete(SVGAVideoEntity videoItem);

        void onError();
    }

    public interface PlayCallback {
        void onPlay(List<File> file);
    }
}
