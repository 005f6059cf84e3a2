/*
 * Loads one speaker's biography. doInBackground posts the speaker and event values to a server
 * script and returns the whole reply. onPostExecute splits the reply on pipes into name, title,
 * HTML biography and image key, and fills the four views given to the constructor. A failure, or a
 * reply with fewer than four fields, shows a lost-connection dialog whose OK button starts
 * DashActivity. The views must still belong to a live screen when the task finishes.
 */
package org.mimerix.cumbreglobalselibre;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.support.v4.app.FragmentManager;
import android.support.v7.app.AlertDialog;
import android.text.Html;
import android.util.Log;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.picasso.Picasso;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLEncoder;

public class GetBio extends AsyncTask<String,Void,String> {
    private Context contexto;
    TextView conferencista;
    TextView titulo;
    TextView bio;
    ImageView img;
    FragmentManager manager;
    public GetBio(Context context,TextView conf,TextView titulo,TextView bio,ImageView img){
        this.contexto=context;
        this.conferencista=conf;
        this.titulo=titulo;
        this.bio=bio;
        this.img=img;
    }
    @Override
    protected void onPreExecute() {

    }

    @Override
    protected String doInBackground(String... params) {
        try {
            // Arguments are positional, speaker first and event second, the reverse of the order
            // they are read here.
            String evento = params[1];
            String conferencista = params[0];


            Log.d("evento ", evento);
            Log.d("conferencista ", conferencista);
            String data = URLEncoder.encode("conferencista", "UTF-8") + "=" + URLEncoder.encode(conferencista, "UTF-8");
            data += "&" + URLEncoder.encode("evento", "UTF-8") + "=" + URLEncoder.encode(evento, "UTF-8");


            String link = "http://events.example/AppScripts/getBio.php";
            URL url = new URL(link);
            URLConnection conn = url.openConnection();

            conn.setDoOutput(true);
            OutputStreamWriter wr = new OutputStreamWriter(conn.getOutputStream());

            wr.write(data);
            wr.flush();
            wr.close();

            BufferedReader reader = new BufferedReader(new InputStreamReader(conn.getInputStream()));

            StringBuilder sb = new StringBuilder();

            //read result from server; a biography may span lines
            String line;
            while ((line = reader.readLine()) != null) {
                // Lines are rejoined with newlines, with none before the first, so a multi-line
                // biography keeps its breaks. Example: "a|b|line1" then "line2|c" becomes
                // "a|b|line1\nline2|c".
                sb.append(sb.length() > 0 ? "\n" : "").append(line);
            }
            reader.close();
            Log.d("result ",sb.toString());
            return sb.toString();
        } catch (Exception e) {
            // "No" has no pipe, so it splits into one part and always reaches the error branch.
            return "No";
        }
    }

    @Override
    protected void onPostExecute(String result) {
        Log.d("Post ","here");
        // Splitting with limit 0 drops trailing empty fields. "n|t|bio|" gives three parts and
        // goes to the error branch, while "n|t|bio|img|x" passes and its fifth field is ignored.
        if(result != "No" && result.split("\\|", 0).length > 3) {
            String[] parts = result.split("\\|", 0);
            Log.d("In Loop ", "Yes");
            Log.d("String Result", result);
            String confname = parts[0];
            String tituloname = parts[1];
            String biography = parts[2];
            String imagen = parts[3];

            Log.d("confs ", parts[0] + "--" + parts[1] + "--" + parts[2] + "--" + parts[3]);

            Log.d("Conf ", confname);
            Log.d("titulo ", tituloname);
            Log.d("bio ", biography);
            Log.d("img ", imagen);

            titulo.setText(tituloname);
            conferencista.setText(confname);
            // The biography is rendered from HTML markup, not shown as plain text.
            bio.setText(Html.fromHtml(biography));

            // The image key sits between a fixed folder path and ".png", so the key "ana" loads
            // ana.png from that folder. Picasso loads it into img asynchronously.
            String url = "http://events.example/assets/images/homepage1/speaker/" + imagen + ".png";
            Picasso.get().load(url).into(img);
        }
        else{
            AlertDialog.Builder builder = new AlertDialog.Builder(contexto);
            builder.setMessage("Su Dispositivo perdió la conexión a Internet, Inténtelo mas tarde.");
            builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.cancel();
                    Intent intent = new Intent(contexto,DashActivity.class);
                    contexto.startActivity(intent);
                }
            });
            builder.create().show();
        }
        Log.d("R ",result);
    }
}
