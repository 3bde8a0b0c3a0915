/*
 * Feeds a RecyclerView from a list of News items that mixes news rows with two kinds of ad rows.
 * getItemViewType picks the layout from the item's view type, or from its type when the view type
 * is not positive. onCreateViewHolder then inflates one of three layouts for 0, 1 and 2.
 * onBindViewHolder fills only items whose view type is 0: counts, title, age, source name, images
 * and the stored like state. It also wires clicks for the source logo, the details page, liking
 * and sharing. Liking and sharing each also call DAO with the item's id.
 */
package com.LanroDor.adapters;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.LanroDor.DetailsActivity;
import com.LanroDor.NewssourceActivity;
import com.LanroDor.R;
import com.LanroDor.data.DAO;
import com.LanroDor.models.News;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

public class NewsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Looks up the news-row views once for each inflated row. Every bind then reuses these
     * references.
     */
    public static class myViewHolder extends RecyclerView.ViewHolder {

        public TextView titlenews;
        public ImageView imagenews;
        public TextView agonews;
        public ImageView logo;
        public TextView sourcename;
        public View cview;
        public TextView tcomment;
        public TextView tshare;
        public TextView tlike;
        public ImageButton likeicon;
        public ImageButton shareicon;

        public myViewHolder(final View view) {
            super(view);

            titlenews = (TextView) view.findViewById(R.id.titlenews);
            imagenews = (ImageView) view.findViewById(R.id.imagenews);
            agonews = (TextView) view.findViewById(R.id.agonews);
            logo = (ImageView) view.findViewById(R.id.logo);
            sourcename = (TextView) view.findViewById(R.id.sourcename);
            cview = view.findViewById(R.id.cview);
            tcomment = (TextView) view.findViewById(R.id.tcomment);
            tshare = (TextView) view.findViewById(R.id.tshare);
            tlike = (TextView) view.findViewById(R.id.tlike);
            likeicon = (ImageButton) view.findViewById(R.id.likeicon);
            shareicon = (ImageButton) view.findViewById(R.id.shareicon);

        }
    }

    /**
     * Holder for view type 1. It loads one ad into adViewInList when it is created. Bind never
     * touches it afterwards, so a recycled row keeps its ad.
     */
    public static class adsViewHolder extends RecyclerView.ViewHolder {

        View loading;
        LinearLayout adViewNewsNative;
        public AdView mAdViewNative;

        public adsViewHolder(View view) {
            super(view);

            mAdViewNative = (AdView) view.findViewById(R.id.adViewInList);
            AdRequest adRequest = new AdRequest.Builder()
                    .build();
            mAdViewNative.loadAd(adRequest);
        }
    }

    /**
     * Holder for view type 2, built from the second ad layout. It loads its ad into adViewInList2
     * once, in the constructor, just as adsViewHolder does for type 1.
     */
    public static class adsViewHolder2 extends RecyclerView.ViewHolder {

        View loading;
        LinearLayout adViewNewsNative;
        public AdView mAdViewNative2;

        public adsViewHolder2(View view) {
            super(view);

            mAdViewNative2 = (AdView) view.findViewById(R.id.adViewInList2);
            AdRequest adRequest = new AdRequest.Builder()
                    .build();
            mAdViewNative2.loadAd(adRequest);

        }
    }

    private int type = 0;
    public ArrayList<News> mDataset;
    private Context context;

    /**
     * With type 1, a placeholder News with view type 2 goes into the caller's own list at index 1,
     * so the second ad layout shows as the second row. The list must already hold at least one
     * item, or add(1, ...) throws IndexOutOfBoundsException.
     */
    public NewsAdapter(ArrayList<News> myDataset, Context context, int type) {
        mDataset = myDataset;
        this.context = context;
        this.type = type;
        if (type == 1) {
            News object = new News();
            object.setViewType(2);
            //0 news      1 ads      2 ads2
            myDataset.add(1, object);

        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // l inflatena li fiha la création di view
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        //hada l3dad houa li3andna dakar anw3oudetna houma 3
        switch (viewType) {
            // Each view type maps to its own layout and holder. Any other value falls through to
            // the final return, which gives null.
            case 0:
                View v0 = inflater.inflate(R.layout.row_news, parent, false);
                return new myViewHolder(v0);
            case 1:
                View v1 = inflater.inflate(R.layout.row_ads, parent, false);
                return new adsViewHolder(v1);
            case 2:
                View v2 = inflater.inflate(R.layout.row_adsreleated, parent, false);
                return new adsViewHolder2(v2);
        }
        return null;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {

        // Everything below is inside a try whose catch is empty. An exception anywhere, such as a
        // missing font asset, ends the bind at that point and leaves the row as it was.
        try {

            final News gridItem = mDataset.get(position);
            // This checks getViewType, not the getType value that getItemViewType may fall back
            // to. An item with view type 0 but type 1 or 2 gets an ad holder. The cast below then
            // throws, the catch handles it, and the ad row is left as created.
            final int viewType = gridItem.getViewType();
            // fix problem arabic
            Typeface typeFace = Typeface.createFromAsset(context.getAssets(), "fonts/jff.ttf");
            if (viewType == 0) {
                if (holder != null) {

                    final myViewHolder myViewHolder = (myViewHolder) holder;
                    ImageView imagenews = myViewHolder.imagenews;
                    TextView sourcename = myViewHolder.sourcename;
                    ImageView logo = myViewHolder.logo;
                    TextView titlenews = myViewHolder.titlenews;
                    TextView agonews = myViewHolder.agonews;
                    View cview = myViewHolder.cview;
                    TextView tcomment = myViewHolder.tcomment;
                    TextView tlike = myViewHolder.tlike;
                    TextView tshare = myViewHolder.tshare;
                    // Prepending "" turns each count into a String, so setText shows the number as
                    // text rather than taking it as a string resource id.
                    tcomment.setText(gridItem.getTcomment() + "");
                    tlike.setText(gridItem.getLikes() + "");
                    tshare.setText(gridItem.getTshare() + "");

                    // The icon comes from the stored like state on every bind. This way a recycled
                    // holder never keeps the red icon from an earlier item.
                    if (gridItem.DbIsNewsLiked(context)) {
                        myViewHolder.likeicon.setBackgroundResource(R.drawable.ic_red_like);
                    } else {
                        myViewHolder.likeicon.setBackgroundResource(R.drawable.ic_favorites);
                    }

                    //Title News
                    try {
                        titlenews.setText(gridItem.getTitle());
                        titlenews.setTypeface(typeFace);
                    } catch (Exception e) {
                    }

                    //Ago News
                    try {
                        agonews.setText(gridItem.getTemps());
                        agonews.setTypeface(typeFace);
                    } catch (Exception e) {
                    }

                    //Title Source
                    try {
                        // A news item with no source throws here on getName, and the catch leaves
                        // the name text from the holder's last item. The logo load further down
                        // behaves the same way.
                        sourcename.setText(gridItem.getSource().getName());
                        sourcename.setTypeface(typeFace);
                    } catch (Exception e) {
                    }

                    //Image News
                    try {
                        // A null or failing image address is handled inside this try and never
                        // reaches the outer catch, so the remaining fields are still filled.
                        Picasso.with(context).load(gridItem.getImage()).into(imagenews);
                    } catch (Exception e) {
                    }

                    //Logo
                    try {
                        Picasso.with(context).load(gridItem.getSource().getLogo()).into(logo);
                    } catch (Exception e) {
                    }

                    // Opens the source's page. The name, url and id are all sent as String extras;
                    // the id is converted with + "". A news without a source opens nothing.
                    logo.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            if (gridItem.getSource() == null) {
                                return;
                            }
                            Intent intent = new Intent(context, NewssourceActivity.class);
                            intent.putExtra("namesource", gridItem.getSource().getName());
                            intent.putExtra("url", gridItem.getSource().getUrl());
                            intent.putExtra("id", gridItem.getSource().getId() + "");
                            context.startActivity(intent);
                        }
                    });

                    // The details page gets the id as a String, made with + "", next to the title,
                    // the image address and the link. The listener is replaced on each bind, so it
                    // always refers to the item now shown.
                    cview.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            Intent intent = new Intent(context, DetailsActivity.class);
                            intent.putExtra("id", gridItem.getId() + "");
                            intent.putExtra("titre", gridItem.getTitle());
                            intent.putExtra("photo", gridItem.getImage());
                            intent.putExtra("link", gridItem.getUrl());
                            context.startActivity(intent);
                        }
                    });

                    // The red icon is set on every tap, even when the item was already liked. The
                    // count only changes inside likeNews. tlike is the count view of this bind, so
                    // the new number shows right away.
                    myViewHolder.likeicon.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            myViewHolder.likeicon.setBackgroundResource(R.drawable.ic_red_like);
                            likeNews(gridItem, tlike);
                        }
                    });

                    myViewHolder.shareicon.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // The shared text is the title, a line break and a page address that
                            // ends with the item's id.
                            String link = gridItem.getTitle() + " \n"+" http://sportnews.example/news/sportnewsar.php?id=" + gridItem.getId();
                            SZShare(null, link);
                            // The share is reported to DAO right after the chooser is started,
                            // whether or not the user then picks a target.
                            DAO.partagerNews(gridItem.getId());
                        }
                    });

                }
            }
        } catch (Exception e) {
        }
    }

    private void showToast(String message) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }

    /**
     * A like counts only once: the stored like check skips repeated taps. The item's count goes up
     * by one, e.g. 12 becomes 13, so a rebind shows it too.
     */
    private void likeNews(News gridItem, TextView tlike) {
        // The item is marked as liked in local storage before DAO is told, so a second tap fails
        // this check even before the count view updates.
        if (!gridItem.DbIsNewsLiked(context)) {
            gridItem.DbLikeNews(context);
            DAO.likeNews(gridItem.getId());
            gridItem.setLikes(gridItem.getLikes() + 1);
            tlike.setText(gridItem.getLikes() + "");
        }
    }

    @Override
    public int getItemCount() {
        try {
            // Returns 0 when mDataset is null, since size() then throws and the catch handles it.
            return mDataset.size();
        } catch (Exception e) {
            return 0;
        }
    }

    /**
     * Sends the text through ACTION_SEND with the text/plain MIME type, wrapped in a system
     * chooser whose title is a fixed Arabic string.
     */
    public void SZShare(View v, String text) {
        Intent sendIntent = new Intent();
        sendIntent.setAction(Intent.ACTION_SEND);
        sendIntent.setType("text/plain");
        sendIntent.putExtra(Intent.EXTRA_SUBJECT, "");
        sendIntent.putExtra(Intent.EXTRA_TEXT, text);
        context.startActivity(Intent.createChooser(sendIntent, "شارك الخبر"));
    }

    @Override
    public int getItemViewType(int position) {
        News object = mDataset.get(position);
        // A positive view type wins; for example, the constructor's placeholder reports 2.
        // Otherwise the item's own type decides, so a plain news item needs type 0 to get a news
        // row.
        if (object.getViewType() > 0) {
            return object.getViewType();
        } else
            //0 news      1 ads     2ads2
            return object.getType();
    }
}
