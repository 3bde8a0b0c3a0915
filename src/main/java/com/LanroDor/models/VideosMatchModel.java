package com.LanroDor.models;

import android.content.Context;

import com.LanroDor.data.DAO;

import java.io.Serializable;
import java.util.ArrayList;

import org.json.JSONObject;

/**
 * A video of a match as loaded by DAO.loadVideos, or a marker row when typeview is 1. Serializable
 * so it can travel in an Intent extra ("video", read by GoToVideoWeb). video_code holds the URL
 * that GoToVideoWeb opens.
 */
public class VideosMatchModel implements Serializable {
    private int video_id;
    private String video_title,video_image,video_code;
    /**
     * 0 for a video row; the loader never sets it, the screen sets 1 on the row it inserts.
     */
    private int typeview=0;

    public int getVideo_id() {
        return video_id;
    }

    public void setVideo_id(int video_id) {
        this.video_id = video_id;
    }

    public String getVideo_title() {
        return video_title;
    }

    public void setVideo_title(String video_title) {
        this.video_title = video_title;
    }

    public String getVideo_image() {
        return video_image;
    }

    public void setVideo_image(String video_image) {
        this.video_image = video_image;
    }

    public String getVideo_code() {
        return video_code;
    }

    public void setVideo_code(String video_code) {
        this.video_code = video_code;
    }

    public int getTypeview() {
        return typeview;
    }

    public void setTypeview(int typeview) {
        this.typeview = typeview;
    }

    /**
     * Pass-through to DAO.loadVideos with obj unchanged; any exception reaches the caller.
     */
    public static ArrayList<VideosMatchModel> getVideosList(Context context, JSONObject obj) throws Exception {
        return DAO.loadVideos(context,obj);
    }
}
