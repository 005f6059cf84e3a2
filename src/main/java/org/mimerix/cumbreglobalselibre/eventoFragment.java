/*
 * Static event screen. onCreateView only inflates the layout with attachToRoot false, because the
 * fragment manager adds the view to the container itself.
 */
package org.mimerix.cumbreglobalselibre;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public class eventoFragment extends Fragment {

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.evento_fragment, container, false);
    }
}
