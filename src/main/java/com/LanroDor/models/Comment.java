package com.LanroDor.models;

import android.content.Context;

import com.LanroDor.data.DAO;

import java.io.Serializable;

/**
 * A reader's comment on a news item. Serializable because News, which holds a list of them, is.
 * ago is the server's display text ("الان" for one just added here), not a date.
 */
public class Comment implements Serializable {
    private String comment,ago,name;

    public String getComment() {
        return comment;
    }

    public void setComment(String comment) {
        this.comment = comment;
    }

    public String getAgo() {
        return ago;
    }

    public void setAgo(String ago) {
        this.ago = ago;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    /**
     * Pass-through to DAO.addComment. It makes a network call, so run it off the main thread;
     * any exception reaches the caller.
     */
    public static void addComment(String comment, String user, String newsid, Context context) throws Exception {
        DAO.addComment(comment, user, newsid, context);
    }
}
