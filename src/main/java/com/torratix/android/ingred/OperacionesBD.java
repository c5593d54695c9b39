/*
 * Gathers the reads and writes on the local SQLite database "administracion": ingredient searches,
 * favourites, entries kept at ids of 10000 and up, and a flag row in claveValor. Each public
 * method builds its own AdminSQLiteOpenHelper with the shared version and opens a writable
 * database. It then runs one query or hands one insert, update or delete to the helper, and closes
 * the database before returning, so no connection is held between calls. Query results are copied
 * out of cursors by the private converters at the end. Text that is searched for or stored passes
 * through normalizar first, so saved values and typed values are folded the same way.
 */
package com.torratix.android.ingred;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;

/**
 * This is a class designed to manage Bd tasks
 */

public class OperacionesBD {
    /**
     * Version passed to every helper built here; all methods read this one field, so a change
     * reaches every connection the class opens.
     */
    private int dbVersion = 107;

    /**
     * Loads every ingredient row ordered by nombre through cursorToArrayList; an empty table gives
     * an empty list, not null.
     */
    public ArrayList<Ingrediente> consultaImagen(Context contexto, String texto){
        AdminSQLiteOpenHelper admin = new AdminSQLiteOpenHelper(contexto, "administracion",null,dbVersion);

        SQLiteDatabase db = admin.getWritableDatabase();

        Cursor fila = db.rawQuery("select id,nombre,cbusqueda,descripcion,url,color  from ingredientes order by nombre",null);
        ArrayList<Ingrediente> lstIngredientes;

        lstIngredientes = cursorToArrayList(fila);

        fila.close();
        db.close();
        return lstIngredientes;
    }

    /**
     * Folds the ten accented vowels (both cases) to plain letters, doubles each single quote so
     * the result can sit inside a single-quoted SQL literal, then lowercases; other characters
     * pass through unchanged. Example: "Ácido d'Oro" becomes "Acido d'Oro", then "Acido d''Oro",
     * then "acido d''oro".
     */
    public String normalizar(String texto){
        String saux;
        saux = texto;
        saux = saux.replace('á','a');
        saux = saux.replace('é','e');
        saux = saux.replace('í','i');
        saux = saux.replace('ó','o');
        saux = saux.replace('ú','u');
        saux = saux.replace('Á','A');
        saux = saux.replace('É','E');
        saux = saux.replace('Í','I');
        saux = saux.replace('Ó','O');
        saux = saux.replace('Ú','U');
        saux = saux.replace("'","''");
        saux = saux.toLowerCase();
        return saux;
    }
    /**
     * After normalizar, any "ins" or "sin" directly followed by a digit from 1 to 9 is rewritten
     * to "e" plus that digit, so "ins100" and "sin100" both search for "e100". The contains checks
     * only skip the nine replacements when the prefix is absent.
     */
    public ArrayList<Ingrediente> consultaNombre(Context contexto,boolean bAll, String texto){
        String saux = normalizar(texto);
        if (saux.contains("ins")){
            saux = saux.replace("ins1","e1");
            saux = saux.replace("ins2","e2");
            saux = saux.replace("ins3","e3");
            saux = saux.replace("ins4","e4");
            saux = saux.replace("ins5","e5");
            saux = saux.replace("ins6","e6");
            saux = saux.replace("ins7","e7");
            saux = saux.replace("ins8","e8");
            saux = saux.replace("ins9","e9");
        }
        if (saux.contains("sin")){
            saux = saux.replace("sin1","e1");
            saux = saux.replace("sin2","e2");
            saux = saux.replace("sin3","e3");
            saux = saux.replace("sin4","e4");
            saux = saux.replace("sin5","e5");
            saux = saux.replace("sin6","e6");
            saux = saux.replace("sin7","e7");
            saux = saux.replace("sin8","e8");
            saux = saux.replace("sin9","e9");
        }

        AdminSQLiteOpenHelper admin = new AdminSQLiteOpenHelper(contexto, "administracion",null,dbVersion);

        SQLiteDatabase db = admin.getWritableDatabase();

        // Substring match on cbusqueda: the text goes between '% and %', and the quote doubling
        // from normalizar stops a typed apostrophe from ending the literal.
        String sql = "select id,nombre,cbusqueda,descripcion,url,color  from ingredientes where cbusqueda like '%"+ saux +"%' order by nombre";

        Cursor fila = db.rawQuery(sql,null);

        ArrayList<Ingrediente> lstIngredientes;


        lstIngredientes = cursorToArrayList(fila);

        fila.close();
        db.close();
        return lstIngredientes;
    }

    /**
     * The first true flag wins, in the order bNombreUp (name ascending), bNombreDown (name
     * descending), bNombreFecha (fecha descending); lower(nombre) keeps capitals from splitting
     * the name order. Returns null, not an empty list, when the favoritos table does not exist.
     */
    public ArrayList<Favorito> leerFavoritos(Context contexto, boolean bNombreUp, boolean bNombreDown, boolean bNombreFecha){
        AdminSQLiteOpenHelper admin = new AdminSQLiteOpenHelper(contexto, "administracion",null,dbVersion);

        SQLiteDatabase db = admin.getWritableDatabase();

        // sqlite_master lists the schema, so a non-empty result shows the favoritos table exists
        // before it is queried.
        String consulta = "select DISTINCT tbl_name from sqlite_master where tbl_name = 'favoritos'";
        Cursor cursor = db.rawQuery(consulta, null);

        boolean exists = false;
        ArrayList<Favorito> lstFav;
        lstFav = null;

        if(cursor != null) {
            if(cursor.getCount() > 0) {
                exists = true;
            }
            cursor.close();
        }

        if(exists) {

            String query = "";
            if (bNombreUp){
                query = "select fecha,nombre,uriImagen,texto from favoritos order by lower(nombre) asc";
            } else {
                if (bNombreDown){
                    query = "select fecha,nombre,uriImagen,texto from favoritos order by lower(nombre) desc";
                }else{
                    if (bNombreFecha){
                        query = "select fecha,nombre,uriImagen,texto from favoritos order by fecha desc";
                    }
                }
            }
            Cursor fila = db.rawQuery(query,null);

            lstFav = cursorToArrayListFav(fila);

            fila.close();

        }
        db.close();
        return lstFav;
    }

    /**
     * Lists the ingredientes rows with id 10000 or above, which is the range
     * iDNuevoElementoListaNegra hands out. They are sorted case-insensitively, ascending when
     * bNombreUp is set and otherwise descending when bNombreDown is set.
     */
    public ArrayList<ElementoListaNegra> leerElementosListaNegra (Context contexto, boolean bNombreUp,boolean bNombreDown){
        AdminSQLiteOpenHelper admin = new AdminSQLiteOpenHelper(contexto, "administracion",null,dbVersion);

        SQLiteDatabase db = admin.getWritableDatabase();

        String query = "";
        if (bNombreUp){
            query = "select id,nombre,cbusqueda,descripcion,url,color from ingredientes where id >= 10000 order by lower(nombre) asc";
        } else {
            if (bNombreDown){
                query = "select id,nombre,cbusqueda,descripcion,url,color from ingredientes where id >= 10000 order by lower(nombre) desc";
            }
        }

        Cursor fila = db.rawQuery(query,null);

        ArrayList<ElementoListaNegra> lstLisNegra;
        lstLisNegra = cursorToArrayListElementoListaNegra(fila);
        fila.close();

        db.close();
        return lstLisNegra;
    }

    /**
     * When no row matches, it returns an Ingrediente from the no-argument constructor with no
     * setters applied rather than null, so callers must check its content.
     */
    public Ingrediente consultaIngrediente(Context contexto,Integer idIngrediente){
        AdminSQLiteOpenHelper admin = new AdminSQLiteOpenHelper(contexto, "administracion",null,dbVersion);

        SQLiteDatabase db = admin.getWritableDatabase();

        String sql = "select id,nombre,cbusqueda,descripcion,url,color  from ingredientes where id ='" + idIngrediente +"'";

        Cursor fila = db.rawQuery(sql,null);
        Ingrediente ingrediente = new Ingrediente();
        if (fila.moveToFirst()){
            ingrediente.setId(fila.getInt(0));
            ingrediente.setNombre(fila.getString(1));
            ingrediente.setCbusqueda(fila.getString(2));
            ingrediente.setDescripcion(fila.getString(3));
            ingrediente.setUrl(fila.getString(4));
            ingrediente.setColor(fila.getString(5));
        }

        fila.close();
        db.close();
        return ingrediente;
    }

    /**
     * The texto goes through normalizar before storage, so it is folded like search input.
     */
    public void nuevoFavorito (Context contexto,Favorito fav){
        AdminSQLiteOpenHelper admin = new AdminSQLiteOpenHelper(contexto, "administracion",null,dbVersion);

        SQLiteDatabase db = admin.getWritableDatabase();

        admin.insertarFavorito(db,fav.getFecha(),fav.getNombre(),fav.getUriImagen(),normalizar(fav.getTexto()));
        db.close();

    }
    public void nuevoElementoListaNegra (Context contexto,ElementoListaNegra elemNegra){
        AdminSQLiteOpenHelper admin = new AdminSQLiteOpenHelper(contexto, "administracion",null,dbVersion);

        SQLiteDatabase db = admin.getWritableDatabase();

        // The helper receives the id as a string, the title as given, and a lowercased, normalised
        // copy of the title as the third value.
        admin.insertaElementoListaNegra(db, elemNegra.getId().toString(), elemNegra.getTitle(), normalizar(elemNegra.getTitle().toLowerCase()));
        db.close();
    }

    public void eliminarFavorito(Context contexto,Favorito fav){
        AdminSQLiteOpenHelper admin = new AdminSQLiteOpenHelper(contexto, "administracion",null,dbVersion);

        SQLiteDatabase db = admin.getWritableDatabase();

        admin.eliminarFavorito(db,fav.getFecha());

        db.close();
    }

    public void eliminarElementoListaNegra (Context contexto,ElementoListaNegra elemLisNegra){
        AdminSQLiteOpenHelper admin = new AdminSQLiteOpenHelper(contexto, "administracion",null,dbVersion);

        SQLiteDatabase db = admin.getWritableDatabase();

        admin.eliminarElementoListaNegra(db,elemLisNegra.getId());

        db.close();
    }

    /**
     * Gives 10000 while the largest id in ingredientes is below 10000, otherwise that largest id
     * plus one. Examples: max 4321 gives 10000; max 10007 gives 10008.
     */
    public Integer iDNuevoElementoListaNegra (Context contexto){
        AdminSQLiteOpenHelper admin = new AdminSQLiteOpenHelper(contexto, "administracion",null,dbVersion);

        SQLiteDatabase db = admin.getWritableDatabase();

        String sql = "select max(id) from ingredientes";

        Cursor fila = db.rawQuery(sql,null);

        Integer idInicial = 0;
        if (fila.moveToFirst()){
            if (fila.getInt(0) < 10000){
                idInicial = 10000;
            }else{
                idInicial = fila.getInt(0)+ 1;
            }
        }
        fila.close();
        db.close();
        return idInicial;
    }

    /**
     * True only when valor in claveValor row 1 is exactly "TRUE" (case-sensitive); a missing row
     * or any other value gives false. novedadesLeidas writes "FALSE" to that row, so this returns
     * false after it.
     */
    public Boolean hayNovedades (Context contexto){
        AdminSQLiteOpenHelper admin = new AdminSQLiteOpenHelper(contexto,"administracion",null,dbVersion);

        SQLiteDatabase db = admin.getWritableDatabase();

        String sql = "select id,valor,nombre  from claveValor where id = 1";

        Cursor fila = db.rawQuery(sql,null);
        boolean bAux = false;

        if (fila.moveToFirst()){

            if (fila.getString(1).equals("TRUE")){
                bAux = true;
            }

        }
        fila.close();
        db.close();

        return bAux;
    }

    public void novedadesLeidas(Context contexto){
        AdminSQLiteOpenHelper admin = new AdminSQLiteOpenHelper(contexto, "administracion",null,dbVersion);

        SQLiteDatabase db = admin.getWritableDatabase();
        admin.actualizarClaveValor(db,1,"FALSE");

        db.close();
    }


    /**
     * Runs the helper's insertarDatos on a freshly opened writable database and closes it
     * afterwards.
     */
    public void refrescarBDIngredientes(Context contexto){
        AdminSQLiteOpenHelper admin = new AdminSQLiteOpenHelper(contexto, "administracion",null,dbVersion);
        SQLiteDatabase db = admin.getWritableDatabase();

        admin.insertarDatos(db);
        db.close();
    }

    /**
     * Visits each row by position and reads columns by name, so the SELECT order does not matter
     * but the names id, nombre, cbusqueda, descripcion, url and color must appear. An empty cursor
     * yields an empty list. The cursor stays open for the caller to close.
     */
    private ArrayList<Ingrediente> cursorToArrayList(Cursor fila){
        ArrayList<Ingrediente> lstIngredientes;
        lstIngredientes = new ArrayList<>();

        if (fila.getCount() > 0){
            for (int i = 0; i < fila.getCount(); i++) {
                fila.moveToPosition(i);
                Ingrediente ingrediente = new Ingrediente(fila.getInt(fila.getColumnIndex("id")),
                        fila.getString(fila.getColumnIndex("nombre")),fila.getString(fila.getColumnIndex("cbusqueda")),
                        fila.getString(fila.getColumnIndex("descripcion")),fila.getString(fila.getColumnIndex("url")),fila.getString(fila.getColumnIndex("color")));
                lstIngredientes.add(ingrediente);
            }
        }
        return lstIngredientes;
    }

    /**
     * Same walk as cursorToArrayList, over the fecha, nombre, uriImagen and texto columns.
     */
    private ArrayList<Favorito> cursorToArrayListFav(Cursor fila){
        ArrayList<Favorito> lstFavoritos;
        lstFavoritos = new ArrayList<>();

        if (fila.getCount() > 0){
            for (int i = 0; i < fila.getCount(); i++) {
                fila.moveToPosition(i);
                Favorito favorito = new Favorito(fila.getString(fila.getColumnIndex("fecha")),
                        fila.getString(fila.getColumnIndex("nombre")),fila.getString(fila.getColumnIndex("uriImagen")),
                        fila.getString(fila.getColumnIndex("texto")));
                lstFavoritos.add(favorito);
            }
        }
        return lstFavoritos;
    }

    /**
     * Builds each entry from nombre and id in cursor order, which keeps the sort chosen by the
     * caller.
     */
    private ArrayList<ElementoListaNegra> cursorToArrayListElementoListaNegra(Cursor fila){
        ArrayList<ElementoListaNegra> lstLisNegra;
        lstLisNegra = new ArrayList<>();

        if (fila.getCount() > 0){
            for (int i = 0; i < fila.getCount(); i++) {
                fila.moveToPosition(i);
                ElementoListaNegra elementoListaNegra = new ElementoListaNegra(fila.getString(fila.getColumnIndex("nombre")),
                        fila.getInt(fila.getColumnIndex("id")));
                lstLisNegra.add(elementoListaNegra);

            }
        }
        return lstLisNegra;
    }

}
