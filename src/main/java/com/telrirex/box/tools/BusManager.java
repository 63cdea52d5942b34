/*
 * One lazily made BusManager owns a single list of LoginNotice listeners, which callers add to and
 * read directly.
 */
package com.telrirex.box.tools;

import com.telrirex.box.interfaces.LoginNotice;

import java.util.ArrayList;

/** Holds the LoginNotice listeners that a finished login tells, in the order they were added. */
public class BusManager {
    private static BusManager instance;
    private final ArrayList<LoginNotice> bus = new ArrayList<>();

    /**
     * Made on the first call; every later call returns that same instance.
     */
    public static BusManager getInstance() {
        if (instance == null) {
            instance = new BusManager();
        }
        return instance;
    }

    /**
     * Returns the live list, not a copy, so every caller sees the others' additions.
     */
    public ArrayList<LoginNotice> getBus() {
        return bus;
    }
}
