package com.torratix.android.ingred;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

/**
 * Client of Google's Cloud Translation v2 REST API. The endpoint is read from the system property
 * "ingred.translate.url" when it is set, so that tests can point it at a server on this machine.
 */
public class GoogleTranslate {
    public static final String URL_PROPERTY = "ingred.translate.url";
    private static final String URL_GOOGLE = "https://translation.googleapis.com/language/translate/v2";

    private String key;

    public GoogleTranslate(String apiKey) {
        key = apiKey;
    }

    /**
     * Returns the text translated from the source to the target language. A failed call or an
     * answer that is not the service's format throws.
     */
    public String translate(String text, String from, String to) throws Exception {
        String parametros = "key=" + URLEncoder.encode(key, "UTF-8") + "&q=" + URLEncoder.encode(text, "UTF-8")
                + "&source=" + from + "&target=" + to + "&format=text";
        HttpURLConnection conexion = (HttpURLConnection) new URL(System.getProperty(URL_PROPERTY, URL_GOOGLE)).openConnection();
        try {
            conexion.setRequestMethod("POST");
            conexion.setDoOutput(true);
            conexion.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
            try (OutputStream salida = conexion.getOutputStream()) {
                salida.write(parametros.getBytes("UTF-8"));
            }
            if (conexion.getResponseCode() != HttpURLConnection.HTTP_OK)
                throw new IOException("Translation failed: HTTP " + conexion.getResponseCode());

            ByteArrayOutputStream respuesta = new ByteArrayOutputStream();
            try (InputStream entrada = conexion.getInputStream()) {
                Utilidades.copyStream(entrada, respuesta);
            }
            return new JSONObject(respuesta.toString("UTF-8")).getJSONObject("data")
                    .getJSONArray("translations").getJSONObject(0).getString("translatedText");
        } finally {
            conexion.disconnect();
        }
    }
}
