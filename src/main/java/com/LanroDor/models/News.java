package com.LanroDor.models;

import android.content.Context;

import com.LanroDor.data.DAO;
import com.LanroDor.data.DBS;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * One news item, as a list row (DAO.Loadnews, DAO.Loadnewssource) or as a full article with its
 * comments and related items (DAO.ReadNews). Serializable with no serialVersionUID, so any field
 * change breaks reading older serialized copies; every field is an int, a String, a Source or a
 * list of serializable items.
 */
public class News implements Serializable {
    private int id;
    private String title,image,temps,url;
    /**
     * Counters as sent by the server; they stay 0 when the loader does not set them, as for the
     * items of DAO.Loadnewssource and the main item of DAO.ReadNews.
     */
    private int likes,tcomment,tshare;
    /**
     * Article body as HTML, set only by DAO.ReadNews.
     */
    private String text;
    private Source source;
    /**
     * Never null: DAO.ReadNews and DetailsActivity add to these lists directly.
     */
    private ArrayList<Comment> comments = new ArrayList<>();
    private ArrayList<News> related = new ArrayList<>();
    /**
     * Row kind for NewsAdapter: 0 news, 1 ad, 2 second ad layout. A positive viewType wins over
     * type in NewsAdapter.getItemViewType.
     */
    private int viewType=0;
    private int type=0;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getTemps() {
        return temps;
    }

    public void setTemps(String temps) {
        this.temps = temps;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public int getLikes() {
        return likes;
    }

    public void setLikes(int likes) {
        this.likes = likes;
    }

    public int getTcomment() {
        return tcomment;
    }

    public void setTcomment(int tcomment) {
        this.tcomment = tcomment;
    }

    public int getTshare() {
        return tshare;
    }

    public void setTshare(int tshare) {
        this.tshare = tshare;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public Source getSource() {
        return source;
    }

    public void setSource(Source source) {
        this.source = source;
    }

    public ArrayList<Comment> getComments() {
        return comments;
    }

    public ArrayList<News> getRelated() {
        return related;
    }

    public int getViewType() {
        return viewType;
    }

    public void setViewType(int viewType) {
        this.viewType = viewType;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    /**
     * Pass-through to DAO.ReadNews; any exception reaches the caller.
     */
    public static News getNews(String id, Context context) throws Exception {
        return DAO.ReadNews(id, context);
    }

    /**
     * Pass-through to DAO.Loadnews. A last of 0 asks for the first page; otherwise it is the id of
     * the last item already shown.
     */
    public static ArrayList<News> getNewsList(Context context, int type, int last) throws Exception {
        return DAO.Loadnews(context,type,last);
    }

    /**
     * Whether this item's id is in the local likes table.
     */
    public boolean DbIsNewsLiked(Context context) {
        return DBS.getInstance(context).isNewsLiked(id);
    }

    /**
     * Records the like locally only; the server is told separately through DAO.likeNews.
     */
    public void DbLikeNews(Context context) {
        DBS.getInstance(context).likeNews(id);
    }
}
