/*
 * Runs a password change in the background. doInBackground posts the user id and the new password
 * as a URL-encoded form to a server script and returns the first line of the reply. onPostExecute
 * then shows a dialog on the UI thread based on that reply. Only the exact reply "1" counts as
 * success; any other text, including the "Exception: " string built when the request throws, shows
 * the connection-error dialog. On success, pressing OK clears the stored login values and opens
 * LoginActivity, so the user has to sign in again.
 */
package org.mimerix.cumbreglobalselibre;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.support.v7.app.AlertDialog;
import android.util.Log;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLEncoder;

public class changePassword extends AsyncTask<String, Void, String> {

    /**
     * Used to build the dialogs, to reach the "Login" preferences and to start LoginActivity, so
     * it must be a context that can show dialogs.
     */
    private Context contexto;

    public changePassword (Context context){
        contexto = context;
    }

    @Override
    protected void onPreExecute() {
    }
    @Override
    protected String doInBackground(String... arg0){

        String data = "";

        try{
            // Expects exactly two parameters in this order: user id, then new password. Fewer
            // throw ArrayIndexOutOfBoundsException, which the catch below turns into an error
            // string.
            String idusr = arg0[0];
            String psswrd = arg0[1];

            Log.d("idusr ",idusr);

            // Both names and values are encoded, so a password like a&b is sent as psswrd=a%26b
            // and cannot split the form into extra fields.
            data  = URLEncoder.encode("idusr", "UTF-8") + "=" +
                    URLEncoder.encode(idusr, "UTF-8");
            data += "&" + URLEncoder.encode("psswrd", "UTF-8") +
                    "=" + URLEncoder.encode(psswrd, "UTF-8");

            URL url = new URL("http://cumbres.example/AppScripts/changePsswrd.php");
            URLConnection conn = url.openConnection();
            // Must be set before getOutputStream, otherwise the connection refuses to provide a
            // stream for the request body.
            conn.setDoOutput(true);

            OutputStreamWriter wr = new OutputStreamWriter(conn.getOutputStream());

            wr.write(data);
            wr.flush();
            wr.close();

            // The body is fully written and the writer closed before getInputStream, which sends
            // the request and waits for the reply.
            BufferedReader reader = new BufferedReader(new InputStreamReader(conn.getInputStream()));
            StringBuilder sb = new StringBuilder();
            String line;

            // Read the first line of the server response
            line = reader.readLine();
            // An empty response leaves sb empty, so the result is "" and the error dialog is
            // shown.
            if(line != null)
            {
                // Append server response in string
                sb.append(line);
            }
            reader.close();

            return sb.toString();

        } catch (Exception e) {
            // No exception reaches the caller; the failure becomes an ordinary string that
            // onPostExecute treats like any reply other than "1". A null message yields
            // "Exception: null".
            return new String("Exception: " + e.getMessage());
        }

    }

    @Override
    protected void onPostExecute(String result) {

        // The comparison is exact, so "1" with trailing spaces counts as failure. result is never
        // null because doInBackground always returns a string.
        if(!result.equals("1")) {
            AlertDialog.Builder dialog = new AlertDialog.Builder(contexto);
            dialog.setMessage("Error en la conexion, Intente mas tarde..");

            dialog.setPositiveButton("OK",
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // cancel current dialog
                            dialog.cancel();
                        }
                    });
            dialog.create().show();
        }else{
            AlertDialog.Builder dialog = new AlertDialog.Builder(contexto);
            dialog.setMessage("Su Password a sido cambiada.");

            dialog.setPositiveButton("OK",
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // cancel current dialog
                            dialog.cancel();

                            // Writing null for a key removes it from the same "Login" file the
                            // fragments read, so their later getString calls fall back to their
                            // defaults.
                            SharedPreferences.Editor editor = contexto.getSharedPreferences("Login", Context.MODE_PRIVATE).edit();
                            editor.putString("id", null);
                            editor.putString("usr", null);
                            editor.putString("pswrd", null);
                            editor.putString("name", null);
                            editor.apply();

                            // start new activity
                            Intent intent = new Intent(contexto, LoginActivity.class);
                            // Starts the login screen from the stored context; nothing here closes
                            // the current screen.
                            contexto.startActivity(intent);

                        }
                    });
            dialog.create().show();
        }

    }

}
