/*
 * Lets the user pick two languages, one for the app's interface and one for ingredient data, from
 * the same nine-name list, and shows the saved choices in two dropdowns when the screen opens. On
 * accept, the interface choice is applied to the resource locale and saved, the ingredient choice
 * is saved, and a background task refreshes the ingredient database. When the task finishes, the
 * button is enabled again. The flag idiomaIngredientesConfigurado is shared by the click handler,
 * the task's completion and onBackPressed, so leaving for MainActivity is only allowed once the
 * refresh has finished.
 */
package com.torratix.android.ingred;

import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.PorterDuff;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.weiwangcn.betterspinner.library.material.MaterialBetterSpinner;

import java.util.Locale;

public class configuracionIdiomas extends AppCompatActivity {

    private ProgressBar loadingSpinner;

    /**
     * Position and spelling both matter here: the two switches in onCreate map the codes en, es,
     * de, fr, it, pl, pt, ru, el to indexes 0 to 8 in this order, and the click handler matches
     * these same literals back to codes, so adding or renaming an entry means changing all four
     * switches together.
     */
    String[] SPINNERLIST = {
            "English",
            "Español",
            "Deutsch",
            "Français",
            "Italiano",
            "Polski",
            "Portugues",
            "P\u0443\u0441\u0441\u043a\u0438\u0439",
            "Ελληνικά"};
    /**
     * Starts true so that back works before any refresh has been started.
     */
    Boolean idiomaIngredientesConfigurado = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_configuracion_idiomas);

        setTitle(R.string.config_idiomas);
        getSupportActionBar().setDisplayHomeAsUpEnabled(false);

        loadingSpinner = findViewById(R.id.loading_spinner);
        if (loadingSpinner.getIndeterminateDrawable() != null) {
            // The drawable is checked first because the tint is applied to it directly.
            loadingSpinner.getIndeterminateDrawable().setColorFilter(getResources().getColor(R.color.primary_dark_material_dark), PorterDuff.Mode.SRC_ATOP);
        }
        // INVISIBLE rather than GONE keeps the spinner's space in the layout, so nothing shifts
        // when it appears.
        loadingSpinner.setVisibility(View.INVISIBLE);


        ArrayAdapter<String> adapter = new ArrayAdapter<String>(this, android.R.layout.simple_dropdown_item_1line, SPINNERLIST);
        final MaterialBetterSpinner materialDesignSpinnerApp = findViewById(R.id.spinnerIdiomaAplicacion);
        materialDesignSpinnerApp.setAdapter(adapter);

        // Each dropdown gets its own adapter, and the two share only the backing array.
        adapter = new ArrayAdapter<String>(this, android.R.layout.simple_dropdown_item_1line, SPINNERLIST);
        final MaterialBetterSpinner materialDesignSpinnerIng = findViewById(R.id.spinnerIdiomaIngredientes);
        materialDesignSpinnerIng.setAdapter(adapter);

        String prefIdiomaApp = AppPreferences.getInstance(getApplicationContext()).getPrefIdiomaApp();
        // A stored code outside the nine cases matches nothing, so the dropdown keeps its initial
        // text; for example, "ja" would show no selection.
        switch (prefIdiomaApp) {
            case "en":
                materialDesignSpinnerApp.setText(SPINNERLIST[0]);
                break;
            case "es":
                materialDesignSpinnerApp.setText(SPINNERLIST[1]);
                break;
            case "de":
                materialDesignSpinnerApp.setText(SPINNERLIST[2]);
                break;
            case "fr":
                materialDesignSpinnerApp.setText(SPINNERLIST[3]);
                break;
            case "it":
                materialDesignSpinnerApp.setText(SPINNERLIST[4]);
                break;
            case "pl":
                materialDesignSpinnerApp.setText(SPINNERLIST[5]);
                break;
            case "pt":
                materialDesignSpinnerApp.setText(SPINNERLIST[6]);
                break;
            case "ru":
                materialDesignSpinnerApp.setText(SPINNERLIST[7]);
                break;
            case "el":
                materialDesignSpinnerApp.setText(SPINNERLIST[8]);
                break;
        }
        String prefIdiomaIng = AppPreferences.getInstance(getApplicationContext()).getPrefIdiomaIng();
        // Same mapping as above, for the ingredient-language dropdown.
        switch (prefIdiomaIng) {
            case "en":
                materialDesignSpinnerIng.setText(SPINNERLIST[0]);
                break;
            case "es":
                materialDesignSpinnerIng.setText(SPINNERLIST[1]);
                break;
            case "de":
                materialDesignSpinnerIng.setText(SPINNERLIST[2]);
                break;
            case "fr":
                materialDesignSpinnerIng.setText(SPINNERLIST[3]);
                break;
            case "it":
                materialDesignSpinnerIng.setText(SPINNERLIST[4]);
                break;
            case "pl":
                materialDesignSpinnerIng.setText(SPINNERLIST[5]);
                break;
            case "pt":
                materialDesignSpinnerIng.setText(SPINNERLIST[6]);
                break;
            case "ru":
                materialDesignSpinnerIng.setText(SPINNERLIST[7]);
                break;
            case "el":
                materialDesignSpinnerIng.setText(SPINNERLIST[8]);
                break;
        }

        Button btnAceptar = findViewById(R.id.btn_aceptar_idiomas);
        btnAceptar.setOnClickListener(new View.OnClickListener() {

            public void onClick(View v) {

                // Cleared before any work starts so that back presses are refused until
                // onPostExecute sets it again. Nothing else resets it. The button stays disabled
                // until then, so a second refresh cannot start while this one runs.
                idiomaIngredientesConfigurado = false;
                loadingSpinner.setVisibility(View.VISIBLE);
                v.setEnabled(false);


                // Matches the displayed text exactly; if nothing matches, for example when the
                // field was left empty, setLocale is not called and the saved interface code is
                // unchanged.
                switch (materialDesignSpinnerApp.getText().toString()) {
                    case "English":
                        setLocale("en");
                        break;
                    case "Español":
                        setLocale("es");
                        break;
                    case "Deutsch":
                        setLocale("de");
                        break;
                    case "Français":
                        setLocale("fr");
                        break;
                    case "Italiano":
                        setLocale("it");
                        break;
                    case "Polski":
                        setLocale("pl");
                        break;
                    case "Portugues":
                        setLocale("pt");
                        break;
                    case "P\u0443\u0441\u0441\u043a\u0438\u0439":
                        setLocale("ru");
                        break;
                    case "Ελληνικά":
                        setLocale("el");
                        break;
                }

                // As above, an unmatched text leaves the stored ingredient code untouched. The
                // write happens before the refresh task is started.
                switch (materialDesignSpinnerIng.getText().toString()) {
                    case "English":
                        AppPreferences.getInstance(getApplicationContext()).setPrefIdiomaIng("en");
                        break;
                    case "Español":
                        AppPreferences.getInstance(getApplicationContext()).setPrefIdiomaIng("es");
                        break;
                    case "Deutsch":
                        AppPreferences.getInstance(getApplicationContext()).setPrefIdiomaIng("de");
                        break;
                    case "Français":
                        AppPreferences.getInstance(getApplicationContext()).setPrefIdiomaIng("fr");
                        break;
                    case "Italiano":
                        AppPreferences.getInstance(getApplicationContext()).setPrefIdiomaIng("it");
                        break;
                    case "Polski":
                        AppPreferences.getInstance(getApplicationContext()).setPrefIdiomaIng("pl");
                        break;
                    case "Portugues":
                        AppPreferences.getInstance(getApplicationContext()).setPrefIdiomaIng("pt");
                        break;
                    case "P\u0443\u0441\u0441\u043a\u0438\u0439":
                        AppPreferences.getInstance(getApplicationContext()).setPrefIdiomaIng("ru");
                        break;
                    case "Ελληνικά":
                        AppPreferences.getInstance(getApplicationContext()).setPrefIdiomaIng("el");
                        break;
                }

                // The database refresh runs off the main thread so the screen stays responsive.
                // onPostExecute runs back on the main thread, where it may touch the spinner and
                // the button.
                AsyncTask<Object, Void, String> task = new AsyncTask<Object, Void, String>() {

                    @Override
                    protected String doInBackground(Object... x) {
                        OperacionesBD operacionesBD = new OperacionesBD();
                        operacionesBD.refrescarBDIngredientes(getApplicationContext());
                        return "Error al cambiar idioma.";
                    }

                    @Override
                    protected void onPostExecute(String result) {
                        // Shown whenever the task completes, since doInBackground catches nothing
                        // and onPostExecute does not inspect the result.
                        Toast.makeText(getBaseContext(), R.string.configured_languages, Toast.LENGTH_LONG).show();
                        loadingSpinner.setVisibility(View.INVISIBLE);
                        idiomaIngredientesConfigurado = true;
                        v.setEnabled(true);
                    }
                };
                task.execute();


            }
        });
    }

    /**
     * Builds a Locale from the bare code, for example "de", and writes it into the current
     * Resources configuration so strings loaded afterwards use that language. Views already on
     * screen keep the text they were given. The code is then saved as the interface preference.
     */
    public void setLocale(String idioma) {
        Locale myLocale = new Locale(idioma);

        Resources resources = getResources();
        DisplayMetrics displayMetrics = resources.getDisplayMetrics();
        Configuration configuration = resources.getConfiguration();
        configuration.locale = myLocale;
        resources.updateConfiguration(configuration, displayMetrics);

        AppPreferences.getInstance(getApplicationContext()).setPrefIdiomaApp(idioma);

    }

    // solo se permite volver atrás cuando ha terminado la configuración de idiomas
    @Override
    public void onBackPressed() {

        // Stays false from the moment accept is pressed until the refresh task's onPostExecute
        // runs.
        if (idiomaIngredientesConfigurado) {
            Intent myIntent = new Intent(this, MainActivity.class);
            // CLEAR_TOP removes any activities stacked above an existing MainActivity; finish then
            // drops this screen so back does not return to it.
            myIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(myIntent);
            finish();
        } else
            Toast.makeText(getBaseContext(), R.string.espera_config_idiomas, Toast.LENGTH_LONG).show();

    }
}
