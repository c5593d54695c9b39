/*
 * Shows the ingredient text read from an image with known ingredients coloured and tappable, and
 * hands the ingredients found to the host activity. onAttach binds the activity as the SendMessage
 * receiver. onCreate reads the text from the activity's intent, and onCreateView builds the view
 * and calls textoTextView, which normalizes the text, marks matches in two passes and calls
 * sendData. A floating button toggles an edit mode whose flag lives in the application object;
 * leaving edit mode runs textoTextView again on the edited text. The two passes share the list of
 * pass-one ranges, so pass two does not mark words that lie inside them.
 */
package com.torratix.android.ingred;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.BackgroundColorSpan;
import android.text.style.ClickableSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.getbase.floatingactionbutton.FloatingActionButton;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * The fragmentIngrediente listener is implemented only with an empty callback; the host activity
 * must implement SendMessage or onAttach throws.
 */
public class TabB extends Fragment implements fragmentIngrediente.OnFragmentInteractionListener {

    /**
     * Implemented by the host activity. It is called at the end of every textoTextView run: once
     * when the view is created and again each time an edit is saved.
     */
    interface SendMessage{
        // sending data from fragment to activity
        // array con los ingredientes de la imagen
        public void sendData(ArrayList<Ingrediente> datosIngredientes);
    }
    /**
     * Raw image text from the intent extra ingredientesImagen; it is read once in onCreate and
     * used only for the first rendering.
     */
    private String message;

    // global variable
    SendMessage SM;

    /**
     * Holds the rendered spannable text, and becomes editable while edit mode is on.
     */
    private TextView textViewIngredientesImagen;

    //publicidad
    private AdView mAdView;

    //ayuda
    private TextView ayuda_btn_edicion;

    /**
     * The text is read before any view exists so that onCreateView can render it; getActivity() is
     * set here because onAttach has already run.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // texto de la imagen, recibido en el intent de la actividad
        message = getActivity().getIntent().getStringExtra("ingredientesImagen");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_tab_b, container, false);

        // getting the reference of View which is in fragment_tab_b.xml file
        textViewIngredientesImagen = view.findViewById(R.id.textViewIngredientesImagenTabs);
        ayuda_btn_edicion = view.findViewById(R.id.ayuda_btn_edicion);
        // The edit help keeps its layout text while the AyudaBtnEdicion preference is true. Once
        // that is false, the label shows the violet help if AyudaVioleta is still true and is
        // hidden otherwise. textoTextView clears the first preference and a tap on a violet word
        // clears the second.
        if(!AppPreferences.getInstance(getActivity().getApplicationContext()).getAyudaBtnEdicion()){
            if (!AppPreferences.getInstance(getActivity().getApplicationContext()).getAyudaVioleta()) {
                ayuda_btn_edicion.setVisibility(View.INVISIBLE);
            } else {
                ayuda_btn_edicion.setText(R.string.ayuda_violeta);
            }
        }

        // The cast requires the application class to be VariablesGlobales; the edit flag is kept
        // there, so it outlives this fragment.
        final VariablesGlobales variablesGlobales = (VariablesGlobales) getActivity().getApplicationContext();

        FloatingActionButton fab = view.findViewById(R.id.fab);
        fab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The first tap makes the text focusable, shows the cursor and turns the text
                // blue. The next tap turns focus off, restores the colour and re-renders the
                // edited text, so new matches are found and sendData fires again.
                if (!variablesGlobales.getEdicionTextoImagen()) {
                    // se activa edicion
                    textViewIngredientesImagen.setCursorVisible(true);
                    textViewIngredientesImagen.setFocusableInTouchMode(true);
                    textViewIngredientesImagen.requestFocus();
                    textViewIngredientesImagen.setTextColor(Color.BLUE);   //Para indicar que ha cambiado a edición
                    variablesGlobales.setEdicionTextoImagen(true);

                    ayuda_btn_edicion.setText(R.string.texto_ayuda_btn_edicion_listo);
                    fab.setIcon(R.drawable.ic_done_white_24dp);
                    fab.setColorNormalResId(R.color.green);
                } else {
                    //se salva la edicion
                    textViewIngredientesImagen.setCursorVisible(false);
                    textViewIngredientesImagen.setFocusable(false);
                    textViewIngredientesImagen.setFocusableInTouchMode(false);
                    textViewIngredientesImagen.setClickable(false);
                    textViewIngredientesImagen.setTextColor(getResources().getColor(android.R.color.tertiary_text_dark));
                    variablesGlobales.setEdicionTextoImagen(false);
                    ayuda_btn_edicion.setVisibility(View.INVISIBLE);

                    fab.setIcon(R.drawable.ic_mode_edit_white_24dp);
                    fab.setColorNormalResId(R.color.blue);
                    // toString() returns only the characters, so the old spans are dropped and
                    // textoTextView builds a fresh SpannableString from the edited text.
                    textoTextView(textViewIngredientesImagen.getText().toString());
                }
            }
        });

        // setting the text of textView from the text received from the activity
        textoTextView(message);

        //BANNER
        MobileAds.initialize(getActivity().getApplicationContext(), new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {
            }
        });
        // Ads are initialized with an empty completion callback, and the banner request is sent at
        // once without waiting for it.
        mAdView = view.findViewById(R.id.bannerTabs);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);

        return view;
    }

    /**
     * Rebuilds the displayed text. Pass one tries each database ingredient's search pattern
     * against the cleaned text. Pass two looks up by name every other word longer than three
     * characters. Each match gets a background from its colour code and a ClickableSpan. Matched
     * ingredients are collected once per id and sent to the activity.
     */
    private void textoTextView(String message) {

        OperacionesBD operacionesBD = new OperacionesBD();

        //rangos de los ingredientes encontrados en la imagen
        ArrayList<MatcherStartEnd> startEndArray = new ArrayList<MatcherStartEnd>();

        // Uppercasing and accent stripping come first, so the literal replacements below such as "
        // E-" see a single case.
        String texto = normalizarTextoImagen(message);

        // The hyphen plus newline is removed before newlines become spaces, so a word split across
        // lines is rejoined: "ACI-\nDO" becomes "ACIDO". In the other order it would become "ACI-
        // DO".
        texto = texto.replace("-\n", "");
        texto = texto.replace("\n", " ");
        // Separators turn into spaces rather than being deleted, so neighbouring words stay apart
        // for the space-based lookarounds used below.
        texto = texto.replace("*", " ");
        texto = texto.replace(",", " ");
        texto = texto.replace(";", " ");
        texto = texto.replace(".", " ");
        texto = texto.replace("(", " ");
        texto = texto.replace(")", " ");

        // Additive codes are joined to their number: " E-330" becomes " E330", and when a lone " E
        // " exists, " E 330" becomes " E330". Each form needs a space before the prefix.
        texto = texto.replace(" E-", " E");
        if (texto.contains(" E ")) {
            texto = texto.replace(" E 1", " E1");
            texto = texto.replace(" E 2", " E2");
            texto = texto.replace(" E 3", " E3");
            texto = texto.replace(" E 4", " E4");
            texto = texto.replace(" E 5", " E5");
            texto = texto.replace(" E 6", " E6");
            texto = texto.replace(" E 7", " E7");
            texto = texto.replace(" E 8", " E8");
            texto = texto.replace(" E 9", " E9");
        }
        // The same joining applies to INS, SIN and CI codes, e.g. " INS 330" becomes " INS330".
        texto = texto.replace(" INS-", " INS");
        if (texto.contains(" INS ")) {
            texto = texto.replace(" INS 1", " INS1");
            texto = texto.replace(" INS 2", " INS2");
            texto = texto.replace(" INS 3", " INS3");
            texto = texto.replace(" INS 4", " INS4");
            texto = texto.replace(" INS 5", " INS5");
            texto = texto.replace(" INS 6", " INS6");
            texto = texto.replace(" INS 7", " INS7");
            texto = texto.replace(" INS 8", " INS8");
            texto = texto.replace(" INS 9", " INS9");
        }
        texto = texto.replace(" SIN-", " SIN");
        if (texto.contains(" SIN ")) {
            texto = texto.replace(" SIN 1", " SIN1");
            texto = texto.replace(" SIN 2", " SIN2");
            texto = texto.replace(" SIN 3", " SIN3");
            texto = texto.replace(" SIN 4", " SIN4");
            texto = texto.replace(" SIN 5", " SIN5");
            texto = texto.replace(" SIN 6", " SIN6");
            texto = texto.replace(" SIN 7", " SIN7");
            texto = texto.replace(" SIN 8", " SIN8");
            texto = texto.replace(" SIN 9", " SIN9");
        }
        texto = texto.replace(" CI-", " CI");
        if (texto.contains(" CI ")) {
            texto = texto.replace(" CI 1", " CI1");
            texto = texto.replace(" CI 2", " CI2");
            texto = texto.replace(" CI 3", " CI3");
            texto = texto.replace(" CI 4", " CI4");
            texto = texto.replace(" CI 5", " CI5");
            texto = texto.replace(" CI 6", " CI6");
            texto = texto.replace(" CI 7", " CI7");
            texto = texto.replace(" CI 8", " CI8");
            texto = texto.replace(" CI 9", " CI9");
        }
        //otros
        texto = texto.replace(" PEG-", " PEG ");
        // From PEG on, the hyphen becomes a space instead: " STEARETH-20" becomes " STEARETH 20",
        // leaving the prefix as its own word.
        texto = texto.replace(" STEARETH-", " STEARETH ");
        texto = texto.replace(" CETEARETH-", " CETEARETH ");
        texto = texto.replace(" POLYQUATERNIUM-", " POLYQUATERNIUM ");
        texto = texto.replace(" QUATERNIUM-", " QUATERNIUM ");


        // Both passes match against ss itself, so every matcher offset indexes straight into the
        // string that carries the spans.
        final SpannableString ss = new SpannableString(texto);

        //Recuperar ingredientes de bd
        ArrayList<Ingrediente> ingredientesBD = operacionesBD.consultaImagen(getActivity().getApplicationContext(), "");
        ArrayList<Ingrediente> ingredientesImagen = new ArrayList<>();
        Pattern pattern;
        Matcher matcher;

        // With no database rows pass one is skipped, but pass two still runs.
        if (ingredientesBD.size() > 0) {
            //IMAGEN

            for (int i = 0; i < ingredientesBD.size(); i++) {
                // Every pattern must be preceded by the start or a space and followed by a space,
                // dot, comma or the end. For names of E plus a digit, the search text is cut after
                // the position of the name's first space; with no space, indexOf gives -1, so the
                // whole search text is used.
                if (ingredientesBD.get(i).getNombre().substring(0,1).equals("E")) {
                    if (TextUtils.isDigitsOnly(ingredientesBD.get(i).getNombre().substring(1,2))) {
                        //NO SI CONTIENE GUION / USAR CBUSQUEDA (COMO SOLUCION PARA E ... )
                        pattern = Pattern.compile("(?<=^| )" + ingredientesBD.get(i).getCbusqueda().substring(ingredientesBD.get(i).getNombre().indexOf(" ")+1) + "(?=[\\ ., ]|$)", Pattern.CASE_INSENSITIVE | Pattern.UNICODE_CASE);
                    } else {
                        //USAR CBUSQUEDA
                        pattern = Pattern.compile("(?<=^| )" + ingredientesBD.get(i).getCbusqueda() + "(?=[\\ ., ]|$)", Pattern.CASE_INSENSITIVE | Pattern.UNICODE_CASE);
                    }
                } else {
                    ///USAR CBBUSQUEDA
                    pattern = Pattern.compile("(?<=^| )" + ingredientesBD.get(i).getCbusqueda() + "(?=[\\ ., ]|$)", Pattern.CASE_INSENSITIVE | Pattern.UNICODE_CASE);
                }
                matcher = pattern.matcher(ss);

                // find() is called once, so only the first occurrence of each ingredient is
                // coloured and linked.
                if (matcher.find()) {
                    ///TODO: COLORES EN VARIABLES GLOBALES

                    if (ingredientesBD.get(i).getColor() != null) {
                        // R, N, V and P each get their own background, and the vegan codes VV, RV
                        // and NV that of their first letter. Any other code, or null, gets
                        // #CE93D8, the same as pass 2's "M".
                        switch (ingredientesBD.get(i).getColor().substring(0, 1)) {
                            case "R":
                                ss.setSpan(new BackgroundColorSpan(Color.parseColor("#E57373")), matcher.start(), matcher.end(), 0);
                                break;
                            case "N":
                                ss.setSpan(new BackgroundColorSpan(Color.parseColor("#FF9800")), matcher.start(), matcher.end(), 0);
                                break;
                            case "V":
                                ss.setSpan(new BackgroundColorSpan(Color.parseColor("#4CAF50")), matcher.start(), matcher.end(), 0);
                                break;
                            case "P":
                                ss.setSpan(new BackgroundColorSpan(Color.parseColor("#9C9C9C")), matcher.start(), matcher.end(), 0);
                                break;
                            default:
                                ss.setSpan(new BackgroundColorSpan(Color.parseColor("#CE93D8")), matcher.start(), matcher.end(), 0);
                                break;
                        }
                    } else {
                        ss.setSpan(new BackgroundColorSpan(Color.parseColor("#CE93D8")), matcher.start(), matcher.end(), 0);
                    }


                    // Used only to keep the earliest occurrence.
                    ingredientesBD.get(i).setPosicion(matcher.start());
                    anadirIngredienteALista(ingredientesImagen, ingredientesBD.get(i));

                    final String fTag;
                    // The matched name. The delimiters around it are looked at, not matched.
                    // existePalabraEnIngredienteExacto compares pass-2 words against this tag and
                    // range.
                    fTag = matcher.group(0);

                    // The range is recorded so that pass two can tell whether a word lies inside
                    // this match.
                    MatcherStartEnd tagStartEnd = new MatcherStartEnd();
                    tagStartEnd.setStart(matcher.start());
                    tagStartEnd.setEnd(matcher.end());
                    tagStartEnd.setTag(fTag);
                    // A null colour leaves the recorded colour unset.
                    if (ingredientesBD.get(i).getColor() != null) {
                        tagStartEnd.setColor(ingredientesBD.get(i).getColor());
                    }
                    startEndArray.add(tagStartEnd);

                    // Copied to a final local so that the click handler can open the ingredient
                    // dialog by this id.
                    final Integer Id = ingredientesBD.get(i).getId();
                    final ClickableSpan clickableSpan = new ClickableSpan() {
                        @Override
                        public void onClick(View textView) {
                            //ABRIR FICHA INGREDIENTE
                            final FragmentManager manager = getFragmentManager();

                            // Any dialog already shown under the same tag is removed in this
                            // transaction. The transaction goes on the back stack, so Back closes
                            // the new dialog.
                            FragmentTransaction ft = manager.beginTransaction();
                            Fragment prev = getFragmentManager().findFragmentByTag("Sample Fragment");
                            if (prev != null) {
                                ft.remove(prev);
                            }
                            ft.addToBackStack(null);

                            // DialogFragment.show() will take care of adding the fragment
                            // in a transaction.  We also want to remove any currently showing
                            // dialog, so make our own transaction and take care of that here.

                            // Create and show the dialog.
                            fragmentIngrediente dialog = fragmentIngrediente.newInstance(Id);

                            dialog.show(ft, "Sample Fragment");
                        }

                        // Only the super call runs, so the span keeps ClickableSpan's default link
                        // colour and underline.
                        @Override
                        public void updateDrawState(TextPaint ds) {

                            super.updateDrawState(ds);
                        }
                    };
                    // SPAN_EXCLUSIVE_EXCLUSIVE keeps text typed at either edge in edit mode out of
                    // the link.
                    ss.setSpan(clickableSpan, matcher.start(), matcher.end(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
            }
        }
        //Fin imagen

        //COLOR PALABRAS EDITADAS IMAGEN
        pattern = Pattern.compile("([^\\W_]+[^\\s,.\"'$/(/)]+)*", Pattern.CASE_INSENSITIVE);
        // The pattern matches a letter or digit run followed by characters other than whitespace,
        // comma, dot, quotes, dollar, slash or brackets. The outer star also lets it match empty
        // strings, which the check below skips.
        matcher = pattern.matcher(ss);
        ArrayList<MatcherStartEnd> words = new ArrayList<>();
        // Set again for every looked-up word; it decides what that word's click does.
        Boolean fIngredienteExacto = false;
        while (matcher.find()) {
            // Only words of four or more characters are looked up, and that length keeps
            // substring(0,3) and substring(3,4) below in range.
            if (!matcher.group(0).equals("") && matcher.group(0).length() > 3) {
                ArrayList<Ingrediente> ingredient = operacionesBD.consultaNombre(getActivity().getApplicationContext(), false, matcher.group(0));
                if (ingredient.size() > 0) {
                    MatcherStartEnd tagStartEnd = new MatcherStartEnd();
                    tagStartEnd.setTag(matcher.group(0));
                    // A word counts as exact only when the found name is E plus a digit and the
                    // word is written as E, INS or SIN plus a digit, e.g. E330 or INS330. Any
                    // other word is marked M and gets the default colour.
                    if (ingredient.get(0).getNombre().substring(0, 1).equals("E") && TextUtils.isDigitsOnly(ingredient.get(0).getNombre().substring(1, 2))
                            && ((matcher.group(0).substring(0,1).equals("E") && TextUtils.isDigitsOnly(matcher.group(0).substring(1, 2))) ||
                            (matcher.group(0).substring(0,3).equals("INS") && TextUtils.isDigitsOnly(matcher.group(0).substring(3, 4))) ||
                            (matcher.group(0).substring(0,3).equals("SIN") && TextUtils.isDigitsOnly(matcher.group(0).substring(3, 4))))) {
                        //color
                        tagStartEnd.setColor(ingredient.get(0).getColor());
                        fIngredienteExacto = true;
                        ingredient.get(0).setPosicion(matcher.start());
                        // Only exact code matches join the result list; M words are coloured but
                        // not collected.
                        anadirIngredienteALista(ingredientesImagen, ingredient.get(0));

                    } else {
                        tagStartEnd.setColor("M");
                        fIngredienteExacto = false;
                    }
                    tagStartEnd.setStart(matcher.start());
                    tagStartEnd.setEnd(matcher.end());
                    // A word inside a pass-one match, such as CITRICO within ACIDO CITRICO, is
                    // left alone, so no second colour or link overlaps it.
                    if (!existePalabraEnIngredienteExacto(startEndArray, tagStartEnd)) {  //alguno de los ingredientes clickables, no colorear ni linkar si lo contiene
                        switch (tagStartEnd.getColor().substring(0, 1)) {
                            case "R":
                                ss.setSpan(new BackgroundColorSpan(Color.parseColor("#E57373")), tagStartEnd.getStart(), tagStartEnd.getEnd(), 0);
                                break;
                            case "N":
                                ss.setSpan(new BackgroundColorSpan(Color.parseColor("#FF9800")), tagStartEnd.getStart(), tagStartEnd.getEnd(), 0);
                                break;
                            case "V":
                                ss.setSpan(new BackgroundColorSpan(Color.parseColor("#4CAF50")), tagStartEnd.getStart(), tagStartEnd.getEnd(), 0);
                                break;
                            case "P":
                                ss.setSpan(new BackgroundColorSpan(Color.parseColor("#9C9C9C")), tagStartEnd.getStart(), tagStartEnd.getEnd(), 0);
                                break;
                            default:
                                ss.setSpan(new BackgroundColorSpan(Color.parseColor("#CE93D8")), tagStartEnd.getStart(), tagStartEnd.getEnd(), 0);
                                break;
                        }
                        //LINK
                        final Integer Id = ingredient.get(0).getId();
                        // Copied because the click handler needs a final value, and
                        // fIngredienteExacto changes with the next word.
                        final Boolean fIngredienteExacto2 = fIngredienteExacto;
                        final ClickableSpan clickableSpan = new ClickableSpan() {

                            @Override
                            public void onClick(View textView) {



                                // A non-exact word switches off the violet help and opens
                                // MainActivity with the word under the key INGREDIENTE. An exact
                                // code opens the ingredient dialog the same way pass one does.
                                if (!fIngredienteExacto2) {
                                    AppPreferences.getInstance(getActivity().getApplicationContext()).setAyudaVioleta(false);
                                    Bundle bundle = new Bundle();
                                    bundle.putString("INGREDIENTE", tagStartEnd.getTag());

                                    Intent intent = new Intent(getActivity().getApplicationContext(), MainActivity.class);

                                    intent.putExtras(bundle);

                                    startActivity(intent);
                                } else {
                                    //ABRIR FICHA INGREDIENTE
                                    final FragmentManager manager = getFragmentManager();

                                    FragmentTransaction ft = manager.beginTransaction();
                                    Fragment prev = getFragmentManager().findFragmentByTag("Sample Fragment");
                                    if (prev != null) {
                                        ft.remove(prev);
                                    }
                                    ft.addToBackStack(null);

                                    // DialogFragment.show() will take care of adding the fragment
                                    // in a transaction.  We also want to remove any currently showing
                                    // dialog, so make our own transaction and take care of that here.

                                    // Create and show the dialog.
                                    fragmentIngrediente dialog = fragmentIngrediente.newInstance(Id);

                                    dialog.show(ft, "Sample Fragment");
                                }
                            }

                            @Override
                            public void updateDrawState(TextPaint ds) {
                                super.updateDrawState(ds);
                            }
                        };
                        ss.setSpan(clickableSpan, tagStartEnd.getStart(), tagStartEnd.getEnd(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    }
                }
            }
        }
        //FIN FOR TXT EDIT


        textViewIngredientesImagen.setText(ss);

        // LinkMovementMethod delivers taps to the ClickableSpans; without it the coloured words
        // would not react.
        textViewIngredientesImagen.setMovementMethod(LinkMovementMethod.getInstance());
        // SM is set in onAttach, which runs before onCreateView, so it is ready on the first
        // render.
        SM.sendData(ingredientesImagen);

        // Once this is cleared, onCreateView's help check no longer keeps the edit help text on
        // later views.
        AppPreferences.getInstance(getActivity().getApplicationContext()).setAyudaBtnEdicion(false);

    }

    /**
     * A host activity that does not implement SendMessage makes this throw, with a generic message
     * in place of the cast's.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        try {
            SM = (SendMessage) getActivity();
        } catch (ClassCastException e) {
            throw new ClassCastException("Error in retrieving data. Please try again");
        }
    }

    /**
     * Required by fragmentIngrediente.OnFragmentInteractionListener; the callback does nothing.
     */
    @Override
    public void onFragmentInteraction(Uri uri) {

    }

    /**
     * toUpperCase() uses the default locale, and only the five acute vowels are replaced; other
     * marks such as Ü or Ñ stay.
     */
    private String normalizarTextoImagen(String texto) {
        //criterio común para normalizar textos
        String textoTemporal = texto.toUpperCase();
        textoTemporal = textoTemporal.replace('Á','A');
        textoTemporal = textoTemporal.replace('É','E');
        textoTemporal = textoTemporal.replace('Í','I');
        textoTemporal = textoTemporal.replace('Ó','O');
        textoTemporal = textoTemporal.replace('Ú','U');

        return textoTemporal;
    }

    /**
     * Returns true when a pass-one match both contains the word's text and covers its range. For
     * example, a match ACIDO CITRICO at 10–23 covers the word CITRICO at 16–23.
     */
    private boolean existePalabraEnIngredienteExacto(ArrayList<MatcherStartEnd> startEndArray, MatcherStartEnd palabra) {
        for (int i = 0; i < startEndArray.size(); i++) {
            if (startEndArray.get(i).getTag().contains(palabra.getTag())) {
                if (startEndArray.get(i).getStart() <= palabra.getStart() && startEndArray.get(i).getEnd() >= palabra.getEnd()) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Adds the item unless an entry with the same id exists. For a duplicate, only the smaller
     * posicion is kept: stored 40 and new 12 leaves 12. Each id therefore appears once, with its
     * earliest start.
     */
    private void anadirIngredienteALista(ArrayList<Ingrediente> ingredientes, Ingrediente item) {
        for (int i = 0; i < ingredientes.size(); i++) {
            if (ingredientes.get(i).getId().equals(item.getId())) {
                //repetido: se guarda la primera posicion
                if (item.getPosicion() < ingredientes.get(i).getPosicion()) {
                    ingredientes.get(i).setPosicion(item.getPosicion());
                }
                return;
            }
        }

        ingredientes.add(item);
    }
}
