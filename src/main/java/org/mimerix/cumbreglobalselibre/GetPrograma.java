/*
 * Fetches the program of event 1 in the background, keeping only the reply's first line. On the
 * main thread it appends one Programa per record to the caller's list and gives the RecyclerView a
 * new programaAdapter over that list. The list belongs to the caller and is never cleared here, so
 * a second run adds the rows again.
 */
package org.mimerix.cumbreglobalselibre;

import android.content.Context;
import android.os.AsyncTask;
import android.support.v7.widget.RecyclerView;

import java.util.List;

public class GetPrograma extends AsyncTask<String,Void,String> {
    private Context contexto;
    RecyclerView rv;
    List<Programa> programaList;
    public GetPrograma(Context context, RecyclerView rv, List<Programa> programaList){
        this.contexto=context;
        this.rv=rv;
        this.programaList=programaList;
    }

    @Override
    protected String doInBackground(String... params) {
        try {
            String data = Servidor.campo("evento", "1");

            return Servidor.enviar("http://events.example/AppScripts/getProgram.php", data, false);
        } catch (Exception e) {
            return new String("Exception: " + e.getMessage());
        }
    }

    protected void onPostExecute(final String result) {
        String[] parts = result.split("\\^", 0);
        for (int n = 0; n < parts.length; n++) {
            String[] pieces = parts[n].split("\\|", 0);
            // Only records with exactly two fields become rows, the hour first and then the event.
            // Split with limit 0 drops trailing empty fields, so "08:00|" is skipped, as is an
            // "Exception: " reply; the adapter is still set, then over an empty list.
            if (pieces.length == 2) {
                programaList.add(new Programa(pieces[0], pieces[1]));
            }
        }
        programaAdapter adapter = new programaAdapter(this.contexto, programaList);
        rv.setAdapter(adapter);
    }
}
