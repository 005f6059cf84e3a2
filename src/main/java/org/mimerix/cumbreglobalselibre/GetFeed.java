/*
 * Loads news items into a TextView. doInBackground requests a server script without sending form
 * fields and returns the first reply line. onPostExecute parses that line as JSON, joins the items
 * into one display string and sets it on the view. A reply that is not the expected JSON replaces
 * the text with a connection-error message.
 */
package org.mimerix.cumbreglobalselibre;

import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;
import android.widget.TextView;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.net.URL;
import java.net.URLConnection;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GetFeed extends AsyncTask<String,Void,String> {
    private Context contexto;
    TextView feed;
    public GetFeed(Context context, TextView Feed){
        this.contexto=context;
        this.feed=Feed;
    }
    @Override
    protected void onPreExecute() {

    }

    @Override
    protected String doInBackground(String... params) {
        try {
            String link = "http://events.example/AppScripts/getFeed.php";
            URL url = new URL(link);
            URLConnection conn = url.openConnection();

            // The output stream is opened and closed with nothing written, so the request body is
            // empty.
            conn.setDoOutput(true);
            OutputStreamWriter wr = new OutputStreamWriter(conn.getOutputStream());


            wr.flush();
            wr.close();

            BufferedReader reader = new BufferedReader(new InputStreamReader(conn.getInputStream()));

            StringBuilder sb = new StringBuilder();

            //read result from server
            String line = reader.readLine();
            if (line != null) {
                sb.append(line);
            }
            reader.close();
            Log.d("result ",sb.toString());
            return sb.toString();
        } catch (Exception e) {
            return new String("Exception: " + e.getMessage());
        }
    }

    @Override
    protected void onPostExecute(String result) {
        String muestra="";
        try {
            // Expected shape: {"Noticias":{"noticias":[{"noticia":"..."}]}}. A missing key throws
            // JSONException, and so does an "Exception: ..." reply, since it is not JSON.
            JSONObject jsonObj = new JSONObject(result);
            JSONArray feedList = jsonObj.getJSONObject("Noticias").getJSONArray("noticias");
            for( int i = 0; i < feedList.length(); i++) {
                String item = feedList.getJSONObject(i).getString("noticia");
                // Each item gets a "» " prefix and is followed by a separator line and blank
                // lines. Example: items a and b give "» a\n__________\n\n\n» b\n__________\n\n\n".
                // An empty array leaves the view empty.
                muestra=muestra+"» "+item+"\n__________\n\n\n";

            }


        } catch (JSONException e) {
            e.printStackTrace();
            muestra = "Error en la conexion, Intente mas tarde..";
        }
        feed.setText(muestra);
    }
}
