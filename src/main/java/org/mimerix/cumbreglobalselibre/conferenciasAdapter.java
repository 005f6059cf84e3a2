/*
 * Fills a RecyclerView with conference cards, one per entry of the list given at construction,
 * each showing the talk and its speaker. Tapping a card builds a notasFragment with the conference
 * id under the key "pos" and asks DashActivity to display it. For that reason the context passed
 * in must be that activity. The adapter keeps a reference to the caller's list, so later additions
 * show up once the view is bound again.
 */
package org.mimerix.cumbreglobalselibre;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.List;

public class conferenciasAdapter extends RecyclerView.Adapter<conferenciasAdapter.ConferenciasViewHolder>{
    private List<Conferencias> conferenciasList;
    private Context contexto;
    private View view;

    public conferenciasAdapter (Context c,List<Conferencias> list){
        contexto = c;
        conferenciasList = list;
    }

    @Override
    public ConferenciasViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflating with a null parent means the card root's layout params are not resolved
        // against the RecyclerView.
        view = LayoutInflater.from(contexto).inflate(R.layout.conferencias_cards, null);
        return new ConferenciasViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ConferenciasViewHolder holder, int position) {
        final Conferencias conferencia = conferenciasList.get(position);

        // The listener is replaced on every bind, so a recycled holder always opens the conference
        // it currently shows.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String itm = conferencia.getIdConferencia();
                Log.d("Item ",itm);
                Bundle bundle = new Bundle();
                bundle.putString("pos",itm);

                Fragment notasFragment = new notasFragment();
                notasFragment.setArguments(bundle);
                ((DashActivity) contexto).displayFragment(notasFragment);
            }
        });

        holder.conferencia.setText(conferencia.getConferencia());
        holder.conferencista.setText(conferencia.getConferencista());
    }

    @Override
    public int getItemCount() {
        // An empty list shows no cards.
        return conferenciasList.size();
    }

    public class ConferenciasViewHolder extends RecyclerView.ViewHolder{
        TextView conferencia;
        TextView conferencista;

        public ConferenciasViewHolder(View itemView) {
            super(itemView);

            conferencia = itemView.findViewById(R.id.conferenciaText);
            conferencista = itemView.findViewById(R.id.imparteText);

        }
    }

}
