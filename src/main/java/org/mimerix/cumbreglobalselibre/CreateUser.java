/*
 * Registers a new account in the background. doInBackground form-encodes five strings, posts them
 * to a server script and returns the first reply line. onPostExecute then turns that line into one
 * of three dialogs: "2" means the email is taken, two or more pipe-separated fields mean success,
 * and anything else is reported as a connection error. On success, pressing OK starts a SignIn
 * task with the first two reply fields.
 */
package org.mimerix.cumbreglobalselibre;

import android.content.Context;
import android.content.DialogInterface;
import android.os.AsyncTask;
import android.support.v7.app.AlertDialog;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLEncoder;

public class CreateUser extends AsyncTask<String,Void,String> {
    private Context contexto;

    public CreateUser(Context context){
        this.contexto=context;
    }
    @Override
    protected void onPreExecute() {

    }

    @Override
    protected String doInBackground(String... params) {
        try {
            // Parameters are positional: name, email, password, confirmation, phone, the order
            // CreateUserActivity passes them. Fewer than five throws, and the catch turns that
            // into an error string.
            String nombre = params[0];
            String correo = params[1];
            String psswrd = params[2];
            String repsswrd = params[3];
            String tel = params[4];

            String data = URLEncoder.encode("nombre", "UTF-8") + "=" + URLEncoder.encode(nombre, "UTF-8");
            data += "&" + URLEncoder.encode("correo", "UTF-8") + "=" + URLEncoder.encode(correo, "UTF-8");
            data += "&" + URLEncoder.encode("psswrd", "UTF-8") + "=" + URLEncoder.encode(psswrd, "UTF-8");
            data += "&" + URLEncoder.encode("repsswrd", "UTF-8") + "=" + URLEncoder.encode(repsswrd, "UTF-8");
            data += "&" + URLEncoder.encode("tel", "UTF-8") + "=" + URLEncoder.encode(tel, "UTF-8");

            String link = "http://events.example/AppScripts/createUser.php";
            URL url = new URL(link);
            URLConnection conn = url.openConnection();

            conn.setDoOutput(true);
            OutputStreamWriter wr = new OutputStreamWriter(conn.getOutputStream());

            wr.write(data);
            wr.flush();
            wr.close();

            BufferedReader reader = new BufferedReader(new InputStreamReader(conn.getInputStream()));

            StringBuilder sb = new StringBuilder();

            //read result from server
            String line = reader.readLine();
            // Only the first reply line is kept and any further lines are ignored. An empty reply
            // gives the empty string, which takes the connection-error branch.
            if (line != null) {
                sb.append(line);
            }
            reader.close();

            return sb.toString();
        } catch (Exception e) {
            // Any failure, from encoding to network, becomes text starting with "Exception: ".
            // onPostExecute shows that as a connection error unless the message happens to contain
            // a pipe.
            return new String("Exception: " + e.getMessage());
        }
    }

    protected void onPostExecute(final String result) {
         // This test must come before the pipe count, because "2" also has fewer than two fields
         // and would otherwise show the connection error.
         if (result.equals("2")) {

            AlertDialog.Builder builder = new AlertDialog.Builder(contexto);
            builder.setMessage("Un usuario ya a usado el correo proporcionado. Prueba recuperar la contraseña.");
            builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.cancel();
                }
            });
            builder.create().show();


        } else if (result.split("\\|").length < 2) {

            AlertDialog.Builder builder = new AlertDialog.Builder(contexto);
            builder.setMessage("Error en la conexion, Intente mas tarde..");
            builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.cancel();
                }
            });
            builder.create().show();

        } else {
             // Example: the reply "a|b|c" splits into three parts, and only parts[0] and parts[1]
             // reach SignIn. The array is final so the click listener can capture it.
             final String[] parts = result.split("\\|");



             AlertDialog.Builder builder = new AlertDialog.Builder(contexto);
            builder.setMessage("Usuario creado con exito. Iniciando Sesión");
            builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.cancel();
                    new SignIn(contexto).execute(parts[0],parts[1]);
                }
            });
            builder.create().show();

        }
    }
}
