package com.torratix.android.ingred;

import android.app.ActionBar;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.FragmentTransaction;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import androidx.activity.OnBackPressedCallback;
import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.OnPaidEventListener;
import com.google.android.gms.ads.ResponseInfo;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.google.android.material.tabs.TabLayout;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

/**
 * Shows an analysed image across three pages kept in step with a TabLayout. It lets the user store
 * the image as a favourite and puts an interstitial ad between this screen and MainActivity on
 * back and Up.
 */
public class TabsActivity extends AppCompatActivity implements ActionBar.TabListener, ViewPager.OnPageChangeListener, fragmentIngrediente.OnFragmentInteractionListener, TabB.SendMessage {
    /**
     * The {@link androidx.viewpager.widget.PagerAdapter} that will provide
     * fragments for each of the sections. We use a
     * {@link FragmentPagerAdapter} derivative, which will keep every
     * loaded fragment in memory. If this becomes too memory intensive, it
     * may be best to switch to a
     * {@link androidx.fragment.app.FragmentStatePagerAdapter}.
     */
    private SectionsPagerAdapter mSectionsPagerAdapter;

    /**
     * The {@link ViewPager} that will host the section contents.
     */
    private ViewPager mViewPager;
    private Uri uImagen;
    private String sTexto;
    private Boolean esFavorito; // Si se llama desde la lista de favoritos (TRUE) o desde una nueva imagen (FALSE)
    private InterstitialAd mInterstitialAd; // Publicidad intersticial

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_tabs, menu);

        // Mostramos u ocultamos el icono de Favorito según si ya está o no guardado
        MenuItem item = menu.findItem(R.id.favorito);
        // When opened from the favourites list the image is already saved, so the save action is
        // hidden.
        if (esFavorito) item.setVisible(false);
        else item.setVisible(true);

        return true;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tabs);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        // Create the adapter that will return a fragment for each of the three
        // primary sections of the activity.
        // Mostrar el botón "Arriba".
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        mSectionsPagerAdapter = new SectionsPagerAdapter(getSupportFragmentManager());

        // Set up the ViewPager with the sections adapter.
        mViewPager = findViewById(R.id.container);
        mViewPager.setAdapter(mSectionsPagerAdapter);

        TabLayout tabLayout = findViewById(R.id.tabs);
        mViewPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tabLayout));
        tabLayout.addOnTabSelectedListener(new TabLayout.ViewPagerOnTabSelectedListener(mViewPager));

        Intent intent = getIntent();
        // The "imagen" extra must be present, because Uri.parse does not accept null.
        uImagen = Uri.parse(intent.getStringExtra("imagen"));
        sTexto = intent.getStringExtra("ingredientesImagen");

        // Hay que evitar el error que se produce cuando getStringExtra devuelve null
        if (intent.getStringExtra("esFavorito") == null) esFavorito = false;
        else esFavorito = intent.getStringExtra("esFavorito").equals("TRUE");

        // Anuncio vacío hasta que se cargue el real
        mInterstitialAd = new InterstitialAd() {
            @Override
            public String getAdUnitId() {
                return null;
            }

            @Override
            public FullScreenContentCallback getFullScreenContentCallback() {
                return null;
            }

            @Override
            public OnPaidEventListener getOnPaidEventListener() {
                return null;
            }

            @Override
            public ResponseInfo getResponseInfo() {
                return null;
            }

            @Override
            public void setFullScreenContentCallback(FullScreenContentCallback fullScreenContentCallback) {

            }

            @Override
            public void setImmersiveMode(boolean b) {

            }

            @Override
            public void setOnPaidEventListener(OnPaidEventListener onPaidEventListener) {

            }

            @Override
            public void show(Activity activity) {

            }
        };

        // Controlar el botón Atrás
        OnBackPressedCallback callback = new OnBackPressedCallback(true) {
            @Override
            public void handleOnBackPressed() {
                // With a loaded ad, the return to MainActivity happens later, from
                // onAdDismissedFullScreenContent. Only a null ad, left by a failed load, navigates
                // straight away.
                if (mInterstitialAd != null) mInterstitialAd.show(TabsActivity.this);
                else vueltaAtras();
            }
        };
        // The callback is tied to this activity's lifecycle. It is active only while the activity
        // is started and is removed when the activity is destroyed.
        getOnBackPressedDispatcher().addCallback(this, callback);

    }

    /**
     * ************************************************************************************************
     * Método que devuelve a la actividad principal
     * ************************************************************************************************
     */
    private void vueltaAtras() {
        // CLEAR_TOP removes every activity above an existing MainActivity in the task, this one
        // included, instead of stacking a new copy on top.
        Intent intent = new Intent(TabsActivity.this, MainActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
    }

    @Override
    protected void onResume() {
        super.onResume();
        ((VariablesGlobales) this.getApplicationContext()).setImagenGuardada(null);

        // Cargar publicidad intersticial
        AdRequest adRequest = new AdRequest.Builder().build();

        // A fresh ad is requested on every resume and replaces mInterstitialAd when it arrives. A
        // failed load leaves the field null, so back and Up navigate without an ad.
        InterstitialAd.load(
                this,
                getString(R.string.id_publicidad_analisis),
                adRequest,
                new InterstitialAdLoadCallback() {
                    @Override
                    public void onAdLoaded(@NonNull InterstitialAd interstitialAd) {
                        // The field is set before the dismissal callback is attached, and that
                        // callback is what returns to MainActivity after the ad closes.
                        mInterstitialAd = interstitialAd;
                        onInterstitialAdLoaded(mInterstitialAd);
                    }

                    @Override
                    public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                        // Handle the error
                        mInterstitialAd = null;
                    }
                });
    }

    /**
     * **********************************************************************************************
     * Interstitial AD Callback
     * **********************************************************************************************
     */
    private void onInterstitialAdLoaded(InterstitialAd interstitialAd) {
        // Closing the ad is the point where the user leaves this screen.
        interstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
            @Override
            public void onAdDismissedFullScreenContent() {
                vueltaAtras();
            }
        });
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle action bar item clicks here. The action bar will
        // automatically handle clicks on the Home/Up button, so long
        // as you specify a parent activity in AndroidManifest.xml.
        int id = item.getItemId();

        switch (id) {
            case android.R.id.home:
                // Same rule as the back button: the ad comes first when one is held, otherwise the
                // user goes straight back.
                if (mInterstitialAd != null) mInterstitialAd.show(this);
                else vueltaAtras();

                return true; // handle your stuff and return true it to say that you handled it.
            case R.id.favorito:

                // Invoke the Alert Dialog
                LayoutInflater li = LayoutInflater.from(this);
                // No parent is passed because the dialog provides the container for this view.
                View promptsView = li.inflate(R.layout.dialog_titulo_favorito, null);

                AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);
                alertDialogBuilder.setView(promptsView);

                final EditText userInput = promptsView.findViewById(R.id.editTextDialogUserInput);
                final Context context = this;

                // set dialog message
                alertDialogBuilder
                        .setCancelable(true)
                        .setPositiveButton(R.string.aceptar,
                                new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int
                                            id) {

                                        // The timestamp has second resolution and is 19
                                        // characters: year-month-day, an underscore, then
                                        // hour:minute:second. It is both the favourite's first
                                        // field and the default title, so two saves in the same
                                        // second share it.
                                        final String DATE_FORMAT = "yyyy-MM-dd_HH:mm:ss";
                                        DateFormat dateFormat = new SimpleDateFormat(DATE_FORMAT, Locale.getDefault());
                                        Date date = new Date();
                                        String fecha = dateFormat.format(date); // Fecha en formato predefinido

                                        String sTituloUsuario;
                                        // Si no escribe nada, el título del favorito es la fecha AAAA-MM-DD_HH:MM:SS
                                        if (!userInput.getText().toString().equals(""))
                                            sTituloUsuario = userInput.getText().toString();
                                        else sTituloUsuario = fecha;
                                        Utilidades util = new Utilidades();

                                        // Guardar nuevo Favorito en la BD
                                        Favorito fav = new Favorito(fecha, sTituloUsuario, util.saveJPG(uImagen, context, true), sTexto);
                                        OperacionesBD opBD = new OperacionesBD();
                                        opBD.nuevoFavorito(context, fav);

                                        // Diálogo de confirmación
                                        AlertDialog.Builder builder = new AlertDialog.Builder(context);

                                        // The title is shown between two pairs of single quotes.
                                        builder.setMessage(getString(R.string.favorito_guardado_1) + " ''" + sTituloUsuario + "'' " + getString(R.string.favorito_guardado_2))
                                                .setCancelable(false)
                                                .setPositiveButton(R.string.aceptar, new DialogInterface.OnClickListener() {
                                                    public void onClick(DialogInterface dialog, int id) {
                                                        dialog.cancel();
                                                    }
                                                });

                                        AlertDialog alert = builder.create();
                                        alert.show();
                                        Button bPositiveButton = alert.getButton(DialogInterface.BUTTON_POSITIVE);
                                        // getButton returns the buttons only after show(), so the
                                        // colour is set afterwards.
                                        bPositiveButton.setTextColor(getResources().getColor(R.color.green));
                                    }
                                })
                        .setNegativeButton(R.string.cancelar,
                                new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int id) {
                                        dialog.cancel();
                                    }
                                });

                // create alert dialog
                AlertDialog alertDialog = alertDialogBuilder.create();

                // show it
                alertDialog.show();
                // As above, the buttons exist only once the dialog has been shown.
                Button bNegativeButton = alertDialog.getButton(DialogInterface.BUTTON_NEGATIVE);
                bNegativeButton.setTextColor(getResources().getColor(R.color.green));
                Button bPositiveButton = alertDialog.getButton(DialogInterface.BUTTON_POSITIVE);
                bPositiveButton.setTextColor(getResources().getColor(R.color.green));

                return true;
            default: // if we got an id we don't expect
                return super.onOptionsItemSelected(item); // not for us, so give superclass a chance
        } // switch
    }

    /**
     * TabB calls this through TabB.SendMessage. It hands the ingredient list to the TabA page in
     * this same ViewPager.
     */
    @Override
    public void sendData(ArrayList<Ingrediente> ingredientes) {

        // FragmentPagerAdapter tags each page fragment "android:switcher:<container id>:<item
        // id>". The default item id is the position, so position 0 finds the TabA created by
        // SectionsPagerAdapter. Changing the container id or the tab order, or overriding
        // getItemId, breaks this lookup.
        String tag = "android:switcher:" + R.id.container + ":" + 0;
        TabA f = (TabA) getSupportFragmentManager().findFragmentByTag(tag);

        f.displayReceivedData(ingredientes);

    }


    /**
     * A placeholder fragment containing a simple view.
     */
    public static class PlaceholderFragment extends Fragment {
        /**
         * The fragment argument representing the section number for a
         * fragment.
         */
        private static final String ARG_SECTION_NUMBER = "section_number";

        /**
         * The section number goes in the arguments bundle, which the framework restores when it
         * recreates the fragment.
         */
        public static PlaceholderFragment newInstance(int sectionNumber) {
            PlaceholderFragment fragment = new PlaceholderFragment();
            Bundle args = new Bundle();
            args.putInt(ARG_SECTION_NUMBER, sectionNumber);
            fragment.setArguments(args);
            return fragment;
        }


    }

    /**
     * A {@link FragmentPagerAdapter} that returns a fragment corresponding to
     * one of the sections/tabs/pages.
     */
    public class SectionsPagerAdapter extends FragmentPagerAdapter {

        public SectionsPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        /**
         * Positions 0, 1 and 2 map to TabA, TabB and TabC, and any other position yields null.
         * This switch and getCount must stay in step.
         */
        @Override
        public Fragment getItem(int position) {
            // getItem is called to instantiate the fragment for the given page.
            Fragment fragmentoResultante = null;
            switch (position) {
                case 0:
                    fragmentoResultante = new TabA();
                    break;
                case 1:
                    fragmentoResultante = new TabB();
                    break;
                case 2:
                    fragmentoResultante = new TabC();
                    break;
            }
            return fragmentoResultante;
        }

        @Override
        public int getCount() {
            // Show 3 total pages.
            return 3;
        }
    }

    @Override
    public void onTabSelected(ActionBar.Tab tab, FragmentTransaction fragmentTransaction) {
        // When the given tab is selected, switch to the corresponding page in
        // the ViewPager.
        mViewPager.setCurrentItem(tab.getPosition());
    }

    @Override
    public void onTabReselected(ActionBar.Tab tab, FragmentTransaction fragmentTransaction) {

    }

    @Override
    public void onTabUnselected(ActionBar.Tab tab, FragmentTransaction fragmentTransaction) {

    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // When swiping between pages, select the corresponding tab.
        getSupportActionBar().setSelectedNavigationItem(position);
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public void onFragmentInteraction(Uri uri) {


    }
}
