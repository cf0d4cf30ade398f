package com.google.android.gms.vision.text;

import android.content.Context;
import android.util.SparseArray;

import com.google.android.gms.vision.Frame;

/**
 * Stand-in for the play-services-vision text recognizer, which is not served to this build: it reports that it
 * is not operational (as the real one does while its on-device model is missing) and finds no text.
 * Only the members the app calls.
 */
public class TextRecognizer {

    public boolean isOperational() {
        return false;
    }

    public SparseArray<TextBlock> detect(Frame frame) {
        return new SparseArray<>();
    }

    public void release() {
    }

    public static class Builder {

        public Builder(Context context) {
        }

        public TextRecognizer build() {
            return new TextRecognizer();
        }
    }
}
