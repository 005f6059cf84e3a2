/*
 * Screen that lists the conferences. It owns the list that GetConferencias fills and that
 * conferenciasAdapter displays. The Flag field makes the fetch run only once per fragment
 * instance, even when the view is rebuilt.
 */
package org.mimerix.cumbreglobalselibre;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

public class conferenciasFragment extends Fragment {
    RecyclerView rv;
    LinearLayoutManager layoutManager;
    /**
     * Lives as long as the fragment, so a rebuilt view gets a new adapter over entries that are
     * already loaded.
     */
    List<Conferencias> conferenciasList = new ArrayList<>();
    Context contexto;
    /**
     * 0 before onCreate, 1 after it, and 2 once the fetch has been started.
     */
    Integer Flag = 0;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Flag = 1;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.conferencias_fragment, container, false);
        contexto = view.getContext();

        rv=  view.findViewById(R.id.rv_recycler_view);
        rv.setHasFixedSize(true);

        // Load the list only on the first view creation
        if(Flag==1) {
            // The task receives the same list instance that the adapter below wraps, plus the
            // RecyclerView.
            new GetConferencias(contexto, rv, conferenciasList).execute();
            Flag++;
        }

        conferenciasAdapter myAdapter = new conferenciasAdapter(contexto,conferenciasList);
        rv.setAdapter(myAdapter);
        rv.setLayoutManager(new LinearLayoutManager(contexto));

        return view;
    }

}
