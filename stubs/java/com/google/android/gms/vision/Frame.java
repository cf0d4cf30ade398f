package com.google.android.gms.vision;

import android.graphics.Bitmap;

/**
 * Stand-in for the play-services-vision frame (the library is not served to this build): it only holds the
 * bitmap handed to the text recognizer. Only the members the app calls.
 */
public class Frame {

    private Bitmap bitmap;

    public Bitmap getBitmap() {
        return bitmap;
    }

    public static class Builder {

        private final Frame frame = new Frame();

        public Builder setBitmap(Bitmap bitmap) {
            frame.bitmap = bitmap;
            return this;
        }

        public Frame build() {
            return frame;
        }
    }
}
