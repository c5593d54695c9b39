package com.torratix.android.ingred;

/**
 * One row of the ingredientes table. posicion is not stored: TabB sets it to where the ingredient
 * was found in the label text, and TabA sorts by it.
 */
public class Ingrediente {
    private Integer id;
    private String nombre;
    private String cbusqueda;
    private String descripcion;
    private String url;
    private String color;
    private Integer posicion = 0;

    public Ingrediente() {
    }

    public Ingrediente(Integer id, String nombre, String cbusqueda, String descripcion, String url, String color) {
        this.id = id;
        this.nombre = nombre;
        this.cbusqueda = cbusqueda;
        this.descripcion = descripcion;
        this.url = url;
        this.color = color;
    }

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public String getNombre() {
        return nombre;
    }

    public void setNombre(String nombre) {
        this.nombre = nombre;
    }

    public String getCbusqueda() {
        return cbusqueda;
    }

    public void setCbusqueda(String cbusqueda) {
        this.cbusqueda = cbusqueda;
    }

    public String getDescripcion() {
        return descripcion;
    }

    public void setDescripcion(String descripcion) {
        this.descripcion = descripcion;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getColor() {
        return color;
    }

    public void setColor(String color) {
        this.color = color;
    }

    public Integer getPosicion() {
        return posicion;
    }

    public void setPosicion(Integer posicion) {
        this.posicion = posicion;
    }
}
