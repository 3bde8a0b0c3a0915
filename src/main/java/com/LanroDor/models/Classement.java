/*
 * Models one standings row for a dep: play, win, draw, lose, dep_for, against, goals_diff and
 * points, plus names, a logo and group data. A viewType flag lets one list hold both these rows
 * and marker rows. Rows come back from DAO.loadClassement through getClassementList, and getGroupe
 * makes a marker row with viewType 1 and no data.
 */
package com.LanroDor.models;

import android.content.Context;

import com.LanroDor.data.DAO;

import java.util.ArrayList;

import org.json.JSONObject;

public class Classement {
    private int group_no;
    private int dep_id;
    /**
     * has_groups and group_no are ints set separately, and nothing here ties group_no to
     * has_groups being nonzero.
     */
    private int has_groups;
    /**
     * team_id is a String here, while Butteurs and MatchGame keep team ids as ints, so comparing
     * ids across these classes needs a conversion.
     */
    private String team_id;
    private String team_name;
    private int play;
    private int win;
    private int draw;
    private int lose;
    private int dep_for;
    private int against;
    /**
     * goals_diff is stored as given, not computed from dep_for and against. With dep_for 10 and
     * against 4, it reads 6 only if a caller set 6.
     */
    private int goals_diff;
    private int points;
    private String dep_name;
    private String team_logo;

    private String other_team_name;
    private int idorder;
    /**
     * Starts at 0 for every row made with new Classement(), and only getGroupe or setViewType
     * changes it.
     */
    private int viewType = 0;

    /**
     * Returns a fresh instance on each call whose only set field is viewType 1. All its counts
     * read 0 and all its Strings are null, so code drawing a marker row must not rely on its data
     * fields.
     */
    public static Classement getGroupe() {
        Classement classement = new Classement();
        classement.setViewType(1);
        return classement;
    }

    public int getIdorder() {
        return idorder;
    }

    public void setIdorder(int idorder) {
        this.idorder = idorder;
    }

    public int getDep_id() {
        return dep_id;
    }

    public void setDep_id(int dep_id) {
        this.dep_id = dep_id;
    }

    public String getTeam_id() {
        return team_id;
    }

    public void setTeam_id(String team_id) {
        this.team_id = team_id;
    }

    public String getOther_team_name() {
        return other_team_name;
    }

    public void setOther_team_name(String other_team_name) {
        this.other_team_name = other_team_name;
    }

    public String getTeam_name() {
        return team_name;
    }

    public void setTeam_name(String team_name) {
        this.team_name = team_name;
    }

    public int getPlay() {
        return play;
    }

    public void setPlay(int play) {
        this.play = play;
    }

    public int getWin() {
        return win;
    }

    public void setWin(int win) {
        this.win = win;
    }

    public int getDraw() {
        return draw;
    }

    public void setDraw(int draw) {
        this.draw = draw;
    }

    public int getLose() {
        return lose;
    }

    public void setLose(int lose) {
        this.lose = lose;
    }

    public int getDep_for() {
        return dep_for;
    }

    public void setDep_for(int dep_for) {
        this.dep_for = dep_for;
    }

    public int getAgainst() {
        return against;
    }

    public void setAgainst(int against) {
        this.against = against;
    }

    public int getGoals_diff() {
        return goals_diff;
    }

    public void setGoals_diff(int goals_diff) {
        this.goals_diff = goals_diff;
    }

    public int getPoints() {
        return points;
    }

    public void setPoints(int points) {
        this.points = points;
    }

    public String getDep_name() {
        return dep_name;
    }

    public void setDep_name(String dep_name) {
        this.dep_name = dep_name;
    }

    public String getTeam_logo() {
        return team_logo;
    }

    public void setTeam_logo(String team_logo) {
        this.team_logo = team_logo;
    }

    public int getGroup_no() {
        return group_no;
    }

    public void setGroup_no(int group_no) {
        this.group_no = group_no;
    }

    public int getHas_groups() {
        return has_groups;
    }

    public void setHas_groups(int has_groups) {
        this.has_groups = has_groups;
    }

    public int getViewType() {
        return viewType;
    }

    public void setViewType(int viewType) {
        this.viewType = viewType;
    }

    /**
     * Forwards context and obj to DAO.loadClassement unchanged and returns its list, and any
     * failure surfaces as the declared Exception.
     */
    public static ArrayList<Classement> getClassementList(Context context,JSONObject obj) throws Exception {
        return DAO.loadClassement(context,obj);
    }
}
