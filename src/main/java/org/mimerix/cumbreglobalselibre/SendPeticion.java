/*
 * Posts a prayer request in the background, with params ordered name, email, request. Once the
 * server confirms, it clears the input and refreshes the request list by chaining a GetOraciones
 * task onto the same TextView, so both tasks write to one shared view.
 */
package org.mimerix.cumbreglobalselibre;

import android.content.Context;
import android.os.AsyncTask;
import android.widget.EditText;
import android.widget.TextView;

public class SendPeticion extends AsyncTask<String,Void,String> {
    private Context contexto;
    EditText peticionText;
    TextView peticionesText;

    public SendPeticion(Context context, EditText peticionText, TextView peticionesText){
        this.contexto=context;
        this.peticionText=peticionText;
        this.peticionesText=peticionesText;
    }

    @Override
    protected String doInBackground(String... params) {
        try {
            String data = Servidor.campo("nombre", params[0]);
            data += "&" + Servidor.campo("correo", params[1]);
            data += "&" + Servidor.campo("peticion", params[2]);

            return Servidor.enviar("http://events.example/AppScripts/sendPeticion.php", data, false);
        } catch (Exception e) {
            return new String("Exception: " + e.getMessage());
        }
    }

    protected void onPostExecute(final String result) {
        // The refresh starts only after a "1" reply, so the list is reloaded after the server has
        // accepted the request. A failure leaves both the input and the list untouched and shows
        // the error dialog.
        if (result.equals("1")) {
            peticionText.setText("");
            new GetOraciones(contexto, peticionesText).execute();
        } else {
            Servidor.mensaje(contexto, "Error en la conexion, Intente mas tarde..");
        }
    }
}
