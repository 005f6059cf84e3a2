/*
 * Loads the prayer requests in the background, with an empty form body and the whole reply kept.
 * On the main thread it shows them as one text in the given TextView: records are split on '^',
 * and each record is split into a name and a text at its first '|'.
 */
package org.mimerix.cumbreglobalselibre;

import android.content.Context;
import android.os.AsyncTask;
import android.widget.TextView;

public class GetOraciones extends AsyncTask<String,Void,String> {
    private Context contexto;
    TextView peticiones;

    public GetOraciones(Context context, TextView peticiones){
        this.contexto=context;
        this.peticiones=peticiones;
    }

    @Override
    protected String doInBackground(String... params) {
        try {
            return Servidor.enviar("http://events.example/AppScripts/getOraciones.php", "", true);
        } catch (Exception e) {
            return new String("Exception: " + e.getMessage());
        }
    }

    @Override
    protected void onPostExecute(String result) {
        String muestra="";
        String[] parts = result.split("\\^", 0);
        for (int n = 0; n < parts.length; n++) {
            String[] pieces = parts[n].split("\\|", 2);
            // Records without a '|' are skipped, so an "Exception: " reply or an empty one blanks
            // the view. For example, "A|B^x" shows only "» A: B" followed by the separator line.
            if (pieces.length == 2) {
                muestra=muestra+"» "+pieces[0]+": "+pieces[1]+"\n__________\n\n\n";
            }
        }
        peticiones.setText(muestra);
    }
}
