package com.LanroDor.models;

import android.content.Context;

import com.LanroDor.data.DAO;

import java.util.ArrayList;

import org.json.JSONObject;

/**
 * One event of a match as loaded by DAO.loadtimeline. team is 1 or 2; type is the event kind that
 * TimelineAdapter maps to an icon (1 goal, 2 penalty scored, 3 own goal, 5 penalty missed, 6 yellow
 * card, 7 red card). Dates are kept as the server's text.
 */
public class Timeline {
    private int id,type,team,time;
    private int player_id,video_id,player_status;
    private String date_added;
    /**
     * The event's text, read from the "text" key of the server's answer.
     */
    private String textetimeline;
    private String player_image;
    private String original_date_added;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getTeam() {
        return team;
    }

    public void setTeam(int team) {
        this.team = team;
    }

    public int getTime() {
        return time;
    }

    public void setTime(int time) {
        this.time = time;
    }

    public int getPlayer_id() {
        return player_id;
    }

    public void setPlayer_id(int player_id) {
        this.player_id = player_id;
    }

    public int getVideo_id() {
        return video_id;
    }

    public void setVideo_id(int video_id) {
        this.video_id = video_id;
    }

    public int getPlayer_status() {
        return player_status;
    }

    public void setPlayer_status(int player_status) {
        this.player_status = player_status;
    }

    public String getDate_added() {
        return date_added;
    }

    public void setDate_added(String date_added) {
        this.date_added = date_added;
    }

    public String getTextetimeline() {
        return textetimeline;
    }

    public void setTextetimeline(String textetimeline) {
        this.textetimeline = textetimeline;
    }

    public String getPlayer_image() {
        return player_image;
    }

    public void setPlayer_image(String player_image) {
        this.player_image = player_image;
    }

    public String getOriginal_date_added() {
        return original_date_added;
    }

    public void setOriginal_date_added(String original_date_added) {
        this.original_date_added = original_date_added;
    }

    /**
     * Pass-through to DAO.loadtimeline with obj unchanged; any exception reaches the caller.
     */
    public static ArrayList<Timeline> getTimelineList(Context context, JSONObject obj) throws Exception {
        return DAO.loadtimeline(context,obj);
    }
}
