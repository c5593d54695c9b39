package com.torratix.android.ingred;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.Spanned;
import android.text.style.BackgroundColorSpan;
import android.text.style.ClickableSpan;
import android.view.Menu;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowAlertDialog;

import java.awt.image.BufferedImage;
import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import javax.imageio.ImageIO;

public class TabsActivityTest extends AppTest {

    @Test
    public void analysisListsAndHighlightsTheIngredientsInTextOrder() {
        TabsActivity activity = analyse("Ingredients: salt, sugar.");

        assertEquals(Arrays.asList("Salt", "Sugar"), titles(activity.findViewById(R.id.listViewEtiqueta)));
        assertEquals(Arrays.asList(Color.parseColor("#4CAF50"), Color.parseColor("#4CAF50")), highlights(activity));
    }

    @Test
    public void namesAtTheTextsEdgesAreListedAndHighlightedWhole() {
        TabsActivity activity = analyse("Aqua, parfum, methylparaben");

        assertEquals(Arrays.asList("AQUA", "PARFUM", "METHYLPARABEN"), titles(activity.findViewById(R.id.listViewEtiqueta)));
        Spanned text = text(activity);
        List<String> highlighted = new ArrayList<>();
        for (BackgroundColorSpan span : text.getSpans(0, text.length(), BackgroundColorSpan.class))
            highlighted.add(text.subSequence(text.getSpanStart(span), text.getSpanEnd(span)) + String.format(" #%06X", span.getBackgroundColor() & 0xFFFFFF));
        Collections.sort(highlighted);
        assertEquals(Arrays.asList("AQUA #4CAF50", "METHYLPARABEN #E57373", "PARFUM #FF9800"), highlighted);
    }

    @Test
    public void aLabelInTheRussianCatalogueListsItsNamesInTextOrder() {
        AppPreferences.getInstance(app).setPrefIdiomaIng("ru");

        TabsActivity activity = analyse("Состав: сахар, соль, пальмовое масло.");

        assertEquals(Arrays.asList("Сахар", "Соль", "Пальмовое масло"), titles(activity.findViewById(R.id.listViewEtiqueta)));
    }

    @Test
    public void tappingARowOrAColouredSpanOpensTheIngredientCard() {
        TabsActivity activity = analyse("Ingredients: salt, sugar.");

        ListView rows = activity.findViewById(R.id.listViewEtiqueta);
        rows.performItemClick(null, 1, 0);
        idle();
        assertEquals("Sugar", cardName(activity));

        activity.getSupportFragmentManager().popBackStackImmediate();
        text(activity).getSpans(0, text(activity).length(), ClickableSpan.class)[0].onClick(textView(activity));
        idle();
        assertEquals("Salt", cardName(activity));
    }

    @Test
    public void editModeRunsTheAnalysisAgainOnTheEditedText() {
        TabsActivity activity = analyse("Ingredients: salt.");
        EditText textView = (EditText) textView(activity);
        assertFalse(textView.isFocusableInTouchMode());

        activity.findViewById(R.id.fab).performClick();
        assertTrue(textView.isFocusableInTouchMode());
        textView.setText("Ingredients: gelatine, palm oil.");
        activity.findViewById(R.id.fab).performClick();

        assertFalse(textView.isFocusableInTouchMode());
        assertEquals(Arrays.asList("Gelatine", "Palm oil"), titles(activity.findViewById(R.id.listViewEtiqueta)));

        activity.findViewById(R.id.fab).performClick();
        textView.setText("Nothing here.");
        activity.findViewById(R.id.fab).performClick();
        assertEquals(0, ((ListView) activity.findViewById(R.id.listViewEtiqueta)).getCount());
    }

    @Test
    public void aWordFoundOnlyByNameIsVioletAndSearchesOnTheMainScreen() {
        TabsActivity activity = analyse("Ingredients: palm, salt.");

        assertEquals(Arrays.asList("Salt"), titles(activity.findViewById(R.id.listViewEtiqueta)));
        assertTrue(highlights(activity).contains(Color.parseColor("#CE93D8")));

        Spanned text = text(activity);
        for (ClickableSpan span : text.getSpans(0, text.length(), ClickableSpan.class))
            if (text.subSequence(text.getSpanStart(span), text.getSpanEnd(span)).toString().equals("PALM"))
                span.onClick(textView(activity));
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("PALM", started.getStringExtra("INGREDIENTE"));
    }

    @Test
    public void favouriteIsStoredWithItsTitleOrTheDateAndACopyOfTheImage() throws Exception {
        File photo = File.createTempFile("label", ".jpg");
        Files.write(photo.toPath(), new byte[]{1, 2, 3});
        TabsActivity activity = Robolectric.buildActivity(TabsActivity.class, new Intent(app, TabsActivity.class)
                .putExtra("imagen", photo.toURI().toString())
                .putExtra("ingredientesImagen", "Salt.")).setup().get();

        saveFavourite(activity, "Crisps");
        String confirmation = shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString();
        assertTrue(confirmation, confirmation.contains("''Crisps''"));
        Favorito favorito = new OperacionesBD().leerFavoritos(app, false, false, true).get(0);
        assertEquals("Crisps", favorito.getNombre());
        File copy = new File(java.net.URI.create(favorito.getUriImagen()));
        assertEquals("IngredFAV", copy.getParentFile().getName());
        assertEquals(3, copy.length());

        saveFavourite(activity, "");
        List<Favorito> favoritos = new OperacionesBD().leerFavoritos(app, false, true, false);
        assertEquals(2, favoritos.size());
        assertTrue(favoritos.get(1).getNombre().matches("\\d{4}-\\d\\d-\\d\\d_\\d\\d:\\d\\d:\\d\\d"));
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // the legacy graphics decodes no file descriptor on SDK 35
    public void aPhotoThatExistsIsShownInTheImageTab() throws Exception {
        File photo = File.createTempFile("label", ".png");
        ImageIO.write(new BufferedImage(60, 40, BufferedImage.TYPE_INT_RGB), "png", photo);
        TabsActivity activity = Robolectric.buildActivity(TabsActivity.class, new Intent(app, TabsActivity.class)
                .putExtra("imagen", photo.toURI().toString())
                .putExtra("ingredientesImagen", "Salt.")).setup().get();

        ((ViewPager) activity.findViewById(R.id.container)).setCurrentItem(2);
        idle();
        Drawable shown = ((ImageView) activity.findViewById(R.id.imageView)).getDrawable();
        assertEquals(60, shown.getIntrinsicWidth());
        assertEquals(40, shown.getIntrinsicHeight());
    }

    @Test
    public void theStarIsHiddenOnlyForAnAnalysisOpenedFromTheFavourites() {
        assertFalse(starShown("TRUE"));
        assertTrue(starShown("FALSE"));
    }

    private boolean starShown(String esFavorito) {
        TabsActivity activity = Robolectric.buildActivity(TabsActivity.class, new Intent(app, TabsActivity.class)
                .putExtra("imagen", "file:///label.png")
                .putExtra("ingredientesImagen", "salt.")
                .putExtra("esFavorito", esFavorito)).setup().get();

        Menu menu = new RoboMenu(activity);
        activity.onCreateOptionsMenu(menu);
        return menu.findItem(R.id.favorito).isVisible();
    }

    @Test
    public void backAndUpReturnToTheMainScreenWhenNoAdIsAvailable() {
        TabsActivity activity = analyse("salt.");

        activity.onBackPressed();
        Intent back = shadowOf(activity).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), back.getComponent().getClassName());
        assertTrue((back.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);

        activity.onOptionsItemSelected(new RoboMenuItem(android.R.id.home));
        assertEquals(MainActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void blacklistEntriesAreListedWithTheReportIconAndHighlightedGrey() {
        OperacionesBD operacionesBD = new OperacionesBD();
        operacionesBD.nuevoElementoListaNegra(app, new ElementoListaNegra("Glitter", operacionesBD.iDNuevoElementoListaNegra(app)));

        TabsActivity activity = analyse("Aqua, glitter.");

        ListView rows = activity.findViewById(R.id.listViewEtiqueta);
        assertEquals(Arrays.asList("AQUA", "Glitter"), titles(rows));
        assertEquals(R.drawable.cosmeticos_verde, ((RowItem) rows.getAdapter().getItem(0)).getImageId());
        assertEquals(R.drawable.baseline_report_black_48, ((RowItem) rows.getAdapter().getItem(1)).getImageId());
        assertTrue(highlights(activity).contains(Color.parseColor("#9C9C9C")));
    }

    @Test
    public void veganCodesShowTheVeganIconOnlyWhileTheVeganPreferenceIsOn() {
        ListView rows = analyse("Sugar, palm oil, gelatine.").findViewById(R.id.listViewEtiqueta);
        assertEquals(Arrays.asList(R.drawable.alimentacion_verde, R.drawable.alimentacion_naranja, R.drawable.alimentacion_verde), icons(rows));

        AppPreferences.getInstance(app).setVegan(true);
        rows = analyse("Sugar, palm oil, gelatine.").findViewById(R.id.listViewEtiqueta);
        assertEquals(Arrays.asList(R.drawable.alimentacion_verde_vegan, R.drawable.alimentacion_naranja_vegan, R.drawable.alimentacion_verde), icons(rows));
    }

    @Test
    public void additiveCodesAndWordsSplitAcrossLinesAreJoinedBeforeTheSearch() {
        TabsActivity activity = analyse("Ingredients: gela-\ntine, E-250, E 120.");

        assertEquals("INGREDIENTS: GELATINE  E250  E120 ", text(activity).toString());
        assertEquals(Arrays.asList("Gelatine", "E250 Sodium nitrite", "E120 Cochineal"), titles(activity.findViewById(R.id.listViewEtiqueta)));
    }

    @Test
    public void anIngredientFoundTwiceKeepsItsEarliestPosition() {
        // "citric acid" is found by name in the first pass, then the earlier "E330" in the second.
        TabsActivity activity = analyse("E330, sugar, citric acid.");

        assertEquals(Arrays.asList("E330 Citric acid", "Sugar"), titles(activity.findViewById(R.id.listViewEtiqueta)));
    }

    private static void saveFavourite(TabsActivity activity, String title) {
        activity.onOptionsItemSelected(new RoboMenuItem(R.id.favorito));
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) dialog.findViewById(R.id.editTextDialogUserInput)).setText(title);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
    }

    private static String cardName(TabsActivity activity) {
        fragmentIngrediente card = (fragmentIngrediente) activity.getSupportFragmentManager().findFragmentByTag("Sample Fragment");
        assertNotNull(card);
        return ((TextView) card.getView().findViewById(R.id.textViewNombre)).getText().toString();
    }

    private static TextView textView(TabsActivity activity) {
        return activity.findViewById(R.id.textViewIngredientesImagenTabs);
    }

    private static Spanned text(TabsActivity activity) {
        return (Spanned) textView(activity).getText();
    }

    private static List<Integer> highlights(TabsActivity activity) {
        List<Integer> colours = new ArrayList<>();
        for (BackgroundColorSpan span : text(activity).getSpans(0, text(activity).length(), BackgroundColorSpan.class))
            colours.add(span.getBackgroundColor());
        return colours;
    }

    private static List<Integer> icons(ListView rows) {
        List<Integer> icons = new ArrayList<>();
        for (int i = 0; i < rows.getAdapter().getCount(); i++)
            icons.add(((RowItem) rows.getAdapter().getItem(i)).getImageId());
        return icons;
    }
}
