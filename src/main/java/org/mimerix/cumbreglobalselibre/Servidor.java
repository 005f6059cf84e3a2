/*
 * Builds URL-encoded form bodies, sends them by POST, reads the reply, and shows the one-button
 * dialogs every task uses to report results. Callers build the body by joining campo pairs with
 * "&" and pass it to enviar from doInBackground. They call mensaje from onPostExecute, because it
 * builds a dialog on the given Context.
 */
package org.mimerix.cumbreglobalselibre;

import android.content.Context;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLEncoder;

/**
 * What the newer tasks share: the POST of form fields to one of the server's scripts, and the
 * AlertDialog with an OK button that tells the outcome.
 */
class Servidor {

    /**
     * Both the name and the value are UTF-8 encoded, so "a b&c" becomes "a+b%26c" and cannot break
     * the "&"-joined body.
     */
    static String campo(String nombre, String valor) throws IOException {
        return URLEncoder.encode(nombre, "UTF-8") + "=" + URLEncoder.encode(valor, "UTF-8");
    }

    /** Returns the first line of the reply or, with completa, the whole reply (a stored text may span lines). */
    static String enviar(String link, String data, boolean completa) throws IOException {
        URLConnection conn = new URL(link).openConnection();

        // setDoOutput(true) makes the connection send a body, which for HTTP makes the request a
        // POST; it has to be set before getOutputStream.
        conn.setDoOutput(true);
        OutputStreamWriter wr = new OutputStreamWriter(conn.getOutputStream());

        wr.write(data);
        wr.flush();
        // The body is complete once the writer closes. getInputStream then waits for the reply,
        // and any IOException propagates to the calling task, which turns it into an "Exception: "
        // text.
        wr.close();

        BufferedReader reader = new BufferedReader(new InputStreamReader(conn.getInputStream()));

        StringBuilder sb = new StringBuilder();
        String line;
        while ((line = reader.readLine()) != null) {
            // Lines are joined with "\n", with none added at the end, so a reply of "a\nb\n" gives
            // "a\nb" when completa is set. Without completa the loop stops after the first line,
            // and an empty reply gives "".
            if (sb.length() > 0) {
                sb.append("\n");
            }
            sb.append(line);
            if (!completa) {
                break;
            }
        }
        reader.close();
        return sb.toString();
    }

    static void mensaje(Context contexto, String mensaje) {
        AlertDialog.Builder builder = new AlertDialog.Builder(contexto);
        builder.setMessage(mensaje);
        builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // OK only dismisses the dialog; nothing else is triggered when it closes.
                dialog.cancel();
            }
        });
        builder.create().show();
    }
}
