package com.torratix.android.ingred;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.util.ArrayList;
import java.util.List;

import translationstub.TranslationServer;

public class FragmentIngredienteTest extends AppTest {
    private static final String LS = System.getProperty("line.separator");
    private MainActivity activity;
    private TranslationServer server;

    @Before
    public void startMainScreen() {
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    @After
    public void stopServer() {
        System.clearProperty(GoogleTranslate.URL_PROPERTY);
        if (server != null) server.stop();
    }

    @Test
    public void cardShowsTheIngredientOpensItsWebPageAndSharesIt() {
        View card = open(2).getView();

        assertEquals("GLYCERIN", text(card, R.id.textViewNombre));
        assertEquals("Cosmetics", text(card, R.id.textViewEtiqueta));
        assertEquals(R.drawable.cosmeticos_verde, icon(card));
        card.findViewById(R.id.imageViewWikipedia).performClick();
        Intent web = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, web.getAction());
        assertEquals("https://en.wikipedia.org/wiki/Glycerol", web.getDataString());

        card.findViewById(R.id.imageViewShare).performClick();
        Intent share = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("GLYCERIN:" + LS + LS + "Humectant that draws water into the skin and keeps it moist."
                + LS + LS + "Shared from Ingred.", share.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void cardHidesTheWebIconWithoutUrlAndShowsTheGenericTextForABlacklistEntry() {
        View card = open(1004).getView();
        assertEquals("Food", text(card, R.id.textViewEtiqueta));
        assertEquals(R.drawable.alimentacion_naranja, icon(card));
        assertEquals(View.INVISIBLE, card.findViewById(R.id.imageViewWikipedia).getVisibility());

        OperacionesBD operacionesBD = new OperacionesBD();
        operacionesBD.nuevoElementoListaNegra(app, new ElementoListaNegra("Glitter", operacionesBD.iDNuevoElementoListaNegra(app)));
        card = open(10000).getView();
        assertEquals("Glitter", text(card, R.id.textViewNombre));
        assertEquals("Blacklist", text(card, R.id.textViewEtiqueta));
        assertEquals(app.getString(R.string.descripcion_elemento_lista_negra), text(card, R.id.textViewDescripcion));
    }

    @Test
    public void translationShowsTheServersAnswerInTheDescription() throws Exception {
        server = new TranslationServer(0);
        System.setProperty(GoogleTranslate.URL_PROPERTY, server.getUrl());

        assertEquals("[de] Sugar", translate("Sugar", "de"));
    }

    @Test
    public void translationShowsAnErrorWhenTheServerCannotBeReached() throws Exception {
        server = new TranslationServer(0);
        System.setProperty(GoogleTranslate.URL_PROPERTY, server.getUrl());
        server.stop();

        assertEquals(app.getString(R.string.error_traduccion_online), translate("Sugar", "de"));

        fragmentIngrediente card = open(1001);
        View view = card.getView();
        List<Runnable> background = new ArrayList<>();
        ShadowPausedAsyncTask.overrideExecutor(background::add);
        card.translate("Sugar", "de");
        card.dismiss();
        idle();
        background.get(0).run();
        idle();
        assertEquals(app.getString(R.string.error_traduccion_online), text(view, R.id.textViewDescripcion));
    }

    private String translate(String text, String language) throws Exception {
        fragmentIngrediente card = open(1001);
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        card.translate(text, language);
        idle();
        return text(card.getView(), R.id.textViewDescripcion);
    }

    private fragmentIngrediente open(int id) {
        fragmentIngrediente card = fragmentIngrediente.newInstance(id);
        card.show(activity.getSupportFragmentManager(), "card" + id);
        idle();
        return card;
    }

    private static String text(View card, int id) {
        return ((TextView) card.findViewById(id)).getText().toString();
    }

    private static int icon(View card) {
        return shadowOf(((ImageView) card.findViewById(R.id.imageViewIconoTipo)).getDrawable()).getCreatedFromResId();
    }
}
