/*
 * Shows the event schedule in a vertical RecyclerView and starts loading it once per fragment
 * instance. onCreate sets Flag to 1, and onCreateView runs GetPrograma only while Flag is 1, then
 * raises it to 2. A later view recreation therefore reuses programaList instead of loading again.
 * The adapter is built over the same list instance handed to GetPrograma.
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

public class programaFragment extends Fragment {
    List<Programa> programaList= new ArrayList<>();
    RecyclerView rv;
    Context contexto;
    LinearLayoutManager layoutManager;
    /**
     * 0 before onCreate, 1 until the first load starts, 2 afterwards.
     */
    Integer Flag = 0;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Flag=1;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view=inflater.inflate(R.layout.programa_fragment,container,false);
        contexto = view.getContext();

        rv = view.findViewById(R.id.rv_recycler_view);
        rv.setHasFixedSize(true);

        // Load the schedule only on the first view creation after onCreate
        if (Flag==1) {
            new GetPrograma(contexto, rv, programaList).execute();
            Flag++;
        }


        // Created after the load starts but over the same programaList, so it shows whatever that
        // list holds.
        programaAdapter cpAdapter = new programaAdapter(contexto, programaList);
        rv.setAdapter(cpAdapter);
        rv.setLayoutManager(new LinearLayoutManager(contexto));
        return view;
    }
}
