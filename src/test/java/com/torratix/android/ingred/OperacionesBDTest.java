package com.torratix.android.ingred;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class OperacionesBDTest extends AppTest {
    private final OperacionesBD operacionesBD = new OperacionesBD();

    @Test
    public void searchRewritesInsAndSinCodesToTheirENumber() {
        assertEquals(Arrays.asList("E330 Citric acid"), names(operacionesBD.consultaNombre(app, false, "INS330")));
        assertEquals(Arrays.asList("E330 Citric acid"), names(operacionesBD.consultaNombre(app, false, "sin330")));
        assertEquals(Arrays.asList("Palm oil"), names(operacionesBD.consultaNombre(app, false, "Pálm")));
    }

    @Test
    public void favouritesAreNullBeforeTheFirstAndSortByNameEitherWayOrByDate() {
        assertNull(operacionesBD.leerFavoritos(app, true, false, false));

        operacionesBD.nuevoFavorito(app, new Favorito("2026-01-02_10:00:00", "banana", "file:///b.png", "Salt."));
        operacionesBD.nuevoFavorito(app, new Favorito("2026-01-03_10:00:00", "Apple", "file:///a.png", "Sugar."));
        operacionesBD.nuevoFavorito(app, new Favorito("2026-01-01_10:00:00", "cherry", "file:///c.png", "Aqua."));

        assertEquals(Arrays.asList("Apple", "banana", "cherry"), favourites(true, false, false));
        assertEquals(Arrays.asList("cherry", "banana", "Apple"), favourites(false, true, false));
        assertEquals(Arrays.asList("Apple", "banana", "cherry"), favourites(false, false, true));
        assertEquals("sugar.", operacionesBD.leerFavoritos(app, true, false, false).get(0).getTexto());
    }

    @Test
    public void blacklistIdsStartAt10000AndTheEntriesSurviveACatalogueReload() {
        assertEquals(Integer.valueOf(10000), operacionesBD.iDNuevoElementoListaNegra(app));
        operacionesBD.nuevoElementoListaNegra(app, new ElementoListaNegra("Glitter", 10000));
        assertEquals(Integer.valueOf(10001), operacionesBD.iDNuevoElementoListaNegra(app));
        int rows = operacionesBD.consultaImagen(app, "").size();

        operacionesBD.refrescarBDIngredientes(app);

        assertEquals(rows, operacionesBD.consultaImagen(app, "").size());
        assertEquals("Glitter", operacionesBD.leerElementosListaNegra(app, true, false).get(0).getTitle());
    }

    @Test
    public void newsAreReadOnce() {
        AdminSQLiteOpenHelper admin = new AdminSQLiteOpenHelper(app, "administracion", null, 107);
        admin.actualizarClaveValor(admin.getWritableDatabase(), 1, "TRUE");
        assertTrue(operacionesBD.hayNovedades(app));

        operacionesBD.novedadesLeidas(app);

        assertFalse(operacionesBD.hayNovedades(app));
    }

    @Test
    @Config(qualifiers = "es")
    public void withNoLanguageChosenTheCatalogueFollowsTheDeviceLanguage() {
        assertTrue(names(operacionesBD.consultaImagen(app, "")).contains("Azúcar"));
    }

    private List<String> favourites(boolean bNombreUp, boolean bNombreDown, boolean bNombreFecha) {
        List<String> names = new ArrayList<>();
        for (Favorito favorito : operacionesBD.leerFavoritos(app, bNombreUp, bNombreDown, bNombreFecha))
            names.add(favorito.getNombre());
        return names;
    }

    private static List<String> names(List<Ingrediente> ingredientes) {
        List<String> names = new ArrayList<>();
        for (Ingrediente ingrediente : ingredientes) names.add(ingrediente.getNombre());
        return names;
    }
}
