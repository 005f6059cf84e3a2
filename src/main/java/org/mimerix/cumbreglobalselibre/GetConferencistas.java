/*
 * Same flow as GetConferencias, but for speakers and a different server script. The first reply
 * line is split into records, each becomes a Conferencistas appended to the caller's list, and a
 * new conferencistasAdapter over that list is set on the RecyclerView. Nothing is cleared first,
 * so running it twice on the same list repeats the entries.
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

public class GetConferencistas extends AsyncTask<String,Void,String> {
    private Context contexto;
    RecyclerView rv;
    List<Conferencistas> conferencistasList;
    public GetConferencistas(Context context, RecyclerView rv, List<Conferencistas> conferenciasList){
        this.contexto=context;
        this.rv=rv;
        this.conferencistasList=conferenciasList;
    }
    @Override
    protected void onPreExecute() {

    }

    @Override
    protected String doInBackground(String... params) {
        try {

            // Fixed event id; arguments given to execute are not used.
            String evento = "1";


            String data = URLEncoder.encode("evento", "UTF-8") + "=" + URLEncoder.encode(evento, "UTF-8");



            String link = "http://events.example/AppScripts/getSpeakers.php";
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
            // Only the first line is kept, so every record must be on it.
            if (line != null) {
                sb.append(line);
            }
            reader.close();

            return sb.toString();
        } catch (Exception e) {
            return new String("Exception: " + e.getMessage());
        }
    }

    protected void onPostExecute(final String result) {
        Log.d("dd", result);
        // Each ^-separated record needs at least four |-separated fields, or it is skipped.
        // Example: "3|N|T|i^3|N" adds one speaker. Fields past the fourth are ignored.
        String[] parts = result.split("\\^", 0);
        int i = parts.length;
        Log.d("e ", Integer.toString(i));
        for (int n = 0; n < i; n++) {
            String[] pieces = parts[n].split("\\|", 0);
            if (pieces.length < 4) {
                continue;
            }
            conferencistasList.add(new Conferencistas(pieces[0], pieces[1], pieces[2],pieces[3]));
            Log.d("confs ", pieces[0] + "--" + pieces[1] + "--" + pieces[2] + "--" + pieces[3]);
        }
        // The adapter is rebuilt even when nothing was parsed, so the list is shown as it stands.
        conferencistasAdapter adapter = new conferencistasAdapter(this.contexto, conferencistasList);
        rv.setAdapter(adapter);
    }
}
