/*
 * Password-reset screen. Pressing the button, wired to ResetPsswrd through its View parameter,
 * passes the typed email and the statusText view to a ResetPsswrd task.
 */
package org.mimerix.cumbreglobalselibre;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

public class ForgotPsswrdActivity extends AppCompatActivity {

    private EditText emailText;
    private TextView statusText;

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_forgot_psswrd);
        emailText = findViewById(R.id.emailText);
        statusText = findViewById(R.id.statusText);


    }

    public void ResetPsswrd(View view) {
        String correo = emailText.getText().toString();
        // The email is not validated here, so an empty string is passed through as is.
        new ResetPsswrd(this, statusText).execute(correo);

    }
}
