package com.google.android.gms.vision.text;

/**
 * Stand-in for a play-services-vision text block (the library is not served to this build). The stand-in
 * recognizer finds no text, so none is ever made there. Only the members the app calls.
 */
public class TextBlock {

    private final String value;

    public TextBlock(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }
}
