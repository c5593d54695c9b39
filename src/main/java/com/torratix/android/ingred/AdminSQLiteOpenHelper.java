/*
 * Owns the app's SQLite schema and its seed data. On both creation and upgrade it rebuilds a
 * one-row key/value table. It then reloads the built-in ingredient list from a CSV asset chosen by
 * the ingredient-language preference, keeping ingredient rows whose id is 10000 or more. The other
 * methods are thin helpers that callers use with an already open database: they update the
 * key/value row, add or delete favourites, and add or delete ingredient rows.
 */
package com.torratix.android.ingred;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import au.com.bytecode.opencsv.CSVReader;

import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class AdminSQLiteOpenHelper extends SQLiteOpenHelper {
    /**
     * Kept for the preference lookup and asset access in insertarDatos, which runs inside onCreate
     * and onUpgrade where only the database is passed in.
     */
    Context ASQLcontext = null;

    public AdminSQLiteOpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory, int version) {
        super(context, name, factory, version);

        ASQLcontext = context;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        insertarDatos(db);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Upgrading does the same work as creating, so any version bump resets claveValor and
        // reloads the built-in ingredients.
        insertarDatos(db);
    }

    public boolean actualizarClaveValor(SQLiteDatabase db, int id, String valor) {
        db.execSQL("update claveValor set valor = ? where id = ?", new Object[]{valor, id});
        return true;
    }

    public void insertarFavorito(SQLiteDatabase db, String fecha, String nombre, String uriImagen, String imagen) {
        // The favoritos table is created here, before each insert, because insertarDatos never
        // creates it. The argument named imagen is stored in the texto column.
        db.execSQL("create table if not exists favoritos (fecha text, nombre text, uriImagen text, texto text)");

        ContentValues contentValues = new ContentValues();

        contentValues.put("fecha", fecha);
        contentValues.put("nombre", nombre);
        contentValues.put("uriImagen", uriImagen);
        contentValues.put("texto", imagen);

        db.insert("favoritos", null, contentValues);
    }

    public void insertaElementoListaNegra(SQLiteDatabase db, String id, String title, String cbusqueda) {
        ContentValues contentValues = new ContentValues();

        contentValues.put("id", id);
        contentValues.put("url", "");
        // Rows added here get an empty url and descripcion and the colour P. If the id already
        // exists, insert returns -1 instead of throwing.
        contentValues.put("cbusqueda", cbusqueda);
        contentValues.put("nombre", title);
        contentValues.put("color", "P");
        contentValues.put("descripcion", "");

        db.insert("ingredientes", null, contentValues);
    }

    public void eliminarFavorito(SQLiteDatabase db, String fecha) {
        // Deletes every favourite with that fecha, so two favourites saved with the same date
        // string are removed together.
        db.execSQL("DELETE FROM favoritos where fecha = ?", new Object[]{fecha});
    }

    public void eliminarElementoListaNegra(SQLiteDatabase db, Integer id) {
        db.execSQL("DELETE FROM ingredientes where id = '" + id + "'");
    }

    public void insertarDatos(SQLiteDatabase db) {
        // Tabla temporal para guardar valor novedades
        db.execSQL("drop table if exists claveValor");
        // Dropping and recreating the table loses any stored value. After create or upgrade, the
        // single row is id 1, valor FALSE, nombre novedades.
        db.execSQL("create table claveValor(id integer primary key, valor text, nombre text)");
        db.execSQL("INSERT INTO claveValor (id,valor,nombre) VALUES (1,'FALSE','novedades')");

        List<String[]> ingredientes = new ArrayList<>();

        // Tabla ingredientes con los ingredientes tradicionales
        db.execSQL("create table if not exists ingredientes(id integer primary key, url text, cbusqueda text, nombre text, color text, descripcion text)");
        // Only built-in rows are cleared; rows with id 10000 or more survive the reload.
        db.execSQL("delete from ingredientes where id < 10000");

        try {
            String nombreFichero;
            String idiomaIng = AppPreferences.getInstance(ASQLcontext.getApplicationContext()).getPrefIdiomaIng();

            // A missing or empty preference falls back to the device locale's language code.
            if (idiomaIng == null || idiomaIng.isEmpty()) {
                idiomaIng = Locale.getDefault().getLanguage();
            }

            int indice;

            switch (idiomaIng) {
                case "es":
                    indice = 0; // español
                    break;
                case "eu":
                    indice = 1; // euskera
                    break;
                case "gl":
                    indice = 2; // gallego
                    break;
                case "ca":
                    indice = 3; // catalán
                    break;
                case "de":
                    indice = 4; // alemán
                    break;
                case "it":
                    indice = 5; // italiano
                    break;
                case "fr":
                    indice = 6; // francés
                    break;
                case "el":
                    indice = 7; // griego
                    break;
                case "pt":
                    indice = 8; // portugués
                    break;
                case "pl":
                    indice = 9; // polaco
                    break;
                case "ru":
                    indice = 10; // ruso
                    break;
                default:
                    indice = -1; // el resto
                    break;
            }

            // Spanish, Basque, Galician and Catalan share one file, and any code not listed gets
            // the English file. For example, an empty preference on a device set to fr gives
            // indice 6 and ingredientes_fr.csv, while en gives -1 and ingredientes_en.csv.
            switch (indice) {
                case 0:
                case 1:
                case 2:
                case 3:
                    nombreFichero = "ingredientes_es.csv"; // español, euskera, gallego, catalán
                    break;
                case 4:
                    nombreFichero = "ingredientes_de.csv"; // alemán
                    break;
                case 5:
                    nombreFichero = "ingredientes_it.csv"; // italiano
                    break;
                case 6:
                    nombreFichero = "ingredientes_fr.csv"; // francés
                    break;
                case 7:
                    nombreFichero = "ingredientes_el.csv"; // griego
                    break;
                case 8:
                    nombreFichero = "ingredientes_pt.csv"; // portugués
                    break;
                case 9:
                    nombreFichero = "ingredientes_pl.csv"; // polaco
                    break;
                case 10:
                    nombreFichero = "ingredientes_ru.csv"; // ruso
                    break;
                default:
                    nombreFichero = "ingredientes_en.csv"; // el resto
                    break;
            }

            String[] fila;
            StringBuilder stringBuilder;
            String sql;
            // Fields are split on semicolons. Each row needs at least six fields; otherwise the
            // indexing below throws an unchecked exception that the IOException handler does not
            // catch.
            CSVReader csvReader = new CSVReader(new InputStreamReader(ASQLcontext.getAssets().open(nombreFichero)), ';');

            while ((fila = csvReader.readNext()) != null) {
                ingredientes.add(fila);

                stringBuilder = new StringBuilder();

                // The first field is inserted unquoted as the numeric id. For example, the row
                // 12;;Sugar ;Sugar;P;Sweet builds VALUES (12,null,'Sugar','Sugar','P','Sweet').
                stringBuilder.append(fila[0]).append(",");

                // An empty url field becomes SQL null rather than an empty string.
                if (fila[1].equals("")) {
                    stringBuilder.append("null,");
                } else {
                    // Single quotes are doubled so a value such as Cook's stays inside the literal
                    // as 'Cook''s'.
                    stringBuilder.append("'").append(fila[1].replace("'", "''")).append("',");
                }

                // The search key and the name are trimmed before quoting, and the trimmed values
                // are written back into the row array.
                fila[2] = fila[2].trim();
                stringBuilder.append("'").append(fila[2].replace("'", "''")).append("',");

                fila[3] = fila[3].trim();
                stringBuilder.append("'").append(fila[3].replace("'", "''")).append("',");

                stringBuilder.append("'").append(fila[4]).append("',");

                stringBuilder.append("'").append(fila[5].replace("'", "''")).append("'");

                sql = "INSERT INTO ingredientes (id,url,cbusqueda,nombre,color,descripcion) VALUES (" + stringBuilder + ")";
                db.execSQL(sql);
            }
            csvReader.close();
        } catch (IOException e) {
            // If the asset cannot be opened, the old built-in rows are already gone, so the table
            // keeps only rows with id 10000 or more. Rows inserted before a read error partway
            // through the file remain.
            e.printStackTrace();
        }
    }
}
