package com.LanroDor.models;

import android.content.Context;

import com.LanroDor.data.DBS;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * A news source. Serializable with no serialVersionUID, so it goes along with the News that holds
 * it. Loaders often put the source name in url too.
 */
public class Source implements Serializable {
    private int id;
    private String name,url,logo;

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

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getLogo() {
        return logo;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }

    /**
     * Ids of the sources banned on this device, joined with commas, e.g. "12,7,3" (highest id
     * first, as DBS lists them); "" when none is banned.
     */
    public static String bannedSourcesString(Context context) {
        ArrayList<Source> list = DBS.getInstance(context).bannedSources();
        StringBuilder sb = new StringBuilder();
        for (int i = 0 ; i < list.size() ; i++) {
            if (i > 0) {
                sb.append(",");
            }
            sb.append(list.get(i).getId());
        }
        return sb.toString();
    }
}
