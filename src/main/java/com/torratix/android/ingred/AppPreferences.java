/*
 * Wraps one private SharedPreferences file, app_prefs, behind a lazily created singleton with
 * typed getters and setters. Each flag or counter has its own key and a default that is returned
 * while the key is absent. Every write uses commit(), so the value is on disk when the call
 * returns. AdminSQLiteOpenHelper reads the ingredient-language string from here when it seeds the
 * database.
 */
package com.torratix.android.ingred;

import android.content.Context;
import android.content.SharedPreferences;

/**
 *  La forma correcta de cargar las preferencias es usando la fuente propia de la App desde la Activity adecuada
 *     private AppPreferences appPrefs;
 *     appPrefs = AppPreferences.getInstance(this);
 */

public class AppPreferences {

    private static final String PREF_APP_RATE = "pref_app_rate";
    private static final String PREF_LAUNCH_COUNT = "pref_launch_count";
    private static final String PREF_IDIOMA_APP = "pref_idioma_app";
    private static final String PREF_IDIOMA_ING = "pref_idioma_ing";
    private static final String PREF_MOSTRADO_IDIOMA_POLACO = "pref_mostrado_idioma_polaco";
    private static final String PREF_MOSTRADO_IDIOMA_RUSO = "pref_mostrado_idioma_ruso";
    private static final String PREF_MSJ_PORTUGUES = "pref_msj_protugues";
    private static final String PREF_VEGAN = "pref_vegan";
    private static final String PREF_VEGAN2 = "pref_vegan2";
    private static final String PREF_AYUDA_BTN_EDICION = "pref_ayuda_btn_edicion";
    private static final String PREF_AYUDA_VIOLETA = "pref_ayuda_violeta";
    private static final String PREF_AYUDA_BTN_CAMARA = "pref_ayuda_btn_camara";

    private static final String PREF_NO_PUEDE_MOSTRAR_INTERSTITIAL = "pref_no_puede_mostrar_interstitial";

    private static AppPreferences sInstance;

    /**
     * Set once in the private constructor; every accessor reads and writes through it.
     */
    private SharedPreferences mPrefs;

    // get
    public int getNoPuedeMostrarInterstitial() { return mPrefs.getInt(PREF_NO_PUEDE_MOSTRAR_INTERSTITIAL, 0); }

    // increase
    public void incrementNoPuedeMostrarInterstitial() {
        // Reads the current value, which defaults to 0, and stores one more; for example, 4
        // becomes 5.
        int n = getNoPuedeMostrarInterstitial();
        SharedPreferences.Editor ed = mPrefs.edit();
        ed.putInt(PREF_NO_PUEDE_MOSTRAR_INTERSTITIAL, n + 1);
        ed.commit();
    }

    // reset
    public void resetNoPuedeMostrarInterstitial() {
        SharedPreferences.Editor ed = mPrefs.edit();
        // Removing the key rather than writing 0 makes the getter fall back to its default of 0.
        ed.remove(PREF_NO_PUEDE_MOSTRAR_INTERSTITIAL);
        ed.commit();
    }

    public boolean getVegan2() {
        // Defaults to true, unlike getVegan, which defaults to false.
        return mPrefs.getBoolean(PREF_VEGAN2, true);
    }

    public void setVegan2(final boolean valor) {
        SharedPreferences.Editor ed = mPrefs.edit();
        ed.putBoolean(PREF_VEGAN2, valor);
        ed.commit();
    }

    public boolean getVegan() {
        return mPrefs.getBoolean(PREF_VEGAN, false);
    }

    public void setVegan(final boolean valor) {
        SharedPreferences.Editor ed = mPrefs.edit();
        ed.putBoolean(PREF_VEGAN, valor);
        ed.commit();
    }

    /**
     * Reads false until setMostradoIdiomaPolaco(true) has been stored; the Russian flag below
     * works the same way.
     */
    public boolean getMostradoIdiomaPolaco() { return mPrefs.getBoolean(PREF_MOSTRADO_IDIOMA_POLACO, false); }

    public void setMostradoIdiomaPolaco(final boolean valor) {
        SharedPreferences.Editor ed = mPrefs.edit();
        ed.putBoolean(PREF_MOSTRADO_IDIOMA_POLACO, valor);
        ed.commit();
    }

    public boolean getMostradoIdiomaRuso() { return mPrefs.getBoolean(PREF_MOSTRADO_IDIOMA_RUSO, false); }

    public void setMostradoIdiomaRuso(final boolean valor) {
        SharedPreferences.Editor ed = mPrefs.edit();
        ed.putBoolean(PREF_MOSTRADO_IDIOMA_RUSO, valor);
        ed.commit();
    }


    /**
     * Unlike the two flags above, this one defaults to true.
     */
    public boolean getMsjPortugues() { return mPrefs.getBoolean(PREF_MSJ_PORTUGUES, true); }

    public void setMsjPortugues(final boolean valor) {
        SharedPreferences.Editor ed = mPrefs.edit();
        ed.putBoolean(PREF_MSJ_PORTUGUES, valor);
        ed.commit();
    }

    public String getPrefIdiomaApp() { return mPrefs.getString(PREF_IDIOMA_APP, ""); }

    public void setPrefIdiomaApp(String valor) {
        SharedPreferences.Editor ed = mPrefs.edit();
        ed.putString(PREF_IDIOMA_APP, valor);
        ed.commit();
    }

    /**
     * Returns an empty string while unset, and AdminSQLiteOpenHelper then uses the device locale's
     * language instead.
     */
    public String getPrefIdiomaIng() { return mPrefs.getString(PREF_IDIOMA_ING, ""); }

    public void setPrefIdiomaIng(String valor) {
        SharedPreferences.Editor ed = mPrefs.edit();
        ed.putString(PREF_IDIOMA_ING, valor);
        ed.commit();
    }


    /**
     * All three help flags read true until they are set to false.
     */
    public boolean getAyudaBtnEdicion() {
        return mPrefs.getBoolean(PREF_AYUDA_BTN_EDICION, true);
    }

    public void setAyudaBtnEdicion(final boolean valor) {
        SharedPreferences.Editor ed = mPrefs.edit();
        ed.putBoolean(PREF_AYUDA_BTN_EDICION, valor);
        ed.commit();
    }

    public boolean getAyudaVioleta() {
        return mPrefs.getBoolean(PREF_AYUDA_VIOLETA, true);
    }

    public void setAyudaVioleta(final boolean valor) {
        SharedPreferences.Editor ed = mPrefs.edit();
        ed.putBoolean(PREF_AYUDA_VIOLETA, valor);
        ed.commit();
    }

    public boolean getAyudaBtnCamara() {
        return mPrefs.getBoolean(PREF_AYUDA_BTN_CAMARA, true);
    }

    public void setAyudaBtnCamara(final boolean valor) {
        SharedPreferences.Editor ed = mPrefs.edit();
        ed.putBoolean(PREF_AYUDA_BTN_CAMARA, valor);
        ed.commit();
    }

    private AppPreferences (Context context)
    {
        // MODE_PRIVATE limits the file to this app. The context passed in is used only here and is
        // not stored.
        mPrefs = context.getSharedPreferences("app_prefs",
                Context.MODE_PRIVATE);
    }

    public static AppPreferences getInstance (Context context)
    {
        // Only the first call creates the instance, so the context given then decides which
        // preferences file is opened, and contexts passed later are ignored.
        if(sInstance == null)
            sInstance = new AppPreferences(context);
        return sInstance;
    }

    // get
    public boolean getAppRate() { return mPrefs.getBoolean(PREF_APP_RATE, true); }

    // set
    public void setAppRate(final boolean rate)
    {
        // Stores the flag that getAppRate reads; it reads true until this has been written.
        SharedPreferences.Editor ed = mPrefs.edit();
        ed.putBoolean(PREF_APP_RATE, rate);
        ed.commit();
    }

    // get
    public int getLaunchCount() { return mPrefs.getInt(PREF_LAUNCH_COUNT, 0); }

    // increase
    public void incrementLaunchCount() {
        // Uses the same read-then-increment pattern as the interstitial counter, starting from 0
        // on a fresh install.
        int n = getLaunchCount();
        SharedPreferences.Editor ed = mPrefs.edit();
        ed.putInt(PREF_LAUNCH_COUNT, n + 1);
        ed.commit();
    }

    // reset
    public void resetLaunchCount() {
        SharedPreferences.Editor ed = mPrefs.edit();
        // Removing the key makes getLaunchCount return 0 again.
        ed.remove(PREF_LAUNCH_COUNT);
        ed.commit();
    }

}
