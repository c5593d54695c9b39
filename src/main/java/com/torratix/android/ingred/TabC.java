/*
 * Shows the image whose URI the host activity passes in the intent extra imagen, with an ad banner
 * below it. onCreate parses the URI once, and onCreateView loads it into the ImageView and
 * requests the banner.
 */
package com.torratix.android.ingred;

import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

public class TabC extends Fragment implements fragmentIngrediente.OnFragmentInteractionListener {

    private Uri uImagen;
    private ImageView imageview;

    //publicidad
    private AdView mAdView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Parsed in onCreate, so each recreated view reuses the same URI.
        uImagen = Uri.parse(getActivity().getIntent().getStringExtra("imagen"));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_tab_c, container, false);

        imageview = view.findViewById(R.id.imageView);
        // ImageView.setImageURI decodes the image on the main thread.
        imageview.setImageURI(uImagen);

        //BANNER
        MobileAds.initialize(getActivity().getApplicationContext(), new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {
            }
        });
        // Ads start with an empty completion callback, and the banner loads without waiting for
        // it.
        mAdView = view.findViewById(R.id.bannerTabs);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);

        return view;
    }

    /**
     * Present only to satisfy fragmentIngrediente's listener; the callback does nothing.
     */
    @Override
    public void onFragmentInteraction(Uri uri) {

    }
}
