/*
 * Filled by Gson from one GAME_DETAIL answer, with field names matching its keys. server reuses
 * the bookable-server record through ServerAfterBean.
 */
package com.telrirex.box.bean;

import java.util.ArrayList;
import java.util.List;

/** One game (GAME_DETAIL): its texts, its servers opening later and its activity posts. */
public class GameDetBean {
    private String game_name;
    private String icon;
    private String game_type_name;
    private String introduction;
    private String welfare;
    private String rebate;
    private String gift;
    /**
     * Both lists start empty, so a detail whose answer lacks the key gives an empty list rather
     * than null.
     */
    private List<ServerAfterBean> server = new ArrayList<>();
    private List<InformationBean> huodong = new ArrayList<>();

    public String getGame_name() {
        return game_name;
    }

    public String getIcon() {
        return icon;
    }

    public String getGame_type_name() {
        return game_type_name;
    }

    public String getIntroduction() {
        return introduction;
    }

    public String getWelfare() {
        return welfare;
    }

    public String getRebate() {
        return rebate;
    }

    public String getGift() {
        return gift;
    }

    /**
     * Returns the bean's own list, so changes a caller makes show in the bean.
     */
    public List<ServerAfterBean> getServer() {
        return server;
    }

    public List<InformationBean> getHuodong() {
        return huodong;
    }
}
