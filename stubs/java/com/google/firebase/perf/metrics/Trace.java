package com.google.firebase.perf.metrics;

/**
 * Stand-in for a Firebase Performance trace (the library is not served to this build): starting, stopping and
 * attributes record nothing. Only the members the app calls.
 */
public class Trace {

    private final String name;

    public Trace(String name) {
        this.name = name;
    }

    public void start() {
    }

    public void stop() {
    }

    public void putAttribute(String attribute, String value) {
    }
}
