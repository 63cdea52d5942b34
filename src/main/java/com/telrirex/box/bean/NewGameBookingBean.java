/*
 * A Gson target whose notice_status is the only field with a setter, so a screen can switch a
 * server between not booked and booked in place after the list is parsed.
 */
package com.telrirex.box.bean;

import java.util.ArrayList;
import java.util.List;

/** A server of an upcoming game that can be booked; notice_status 0 not booked, 1 booked. */
public class NewGameBookingBean {
    private String game_id;
    private String game_name;
    private String icon;
    private String server_id;
    private String server_name;
    private String start_time;
    /**
     * An int, so a missing key leaves 0, not booked.
     */
    private int notice_status;
    /**
     * Starts empty, so a server with no tags gives an empty list.
     */
    private List<String> tag_name = new ArrayList<>();

    public String getGame_id() {
        return game_id;
    }

    public String getGame_name() {
        return game_name;
    }

    public String getIcon() {
        return icon;
    }

    public String getServer_id() {
        return server_id;
    }

    public String getServer_name() {
        return server_name;
    }

    public String getStart_time() {
        return start_time;
    }

    public int getNotice_status() {
        return notice_status;
    }

    public List<String> getTag_name() {
        return tag_name;
    }

    public void setNotice_status(int notice_status) {
        this.notice_status = notice_status;
    }
}
