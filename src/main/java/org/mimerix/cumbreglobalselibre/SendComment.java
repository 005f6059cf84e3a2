/*
 * Sends a question or comment in the background, with params ordered name, email, comment, and
 * confirms the outcome in a dialog on the main thread.
 */
package org.mimerix.cumbreglobalselibre;

import android.content.Context;
import android.os.AsyncTask;
import android.widget.EditText;

public class SendComment extends AsyncTask<String,Void,String> {
    private Context contexto;
    EditText commentText;

    public SendComment(Context context, EditText commentText){
        this.contexto=context;
        this.commentText=commentText;
    }

    @Override
    protected String doInBackground(String... params) {
        try {
            String data = Servidor.campo("nombre", params[0]);
            data += "&" + Servidor.campo("correo", params[1]);
            data += "&" + Servidor.campo("comentario", params[2]);

            return Servidor.enviar("http://events.example/AppScripts/sendComment.php", data, false);
        } catch (Exception e) {
            return new String("Exception: " + e.getMessage());
        }
    }

    protected void onPostExecute(final String result) {
        // The comment field is cleared only when the first reply line is "1". On any failure,
        // including an "Exception: " text, the typed comment stays for another try and the error
        // dialog shows.
        if (result.equals("1")) {
            commentText.setText("");
            Servidor.mensaje(contexto, "Gracias por su Pregunta o Comentario.");
        } else {
            Servidor.mensaje(contexto, "Error en la conexion, Intente mas tarde..");
        }
    }
}
