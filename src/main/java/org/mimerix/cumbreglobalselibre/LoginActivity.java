/*
 * Login screen that reads the email and password and, when both are filled, starts a SignIn task,
 * which opens the dashboard on success. The other two handlers open the account creation and
 * password recovery screens. All three public methods take a View so they can be bound as click
 * handlers.
 */
package org.mimerix.cumbreglobalselibre;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.EditText;

public class LoginActivity extends AppCompatActivity {
    private EditText emailText;
    private EditText psswrdText;

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        emailText = findViewById(R.id.emailText);
        psswrdText = findViewById(R.id.psswrdEditText);
    }

    public void IniciarSesion(View view) {
        String correo = emailText.getText().toString();
        String psswrd = psswrdText.getText().toString();

        // Empty fields stop here with a dialog, so no request is sent to the server.
        if (correo.equals("") || psswrd.equals("")) {
            Servidor.mensaje(this, "Introduzca su correo y contraseña.");
        } else {
            new SignIn(this).execute(correo, psswrd);
        }
    }

    public void CrearCuenta(View view) {
        startActivity(new Intent(this, CreateUserActivity.class));
    }

    public void OlvidePsswrd(View view) {
        startActivity(new Intent(this, ForgotPsswrdActivity.class));
    }
}
