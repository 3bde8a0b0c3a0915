/*
 * Plain data holder for a category: an int id with name and logo strings, read and written only
 * through getters and setters.
 */
package com.LanroDor.models;

/**
 * A news category as listed by DAO.loadcat.
 */
public class Cat {
    private int id;
    private String name,logo;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getLogo() {
        return logo;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }
}
