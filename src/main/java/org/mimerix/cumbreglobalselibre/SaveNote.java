/*
 * Posts a user's note for one conference in the background and reports the result in a dialog. The
 * params come in the order user id, conference id, note text, which differs from GetNota's order.
 */
package org.mimerix.cumbreglobalselibre;

import android.content.Context;
import android.os.AsyncTask;
import android.widget.EditText;

public class SaveNote extends AsyncTask<String,Void,String> {
    private Context contexto;
    EditText noteText;

    public SaveNote(Context context, EditText noteText){
        this.contexto=context;
        this.noteText=noteText;
    }

    @Override
    protected String doInBackground(String... params) {
        try {
            String data = Servidor.campo("idusr", params[0]);
            data += "&" + Servidor.campo("conferencia", params[1]);
            data += "&" + Servidor.campo("nota", params[2]);

            return Servidor.enviar("http://events.example/AppScripts/saveNote.php", data, false);
        } catch (Exception e) {
            return new String("Exception: " + e.getMessage());
        }
    }

    protected void onPostExecute(final String result) {
        // Only a first reply line of "1" counts as saved. Otherwise focus goes back to the note
        // field before the error dialog shows, so the user can try again from there.
        if (result.equals("1")) {
            Servidor.mensaje(contexto, "Sus Notas han sido guardadas.");
        } else {
            noteText.requestFocus();
            Servidor.mensaje(contexto, "Error en la conexion, Intente mas tarde..");
        }
    }
}
