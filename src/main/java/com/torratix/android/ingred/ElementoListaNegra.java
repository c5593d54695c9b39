package com.torratix.android.ingred;

/**
 * A word of the user's blacklist, stored as an ingredientes row with id 10000 or more.
 * btnEliminarActivo is screen state only, set by the main screen's delete mode.
 */
public class ElementoListaNegra {
    private String title;
    private Integer id;
    private Boolean btnEliminarActivo = false;

    public ElementoListaNegra(String title, Integer id) {
        this.title = title;
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public Integer getId() {
        return id;
    }

    public Boolean getBtnEliminarActivo() {
        return btnEliminarActivo;
    }

    public void setBtnEliminarActivo(Boolean btnEliminarActivo) {
        this.btnEliminarActivo = btnEliminarActivo;
    }
}
