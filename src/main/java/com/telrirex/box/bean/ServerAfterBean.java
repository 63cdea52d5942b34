package com.telrirex.box.bean;

/**
 * A server of a game opening later, as a game's open-server list gives it: the same record as a
 * bookable server; notice_status 0 no reminder, 1 reminder set.
 */
public class ServerAfterBean extends NewGameBookingBean {
}
