package croh.vlov3;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.picasso.Picasso;

/**
 * Shows one picture, whose URL arrives as the "picture" extra. The "time_created" extra is passed
 * only from the media page; without it the time line is hidden.
 */
public class pictureActivity extends AppCompatActivity {

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return true;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_picture);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        Intent intent = getIntent();
        String picture = intent.getExtras().getString("picture");
        String time_created = intent.getExtras().getString("time_created");

        ImageView foto = findViewById(R.id.imgPicture);
        // The empty half of a media row passes an empty path: the screen opens without a picture.
        if (!picture.equalsIgnoreCase("")) {
            Picasso.with(getApplicationContext()).load(picture).into(foto);
        }

        TextView time = findViewById(R.id.lblTimeCreated);
        if (time_created != null) {
            time.setText(time_created);
        } else {
            time.setVisibility(View.GONE);
        }
    }
}
