/*
 * Shows one ingredient's details in a full-screen dialog. newInstance stores the ingredient id as
 * a string argument; onCreateView binds the views, starts a banner ad, sets a translator hint from
 * the device language, and then calls mostrarIngrediente. mostrarIngrediente loads the record
 * through OperacionesBD and picks the description, icon and label from the record's id range and
 * color code. The icons open the record's URL or share its name and description as plain text, and
 * translate replaces the description with an online translation fetched on a background thread.
 * Host activities must implement OnFragmentInteractionListener, which onAttach checks.
 */
package com.torratix.android.ingred;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

import java.util.Locale;

/**
 * A simple {@link DialogFragment} subclass.
 * Activities that contain this fragment must implement the
 * {@link fragmentIngrediente.OnFragmentInteractionListener} interface
 * to handle interaction events.
 * Use the {@link fragmentIngrediente#newInstance} factory method to
 * create an instance of this fragment.
 */
public class fragmentIngrediente extends DialogFragment {
    // the fragment initialization parameters
    private static final String ARG_PARAM_INGREDIENTE = "sIngrediente";
    /**
     * Passed to each GoogleTranslate client that translate creates.
     */
    private static final String GOOGLE_API_KEY = "YOUR_GOOGLE_API_KEY";
    /**
     * Holds the id as text; mostrarIngrediente parses it back to a number.
     */
    private String sIngrediente;
    private OnFragmentInteractionListener mListener;
    private View v;
    private TextView etqNombre;
    private TextView descripcion;
    private TextView etiqueta;
    private ImageView iconoTipo;
    private ImageView iconoWikipedia;
    private ImageView iconoIdiomaCastellano;
    private ImageView iconoIdiomaIngles;
    private ImageView iconoIdiomaFrances;
    private ImageView iconoIdiomaAleman;
    private ImageView iconoIdiomaItaliano;
    private ImageView iconoShare;
    private TextView ayudaTraductor;
    private AdView mAdView;
    private Ingrediente ingrediente;
    private TextView textoShare;

    public fragmentIngrediente() {
        // Required empty public constructor
    }

    /**
     * The id is stored as text in the arguments Bundle, which the framework keeps when it
     * recreates the fragment; for example, 1234 is stored as "1234". A null pIngrediente throws on
     * toString.
     */
    public static fragmentIngrediente newInstance(Integer pIngrediente) {

        fragmentIngrediente fragment = new fragmentIngrediente();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM_INGREDIENTE, pIngrediente.toString());
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();

        if (dialog != null) {
            // Done in onStart because the dialog's window exists by then, and it stretches the
            // dialog to fill the screen. getDialog is null when the fragment is shown embedded
            // rather than as a dialog, hence the check.
            dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_ingrediente, container, false);

        if (view != null) {

            // These views must be bound before mostrarIngrediente runs at the end of this method,
            // because it writes into them.
            this.etqNombre =  view.findViewById(R.id.textViewNombre);

            this.descripcion =  view.findViewById(R.id.textViewDescripcion);
            this.etiqueta =  view.findViewById(R.id.textViewEtiqueta);
            this.iconoTipo =  view.findViewById(R.id.imageViewIconoTipo);
            this.iconoWikipedia =  view.findViewById(R.id.imageViewWikipedia);
            this.iconoShare = view.findViewById(R.id.imageViewShare);
            this.ayudaTraductor =  view.findViewById(R.id.ayudaTraductor);

            // Publicidad dentro del diálogo de información de ingrediente
            MobileAds.initialize(getActivity(), new OnInitializationCompleteListener() {
                @Override
                public void onInitializationComplete(InitializationStatus initializationStatus) {
                }
            });
            mAdView =  view.findViewById(R.id.bannerIngrediente);
            AdRequest adRequest = new AdRequest.Builder().build();
            mAdView.loadAd(adRequest);

            // Uses the process default Locale's language. The listed languages get an empty hint,
            // the next few cases get a sentence in that language, and any other language gets the
            // English sentence.
            String currentLanguage = Locale.getDefault().getLanguage();
            switch (currentLanguage) {
                case "es":
                    // castellano
                    ayudaTraductor.setText("");
                    break;
                case "en":
                    // inglés
                    ayudaTraductor.setText("");
                    break;
                case "fr":
                    // francés
                    ayudaTraductor.setText("");
                    break;
                case "de":
                    // alemán
                    ayudaTraductor.setText("");
                    break;
                case "it":
                    // italiano
                    ayudaTraductor.setText("");
                    break;
                case "eu":
                    // euskera
                    ayudaTraductor.setText("Partekatu deskribapena Google itzultzailearen irakurketa euskaraz.");
                    break;
                case "gl":
                    // galego
                    ayudaTraductor.setText("Comparte a descrición co traductor de Google para ler en galego.");
                    break;
                case "ca":
                    // catalán
                    ayudaTraductor.setText("Comparteix la descripció amb el traductor de Google per llegir en català.");
                    break;
                case "pt":
                    // portugues
                    ayudaTraductor.setText("");
                    break;
                case "pl":
                    // polaco
                    ayudaTraductor.setText("");
                    break;
                case "ro":
                    // rumano
                    ayudaTraductor.setText("Distribui\u021bi descrierea cu Google Traducator pentru a citi \u00een limba rom\u00e2n\u0103.");
                    break;
                case "lt":
                    // lituano
                    ayudaTraductor.setText("Bendrinkite apra\u0161ym\u0105 su \"Google\" vert\u0117ju skaitydami lietuvi\u0173 kalba.");
                    break;
                case "hi":
                    // hindi
                    ayudaTraductor.setText("\u0939\u093f\u0902\u0926\u0940 \u092e\u0947\u0902 \u092a\u0922\u093c\u0928\u0947 \u0915\u0947 \u0932\u093f\u090f Google \u0905\u0928\u0941\u0935\u093e\u0926\u0915 \u0915\u0947 \u0938\u093e\u0925 \u0935\u093f\u0935\u0930\u0923 \u0938\u093e\u091d\u093e \u0915\u0930\u0947\u0902\u0964");
                    break;
                case "el":
                    //griego
                    ayudaTraductor.setText("");
                    break;
                case "ru":
                    // ruso
                    ayudaTraductor.setText("");
                    break;
                case "tr":
                    //turco
                    ayudaTraductor.setText("T\u00fcrk\u00e7e okumak i\u00e7in a\u00e7\u0131klamay\u0131 Google \u00e7evirmeni ile payla\u015f\u0131n.");
                    break;
                default:
                    // inglés por defecto
                    ayudaTraductor.setText("Share the description with the Google translator to read in your language.");
            }

            // A fragment made with the empty constructor has no arguments, so no ingredient is
            // loaded and the views keep their layout defaults.
            if (getArguments() != null) {

                sIngrediente = getArguments().getString(ARG_PARAM_INGREDIENTE);
                mostrarIngrediente(sIngrediente);
            }
        }

        return view;

    }


    /**
     * Opens the URL with whichever installed app handles ACTION_VIEW for the parsed URI.
     */
    private void abrirURL(String url) {

        Uri uri = Uri.parse(url);
        startActivity(new Intent(Intent.ACTION_VIEW, uri));


    }

    /**
     * Forwards the URI to the host only while attached, since onDetach clears the listener.
     */
    public void onButtonPressed(Uri uri) {
        if (mListener != null) {
            mListener.onFragmentInteraction(uri);
        }
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        try {
            // The failed cast is rethrown with a message naming the host, so a host missing the
            // interface fails as soon as it attaches.
            mListener = (OnFragmentInteractionListener) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException(activity.toString()
                    + " must implement OnFragmentInteractionListener");
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mListener = null;
    }

    /**
     * Loads the record and fills the dialog from it. The id ranges decide the display: below 1000
     * is cosmetics, above 1000 is food, and from 10000 upward the record is on the blacklist, with
     * a fixed description and label. An id of exactly 1000 enters neither icon branch, so the icon
     * and label keep their layout state.
     */
    public void mostrarIngrediente(String pIngrediente) {

        OperacionesBD operacionesBD = new OperacionesBD();
        // The string is parsed to an Integer, so a non-numeric argument throws
        // NumberFormatException.
        this.ingrediente = operacionesBD.consultaIngrediente(getActivity().getApplicationContext(), new Integer(pIngrediente));
        this.etqNombre.setText(ingrediente.getNombre());
        // For example, id 10005 gets the fixed blacklist text, while id 2500 shows its own stored
        // description.
        if (this.ingrediente.getId() >= 10000) {
            this.descripcion.setText(getString(R.string.descripcion_elemento_lista_negra));
        } else
            this.descripcion.setText(this.ingrediente.getDescripcion());

        // por debajo de 1000, cosméticos: color Rojo, Verde o Naranja
        // por encima de 1000, alimentación: una segunda V marca el ingrediente como vegano
        if (this.ingrediente.getId() < 1000) {
            // Cosmetic codes are N, R and V; any other code falls back to the red icon.
            switch (this.ingrediente.getColor()) {
                case "N":
                    this.iconoTipo.setImageResource(R.drawable.cosmeticos_naranja);
                    break;

                case "R":
                    this.iconoTipo.setImageResource(R.drawable.cosmeticos_rojo);
                    break;

                case "V":
                    this.iconoTipo.setImageResource(R.drawable.cosmeticos_verde);
                    break;

                default:
                    this.iconoTipo.setImageResource(R.drawable.cosmeticos_rojo);
                    break;
            }
            this.etiqueta.setText(R.string.cosmeticos);
            this.etiqueta.setVisibility(View.VISIBLE);
        }
        if (this.ingrediente.getId() > 1000) {
            // Two-letter codes ending in V mark vegan items, but the vegan icon is used only when
            // the vegan preference is on. For example, "RV" with the preference off shows
            // alimentacion_rojo. Any unknown code shows the report icon.
            switch (this.ingrediente.getColor()) {
                case "N":
                    this.iconoTipo.setImageResource(R.drawable.alimentacion_naranja);
                    break;

                case "R":
                    this.iconoTipo.setImageResource(R.drawable.alimentacion_rojo);
                    break;

                case "V":
                    this.iconoTipo.setImageResource(R.drawable.alimentacion_verde);
                    break;

                case "NV":
                    if (AppPreferences.getInstance(getActivity().getApplicationContext()).getVegan() == true)
                        this.iconoTipo.setImageResource(R.drawable.alimentacion_naranja_vegan);
                    else
                        this.iconoTipo.setImageResource(R.drawable.alimentacion_naranja);

                    break;

                case "RV":
                    if (AppPreferences.getInstance(getActivity().getApplicationContext()).getVegan() == true)
                        this.iconoTipo.setImageResource(R.drawable.alimentacion_rojo_vegan);
                    else
                        this.iconoTipo.setImageResource(R.drawable.alimentacion_rojo);
                    break;

                case "VV":
                    if (AppPreferences.getInstance(getActivity().getApplicationContext()).getVegan() == true)
                        this.iconoTipo.setImageResource(R.drawable.alimentacion_verde_vegan);
                    else
                        this.iconoTipo.setImageResource(R.drawable.alimentacion_verde);
                    break;

                default:
                    this.iconoTipo.setImageResource(R.drawable.baseline_report_black_48);
                    break;
            }
            // Ids from 10000 upward also pass the food branch above, so they get a food color icon
            // but the blacklist label.
            if (this.ingrediente.getId() >= 10000)
                this.etiqueta.setText(R.string.lista_negra);
            else
                this.etiqueta.setText(R.string.alimentacion);

            this.etiqueta.setVisibility(View.VISIBLE);
        }

        //si existe URL, visible la opción de salto a ella
        if (this.ingrediente.getUrl() == null || this.ingrediente.getUrl().equals(""))
            this.iconoWikipedia.setVisibility(View.INVISIBLE);
        else
            this.iconoWikipedia.setVisibility(View.VISIBLE);

        // Attached even when the icon is hidden; an INVISIBLE view receives no clicks, so an empty
        // URL is never opened from here.
        this.iconoWikipedia.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                abrirURL(ingrediente.getUrl());
            }
        });

        this.iconoShare.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {

                // Built from the displayed texts, so whatever description is currently shown,
                // including a translation, is what gets shared. For example, it becomes "SALT:"
                // followed by two line separators and the description, then two more separators
                // and the closing share text.
                String texto = etqNombre.getText().toString().toUpperCase() + ":" + System.getProperty("line.separator") + System.getProperty("line.separator") + descripcion.getText();
                String textoCompleto = texto + System.getProperty("line.separator") + System.getProperty("line.separator") + getString(R.string.texto_compartir);

                Intent intent = new Intent();
                intent.setAction(Intent.ACTION_SEND);
                intent.putExtra(Intent.EXTRA_TEXT, textoCompleto);
                intent.setType("text/plain");
                // Launched directly without a chooser, so the system's own resolution picks the
                // share target.
                startActivity(intent);
            }
        });


    }

    /**
     * Translates from "es" into the pIdioma target. On any failure in the background, the error
     * string read above is shown in place of the description.
     */
    public void translate(final String texto, String pIdioma) throws Exception {
        // Read now: the card may be closed, and detached, before the translation fails.
        final String errorTraduccion = getResources().getString(R.string.error_traduccion_online);
        AsyncTask<Object, Void, String> task = new AsyncTask<Object, Void, String>() {
            @Override
            protected String doInBackground(Object... x) {
                try {
                    // A new client is built for every call.
                    GoogleTranslate google = new GoogleTranslate(GOOGLE_API_KEY);
                    return google.translate(texto, "es", pIdioma);
                } catch (Exception e) {
                    e.printStackTrace();
                    return errorTraduccion;
                }
            }

            @Override
            protected void onPostExecute(String result) {
                // Runs on the main thread and overwrites whatever description is on screen.
                descripcion.setText(result);
            }
        };
        task.execute();
    }

    /**
     * Hosts receive URIs through this callback when onButtonPressed is called.
     */
    public interface OnFragmentInteractionListener {
        void onFragmentInteraction(Uri uri);
    }

}
