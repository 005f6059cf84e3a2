/*
 * Fetches the talk list and shows it in a RecyclerView. doInBackground posts a fixed event id to a
 * server script and returns the first reply line. onPostExecute splits that line into records,
 * appends a Conferencias for each to the list passed in, and sets a new conferenciasAdapter over
 * that list. The caller's list is not cleared first, so entries already in it stay.
 */
package org.mimerix.cumbreglobalselibre;

import android.content.Context;
import android.os.AsyncTask;
import android.support.v7.widget.RecyclerView;
import android.util.Log;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLEncoder;
import java.util.List;

public class GetConferencias extends AsyncTask<String,Void,String> {
    private Context contexto;
    RecyclerView rv;
    List<Conferencias> conferenciasList;
    public GetConferencias(Context context, RecyclerView rv,List<Conferencias> conferenciasList){
        this.contexto=context;
        this.rv=rv;
        this.conferenciasList=conferenciasList;
    }
    @Override
    protected void onPreExecute() {

    }

    @Override
    protected String doInBackground(String... params) {
        try {


            // The event id is fixed at "1", and any arguments given to execute are ignored.
            String evento = "1";


            String data = URLEncoder.encode("evento", "UTF-8") + "=" + URLEncoder.encode(evento, "UTF-8");



            String link = "http://events.example/AppScripts/getConferences.php";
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
            // Only the first reply line is read, so every record must arrive on that one line.
            if (line != null) {
                sb.append(line);
            }
            reader.close();

            Log.d("resultado ",sb.toString());
            return sb.toString();
        } catch (Exception e) {
            return new String("Exception: " + e.getMessage());
        }
    }

    protected void onPostExecute(final String result) {
        Log.d("dd", result);
        // Records are separated by ^ and fields by |, and a record with fewer than three fields is
        // skipped. Example: "7|T|S^x" adds one item (7, T, S) and drops "x". An "Exception: ..."
        // reply normally adds nothing.
        String[] parts = result.split("\\^", 0);
        int i = parts.length;
        Log.d("e ", Integer.toString(i));
        for (int n = 0; n < i; n++) {
            String[] pieces = parts[n].split("\\|", 0);
            if (pieces.length < 3) {
                continue;
            }
            conferenciasList.add(new Conferencias(pieces[0], pieces[1], pieces[2]));

        }
        conferenciasAdapter adapter = new conferenciasAdapter(this.contexto, conferenciasList);
        rv.setAdapter(adapter);
    }
}
