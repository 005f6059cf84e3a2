/*
 * Shows a speaker's biography by inflating the bio layout, finding the name, title, bio and photo
 * views, and handing them to a GetBio task that fills them later. The speaker comes from the "pos"
 * argument, so the fragment must be created with arguments holding that key; without them,
 * getArguments() is null and onCreateView fails.
 */
package org.mimerix.cumbreglobalselibre;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

public class bioFragment extends Fragment {
    Context contexto;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             Bundle savedInstanceState) {
        String pos = getArguments().getString("pos");

        View v = inflater.inflate(R.layout.bio_fragment, container, false);
        contexto = v.getContext();

        TextView conferencista = v.findViewById(R.id.nombreText);
        TextView titulo = v.findViewById(R.id.tituloText);
        TextView bio = v.findViewById(R.id.bioText);
        ImageView img = v.findViewById(R.id.fotoImage);

        new GetBio(contexto, conferencista, titulo, bio, img).execute(pos, "1");

        return v;
    }
}
