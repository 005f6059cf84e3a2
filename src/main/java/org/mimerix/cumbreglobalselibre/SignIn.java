/*
 * Signs a user in: in the background it posts the email and password and reads the reply's first
 * line. On the main thread it either shows a dialog or saves the session in the "Login"
 * preferences and opens DashActivity. The credentials are copied into fields in doInBackground
 * because onPostExecute needs them to store the session.
 */
package org.mimerix.cumbreglobalselibre;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;

public class SignIn extends AsyncTask<String,Void,String> {
    private Context contexto;
    private String correo;
    private String psswrd;

    public SignIn(Context context){
        this.contexto=context;
    }

    @Override
    protected String doInBackground(String... params) {
        try {
            correo = params[0];
            psswrd = params[1];

            String data = Servidor.campo("correo", correo);
            data += "&" + Servidor.campo("psswrd", psswrd);

            return Servidor.enviar("http://events.example/AppScripts/signIn.php", data, false);
        } catch (Exception e) {
            return new String("Exception: " + e.getMessage());
        }
    }

    protected void onPostExecute(final String result) {
        String[] parts = result.split("\\|");

        // "0" means wrong credentials. A reply that splits into exactly two parts on '|' is read
        // as user id and then display name, so "7|Name" stores id "7". Anything else, including an
        // "Exception: " text, shows the server error.
        if (result.equals("0")) {
            Servidor.mensaje(contexto, "Correo o contraseña incorrectos.");
        } else if (parts.length == 2) {
            SharedPreferences.Editor editor = contexto.getSharedPreferences("Login", Context.MODE_PRIVATE).edit();
            editor.putString("id", parts[0]);
            editor.putString("usr", correo);
            editor.putString("pswrd", psswrd);
            editor.putString("name", parts[1]);
            // apply writes to disk asynchronously but updates the in-memory preferences at once,
            // so the DashActivity started next already sees these values.
            editor.apply();

            Intent intent = new Intent(contexto, DashActivity.class);
            contexto.startActivity(intent);
        } else {
            Servidor.mensaje(contexto, "No se pudo conectar con el servidor, Intente mas tarde..");
        }
    }
}
