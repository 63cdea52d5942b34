/*
 * One callback with no arguments, so a listener learns only that a login happened.
 */
package com.telrirex.box.interfaces;

/** Told when a user has logged in (registered in BusManager's list). */
public interface LoginNotice {
    void LoginNotice();
}
