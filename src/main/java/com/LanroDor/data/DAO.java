/*
 * Fetches sports news, match, standings, timeline, video and scorer data from remote JSON
 * endpoints and turns each reply into model objects. Each loader builds a query string or takes a
 * caller-built JSONObject, hands it to Tools.loadUrl or Tools.loadpostUrl, and maps the returned
 * text field by field into News, MatchGame, Classement and the other models. Most loaders return
 * an empty list or an unfilled object when the reply starts with "null", and otherwise let any
 * JSON or parse error reach the caller. The news paths are appended to the shared baseUrl, while
 * the match, standings, timeline, video, scorer and Dep-list calls use fixed addresses of their
 * own. addUser, upBannedSources, likeNews and partagerNews run their request on a new Thread and
 * drop any error, so they return before the request finishes.
 */
package com.LanroDor.data;

import android.content.Context;
import android.net.Uri;

import com.LanroDor.models.Butteurs;
import com.LanroDor.models.Cat;
import com.LanroDor.models.Classement;
import com.LanroDor.models.Comment;
import com.LanroDor.models.Dep;
import com.LanroDor.models.LinkMatch;
import com.LanroDor.models.MatchGame;
import com.LanroDor.models.News;
import com.LanroDor.models.Source;
import com.LanroDor.models.Timeline;
import com.LanroDor.models.VideosMatchModel;
import com.LanroDor.tools.Tools;
import com.google.firebase.iid.FirebaseInstanceId;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Holds only static members and no state beyond baseUrl, so nothing is cached: each call fetches
 * again, and every method other than the four thread-spawning ones runs its request on the calling
 * thread.
 */
public class DAO {
/**
 * Public and not final, so any code can point it elsewhere, and every method built on it reads the
 * current value at call time. The appended paths such as "loadnews.php" have no leading slash, so
 * the value must end with "/".
 */
public static String baseUrl = "http://news-api.example/api/sportnewsar/";
/**
 * Example: type 2 and last 0 give baseUrl + "loadnews.php?type=2&bannedsources=" + banned +
 * "&last=0&ucountry=" + country. The banned string and the country are read fresh on each call, so
 * a source banned just before is already in the next request.
 */
public static ArrayList<News> Loadnews(Context context,int type,int last) throws Exception {
    ArrayList<News> list = new ArrayList<>();
    String banned = Source.bannedSourcesString(context);
    String country = Tools.getucountry(context);

    String urlr =  baseUrl+"loadnews.php?type="+type+"&bannedsources="+banned+"&last="+last+"&ucountry="+country;

    String resu = Tools.loadUrl(urlr);
    // the server answers "null" when there is nothing to return
    if (resu.startsWith("null")){
        return  list;
    }
if(resu != null){
    // This endpoint replies with a bare JSON array, while the fixed-address endpoints below wrap
    // their rows in an "items" object; a reply in the other shape makes the constructor throw
    // JSONException.
    JSONArray jsonarray =  new JSONArray(resu);
 for(int i = 0 ; i < jsonarray.length() ; i++){
     JSONObject object = jsonarray.getJSONObject(i);
     News news= new News();
     // getInt and getString throw JSONException when a key is missing or holds an incompatible
     // value, so one incomplete row aborts the whole call and the rows parsed before it are lost.
     news.setId(object.getInt("id"));
     news.setTitle(object.getString("title"));
     news.setImage(object.getString("img"));
     news.setTemps(object.getString("ago"));
     news.setUrl(object.getString("url"));
     news.setLikes(object.getInt("tlikes"));
     news.setTcomment(object.getInt("tcomments"));
     news.setTshare(object.getInt("tshare"));
     Source s = new Source();
     s.setName(object.getString("sourcename"));
     // url is filled from "sourcename" as well, so the name and url of a Source built here hold
     // the same text.
     s.setUrl(object.getString("sourcename"));
     s.setLogo(object.getString("sourceimage"));
     s.setId(object.getInt("sourceid"));
     news.setSource(s);
     list.add(news);
 }
}
    return list;
}


    /**
     * Fetches the Dep list with a plain request to a fixed address that does not use baseUrl, and
     * reads its rows from the "items" array of the reply object.
     */
    public static ArrayList<Dep> LoadDepList(Context context) throws Exception {
        String baseurl = "http://yalla-shoot.com/api-v3.3/api/getDepsWithStandings";
        ArrayList<Dep> list = new ArrayList<>();

        String resu = Tools.loadUrl(baseurl);
        if (resu.startsWith("null")){
            return  list;
        }
        if(resu != null){
            JSONObject jso = new JSONObject(resu);

            JSONArray jsonarray =  jso.getJSONArray("items");
            for(int i = 0 ; i < jsonarray.length() ; i++){
                JSONObject object = jsonarray.getJSONObject(i);
               Dep dep= new Dep();
                dep.setDep_id(object.getInt("dep_id"));
                dep.setDep_name(object.getString("dep_name"));
                dep.setDep_logo(object.getString("dep_logo"));
                // The three flags are kept as the raw ints from the reply; loadClassement below
                // decides on group headers by testing has_groups against 1.
                dep.setHas_players(object.getInt("has_players"));
                dep.setHas_standings(object.getInt("has_standings"));
                dep.setHas_groups(object.getInt("has_groups"));
                list.add(dep);
            }
        }
        return list;
    }



    /**
     * The request body is jso exactly as the caller built it, so the caller sets the query fields;
     * each of the twenty-one keys read per row is required, and a missing one aborts the whole
     * list.
     */
    public static ArrayList<MatchGame> loadMatchs(Context context,int type,JSONObject jso) throws Exception {
        String baseurl = "http://www.yalla-shoot.com/api-v3.3/api/getMatches";
        ArrayList<MatchGame> list = new ArrayList<>();

        String resu = Tools.loadpostUrl(baseurl,jso);

        if (resu.startsWith("null")){
            return  list;
        }
        if(resu != null){
            JSONObject json = new JSONObject(resu);
            JSONArray jsonarray =  json.getJSONArray("items");
            for(int i = 0 ; i < jsonarray.length() ; i++){
                JSONObject object = jsonarray.getJSONObject(i);
                MatchGame matchgame= new MatchGame();
                matchgame.setLive_id(object.getInt("live_id"));
                matchgame.setLive_team1(object.getString("live_team1"));
                matchgame.setLive_team2(object.getString("live_team2"));
                matchgame.setTeam_logo_a(object.getString("team_logo_a"));
                matchgame.setTeam_logo_b(object.getString("team_logo_b"));
                matchgame.setLive_pam(object.getString("live_pam"));
                matchgame.setLive_h(object.getInt("live_h"));
                matchgame.setLive_m(object.getInt("live_m"));
                matchgame.setLive_stu(object.getInt("live_stu"));
                matchgame.setHas_videos(object.getInt("has_videos"));
                matchgame.setLive_islive(object.getInt("live_islive"));
                matchgame.setLive_re1(object.getInt("live_re1"));
                matchgame.setLive_re2(object.getInt("live_re2"));
                matchgame.setActual_minutes(object.getInt("actual_minutes"));
                matchgame.setFull_datetime(object.getString("full_datetime"));
                matchgame.setLive_dep(object.getString("live_dep"));
                matchgame.setLive_role(object.getString("live_role"));
                matchgame.setLive_stad(object.getString("live_stad"));
                matchgame.setLive_tv(object.getString("live_tv"));
                matchgame.setLive_comm(object.getString("live_comm"));
                matchgame.setDep_id(object.getInt("dep_id"));

                list.add(matchgame);
            }
        }
        return list;
    }

    /**
     * Returns standings rows in reply order, with a header row inserted before each group when a
     * row is marked as grouped.
     */
    public static ArrayList<Classement> loadClassement(Context context,JSONObject jso) throws Exception {
        String baseurl = "http://www.yalla-shoot.com/api-v3.3/api/getDepStandings";
        ArrayList<Classement> list = new ArrayList<>();
        String resu = Tools.loadpostUrl(baseurl,jso);
        if (resu.startsWith("null")){
            return  list;
        }
        if(resu != null){
            JSONObject json = new JSONObject(resu);

            JSONArray jsonarray =  json.getJSONArray("items");
            for(int i = 0 ; i < jsonarray.length() ; i++){
                JSONObject object = jsonarray.getJSONObject(i);
                Classement cl= new Classement();
                // idorder is the 1-based position in the reply, taken from i rather than from
                // list.size(), so inserted header rows never shift team ranks.
                cl.setIdorder(i+1);
                cl.setDep_id(object.getInt("dep_id"));
                cl.setTeam_name(object.getString("team_name"));
                cl.setPlay(object.getInt("play"));
                cl.setWin(object.getInt("win"));
                cl.setDraw(object.getInt("draw"));
                cl.setLose(object.getInt("lose"));
                cl.setDep_for(object.getInt("dep_for"));
                cl.setAgainst(object.getInt("against"));
                cl.setGoals_diff(object.getInt("goals_diff"));
                cl.setPoints(object.getInt("points"));
                cl.setTeam_logo(object.getString("team_logo"));
                cl.setDep_name(object.getString("dep_name"));
                cl.setGroup_no(object.getInt("group_no"));
                cl.setHas_groups(object.getInt("has_groups"));
                // a group header row before the first team of each group
                if (cl.getHas_groups() == 1 && (list.isEmpty() || list.get(list.size() - 1).getGroup_no() != cl.getGroup_no())) {
                    // Example: rows with group_no 1, 1, 2 and has_groups 1 give header(1), team 1,
                    // team 2, header(2), team 3. Rows must arrive sorted by group, since a
                    // sequence 1, 2, 1 would give group 1 a second header. The header carries the
                    // group number of the team that follows it.
                    Classement groupe = Classement.getGroupe();
                    groupe.setGroup_no(cl.getGroup_no());
                    list.add(groupe);
                }
                list.add(cl);
            }
        }
        return list;
    }

    /**
     * Maps each "items" row of the posted timeline query to a Timeline; the reply key "text" goes
     * into setTextetimeline, and original_date_added is kept beside date_added.
     */
    public static ArrayList<Timeline> loadtimeline(Context context,JSONObject jso) throws Exception {
        String baseurl = "http://yalla-shoot.com/api-v3.3/api/getTimeline";
        ArrayList<Timeline> list = new ArrayList<>();
        String resu = Tools.loadpostUrl(baseurl,jso);
        if (resu.startsWith("null")){
            return  list;
        }
        if(resu != null){
            JSONObject json = new JSONObject(resu);

            JSONArray jsonarray =  json.getJSONArray("items");
            for(int i = 0 ; i < jsonarray.length() ; i++){
                JSONObject object = jsonarray.getJSONObject(i);
                Timeline tl= new Timeline();
                tl.setId(object.getInt("id"));
                tl.setType(object.getInt("type"));
                tl.setTeam(object.getInt("team"));
                tl.setTime(object.getInt("time"));
                tl.setPlayer_id(object.getInt("player_id"));
                tl.setVideo_id(object.getInt("video_id"));
                tl.setPlayer_status(object.getInt("player_status"));
                tl.setDate_added(object.getString("date_added"));
                tl.setTextetimeline(object.getString("text"));
                tl.setPlayer_image(object.getString("player_image"));
                tl.setOriginal_date_added(object.getString("original_date_added"));
                list.add(tl);
            }
        }
        return list;
    }
    /**
     * Each video row needs only its id, title, image and code; any other keys in the reply are
     * ignored.
     */
    public static ArrayList<VideosMatchModel> loadVideos(Context context,JSONObject jso) throws Exception {
        String baseurl = "http://www.yalla-shoot.com/api-v3.3/api/getVideos";
        ArrayList<VideosMatchModel> list = new ArrayList<>();
        String resu = Tools.loadpostUrl(baseurl,jso);
        if (resu.startsWith("null")){
            return  list;
        }
        if(resu != null){
            JSONObject json = new JSONObject(resu);

            JSONArray jsonarray =  json.getJSONArray("items");
            for(int i = 0 ; i < jsonarray.length() ; i++){
                JSONObject object = jsonarray.getJSONObject(i);
                VideosMatchModel tl= new VideosMatchModel();
                tl.setVideo_id(object.getInt("video_id"));
                tl.setVideo_title(object.getString("video_title"));
                tl.setVideo_image(object.getString("video_image"));
                tl.setVideo_code(object.getString("video_code"));
                list.add(tl);
            }
        }
        return list;
    }

    /**
     * As with the standings, idorder is the 1-based position in the reply, so the server's row
     * order sets the scorer ranking.
     */
    public static ArrayList<Butteurs> loadbutteurs(Context context, JSONObject jso) throws Exception {
        String baseurl = "http://yalla-shoot.com/api-v3.3/api/getItemPlayersDetailed";
        ArrayList<Butteurs> list = new ArrayList<>();
        String resu = Tools.loadpostUrl(baseurl,jso);
        if (resu.startsWith("null")){
            return  list;
        }
        if(resu != null){
            JSONObject json = new JSONObject(resu);

            JSONArray jsonarray =  json.getJSONArray("items");
            for(int i = 0 ; i < jsonarray.length() ; i++){
                JSONObject object = jsonarray.getJSONObject(i);
                Butteurs bt= new Butteurs();
                bt.setIdorder(i+1);
                bt.setPlayer_id(object.getInt("player_id"));
                bt.setDep_id(object.getInt("dep_id"));
                bt.setDep_name(object.getString("dep_name"));
                bt.setTeam_name(object.getString("team_name"));
                bt.setPlayer_image(object.getString("player_image"));
                bt.setName(object.getString("name"));
                bt.setGoals(object.getInt("goals"));
                bt.setScored_penalty(object.getInt("scored_penalty"));
                bt.setMissed_penalty(object.getInt("missed_penalty"));
                list.add(bt);
            }
        }
        return list;
    }


    /**
     * Example: id "7", cat "3" and last 20 give baseUrl + "loadnewssource.php?id=7&cat=3&last=20".
     * Unlike Loadnews, no banned sources or country are sent and the like, comment and share
     * counts are not read, so those News fields keep their defaults.
     */
    public static ArrayList<News> Loadnewssource(Context context,String id,String cat,int last) throws Exception {
    ArrayList<News> list = new ArrayList<>();

    String urlr =  baseUrl +"loadnewssource.php?id="+id+"&cat="+cat+"&last="+last;

    String resu = Tools.loadUrl(urlr);
    if (resu.startsWith("null")){
        return  list;
    }
    if(resu != null){
        JSONArray jsonarray =  new JSONArray(resu);
        for(int i = 0 ; i < jsonarray.length() ; i++){
            JSONObject object = jsonarray.getJSONObject(i);
            News news= new News();
            news.setId(object.getInt("id"));
            news.setTitle(object.getString("title"));
            news.setImage(object.getString("img"));
            news.setTemps(object.getString("ago"));
            news.setUrl(object.getString("url"));
            Source s = new Source();
            s.setName(object.getString("sourcename"));
            s.setUrl(object.getString("sourcename"));
            s.setLogo(object.getString("sourceimage"));
            s.setId(object.getInt("sourceid"));
            news.setSource(s);
            list.add(news);
        }
    }
    return list;
}

    /**
     * Returns a LinkMatch whenever no exception is thrown: on a "null" reply it is the fresh
     * object with no field set, otherwise it is filled from the single JSON object of the reply.
     */
    public static LinkMatch LoadLink(Context context ,int idlive  ) throws Exception {
        LinkMatch link = new LinkMatch();
        String urlr =  baseUrl +"loadlink.php?id="+idlive;

        String resu = Tools.loadUrl(urlr);
        if (resu.startsWith("null")){
            return  link;
        }
        if(resu != null){
          JSONObject object = new JSONObject(resu);
                link.setId(object.getInt("id"));
                link.setLive_id(object.getInt("live_id"));
                link.setLink(object.getString("link"));
                link.setTitlematch(object.getString("titlematch"));
        }
        return link;
    }



    /**
     * Reads a single game object whose keys differ from those of loadMatchs, such as "depname",
     * "score1" and "stade", and fills only eight MatchGame fields; the rest keep their defaults.
     */
    public static MatchGame Loadgame(Context context ,int idlive  ) throws Exception {
        MatchGame game = new MatchGame();
        String urlr =  baseUrl +"loadgame.php?id="+idlive;

        String resu = Tools.loadUrl(urlr);
        if (resu.startsWith("null")){
            return  game;
        }
        if(resu != null){
          JSONObject object = new JSONObject(resu);
           game.setLive_id(object.getInt("live_id"));
            game.setLive_dep(object.getString("depname"));
            game.setLive_comm(object.getString("commentname"));
            game.setLive_tv(object.getString("livetv"));
            game.setLive_role(object.getString("role"));
            game.setLive_stad(object.getString("stade"));
            game.setLive_re1(object.getInt("score1"));
            game.setLive_re2(object.getInt("score2"));
        }
        return game;
    }


    /**
     * Unlike the list loaders, this has no "null" check, so the reply must be a JSON object. The
     * id arrives as a string and is parsed with Integer.parseInt, which throws
     * NumberFormatException on non-numeric text.
     */
    public static News ReadNews(String id,Context context) throws Exception {

        String resu = Tools.loadUrl(baseUrl +"detailsnewsdata.php?id="+id);

            JSONObject object = new JSONObject(resu);
            News news = new News();
            news.setId(Integer.parseInt(object.getString("id")));
            news.setTitle(object.getString("titre"));
            news.setImage(object.getString("photo"));
            news.setUrl(object.getString("linksource"));
            news.setText(object.getString("texte2"));
            news.setTemps(object.getString("date"));
            Source s = new Source();
            s.setName(object.getString("name"));
            s.setUrl(object.getString("name"));
            s.setLogo(object.getString("logo"));
            news.setSource(s);
            // A missing or malformed "comments" array is ignored so the article still loads;
            // comments added before a bad entry stay on the News.
            try{
                JSONArray comments = object.getJSONArray("comments");

                for (int i = 0 ; i < comments.length() ; i++){
                    JSONObject jsonObject = comments.getJSONObject(i);
                    Comment commentaire = new Comment();
                    commentaire.setComment(jsonObject.getString("texte"));
                    commentaire.setAgo(jsonObject.getString("ago"));
                    commentaire.setName(jsonObject.getString("name"));
                    news.getComments().add(commentaire);
                }
            }catch (Exception ee){}

            // Related articles use their own keys ("tlike", "tcomment", "idsource"). As with
            // comments, a failure keeps the entries added so far and only prints the stack trace.
            try{
                JSONArray rnews = object.getJSONArray("rnews");
                for (int i = 0 ; i < rnews.length() ; i++){
                    JSONObject jsonObject = rnews.getJSONObject(i);
                    News carousselnews= new News();
                    carousselnews.setId(Integer.parseInt(jsonObject.getString("id")));
                    carousselnews.setTitle(jsonObject.getString("titre"));
                    carousselnews.setImage(jsonObject.getString("photo"));
                    carousselnews.setTemps(jsonObject.getString("date"));
                    carousselnews.setUrl(jsonObject.getString("linksource"));
                    carousselnews.setLikes(jsonObject.getInt("tlike"));
                    carousselnews.setTcomment(jsonObject.getInt("tcomment"));
                    carousselnews.setTshare(jsonObject.getInt("tshare"));
                    Source s2 = new Source();
                    s2.setName(jsonObject.getString("name"));
                    s2.setUrl(jsonObject.getString("name"));
                    s2.setLogo(jsonObject.getString("logo"));
                    s2.setId(jsonObject.getInt("idsource"));
                    carousselnews.setSource(s2);
                    news.getRelated().add(carousselnews);
                }
            }catch (Exception ee){ee.printStackTrace();}


     return news;

    }



    /**
     * comment and user are percent-encoded with Uri.encode so spaces or "&" inside them cannot
     * split the query; for example "a b&c" becomes "a%20b%26c". newsid is appended as given, and
     * the reply is discarded.
     */
    public static  void addComment(String comment,String user,String newsid,Context c) throws Exception {
         String u = baseUrl+"addComment.php?comment="+Uri.encode(comment)+"&user="+Uri.encode(user)+"&news="+newsid;
        Tools.loadUrl(u);
        // The finished URL goes to standard output, which Android routes to the log.
        System.out.println(u);
    }


    /**
     * Unlike Loadnews, name comes from "sourcename" and url from "name". There is no "null" check
     * here, so only a JSON array reply parses.
     */
    public static ArrayList<Source> loadSources(Context c) throws Exception {
        ArrayList<Source> list = new ArrayList<>();
        String resu = Tools.loadUrl(baseUrl+"getsources.php");
        if(resu != null){
            JSONArray array = new JSONArray(resu);
            for(int i = 0 ; i < array.length() ; i++){
                JSONObject object = array.getJSONObject(i);
                Source s = new Source();
                s.setId(object.getInt("id"));
                s.setName(object.getString("sourcename"));
                s.setLogo(object.getString("logo"));
                s.setUrl(object.getString("name"));
                list.add(s);
            }
        }
        return list;
    }


    /**
     * Reads the Cat list as a bare JSON array with id, name and logo per row.
     */
    public static ArrayList<Cat> loadcat(Context c) throws Exception {
        ArrayList<Cat> list = new ArrayList<>();
        String resu = Tools.loadUrl(baseUrl+"getcats.php");
        if(resu != null){
            JSONArray array = new JSONArray(resu);
            for(int i = 0 ; i < array.length() ; i++){
                JSONObject object = array.getJSONObject(i);
                Cat s = new Cat();
                s.setId(object.getInt("id"));
                s.setName(object.getString("name"));
                s.setLogo(object.getString("logo"));
                list.add(s);
            }
        }
        return list;
    }

    /**
     * Returns at once: the request runs on a new Thread and any exception is dropped, so the
     * caller never learns whether the call reached the server.
     */
    public static void addUser(final String  fcm, Context c) throws Exception {
        new Thread(){
            @Override
            public void run() {

        String baseUrl2 = baseUrl +"addUser.php?fcm="+fcm;
        try{
            Tools.loadUrl(baseUrl2);
        }catch (Exception ff){}
            }
        }.start();
    }
    public static void upBannedSources(Context c) {
        new Thread(){
            @Override
            public void run() {
                // The token and the banned list are both read on the background thread at send
                // time; a null token becomes the text "null" in the URL through string
                // concatenation.
                String fcm = FirebaseInstanceId.getInstance().getToken();

                String banned = Source.bannedSourcesString(c);
        String baseUrl2 = baseUrl +"updateBannedSources.php?fcm="+fcm+"&banned="+banned;
        try{
                Tools.loadUrl(baseUrl2);
                }catch (Exception ff){}


            }
        }.start();
    }
    /**
     * Only tells the server. The local record of liked ids is kept separately by DBS.likeNews, and
     * a failed request is dropped without retry.
     */
    public static void likeNews(final int news) {
        new Thread(){
            @Override
            public void run() {
                try{
                    Tools.loadUrl(baseUrl+"likeNews.php?news="+news);
                }catch (Exception ex){}
            }
        }.start();
    }

    /**
     * Same fire-and-forget pattern as likeNews, sent to the share endpoint.
     */
    public static void partagerNews(final int news) {
        new Thread(){
            @Override
            public void run() {
                try{
                    Tools.loadUrl(baseUrl+"shareNews.php?news="+news);
                }catch (Exception ex){}
            }
        }.start();
    }
    /**
     * Returns the raw reply text unparsed, on the calling thread.
     */
    public static String getcountry() throws Exception {
        String resu = Tools.loadUrl(baseUrl+"getcountry.php");
        return  resu;
    }
}
