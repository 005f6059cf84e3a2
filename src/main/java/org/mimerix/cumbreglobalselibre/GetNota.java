/*
 * Fetches a user's saved note for one conference in the background and, on the main thread, fills
 * the title, speaker and note views from the reply. doInBackground takes the conference id, then
 * the user id, and asks Servidor.enviar for the whole reply, so a note that spans lines comes back
 * intact.
 */
package org.mimerix.cumbreglobalselibre;

import android.content.Context;
import android.os.AsyncTask;
import android.widget.EditText;
import android.widget.TextView;

public class GetNota extends AsyncTask<String,Void,String> {
    private Context contexto;
    TextView titulo;
    TextView conferencista;
    EditText nota;

    public GetNota(Context context, TextView titulo, TextView conferencista, EditText nota){
        this.contexto=context;
        this.titulo=titulo;
        this.conferencista=conferencista;
        this.nota=nota;
    }

    @Override
    protected String doInBackground(String... params) {
        try {
            String data = Servidor.campo("conferencia", params[0]);
            data += "&" + Servidor.campo("idusr", params[1]);

            return Servidor.enviar("http://events.example/AppScripts/getNota.php", data, true);
        } catch (Exception e) {
            return new String("Exception: " + e.getMessage());
        }
    }

    protected void onPostExecute(final String result) {
        // the note comes last and may hold any text
        String[] parts = result.split("\\|", 3);
        // Because of the limit of 3, "T|S|a|b" gives the note "a|b". Any reply with fewer fields,
        // such as an "Exception: " text, only shows the connection dialog and leaves the views as
        // they were.
        if (parts.length == 3) {
            titulo.setText(parts[0]);
            conferencista.setText(parts[1]);
            nota.setText(parts[2]);
        } else {
            Servidor.mensaje(contexto, "Su Dispositivo perdió la conexión a Internet, Inténtelo mas tarde.");
        }
    }
}
