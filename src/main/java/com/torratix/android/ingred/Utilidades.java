package com.torratix.android.ingred;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.Date;

public class Utilidades {

    private final static String TAG = "";
    private final static String FILE_NAME = "temp.jpg";

    /**
     * Método para traducir la página web del ingrediente al idioma de la aplicación
     *
     * @param sURL   Dirección web de la página que NO está traducida al idioma del sistema
     * @param sLocal Locale actual de la aplicación
     * @return String dirección a la página traducida
     */
    public String traducirURL(String sURL, String sLocal) {
        String sURLINGRED;
        // por defecto, el idioma de la página web es el español
        // si el locale de la aplicación es distinto al español, se traduce la página al sistema
        if (sLocal.equals("es")) sURLINGRED = sURL;
        else sURLINGRED = "https://translate.google.com/translate?hl=" + sLocal + "&sl=es&tl=" + sLocal + "&u=" + sURL;

        return sURLINGRED;
    }

    public String saveJPG(Uri imagephoto, Context context, Boolean bFavorito) {
        // Si es un favorito, se guarda en una carpeta diferente a un análisis actual
        String sDirectorio;
        // Favourites and the current analysis are kept in separate folders under the app's
        // external files directory.
        if (bFavorito) sDirectorio = "/IngredFAV"; else sDirectorio = "/Ingred";
        String path = context.getExternalFilesDir(null).getAbsolutePath() + sDirectorio;

        File directory = new File(path);
        if (!directory.exists()) directory.mkdirs();
        // The name has second resolution: "ingred_" plus 8 date digits, "_" and 6 time digits. A
        // second save within the same second reuses the name and overwrites the earlier file.
        String imagename = "ingred_" + new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());

        // The bytes are copied unchanged, so the .png extension does not re-encode the image.
        File file = new File(path + "/" + imagename + ".png");
        copyFileFromUri(context, imagephoto, file.toString());
        // This broadcast lets the media scanner index the new file.
        galleryAddPic(file, context);

        return file.toURI().toString();

    }

    /**
     * Every call overwrites the same temp.jpg, so only one picked image is held at a time. The
     * returned value is that file's URI.
     */
    public String saveImagenGaleria(Context context, Intent data) {
        // 1. Crear un nuevo fichero temporal
        File foto = rutaImagenCapturar(context);
        // 2. Obtener el stream de datos de la imagen
        InputStream inputStream = null;
        try {
            inputStream = context.getContentResolver().openInputStream(data.getData());
            // 3. Crear un OutputStream
            OutputStream outputStream = new FileOutputStream(foto);
            // 4. Copiar el InputStream en el OutputStream
            copyStream(inputStream, outputStream);
            // 5. Cerrar los InputStream y OutputStream
            outputStream.close();
            inputStream.close();
        } catch (IOException ex) {
            Log.d(TAG, "Error occurred while creating the file");
        }

        return foto.toURI().toString();

    }

    public void eliminarJPG(Uri imagen, Context context) {
        String sURI = imagen.toString();
        sURI = sURI.replace("file:/","/");
        File temp = new File(sURI);
        // Este método se usa para eliminar la imagen temporal que se toma en un nuevo análisis (si no se guarda en Favoritos)
        Boolean deleted = temp.delete();
        // The scanner is told about the removal only when the delete succeeded.
        if (deleted) { context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(temp)));}
    }

    /**
     * Copies in 1024-byte chunks until end of stream. Neither stream is closed here; the caller
     * owns both.
     */
    public static void copyStream(InputStream input, OutputStream output) throws IOException {
        byte[] buffer = new byte[1024]; // Adjust if you want
        int bytesRead;
        while ((bytesRead = input.read(buffer)) != -1) {
            output.write(buffer, 0, bytesRead);
        }
    }

    private void galleryAddPic(File f, Context context) {
        Intent mediaScanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
        Uri contentUri = Uri.fromFile(f);
        mediaScanIntent.setData(contentUri);
        context.sendBroadcast(mediaScanIntent);
    }

    public File rutaImagenCapturar(Context context) {
        // Crea un nuevo fichero temporal. Este fichero será el destino de la imagen capturada con la cámara.
        File externalFilesDirectory = new File(context.getExternalFilesDir(null).getAbsolutePath());
        return new File(externalFilesDirectory, FILE_NAME);
    }

    /**
     * Copies the content behind fileUri to dest, truncating any existing file there. Exceptions
     * are caught and logged, not thrown.
     */
    public boolean copyFileFromUri(Context context, Uri fileUri, String dest) {
        OutputStream fileOutputStream;
        InputStream fileInputStream;
        try {
            fileInputStream = context.getContentResolver().openInputStream(fileUri);
            // Output stream
            if (Environment.getExternalStorageDirectory() == null)
                Log.d(TAG, "Failed to get root");

            fileOutputStream = new FileOutputStream(dest);
            Log.e(TAG, "Output Stream Opened successfully");
            byte[] buffer = new byte[1000];
            int bytesRead;
            // read returns -1 only at end of stream. A zero-byte read writes nothing and loops
            // again.
            while ((bytesRead = fileInputStream.read(buffer, 0, buffer.length)) >= 0) {
                fileOutputStream.write(buffer, 0, bytesRead);
            }
            fileOutputStream.close();
            fileInputStream.close();
        } catch (Exception e) {
            Log.e(TAG, "Exception occurred " + e.getMessage());
        }
        return true;
    }
}
