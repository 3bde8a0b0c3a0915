/*
 * Shows five text details of one match, reloaded in the background when the view is built.
 * setvariable supplies the match whose live id is used. onCreateView finds the views and starts a
 * loadingTask. Its background step replaces matchgame with the result of DAO.Loadgame, and its
 * onPostExecute writes the texts and applies the asset font to each one.
 */
package com.LanroDor.fragments;

import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.LanroDor.R;
import com.LanroDor.data.DAO;
import com.LanroDor.models.MatchGame;

public class matchinfos extends Fragment {
    private ProgressBar loading;
    private TextView namedep,namejawla,namestade,nametv,namemicro;
    private Typeface typeFace;
    /**
     * Read for its live id by the background task, then overwritten there with the loaded game.
     */
    MatchGame matchgame = new MatchGame();
    public void setvariable(MatchGame matchgame){
        this.matchgame=matchgame;
    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {
        final View rootView = inflater.inflate(R.layout.fragment_matchinfos, container, false);
        // Applied to all five text fields once the load finishes.
        typeFace = Typeface.createFromAsset(getActivity().getAssets(), "fonts/jff.ttf");

        loading = (ProgressBar) rootView.findViewById(R.id.loading);
        namedep = (TextView) rootView.findViewById(R.id.namedep);
        namejawla = (TextView) rootView.findViewById(R.id.namejawla);
        namestade = (TextView) rootView.findViewById(R.id.namestade);
        nametv = (TextView) rootView.findViewById(R.id.nametv);
        namemicro = (TextView) rootView.findViewById(R.id.namemicro);

        // The only load this fragment runs; nothing here triggers another.
        new loadingTask().execute();
        return rootView;
    }

    private class loadingTask extends AsyncTask<String, Integer, String> {

        @Override
        protected void onPreExecute() {
            loading.setVisibility(View.VISIBLE);
        }

        @Override
        protected String doInBackground(String... params) {
            // An exception is swallowed and leaves matchgame as it was set before, so the fields
            // then show that earlier game's values.
            try {

                // Replaces the shared field from the background thread. onPostExecute reads it
                // afterwards on the UI thread.
                matchgame = DAO.Loadgame(getActivity(), matchgame.getLive_id());
            }catch (Exception e){
            }
            return null;
        }

        @Override
        protected void onPostExecute(String result) {

            // Runs whether or not the load succeeded; the spinner is hidden before the texts are
            // filled in.
            loading.setVisibility(View.GONE);
            namedep.setText(matchgame.getLive_dep());
            namedep.setTypeface(typeFace);
            namejawla.setText(matchgame.getLive_role());
            namejawla.setTypeface(typeFace);
            namestade.setText(matchgame.getLive_stad());
            namestade.setTypeface(typeFace);
            nametv.setText(matchgame.getLive_tv());
            nametv.setTypeface(typeFace);
            namemicro.setText(matchgame.getLive_comm());
            namemicro.setTypeface(typeFace);
        }
    }
}
