package com.LanroDor.models;

/**
 * The link of a match as loaded by DAO.LoadLink. When the server answers "null" every field keeps
 * its default: 0 or null.
 */
public class LinkMatch {
    private int id;
    private int live_id;
    private String link,titlematch;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getLive_id() {
        return live_id;
    }

    public void setLive_id(int live_id) {
        this.live_id = live_id;
    }

    public String getLink() {
        return link;
    }

    public void setLink(String link) {
        this.link = link;
    }

    public String getTitlematch() {
        return titlematch;
    }

    public void setTitlematch(String titlematch) {
        this.titlematch = titlematch;
    }
}
