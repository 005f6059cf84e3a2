/*
 * Note screen for one conference. It reads the conference id from the "pos" argument. It then
 * starts GetNota with that id and the stored user id to fill the title, the speaker and the note
 * field. saveNote sends the edited note through SaveNote. The argument must be set before the
 * fragment is shown, as conferenciasAdapter does; otherwise getArguments() returns null and
 * creation fails. noteText and the EditText given to GetNota are found by the same id, so a loaded
 * note appears in the field that saveNote reads.
 */
package org.mimerix.cumbreglobalselibre;

import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

public class notasFragment extends Fragment {
    Context contexto;

    private EditText noteText;
    /**
     * Conference id from the arguments; keeping it lets saveNote store the note for the same
     * conference that was loaded.
     */
    private String pos;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        pos = getArguments().getString("pos");
        Log.d("Pos ",pos);

        View v = inflater.inflate(R.layout.notas_fragment, container, false);
        contexto = v.getContext();

        SharedPreferences sharedPreferences= contexto.getSharedPreferences("Login", Context.MODE_PRIVATE);
        // May be null when no login is stored; it is passed to GetNota unchanged.
        String idusr = sharedPreferences.getString("id", null);

        noteText = v.findViewById(R.id.commentText);
        Button saveNoteButton = v.findViewById(R.id.saveNoteButton);
        TextView tituloView = v.findViewById(R.id.tituloView);
        TextView speakerView = v.findViewById(R.id.speakerView);
        EditText editText = v.findViewById(R.id.commentText);

        saveNoteButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                saveNote();
            }
        });

        // Arguments go in the order conference id, then user id.
        new GetNota(contexto, tituloView, speakerView, editText).execute(pos, idusr);

        return v;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        contexto = view.getContext();
    }

    public void saveNote(){
        SharedPreferences sharedPreferences= contexto.getSharedPreferences("Login", Context.MODE_PRIVATE);
        String idusr = sharedPreferences.getString("id", null);
        Log.d("id ",idusr);

        String nota = noteText.getText().toString();

        // Only an exactly empty note is rejected; a note made only of spaces is saved.
        if(nota.equals("")){
            noteText.requestFocus();
            AlertDialog.Builder dialog = new AlertDialog.Builder(contexto);
            dialog.setMessage("Introduzca sus Notas.");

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
            // Arguments here go in the order user id, conference id, note text, which differs from
            // the order used for GetNota.
            new SaveNote (contexto, noteText).execute(idusr,pos,nota);
        }

    }
}
