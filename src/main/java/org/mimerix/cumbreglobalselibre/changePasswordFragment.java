/*
 * Form screen for changing the password. onCreateView inflates three text fields and wires the
 * button to changePassword. changePassword checks the entries against each other and against the
 * password saved in the "Login" preferences. The checks run in a fixed order, and only the first
 * one that fails is reported in a dialog. When all checks pass, the stored user id and the new
 * password go to the changePassword task, which makes the server call and reports the result.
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

public class changePasswordFragment extends Fragment{
    /**
     * Taken from the container in onCreateView. changePassword depends on it, so it only works
     * after the view has been created.
     */
    Context contexto;

    private EditText psswrdText;
    private EditText newPsswrdText;
    private EditText rePsswrdText ;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                                 Bundle savedInstanceState) {
        // Assumes a non-null container; if the fragment is not placed inside a view group, this
        // line throws.
        contexto = container.getContext();
        View v = inflater.inflate(R.layout.change_psswrd_fragment, container, false);

        psswrdText = v.findViewById(R.id.psswrdEditText);
        newPsswrdText = v.findViewById(R.id.newPsswrdEditText);
        rePsswrdText = v.findViewById(R.id.rePsswrdEditText);

        Button changeButton = v.findViewById(R.id.changeButton);

        changeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                changePassword();
            }
        });

        return v;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

    }

    public void changePassword(){
        SharedPreferences sharedPreferences= contexto.getSharedPreferences("Login", Context.MODE_PRIVATE);

        // Either value may be null when no login is stored. A null saved password never equals the
        // typed text, so validation then stops at the first check.
        String idusr = sharedPreferences.getString("id",null);
        String psswrd_actual = sharedPreferences.getString("pswrd",null);

        String psswrd = psswrdText.getText().toString();
        String newPsswrd = newPsswrdText.getText().toString();
        String rePsswrd = rePsswrdText.getText().toString();

        String message = "";

        // The order decides the message. For example, saved "abc", typed "abc", new "" and repeat
        // "" reports the empty new password, not a mismatch.
        if (!psswrd.equals(psswrd_actual)) {
            message = "Introduzca su contrase\u00f1a actual correcta";
        } else if (newPsswrd.equals("")) {
            message = "Introduzca Nueva Contrase\u00f1a.";
        } else if(!rePsswrd.equals(newPsswrd)){
            message = "Contrase\u00f1a no coincide con la Confirmaci\u00f3n.";
        }

        // An empty message means every check passed.
        if (!message.equals("")) {
            // Focus moves to the new-password field whichever check failed.
            newPsswrdText.requestFocus();

            AlertDialog.Builder dialog = new AlertDialog.Builder(contexto);
            dialog.setMessage(message);

            dialog.setPositiveButton("Ok",
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // cancel current dialog
                            dialog.cancel();
                        }
                    });
            dialog.create().show();
        } else {
            // The current password was checked only against the saved copy; the task receives just
            // the id and the new value.
            new changePassword(contexto).execute(idusr,newPsswrd);
        }
    }
}
