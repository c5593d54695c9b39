package com.torratix.android.ingred;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.net.URI;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Collections;

public class MainActivityTest extends AppTest {

    @Test
    public void aGalleryPhotoIsCopiedAndAnalysedWithTheTypedText() {
        MainActivity activity = start();
        ((EditText) activity.findViewById(R.id.editTextIngredientes)).setText("Salt, sugar.");

        activity.findViewById(R.id.btnGaleria).performClick();
        ShadowActivity.IntentForResult picker = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_GET_CONTENT, picker.intent.getAction());
        assertEquals("image/*", picker.intent.getType());

        Uri photo = Uri.parse("content://media/external/images/media/7");
        shadowOf(app.getContentResolver()).registerInputStream(photo, new ByteArrayInputStream(new byte[]{1, 2, 3}));
        shadowOf(activity).receiveResult(picker.intent, Activity.RESULT_OK, new Intent().setData(photo));

        Intent analysis = shadowOf(activity).getNextStartedActivity();
        assertEquals(TabsActivity.class.getName(), analysis.getComponent().getClassName());
        assertEquals("Salt, sugar.", analysis.getStringExtra("ingredientesImagen"));
        assertEquals(3, new File(URI.create(analysis.getStringExtra("imagen"))).length());
    }

    @Test
    public void theCameraOpensOnlyOnceItsPermissionIsGrantedAndItsPhotoIsAnalysed() throws Exception {
        MainActivity activity = start();
        activity.findViewById(R.id.btnCamara).performClick();
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        assertEquals(Arrays.asList(Manifest.permission.CAMERA), Arrays.asList(request.requestedPermissions));
        shadowOf(activity).getNextStartedActivityForResult(); // the permission dialog

        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, new int[]{PackageManager.PERMISSION_DENIED});
        assertNull(shadowOf(activity).getNextStartedActivityForResult());

        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, new int[]{PackageManager.PERMISSION_GRANTED});
        ShadowActivity.IntentForResult camera = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.intent.getAction());
        Uri output = camera.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        assertEquals("com.torratix.android.ingred.fileprovider", output.getAuthority());

        File photo = new Utilidades().rutaImagenCapturar(app);
        Files.write(photo.toPath(), new byte[]{1, 2, 3, 4});
        shadowOf(activity).receiveResult(camera.intent, Activity.RESULT_OK, null);
        Intent analysis = shadowOf(activity).getNextStartedActivity();
        assertEquals(TabsActivity.class.getName(), analysis.getComponent().getClassName());
        assertEquals(photo.toURI().toString(), analysis.getStringExtra("imagen"));
    }

    @Test
    public void aVioletWordOrATypedWordListsTheMatchesAndATapOpensTheCard() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class,
                new Intent(app, MainActivity.class).putExtra("INGREDIENTE", "PALM")).setup().get();
        ListView list = activity.findViewById(R.id.listView);
        assertEquals(Arrays.asList("Palm oil"), titles(list));

        list.performItemClick(null, 0, 0);
        idle();
        View card = activity.getSupportFragmentManager().findFragmentByTag("dialog").getView();
        assertEquals("Palm oil", ((TextView) card.findViewById(R.id.textViewNombre)).getText().toString());

        answer(activity, R.id.buscar, "citric");
        assertEquals(Arrays.asList("E330 Citric acid"), titles(list));
    }

    @Test
    public void favouritesAreListedByDateAndReSortedByName() {
        MainActivity activity = start();
        ListView list = activity.findViewById(R.id.listView);
        activity.onOptionsItemSelected(new RoboMenuItem(R.id.favoritos));
        assertEquals(0, list.getAdapter().getCount());

        OperacionesBD operacionesBD = new OperacionesBD();
        operacionesBD.nuevoFavorito(app, new Favorito("2026-01-02_10:00:00", "banana", "file:///b.png", "Salt."));
        operacionesBD.nuevoFavorito(app, new Favorito("2026-01-03_10:00:00", "cherry", "file:///c.png", "Sugar."));
        operacionesBD.nuevoFavorito(app, new Favorito("2026-01-01_10:00:00", "Apple", "file:///a.png", "Aqua."));

        activity.onOptionsItemSelected(new RoboMenuItem(R.id.favoritos));
        assertEquals(Arrays.asList("cherry", "banana", "Apple"), titles(list));
        activity.onOptionsItemSelected(new RoboMenuItem(R.id.ordenar_az));
        assertEquals(Arrays.asList("Apple", "banana", "cherry"), titles(list));
        activity.onOptionsItemSelected(new RoboMenuItem(R.id.ordenar_za));
        assertEquals(Arrays.asList("cherry", "banana", "Apple"), titles(list));

        list.performItemClick(null, 1, 0);
        Intent analysis = shadowOf(activity).getNextStartedActivity();
        assertEquals(TabsActivity.class.getName(), analysis.getComponent().getClassName());
        assertEquals("file:///b.png", analysis.getStringExtra("imagen"));
        assertEquals("salt.", analysis.getStringExtra("ingredientesImagen"));
        assertEquals("TRUE", analysis.getStringExtra("esFavorito"));
    }

    @Test
    public void deleteModeRemovesAFavouriteItsImageAndItsRow() throws Exception {
        File image = new File(app.getExternalFilesDir(null), "IngredFAV/ingred_1.png");
        image.getParentFile().mkdirs();
        Files.write(image.toPath(), new byte[]{1});
        new OperacionesBD().nuevoFavorito(app, new Favorito("2026-01-02_10:00:00", "Crisps", image.toURI().toString(), "Salt."));
        MainActivity activity = start();
        ListView list = activity.findViewById(R.id.listView);
        activity.onOptionsItemSelected(new RoboMenuItem(R.id.favoritos));
        assertEquals(View.INVISIBLE, list.getAdapter().getView(0, null, list).findViewById(R.id.layoutEliminar).getVisibility());

        activity.onOptionsItemSelected(new RoboMenuItem(R.id.modo_eliminar));
        confirmDelete(list);

        assertEquals(0, list.getAdapter().getCount());
        assertFalse(image.exists());
        assertTrue(new OperacionesBD().leerFavoritos(app, true, false, false).isEmpty());
    }

    @Test
    public void blacklistWordsAreAddedSortedAndDeleted() {
        MainActivity activity = start();
        ListView list = activity.findViewById(R.id.listView);
        answer(activity, R.id.anadir_lista_negra, "glitter");
        answer(activity, R.id.anadir_lista_negra, " ");
        answer(activity, R.id.anadir_lista_negra, "Beeswax");

        assertEquals(Arrays.asList("Beeswax", "glitter"), titles(list));
        activity.onOptionsItemSelected(new RoboMenuItem(R.id.ordenar_za));
        assertEquals(Arrays.asList("glitter", "Beeswax"), titles(list));
        assertEquals(Integer.valueOf(10000), ((ElementoListaNegra) list.getAdapter().getItem(0)).getId());

        activity.onOptionsItemSelected(new RoboMenuItem(R.id.modo_eliminar));
        confirmDelete(list);
        activity.onOptionsItemSelected(new RoboMenuItem(R.id.lista_negra));
        assertEquals(Collections.singletonList("Beeswax"), titles(list));
    }

    @Test
    public void theMenuOpensTheLanguagesAndSwitchesTheVeganMarks() {
        MainActivity activity = start();
        activity.onOptionsItemSelected(new RoboMenuItem(R.id.idiomas));
        assertEquals(configuracionIdiomas.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        Menu menu = new RoboMenu(activity);
        activity.onCreateOptionsMenu(menu);
        MenuItem vegan = menu.findItem(R.id.vegano);
        assertFalse(vegan.isChecked());
        activity.onOptionsItemSelected(vegan);
        assertTrue(vegan.isChecked());
        assertTrue(AppPreferences.getInstance(app).getVegan());
    }

    private MainActivity start() {
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    /** Chooses the menu action, types the word in its dialog and accepts. */
    private static void answer(MainActivity activity, int action, String word) {
        activity.onOptionsItemSelected(new RoboMenuItem(action));
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) dialog.findViewById(R.id.editTextDialogUserInput)).setText(word);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
    }

    /** Taps the first row's delete button and confirms. */
    private static void confirmDelete(ListView list) {
        View row = list.getAdapter().getView(0, null, list);
        assertEquals(View.VISIBLE, row.findViewById(R.id.layoutEliminar).getVisibility());
        row.findViewById(R.id.layoutEliminar).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
    }
}
