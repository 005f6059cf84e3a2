/*
 * Shows a scrollable news text. Every time the view is created it starts a GetFeed task with the
 * TextView to fill, so the news is fetched again on each visit, unlike the list screens that load
 * only once.
 */
package org.mimerix.cumbreglobalselibre;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.method.ScrollingMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

public class feedFragment extends Fragment {
    Context contexto;
    private TextView noticiasText;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        View v = inflater.inflate(R.layout.feed_fragment, container, false);
        contexto = v.getContext();

        noticiasText = v.findViewById(R.id.noticiasText);

        // Lets the TextView scroll its own content when the text is taller than the view.
        noticiasText.setMovementMethod(new ScrollingMovementMethod());

        new GetFeed(contexto, noticiasText).execute();

        return v;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        contexto = view.getContext();
    }
}
