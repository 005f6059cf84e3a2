/*
 * Registration form that reads five fields when its button is pressed and validates them locally.
 * If they pass, it starts a CreateUser task with the values; otherwise it shows one dialog naming
 * the first problem and focuses the matching field. CrearUser takes a View so the layout can wire
 * it as an onClick handler.
 */
package org.mimerix.cumbreglobalselibre;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.EditText;

public class CreateUserActivity extends AppCompatActivity {
    private EditText nameText;
    private EditText emailText;
    private EditText psswrdText;
    private EditText rePsswrdText;
    private EditText telText;
    /**
     * Result of the latest validation: 0 when valid, 1 to 5 for the failed check. It is reset at
     * the start of every CrearUser call, so an earlier failure cannot block a later attempt.
     */
    private Integer errorCode=0;
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_create_user);
        nameText = findViewById(R.id.nameText);
        emailText = findViewById(R.id.emailText);
        psswrdText = findViewById(R.id.psswrdEditText);
        rePsswrdText = findViewById(R.id.rePsswrdText);
        telText = findViewById(R.id.telText);

    }

    public void CrearUser(View view) {
        String errorMessage="";
        String nombre= nameText.getText().toString();
        String correo= emailText.getText().toString();
        String password= psswrdText.getText().toString();
        String repassword= rePsswrdText.getText().toString();
        String tel = telText.getText().toString();

        // clear the result of a previous attempt
        errorCode=0;
        // The checks run from lowest to highest priority and each overwrites errorCode, so the
        // last failing check wins. Example: an empty name with mismatched passwords sets 5, then
        // 1, so the name message is shown. An empty password with a filled confirmation sets 5,
        // then 3.
        if(!repassword.equals(password))
            errorCode=5;
        if(repassword.equals(""))
            errorCode=4;
        if(password.equals(""))
            errorCode=3;
        if(correo.equals(""))
            errorCode=2;
        if(nombre.equals(""))
            errorCode=1;
        switch (errorCode){
            case 0:
                // The phone field is never checked and is sent as typed, possibly empty.
                new CreateUser(this).execute(nombre,correo,password,repassword,tel);
                break;
            case 1:
                errorMessage="Introduzca su Nombre.";
               nameText.requestFocus();
                break;
            case 2:
                errorMessage="Proporcione un correo válido.";
                emailText.requestFocus();
                break;
            case 3:
                errorMessage="Password no pueden estar vacios.";
                psswrdText.requestFocus();
                break;
            case 4:
                errorMessage="Confirmación no pueden estar vacios.";
                rePsswrdText.requestFocus();
                break;
            case 5:
                errorMessage="Password y confirmación no coinciden.";
                psswrdText.requestFocus();
                break;
        }
        // The switch only chooses the message and focus; the dialog is shown for any nonzero code.
        if (errorCode != 0) {

            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setMessage(errorMessage);
            builder.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.cancel();
                }
            });
            builder.create().show();
        }
    }
}
