/*
 * Gson fills the inherited fields too, so this class adds only open_time.
 */
package com.telrirex.box.bean;

/** A newly released game: a game of the new-game zone with its open_time, yyyy-MM-dd HH:mm:ss. */
public class NewGameTodayBean extends NewGameWeekBean {
    private String open_time;

    public String getOpen_time() {
        return open_time;
    }
}
