/*
 * Keeps process-wide state in the Application object, so any component can reach it by casting
 * getApplicationContext() to this class, as TabsActivity does in onResume to clear the saved
 * image. Values last only as long as the process and are not written to storage.
 */
package com.torratix.android.ingred;

import android.app.Application;
import android.net.Uri;

public class VariablesGlobales extends Application {
    /**
     * These fields are package-private, so code in this package can read or write them directly
     * without the accessors.
     */
    Uri ImagenGuardada;
    Boolean edicionTextoImagen;
    String textoImagenGuardada;
    Boolean actualizacionSolicitada;
    Boolean bInterstitialCerrado;
    Boolean bAnalisisFinalizado;
    Boolean admiteAnuncios;

    /**
     * The five Boolean flags get their defaults here, so their getters return false or true rather
     * than null; ImagenGuardada and textoImagenGuardada start as null.
     */
    public VariablesGlobales(){
        edicionTextoImagen = false;
        actualizacionSolicitada = false;
        bInterstitialCerrado = false;
        bAnalisisFinalizado = false;
        // Ads are allowed until something calls setAdmiteAnuncios(false).
        admiteAnuncios = true;
    }

    public Boolean getAdmiteAnuncios() {
        return admiteAnuncios;
    }

    public void setAdmiteAnuncios(Boolean admiteAnuncios) {
        this.admiteAnuncios = admiteAnuncios;
    }

    public Boolean getbAnalisisFinalizado() {
        return bAnalisisFinalizado;
    }

    public void setbAnalisisFinalizado(Boolean bAnalisisFinalizado) {
        this.bAnalisisFinalizado = bAnalisisFinalizado;
    }

    public Boolean getbInterstitialCerrado() {
        return bInterstitialCerrado;
    }

    public void setbInterstitialCerrado(Boolean bInterstitialCerrado) {
        this.bInterstitialCerrado = bInterstitialCerrado;
    }

    public Boolean getActualizacionSolicitada() {
        return actualizacionSolicitada;
    }

    public void setActualizacionSolicitada(Boolean actualizacionSolicitada) {
        this.actualizacionSolicitada = actualizacionSolicitada;
    }

    public Uri getImagenGuardada() {
        return ImagenGuardada;
    }

    public void setImagenGuardada(Uri imagenGuardada) {
        ImagenGuardada = imagenGuardada;
    }

    public Boolean getEdicionTextoImagen() {
        return edicionTextoImagen;
    }

    public void setEdicionTextoImagen(Boolean edicionTextoImagen) {
        this.edicionTextoImagen = edicionTextoImagen;
    }

    public String getTextoImagenGuardada() {
        return textoImagenGuardada;
    }

    public void setTextoImagenGuardada(String textoImagenGuardada) {
        this.textoImagenGuardada = textoImagenGuardada;
    }
}
