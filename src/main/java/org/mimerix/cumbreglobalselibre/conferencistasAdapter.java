package org.mimerix.cumbreglobalselibre;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.picasso.Picasso;

import java.util.List;

/**
 * Binds speaker cards to a RecyclerView. Each card shows the speaker's name and title and loads a
 * photo with Picasso from a URL built from the entry's image name. Tapping a card opens a
 * bioFragment through DashActivity. The "pos" argument it passes is the one-based row position,
 * not an id from the entry, so it depends on the list order. The context given at construction
 * must be DashActivity.
 */
public class conferencistasAdapter extends RecyclerView.Adapter<conferencistasAdapter.ConferencistasViewHolder>{
    public Conferencistas conf;
    private List<Conferencistas> conferencistasList;
    private Context contexto;
    private View view;

    public conferencistasAdapter (Context c,List<Conferencistas> list){
        contexto = c;
        conferencistasList = list;
    }

    @Override
    public ConferencistasViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // With a null parent, the card root's layout params are not resolved against the
        // RecyclerView.
        view = LayoutInflater.from(contexto).inflate(R.layout.conferencistas_cards, null);
        return new ConferencistasViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ConferencistasViewHolder holder, int position) {
        final Conferencistas conferencistas = conferencistasList.get(position);

        holder.conferencista.setText(conferencistas.getConferencista());
        holder.titulo.setText(conferencistas.getTitulo());

        // The URL is this folder plus getImg() plus ".png"; an image name s1 becomes
        // speaker/s1.png, so getImg must hold the bare name without an extension.
        String imagen = "http://cumbres.example/assets/images/homepage1/speaker/";
        imagen += conferencistas.getImg();
        imagen = imagen + ".png";
        // Picasso loads asynchronously into the holder's ImageView, and a new load into the same
        // view replaces the earlier request when the holder is reused.
        Picasso.get().load(imagen).into(holder.foto);
    }

    @Override
    public int getItemCount() {
        return conferencistasList.size();
    }

    public class ConferencistasViewHolder extends RecyclerView.ViewHolder{
        TextView conferencista;
        TextView titulo;
        ImageView foto;


        public ConferencistasViewHolder(View itemView) {
            super(itemView);

            conferencista = itemView.findViewById(R.id.nombreText);
            titulo = itemView.findViewById(R.id.tituloText);
            foto = itemView.findViewById(R.id.fotoImage);

            // The listener is set once per holder, so it reads the position at click time instead
            // of capturing an entry.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // getAdapterPosition is zero-based, so the first card sends "1" and the third
                    // sends "3".
                    String itm = Integer.toString(getAdapterPosition()+1);
                    Log.d("on Click ",itm);
                    Bundle bundle = new Bundle();
                    bundle.putString("pos",itm);

                    Fragment bioFragment = new bioFragment();
                    bioFragment.setArguments(bundle);
                    ((DashActivity) contexto).displayFragment(bioFragment);
                }
            });

        }
    }

}
