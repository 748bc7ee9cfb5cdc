/*
 * Shows the saved picture from the Uri string it is given and wires three buttons. Share sends
 * that Uri in a system chooser, home goes back to HomeActivity and closes this screen, and back
 * only closes this screen.
 */
package com.beldarex.PhotoMaker3D;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Last screen of every editor. Shows the saved picture, whose Uri comes as a string in the
 * "Saved Image" extra, and offers share, home and back.
 */
public class ShareActivity extends AppCompatActivity {

    ImageView image;
    Uri savedImageUri;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pix_share);
        // The Uri comes in as a string, not a Parcelable, and is parsed here.
        savedImageUri = Uri.parse(getIntent().getStringExtra("Saved Image"));
        image = findViewById(R.id.image);
        image.setImageURI(savedImageUri);

        findViewById(R.id.iv_share).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent share = new Intent(Intent.ACTION_SEND);
                // The share is declared as a JPEG, whatever format the Uri points to.
                share.setType("image/jpeg");
                share.putExtra(Intent.EXTRA_STREAM, savedImageUri);
                // The receiving app gets read access to the content Uri only through this flag.
                share.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                startActivity(Intent.createChooser(share, getString(R.string.share_using)));
            }
        });
        findViewById(R.id.iv_home).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clears the editor screens above home, keeping the running HomeActivity.
                Intent intent = new Intent(ShareActivity.this, HomeActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                startActivity(intent);
                finish();
            }
        });
        findViewById(R.id.iv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This returns to the screen that opened this one, which is left in place.
                finish();
            }
        });
    }
}
