package com.torratix.android.ingred;

/**
 * A saved analysis: its date (the key), the user's title, the copied image and the label text.
 * btnEliminarActivo is screen state only, set by the main screen's delete mode.
 */
public class Favorito {
    private String fecha;
    private String nombre;
    private String uriImagen;
    private String texto;
    private Boolean btnEliminarActivo = false;

    public Favorito(String fecha, String nombre, String uriImagen, String texto) {
        this.fecha = fecha;
        this.nombre = nombre;
        this.uriImagen = uriImagen;
        this.texto = texto;
    }

    public String getFecha() {
        return fecha;
    }

    public String getNombre() {
        return nombre;
    }

    public String getUriImagen() {
        return uriImagen;
    }

    public String getTexto() {
        return texto;
    }

    public Boolean getBtnEliminarActivo() {
        return btnEliminarActivo;
    }

    public void setBtnEliminarActivo(Boolean btnEliminarActivo) {
        this.btnEliminarActivo = btnEliminarActivo;
    }
}
