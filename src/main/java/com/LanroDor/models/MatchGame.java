/*
 * Carries one match as a flat set of live_ fields, plus team logos and ids, dep data, date strings
 * and int flags, all with plain getters and setters. Lists of matches come from DAO.loadMatchs
 * through getMatchList, which also passes an int type. The viewType int is 0 by default and
 * callers can set it. Because the class is Serializable, an instance can be passed whole where
 * Java serialization is used.
 */
package com.LanroDor.models;

import android.content.Context;

import com.LanroDor.data.DAO;

import java.io.Serializable;
import java.util.ArrayList;

import org.json.JSONObject;

/**
 * Serializable with no serialVersionUID, so the derived id changes whenever a field is added,
 * removed or retyped. Instances serialized before such a change then fail to read back. Every
 * field is an int or a String, both of which are serializable.
 */
public class MatchGame implements Serializable {
    /**
     * These ints all start at 0, so a 0 from a getter can mean either unset or a real zero, for
     * example when live_re1 was never filled.
     */
    private int live_id,live_h,live_m,live_stu,live_re1,live_re2,live_pe1,live_pe2;
    /**
     * These Strings stay null until set, and their getters pass null straight through, so display
     * code must handle it.
     */
    private String live_date,live_title,live_stad,live_team1,live_team2,live_pam,live_dep,live_comm;
    /**
     * live_islive is an int rather than a boolean, and its setter keeps any value, not only 0 and
     * 1.
     */
    private int live_islive;
    /**
     * This is the only field with an explicit initializer. Since 0 is also the Java default, a new
     * MatchGame carries 0 here either way.
     */
    private int viewType=0;

    /**
     * The date and time strings live_date, this_date_spaces, full_time, full_datetime and
     * full_datetime_spaces are independent fields. None is derived from another here, so changing
     * one does not update the rest.
     */
    private String live_tv,live_role,live_home,live_home_2,this_date_spaces,full_time,full_datetime,full_datetime_spaces;
    /**
     * has_standings, has_players and has_videos share names with flags on Dep but are separate
     * copies set on each match. Changing a Dep does not change them.
     */
    private int has_standings,has_players,has_videos,live_home_id,live_imp,dep_id;
    private String team_logo_a,team_logo_b;
    /**
     * team_id_a and team_id_b are ints, matching Butteurs but not Classement, whose team_id is a
     * String.
     */
    private int team_id_a,team_id_b;
    private int has_timeline,dep_order;
    /**
     * Per-side flags for team a and team b, set and read independently of has_players above.
     */
    private int team_a_hasPlayers,team_b_hasPlayers;
    private String dep_logo;
    /**
     * Stored as given, and nothing here computes it from the live_ fields or the time strings.
     */
    private int actual_minutes;

    public int getViewType() {
        return viewType;
    }

    public void setViewType(int viewType) {
        this.viewType = viewType;
    }

    public int getLive_id() {
        return live_id;
    }

    public void setLive_id(int live_id) {
        this.live_id = live_id;
    }

    public int getLive_h() {
        return live_h;
    }

    public void setLive_h(int live_h) {
        this.live_h = live_h;
    }

    public int getLive_m() {
        return live_m;
    }

    public void setLive_m(int live_m) {
        this.live_m = live_m;
    }

    public String getLive_title() {
        return live_title;
    }

    public void setLive_title(String live_title) {
        this.live_title = live_title;
    }

    public String getLive_stad() {
        return live_stad;
    }

    public void setLive_stad(String live_stad) {
        this.live_stad = live_stad;
    }

    public String getLive_team1() {
        return live_team1;
    }

    public void setLive_team1(String live_team1) {
        this.live_team1 = live_team1;
    }

    public String getLive_team2() {
        return live_team2;
    }

    public void setLive_team2(String live_team2) {
        this.live_team2 = live_team2;
    }

    public String getLive_date() {
        return live_date;
    }

    public void setLive_date(String live_date) {
        this.live_date = live_date;
    }

    public String getLive_dep() {
        return live_dep;
    }

    public void setLive_dep(String live_dep) {
        this.live_dep = live_dep;
    }

    public String getLive_comm() {
        return live_comm;
    }

    public void setLive_comm(String live_comm) {
        this.live_comm = live_comm;
    }

    public String getLive_tv() {
        return live_tv;
    }

    public void setLive_tv(String live_tv) {
        this.live_tv = live_tv;
    }

    public int getLive_stu() {
        return live_stu;
    }

    public void setLive_stu(int live_stu) {
        this.live_stu = live_stu;
    }

    public int getLive_re1() {
        return live_re1;
    }

    public void setLive_re1(int live_re1) {
        this.live_re1 = live_re1;
    }

    public int getLive_re2() {
        return live_re2;
    }

    public void setLive_re2(int live_re2) {
        this.live_re2 = live_re2;
    }

    public int getLive_pe1() {
        return live_pe1;
    }

    public void setLive_pe1(int live_pe1) {
        this.live_pe1 = live_pe1;
    }

    public int getLive_pe2() {
        return live_pe2;
    }

    public void setLive_pe2(int live_pe2) {
        this.live_pe2 = live_pe2;
    }

    public String getLive_pam() {
        return live_pam;
    }

    public void setLive_pam(String live_pam) {
        this.live_pam = live_pam;
    }

    public String getTeam_logo_a() {
        return team_logo_a;
    }

    public void setTeam_logo_a(String team_logo_a) {
        this.team_logo_a = team_logo_a;
    }

    public String getTeam_logo_b() {
        return team_logo_b;
    }

    public void setTeam_logo_b(String team_logo_b) {
        this.team_logo_b = team_logo_b;
    }

    public int getTeam_id_a() {
        return team_id_a;
    }

    public void setTeam_id_a(int team_id_a) {
        this.team_id_a = team_id_a;
    }

    public int getTeam_id_b() {
        return team_id_b;
    }

    public void setTeam_id_b(int team_id_b) {
        this.team_id_b = team_id_b;
    }

    public int getDep_id() {
        return dep_id;
    }

    public void setDep_id(int dep_id) {
        this.dep_id = dep_id;
    }

    public String getLive_role() {
        return live_role;
    }

    public void setLive_role(String live_role) {
        this.live_role = live_role;
    }

    public int getHas_standings() {
        return has_standings;
    }

    public void setHas_standings(int has_standings) {
        this.has_standings = has_standings;
    }

    public int getHas_players() {
        return has_players;
    }

    public void setHas_players(int has_players) {
        this.has_players = has_players;
    }

    public int getHas_videos() {
        return has_videos;
    }

    public void setHas_videos(int has_videos) {
        this.has_videos = has_videos;
    }

    public String getLive_home() {
        return live_home;
    }

    public void setLive_home(String live_home) {
        this.live_home = live_home;
    }

    public int getLive_home_id() {
        return live_home_id;
    }

    public void setLive_home_id(int live_home_id) {
        this.live_home_id = live_home_id;
    }

    public int getLive_islive() {
        return live_islive;
    }

    public void setLive_islive(int live_islive) {
        this.live_islive = live_islive;
    }

    public int getLive_imp() {
        return live_imp;
    }

    public void setLive_imp(int live_imp) {
        this.live_imp = live_imp;
    }

    public String getDep_logo() {
        return dep_logo;
    }

    public void setDep_logo(String dep_logo) {
        this.dep_logo = dep_logo;
    }

    public int getHas_timeline() {
        return has_timeline;
    }

    public void setHas_timeline(int has_timeline) {
        this.has_timeline = has_timeline;
    }

    public int getDep_order() {
        return dep_order;
    }

    public void setDep_order(int dep_order) {
        this.dep_order = dep_order;
    }

    public int getTeam_a_hasPlayers() {
        return team_a_hasPlayers;
    }

    public void setTeam_a_hasPlayers(int team_a_hasPlayers) {
        this.team_a_hasPlayers = team_a_hasPlayers;
    }

    public int getTeam_b_hasPlayers() {
        return team_b_hasPlayers;
    }

    public void setTeam_b_hasPlayers(int team_b_hasPlayers) {
        this.team_b_hasPlayers = team_b_hasPlayers;
    }

    public String getLive_home_2() {
        return live_home_2;
    }

    public void setLive_home_2(String live_home_2) {
        this.live_home_2 = live_home_2;
    }

    public String getThis_date_spaces() {
        return this_date_spaces;
    }

    public void setThis_date_spaces(String this_date_spaces) {
        this.this_date_spaces = this_date_spaces;
    }

    public String getFull_time() {
        return full_time;
    }

    public void setFull_time(String full_time) {
        this.full_time = full_time;
    }

    public String getFull_datetime() {
        return full_datetime;
    }

    public void setFull_datetime(String full_datetime) {
        this.full_datetime = full_datetime;
    }

    public String getFull_datetime_spaces() {
        return full_datetime_spaces;
    }

    public void setFull_datetime_spaces(String full_datetime_spaces) {
        this.full_datetime_spaces = full_datetime_spaces;
    }

    public int getActual_minutes() {
        return actual_minutes;
    }

    /**
     * Like every setter in this class, this writes the value without range checks, so a negative
     * count is kept.
     */
    public void setActual_minutes(int actual_minutes) {
        this.actual_minutes = actual_minutes;
    }

    /**
     * Pass-through to DAO.loadMatchs with type and obj unchanged. This class adds no checks on
     * either argument, and any exception reaches the caller.
     */
    public static ArrayList<MatchGame> getMatchList(Context context, int type,JSONObject obj) throws Exception {
        return DAO.loadMatchs(context,type,obj);
    }

}
