/*
 * Main screen after login: a toolbar with a navigation drawer whose items swap fragments into
 * R.id.content_frame. The drawer header shows the stored user name and email, and the options menu
 * offers logout or a password change. Drawer items that need the network check connectivity first
 * and show noConnectionFragment when offline. Every swap is added to the back stack held in
 * manager, which onBackPressed uses to choose between popping and leaving for the home screen.
 */
package org.mimerix.cumbreglobalselibre;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.support.design.widget.NavigationView;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.TextView;

public class DashActivity extends AppCompatActivity
        implements NavigationView.OnNavigationItemSelectedListener {
    /**
     * Shared by every transaction here. It is taken when the activity object is constructed,
     * before onCreate runs.
     */
    FragmentManager manager = getSupportFragmentManager();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dash);
        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle("Cumbre Global Se Libre");
        setSupportActionBar(toolbar);

        DrawerLayout drawer = findViewById(R.id.drawer_layout);
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(
                this, drawer, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        drawer.addDrawerListener(toggle);
        toggle.syncState();

        // Reads the same "Login" preferences that LogOut clears. Missing keys give null, so the
        // header can be blank.
        SharedPreferences sharedPref = DashActivity.this.getSharedPreferences("Login", MODE_PRIVATE);

        String usuarioMail = sharedPref.getString("usr",null);
        String userName = sharedPref.getString("name",null);

        NavigationView navigationView = findViewById(R.id.nav_view);
        navigationView.setNavigationItemSelectedListener(this);

        TextView navUserName = navigationView.getHeaderView(0).findViewById(R.id.userNameView);
        navUserName.setText(userName);
        TextView navUserEmail = navigationView.getHeaderView(0).findViewById(R.id.userEmailView);
        navUserEmail.setText(usuarioMail);

        // Runs only on a fresh start. After recreation the fragment manager restores the previous
        // fragments, and adding the feed again would stack a duplicate.
        if (savedInstanceState == null) {
            displaySelectedScreen(R.id.nav_feed);
        }

    }


    @Override

    public void onBackPressed() {
        // With one entry left, popping would empty the content frame, so the app goes to the home
        // screen instead and the current screen stays. Example: feed, then programa gives two
        // entries; the first back pops to feed, the second goes home.
        if (manager.getBackStackEntryCount() == 1) {
            Intent a = new Intent(Intent.ACTION_MAIN);
            a.addCategory(Intent.CATEGORY_HOME);
            startActivity(a);
        } else {
            manager.popBackStack();
        }
    }
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.dash, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        switch (id) {
            case R.id.action_settings: {
                LogOut();
                break;
            }
            case R.id.change_password: {
                ChangePassword();
                break;
            }
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
        // Handle navigation view item clicks here.
        int id = item.getItemId();
        displaySelectedScreen(id);
        return true;
    }
    private void displaySelectedScreen(int itemId) {

        //creating fragment object
        Fragment fragment = null;
        // The menu id, as text, becomes the name of the back-stack entry.
        String fragmentName = Integer.toString(itemId);

        // Connectivity is sampled once, at the moment of selection; losing the network after the
        // fragment opens is not detected here.
        boolean internetWorking = isInternetWorking();





        //initializing the fragment object which is selected
        switch (itemId) {

            case R.id.nav_feed:
                if(internetWorking == true) {
                    fragment = new feedFragment();
                }
                else {
                    fragment = new noConnectionFragment();
                }
                break;
            case R.id.nav_notas:
                if(internetWorking == true) {
                    fragment = new conferenciasFragment();
                }
                else {
                    fragment = new noConnectionFragment();
                }
                break;
            // The event screen is shown even without a connection.
            case R.id.nav_evento:
                fragment = new eventoFragment();
                break;
            case R.id.nav_programa:
                if(internetWorking == true) {
                    fragment = new programaFragment();
                }
                else {
                    fragment = new noConnectionFragment();
                }
                break;
            case R.id.nav_invitados:
                if(internetWorking == true) {
                    fragment = new conferencistasFragment();
                }
                else {
                    fragment = new noConnectionFragment();
                }
                break;
            case R.id.nav_web:
                // Opens the site in an external app. fragment stays null, so no transaction runs,
                // but the drawer still closes below.
                Intent intent=new Intent(Intent.ACTION_VIEW, Uri.parse("http://events.example/"));
                startActivity(intent);
                break;
            case R.id.nav_comentarios:
                if(internetWorking == true) {
                    fragment = new commentsFragment();
                }
                else {
                    fragment = new noConnectionFragment();
                }
                break;
            case R.id.nav_oracion:
                if(internetWorking == true) {
                    fragment = new oracionesFragment();
                }
                else {
                    fragment = new noConnectionFragment();
                }
                break;

        }

        //replacing the fragment
        if (fragment != null) {

            FragmentTransaction ft = manager.beginTransaction();
            ft.replace(R.id.content_frame, fragment);
            ft.addToBackStack(fragmentName);
            ft.commit();
        }

        ((DrawerLayout) findViewById(R.id.drawer_layout)).closeDrawer(GravityCompat.START);
    }

    /**
     * Entries added here have no name but still count toward the single-entry test in
     * onBackPressed.
     */
    public void displayFragment(Fragment fragment){

        FragmentTransaction ft = manager.beginTransaction();
        ft.replace(R.id.content_frame, fragment);
        ft.addToBackStack(null);
        ft.commit();
    }
    protected boolean isInternetWorking() {
        ConnectivityManager connect = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo netInfo = connect.getActiveNetworkInfo();
        return netInfo != null && netInfo.isConnected();
    }
    public void LogOut(){
        SharedPreferences sharedPref = getSharedPreferences("Login", Context.MODE_PRIVATE);

        SharedPreferences.Editor editor = sharedPref.edit();
        // Putting null for a key removes it, so later reads return their defaults. apply writes
        // asynchronously.
        editor.putString("id", null);
        editor.putString("usr", null);
        editor.putString("pswrd", null);
        editor.putString("name", null);
        editor.apply();
        Intent i = new Intent(DashActivity.this,LoginActivity.class);
        // CLEAR_TOP closes any activities above an existing LoginActivity in the task instead of
        // stacking a second one.
        i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(i);
    }

    public void ChangePassword(){
        changePasswordFragment fragment=new changePasswordFragment();
        displayFragment(fragment);
    }
}
