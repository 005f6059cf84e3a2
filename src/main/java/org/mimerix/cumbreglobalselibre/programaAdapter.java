/*
 * Shows a list of Programa items in a RecyclerView, one programa_cards row per item with its hour
 * and event text. onCreateViewHolder inflates a row and wraps it in a holder that looks up the two
 * TextViews once. onBindViewHolder fills those views from the item at the given position. The
 * adapter keeps the caller's list reference rather than a copy, so it reads the caller's current
 * contents.
 */
package org.mimerix.cumbreglobalselibre;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.List;

public class programaAdapter extends  RecyclerView.Adapter<programaAdapter.ProgramaViewHolder>{
    private Context contexto;
    private List<Programa> programaList;
    private View view;

    public programaAdapter(Context contexto, List<Programa> programaList) {
        this.contexto = contexto;
        this.programaList = programaList;
    }

    @Override
    public ProgramaViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // A null parent means the card root's layout_ attributes are not applied against the
        // RecyclerView. The view field is overwritten on each call, so it only holds the most
        // recently inflated row.
        view= LayoutInflater.from(contexto).inflate(R.layout.programa_cards,null);
        return new ProgramaViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ProgramaViewHolder holder, int position) {
        Programa programa=programaList.get(position);
        holder.hora.setText(programa.getHora());
        holder.evento.setText(programa.getEvento());

    }

    @Override
    public int getItemCount() {
        // Size is read on every call, so items added to the shared list count as soon as the
        // RecyclerView asks again.
        return programaList.size();
    }

    public class ProgramaViewHolder extends RecyclerView.ViewHolder {
        TextView hora, evento;

        public ProgramaViewHolder(View itemView) {
            super(itemView);
            hora = itemView.findViewById(R.id.horaText);
            evento = itemView.findViewById(R.id.eventoText);
        }
    }
}
