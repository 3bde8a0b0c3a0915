/*
 * Holds one record of player data for a dep: identity fields for the player, team, other team,
 * national team and dep, image strings, and int counters such as goals, cards and penalties. Each
 * field is read and written through a plain getter and setter with no checks or conversion.
 * Instances are built outside this class. The static getButteursList hands a Context and a
 * JSONObject to DAO.loadbutteurs and returns its list as is. Through other_info, one record can
 * carry a second record of the same shape.
 */
package com.LanroDor.models;

import android.content.Context;

import com.LanroDor.data.DAO;

import java.util.ArrayList;

import org.json.JSONObject;

/**
 * No constructor is declared, so the implicit one leaves every int field at 0 and every String,
 * and other_info, at null until a setter runs. A reader of a getter cannot tell an unset count
 * from a real zero. Unlike Dep and MatchGame, this class does not implement Serializable.
 */
public class Butteurs {
    /**
     * dep_id and default_dep_id are separate fields with separate setters, and setting one never
     * changes the other.
     */
    private int dep_id;
    private String dep_name;
    private int team_id;
    private int other_team_id;
    private String team_name;
    private String team_image;
    private String other_team_image;
    /**
     * player_no and player_id are stored independently, and neither setter touches the other.
     */
    private int player_no;
    private String name;
    private int player_id;
    private int idorder;
    private String national_team;
    private String name_en;
    private String place;
    /**
     * These counters are plain ints stored exactly as passed, including negative values. No total
     * such as goals is derived here from the penalty fields.
     */
    private int red_cards;
    private int yellow_cards;
    private int goals_against;
    private int missed_penalty;
    private int scored_penalty;
    private int goals;
    private String national_team_image;
    private String player_image;
    private int player_dep_notes;
    private String dep_image;
    private int default_dep_id;
    /**
     * This self-typed reference is null until setOther_info is called, so callers must check it
     * before reading through it. Nothing prevents a chain or a cycle, for example an instance set
     * as its own other_info.
     */
    private Butteurs other_info;

    public int getIdorder() {
        return idorder;
    }

    public void setIdorder(int idorder) {
        this.idorder = idorder;
    }

    public int getPlayer_id() {
        return player_id;
    }

    public void setPlayer_id(int player_id) {
        this.player_id = player_id;
    }

    public int getDep_id() {
        return dep_id;
    }

    public void setDep_id(int dep_id) {
        this.dep_id = dep_id;
    }

    public String getDep_name() {
        return dep_name;
    }

    public void setDep_name(String dep_name) {
        this.dep_name = dep_name;
    }

    public int getTeam_id() {
        return team_id;
    }

    public void setTeam_id(int team_id) {
        this.team_id = team_id;
    }

    public String getTeam_name() {
        return team_name;
    }

    public void setTeam_name(String team_name) {
        this.team_name = team_name;
    }

    public String getTeam_image() {
        return team_image;
    }

    public void setTeam_image(String team_image) {
        this.team_image = team_image;
    }

    public String getOther_team_image() {
        return other_team_image;
    }

    public void setOther_team_image(String other_team_image) {
        this.other_team_image = other_team_image;
    }

    public int getPlayer_no() {
        return player_no;
    }

    public void setPlayer_no(int player_no) {
        this.player_no = player_no;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getName_en() {
        return name_en;
    }

    public void setName_en(String name_en) {
        this.name_en = name_en;
    }

    public String getPlace() {
        return place;
    }

    public void setPlace(String place) {
        this.place = place;
    }

    public int getRed_cards() {
        return red_cards;
    }

    public void setRed_cards(int red_cards) {
        this.red_cards = red_cards;
    }

    public int getYellow_cards() {
        return yellow_cards;
    }

    public void setYellow_cards(int yellow_cards) {
        this.yellow_cards = yellow_cards;
    }

    public int getGoals_against() {
        return goals_against;
    }

    public void setGoals_against(int goals_against) {
        this.goals_against = goals_against;
    }

    public int getMissed_penalty() {
        return missed_penalty;
    }

    public void setMissed_penalty(int missed_penalty) {
        this.missed_penalty = missed_penalty;
    }

    public int getScored_penalty() {
        return scored_penalty;
    }

    public void setScored_penalty(int scored_penalty) {
        this.scored_penalty = scored_penalty;
    }

    public int getGoals() {
        return goals;
    }

    public void setGoals(int goals) {
        this.goals = goals;
    }

    public int getOther_team_id() {
        return other_team_id;
    }

    public void setOther_team_id(int other_team_id) {
        this.other_team_id = other_team_id;
    }

    public String getPlayer_image() {
        return player_image;
    }

    public void setPlayer_image(String player_image) {
        this.player_image = player_image;
    }

    public String getNational_team() {
        return national_team;
    }

    public void setNational_team(String national_team) {
        this.national_team = national_team;
    }

    public String getNational_team_image() {
        return national_team_image;
    }

    public void setNational_team_image(String national_team_image) {
        this.national_team_image = national_team_image;
    }

    public int getPlayer_dep_notes() {
        return player_dep_notes;
    }

    public void setPlayer_dep_notes(int player_dep_notes) {
        this.player_dep_notes = player_dep_notes;
    }

    public String getDep_image() {
        return dep_image;
    }

    public void setDep_image(String dep_image) {
        this.dep_image = dep_image;
    }

    public int getDefault_dep_id() {
        return default_dep_id;
    }

    public void setDefault_dep_id(int default_dep_id) {
        this.default_dep_id = default_dep_id;
    }

    public Butteurs getOther_info() {
        return other_info;
    }

    /**
     * Stores the reference itself, so later changes to the passed object show through
     * getOther_info on this one.
     */
    public void setOther_info(Butteurs other_info) {
        this.other_info = other_info;
    }

    /**
     * Static and stateless: it creates no Butteurs itself and adds nothing to the arguments. The
     * list contents, their order and any exception, declared broadly as Exception, all come from
     * DAO.loadbutteurs.
     */
    public static ArrayList<Butteurs> getButteursList(Context context,JSONObject obj) throws Exception {
        return DAO.loadbutteurs(context,obj);
    }
}
