/*
 * Prayer request screen. It shows the current requests in a scrollable TextView, which a
 * GetOraciones task fills each time the view is created, and it lets the user add a new request.
 * sendPetition reads name and user from the "Login" preferences and rejects an empty entry with a
 * dialog. Otherwise it gives SendPeticion the name, user and text, together with both the input
 * field and the list view.
 */
package org.mimerix.cumbreglobalselibre;

import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.text.method.ScrollingMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

public class oracionesFragment extends Fragment {
    Context contexto;

    /**
     * Read-only list of requests, filled by GetOraciones and also handed to SendPeticion.
     */
    private TextView peticionesText;
    /**
     * Input for a new request; sendPetition reads it and focuses it when it is empty.
     */
    private EditText peticionText;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        View v = inflater.inflate(R.layout.peticiones_fragment, container, false);
        contexto = v.getContext();

        peticionesText = v.findViewById(R.id.peticionesText);
        // Lets the list scroll inside its own bounds when it is longer than the view.
        peticionesText.setMovementMethod(new ScrollingMovementMethod());

        // Each inflated layout has its own view tree, so this lookup returns this screen's field
        // even though other forms reuse the commentText id.
        peticionText = v.findViewById(R.id.commentText);

        Button addPeticionButton = v.findViewById(R.id.addPeticionButton);

        addPeticionButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sendPetition();
            }
        });

        // Runs on every view creation, so the list is fetched again whenever the user returns to
        // this screen.
        new GetOraciones(contexto, peticionesText).execute();

        return v;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        contexto = view.getContext();
    }

    public void sendPetition(){
        SharedPreferences sharedPreferences= contexto.getSharedPreferences("Login", Context.MODE_PRIVATE);

        // Either value may be null when no login is stored; both are sent unchanged.
        String usr = sharedPreferences.getString("usr",null);
        String name = sharedPreferences.getString("name",null);
        String comment = peticionText.getText().toString();

        // Only the exact empty string is rejected, so text made only of spaces is sent.
        if(comment.equals("")){
            peticionText.requestFocus();
            AlertDialog.Builder dialog = new AlertDialog.Builder(contexto);
            dialog.setMessage("Introduzca su Petici\u00f3n.");

            dialog.setPositiveButton("Ok",
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // cancel current dialog
                            dialog.cancel();
                        }
                    });
            dialog.create().show();

        } else{
            // Arguments go in the order name, user, text; both views go to the task so it can
            // reach the input and the list.
            new SendPeticion(contexto, peticionText, peticionesText).execute(name,usr,comment);
        }

    }

}
