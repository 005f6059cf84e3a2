/*
 * Starts the app's launcher activity under Robolectric, with native graphics on a 360x640dp xhdpi
 * screen. It prints every visible text in the view tree and saves a PNG of the screen. The
 * activity is looked up through the package manager's launch intent, so it follows whichever
 * activity the manifest marks as the launcher.
 */
package org.mimerix.cumbreglobalselibre;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.squareup.picasso.PicassoProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;

/**
 * Starts the app as a launcher would, under Robolectric (the app's host here), prints the text it
 * shows and writes target/launch.png. Not part of the test run; see the README for the command.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class LaunchApp {

    @Test
    public void launch() throws Exception {
        Robolectric.setupContentProvider(PicassoProvider.class);
        Context app = RuntimeEnvironment.getApplication();
        // getLaunchIntentForPackage returns null when no activity is marked as the launcher, and
        // the next line would then fail with a NullPointerException.
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Class<? extends Activity> clase = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        Activity activity = Robolectric.buildActivity(clase, intent).setup().get();

        View raiz = activity.getWindow().getDecorView();
        imprimir(raiz);
        // After setup() the decor view is already laid out at 720x1280 pixels, which is 360x640dp
        // at the xhdpi factor of 2, so the bitmap covers the whole screen.
        Bitmap pantalla = Bitmap.createBitmap(raiz.getWidth(), raiz.getHeight(), Bitmap.Config.ARGB_8888);
        raiz.draw(new Canvas(pantalla));
        // PNG is lossless, so the quality of 100 has no effect. The path is relative to the
        // working directory, and try-with-resources closes the stream.
        try (FileOutputStream salida = new FileOutputStream("target/launch.png")) {
            pantalla.compress(Bitmap.CompressFormat.PNG, 100, salida);
        }
    }

    private static void imprimir(View vista) {
        // An invisible or gone view skips its whole subtree, so hidden texts are never printed.
        if (vista.getVisibility() != View.VISIBLE) {
            return;
        }
        if (vista instanceof TextView) {
            TextView texto = (TextView) vista;
            // An empty field prints its hint in brackets, so form fields still show what they ask
            // for.
            System.out.println(texto.getText().length() > 0 ? texto.getText() : "[" + texto.getHint() + "]");
        }
        if (vista instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) vista).getChildCount(); i++) {
                imprimir(((ViewGroup) vista).getChildAt(i));
            }
        }
    }
}
