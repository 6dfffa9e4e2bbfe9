/*
 * Shows the signed-in user's profile and their host's details, and puts a marker for the host's
 * location on a map. onCreate picks the data source from the "loggedIn" extra: stored default
 * preferences when it is "true", otherwise the launching intent's extras. It then fills the
 * labels, shows or hides the admin button by role, and asks for the map asynchronously. onMapReady
 * reads latitude, longitude, Host_lastname and host_info, so those must already be set by onCreate
 * and fillTextfields. The logout button writes empty values under the same preference keys that
 * the stored path reads, then closes the screen.
 */
package croh.vlov3;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;

public class pernonalActivity extends AppCompatActivity implements OnMapReadyCallback {
    /**
     * Values shown on screen, filled once in onCreate. Role is kept as text: from preferences it
     * is the stored int turned into a string, and from the intent it is the "role" string extra.
     */
    String Naam, Birthdate, Phone_Number, Gender, Country, Activity, Host_lastname, Host_location, Api_Key, Role;
    String[] host_info;

    //Declare textfields
    TextView naam, birthdate, phone_number, gender, country, activity, host_lastname, host_adress, host_zipcode, host_country, lblapi;
    /**
     * The host's coordinates. A value of 0 in either one makes onMapReady skip the marker.
     */
    double longitude;
    double latitude;
    Button logout;
    Button adminButton;
    boolean login = false;
    int RoleInt;
    boolean skip;

    /**
     * Only the role text "2" shows the admin button and removes the bottom padding. Any other role
     * hides the button and adds 750 px of bottom padding to the scroll offset layout. For example,
     * a stored role int of 2 becomes "2" and the button is shown. The adminButton field must be
     * assigned before this runs, which onCreate does just before calling it.
     */
    private void adminButton(){
        Log.v("login", "role = "+Role);
        // Role must not be null here. On the intent path it comes from the "role" extra.
        if(Role.equals("2")){
            adminButton.setVisibility(View.VISIBLE);
            findViewById(R.id.layoutScrollViewOffset).setPadding(0, 0, 0, 0);
        }else{

                adminButton.setVisibility(View.GONE);
                findViewById(R.id.layoutScrollViewOffset).setPadding(0, 0, 0, 750);


        }
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pernonal);
        Log.v("login", "personal page");

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        //assign textview's to variables
        this.naam = findViewById(R.id.lblNaam);
        this.birthdate = findViewById(R.id.lblBirthdate);
        this.phone_number = findViewById(R.id.lblPhone_number);
        this.gender = findViewById(R.id.lblGender);
        this.country = findViewById(R.id.lblCountry);
        this.activity = findViewById(R.id.lblActivity);


        this.host_lastname = findViewById(R.id.lblHostLastname);
        this.host_adress = findViewById(R.id.lblHostAdress);
        this.host_zipcode = findViewById(R.id.lblHostZipcode);
        this.host_country = findViewById(R.id.lblHostCountry);

        this.lblapi = findViewById(R.id.lblApi);
        Log.v("login", "declared textfields");


        /**
         * check if user is already logged in or not
         * if it's already logged in then read the stored info
         * otherwise take the info from the intent
         */
        Intent intentLogin = getIntent();
        Log.v("login", "getIntent()");
        // The "loggedIn" extra must be present. Any value other than "true" takes the intent path.
        String loggedIn = intentLogin.getExtras().getString("loggedIn");
        Log.v("login", "extra=" + loggedIn);

        if (loggedIn.equals("true")) {
            Log.v("login", "login true");

            //pass api and register info
            SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(this);

            // These keys match the ones the logout listener overwrites. Missing keys read as "".
            this.Api_Key = settings.getString("API", "");
            this.Naam = settings.getString("name", "");
            this.Birthdate = settings.getString("birthdate", "");
            this.Phone_Number = settings.getString("phone_number", "");
            this.Gender = settings.getString("gender", "");
            this.Country = settings.getString("country", "");
            this.Activity = settings.getString("activity", "");
            // The role is stored as an int. A missing role gives 0, which becomes "0" and hides
            // the admin button.
            this.Role = Integer.toString(settings.getInt("role", 0));

            this.Host_lastname = settings.getString("host_lastname", "");
            this.Host_location = settings.getString("host_location", "");

            // The stored path keeps coordinates as strings and parses them here, while the intent
            // path reads them as doubles.
            this.latitude = Double.parseDouble(settings.getString("host_lat", ""));
            this.longitude = Double.parseDouble(settings.getString("host_lng", ""));

                Log.v("login", "got all info");
                Log.v("login", "role = " + Role);

              // This sets host_info, which the map marker snippet needs later in onMapReady.
              fillTextfields();
        } else {
            Log.v("login", "login false");

            //pass intent
            Intent intent = getIntent();
            this.Naam = intent.getExtras().getString("name");
            this.Birthdate = intent.getExtras().getString("birthdate");
            this.Phone_Number = intent.getExtras().getString("phone_number");
            this.Gender = intent.getExtras().getString("gender");
            this.Country = intent.getExtras().getString("country");
            this.Activity = intent.getExtras().getString("activity");
            this.Role = intent.getExtras().getString("role");

            this.Api_Key = intent.getExtras().getString("api_key");

            this.Host_lastname = intent.getExtras().getString("host_lastname");
            this.Host_location = intent.getExtras().getString("host_location");

            // An absent double extra reads as 0.0, which onMapReady treats as having no location.
            this.latitude = intent.getExtras().getDouble("host_lat");
            this.longitude = intent.getExtras().getDouble("host_lng");

            Log.v("login", "got all info");

            //put text i fields
            fillTextfields();
        }
        Log.v("login", "ifs overleefd");


        /**
         * this button handles the logout
         * it clear all stored data
         * and closes this activity
         */
        this.logout = findViewById(R.id.logoutButton);
        Log.v("login", "1");
        this.logout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Logout overwrites each key with an empty value and resets role to 0 instead of
                // removing the keys. apply() saves in the background, and finish() closes only
                // this activity.
                SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(pernonalActivity.this);
                SharedPreferences.Editor editor = settings.edit();

                editor.putString("API", "");
                editor.putString("name", "");
                editor.putString("birthdate", "");
                editor.putString("phone_number", "");
                editor.putString("gender", "");
                editor.putString("country", "");
                editor.putString("activity", "");

                editor.putString("host_lastname", "");
                editor.putString("host_location", "");

                editor.putString("host_lat", "");
                editor.putString("host_lng", "");

                editor.putInt("role", 0);
                editor.apply();

                finish();
            }
        });
        Log.v("login","2");


        // Assigned here because adminButton() below sets its visibility.
        adminButton = findViewById(R.id.adminButton);
        Log.v("login","3");
        adminButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent adminIntent = new Intent(getApplicationContext(),adminRecycleActivity.class);
                // The admin screen gets the same API key that this screen shows in lblapi.
                adminIntent.putExtra("api_key", Api_Key );
                startActivity(adminIntent);
            }
        });
        Log.v("login","4");
        adminButton();
        Log.v("login","5");
        // The map fragment must exist in activity_pernonal. onMapReady is called later, once the
        // map is loaded.
        SupportMapFragment mapFragment = (SupportMapFragment) getSupportFragmentManager()
                .findFragmentById(R.id.map);
        Log.v("login","6");
        mapFragment.getMapAsync(this);
        Log.v("login","7");
    }

    /**
     * this method fills the textviews
     */
    public void fillTextfields() {
        Log.v("login", "filling fields");
        this.naam.setText(Naam);
        this.birthdate.setText(Birthdate);
        this.phone_number.setText(Phone_Number);
        this.gender.setText(Gender);
        this.country.setText(Country);
        this.activity.setText(Activity);

        this.host_lastname.setText(Host_lastname);

        // Host_location is split on commas into address, zipcode and country, in that order. For
        // example, "Street 1,1234,Land" gives three parts. host_info is kept as a field because
        // the marker snippet reuses it.
        this.host_info = Host_location.split(",");

        this.host_adress.setText(host_info[0]);
        this.host_zipcode.setText(host_info[1]);
        this.host_country.setText(host_info[2]);


        this.lblapi.setText(Api_Key);
        Log.v("login", "filled fields");
    }

    @Override
    public void onMapReady(GoogleMap googleMap) {

        // A coordinate of exactly 0 counts as missing, so no marker is added and a toast is shown
        // instead.
        if(latitude != 0 && longitude != 0) {
            LatLng host = new LatLng(latitude, longitude);
            // The snippet puts name, address, zipcode and country on separate lines, separated by
            // "\n". The adapter below puts it in its own TextView under the title.
            googleMap.addMarker(new MarkerOptions().position(host).snippet("Name: "+Host_lastname + "\nadress: " + host_info[0] + "\nzipcode:" + host_info[1] + "\ncountry:" + host_info[2]).title("Guest House"));
            // Centres the camera on the host at zoom level 12.
            googleMap.moveCamera(CameraUpdateFactory.newLatLngZoom(host, 12));


            googleMap.setInfoWindowAdapter(new GoogleMap.InfoWindowAdapter() {
                // Use default InfoWindow frame


                @Override
                public View getInfoWindow(Marker marker) {
                    return null;
                }

                // Defines the contents of th window
                @Override
                public View getInfoContents(Marker marker) {

                    // Builds a vertical layout with a bold, centred black title above the grey
                    // snippet text.
                    Context context = getApplicationContext();

                    LinearLayout info = new LinearLayout(context);
                    info.setOrientation(LinearLayout.VERTICAL);

                    TextView title = new TextView(context);
                    title.setTextColor(Color.BLACK);
                    title.setGravity(Gravity.CENTER);
                    title.setTypeface(null, Typeface.BOLD);
                    title.setText(marker.getTitle());

                    TextView snippet = new TextView(context);
                    snippet.setTextColor(Color.GRAY);
                    snippet.setText(marker.getSnippet());

                    info.addView(title);
                    info.addView(snippet);

                    return info;
                }
            });
        }else{
            Toast.makeText(this, "Unable to show marker", Toast.LENGTH_LONG).show();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        //noinspection SimplifiableIfStatement
        if (id == android.R.id.home) {
            // With CLEAR_TOP, if MainActivity is already in the back stack, the activities above
            // it are closed. Every menu item returns true, whether or not it was handled.
            Intent intent = new Intent(getApplicationContext(), MainActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
        }

        return true;
    }
}
