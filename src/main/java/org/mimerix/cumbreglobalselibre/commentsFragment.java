/*
 * Comment form screen. onCreateView inflates a single text field and wires the save button to
 * sendComment. sendComment reads the user's name and login from the "Login" preferences. It warns
 * with a dialog when the comment is empty; otherwise it hands name, user and text to the
 * SendComment task together with the context and the text field.
 */
package org.mimerix.cumbreglobalselibre;

import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;

public class commentsFragment extends Fragment {
    /**
     * Set from the container in onCreateView; sendComment uses it for preferences and dialogs.
     */
    Context contexto;

    private EditText commentText;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             Bundle savedInstanceState) {
        // Requires a non-null container, otherwise this line throws.
        contexto = container.getContext();

        View v = inflater.inflate(R.layout.comentario_fragment, container, false);

        commentText = v.findViewById(R.id.commentText);
        Button saveNoteButton = v.findViewById(R.id.saveNoteButton);

        saveNoteButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sendComment();
            }
        });

        return v;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

    }

    public void sendComment(){
        SharedPreferences sharedPreferences= contexto.getSharedPreferences("Login", Context.MODE_PRIVATE);

        // Either value may be null when no login is stored; they are passed on unchanged.
        String usr = sharedPreferences.getString("usr",null);
        String name = sharedPreferences.getString("name",null);
        String comment = commentText.getText().toString();

        // Only the exact empty string is rejected, so a comment made only of spaces is sent.
        if(comment.equals("")){
            commentText.requestFocus();
            AlertDialog.Builder dialog = new AlertDialog.Builder(contexto);
            dialog.setMessage("Introduzca su Pregunta o Comentario.");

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
            // Arguments go in the order name, user, comment; the field itself is also given to the
            // task.
            new SendComment (contexto, commentText).execute(name,usr,comment);
        }
    }

}
