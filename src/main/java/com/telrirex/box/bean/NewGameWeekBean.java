/*
 * Base record of the new-game lists; NewGameTodayBean adds a release time to it.
 */
package com.telrirex.box.bean;

import java.util.ArrayList;
import java.util.List;

/** A game of the week's new-game top; game_type_name comma-separated. */
public class NewGameWeekBean {
    private String game_id;
    private String game_name;
    private String icon;
    /**
     * Text such as "RPG,Card" names two types; this class does not split it.
     */
    private String game_type_name;
    private String dow_num;
    /**
     * Empty by default, so an absent key gives an empty list.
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

    public String getGame_type_name() {
        return game_type_name;
    }

    public String getDow_num() {
        return dow_num;
    }

    public List<String> getTag_name() {
        return tag_name;
    }
}
