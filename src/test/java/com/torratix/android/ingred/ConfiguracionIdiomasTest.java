package com.torratix.android.ingred;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.Button;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

public class ConfiguracionIdiomasTest extends AppTest {

    @Test
    public void germanIsStoredTheCatalogueReloadsAndBackWaitsForItThenOpensAGermanMainScreen() {
        List<Runnable> reload = new ArrayList<>();
        ShadowPausedAsyncTask.overrideExecutor(reload::add);
        configuracionIdiomas activity = Robolectric.buildActivity(configuracionIdiomas.class).setup().get();
        ((TextView) activity.findViewById(R.id.spinnerIdiomaAplicacion)).setText("Deutsch");
        ((TextView) activity.findViewById(R.id.spinnerIdiomaIngredientes)).setText("Deutsch");

        activity.findViewById(R.id.btn_aceptar_idiomas).performClick();
        assertEquals("de", AppPreferences.getInstance(app).getPrefIdiomaApp());
        assertEquals("de", AppPreferences.getInstance(app).getPrefIdiomaIng());

        activity.onBackPressed();
        assertEquals(activity.getString(R.string.espera_config_idiomas), ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertFalse(activity.isFinishing());

        reload.forEach(Runnable::run);
        idle();
        assertEquals(activity.getString(R.string.configured_languages), ShadowToast.getTextOfLatestToast());
        List<String> names = new ArrayList<>();
        for (Ingrediente ingrediente : new OperacionesBD().consultaImagen(app, "")) names.add(ingrediente.getNombre());
        assertTrue(names.contains("Zucker"));

        activity.onBackPressed();
        Intent main = shadowOf(activity).getNextStartedActivity();
        assertTrue(activity.isFinishing());
        MainActivity mainActivity = Robolectric.buildActivity(MainActivity.class, main).setup().get();
        assertEquals("Galerie", ((Button) mainActivity.findViewById(R.id.btnGaleria)).getText().toString());
    }

    @Test
    public void theStoredAppLanguageIsAppliedWhenTheMainScreenStarts() {
        AppPreferences.getInstance(app).setPrefIdiomaApp("es");

        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();

        assertEquals("Galería", ((Button) activity.findViewById(R.id.btnGaleria)).getText().toString());
    }
}
