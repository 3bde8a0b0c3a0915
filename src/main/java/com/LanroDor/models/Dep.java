/*
 * Describes one dep with its id, two names, a logo string and three int flags: has_standings,
 * has_players and has_groups. getDepList returns the list built by DAO.LoadDepList from a Context
 * alone.
 */
package com.LanroDor.models;

import android.content.Context;

import com.LanroDor.data.DAO;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Serializable with no serialVersionUID, so Java derives one from the class shape. Adding or
 * removing fields changes that id and stops older serialized instances from reading back.
 */
public class Dep implements Serializable {
    private int dep_id;
    private String dep_name,dep_name_en;
    private int has_standings;
    private int has_players;
    private String dep_logo;
    private int has_groups;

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

    public String getDep_name_en() {
        return dep_name_en;
    }

    public void setDep_name_en(String dep_name_en) {
        this.dep_name_en = dep_name_en;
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

    public String getDep_logo() {
        return dep_logo;
    }

    public void setDep_logo(String dep_logo) {
        this.dep_logo = dep_logo;
    }

    public int getHas_groups() {
        return has_groups;
    }

    public void setHas_groups(int has_groups) {
        this.has_groups = has_groups;
    }

    /**
     * Takes no JSONObject, unlike the loaders in the other models, because the whole list comes
     * from DAO.LoadDepList.
     */
    public static ArrayList<Dep> getDepList(Context context) throws Exception {
        return DAO.LoadDepList(context);
    }
}
