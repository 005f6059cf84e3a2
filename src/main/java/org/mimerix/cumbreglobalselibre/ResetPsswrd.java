/*
 * Asks the server in the background to reset the password of the given email, reading only the
 * reply's first line. The outcome is written into a status TextView rather than shown in a dialog.
 */
package org.mimerix.cumbreglobalselibre;

import android.content.Context;
import android.os.AsyncTask;
import android.widget.TextView;

public class ResetPsswrd extends AsyncTask<String,Void,String> {
    private Context contexto;
    private TextView statusText;

    public ResetPsswrd(Context context, TextView statusText){
        this.contexto=context;
        this.statusText=statusText;
    }

    @Override
    protected String doInBackground(String... params) {
        try {
            String data = Servidor.campo("correo", params[0]);

            return Servidor.enviar("http://events.example/AppScripts/resetPsswrd.php", data, false);
        } catch (Exception e) {
            return new String("Exception: " + e.getMessage());
        }
    }

    protected void onPostExecute(final String result) {
        // The reply is a code: "1" means a new password was sent and "0" means no account has that
        // email. Anything else, including an "Exception: " text, is reported as a connection
        // error.
        if (result.equals("1")) {
            statusText.setText("Se envió una nueva contraseña a su correo.");
        } else if (result.equals("0")) {
            statusText.setText("No existe una cuenta con ese correo.");
        } else {
            statusText.setText("Error en la conexion, Intente mas tarde..");
        }
    }
}
