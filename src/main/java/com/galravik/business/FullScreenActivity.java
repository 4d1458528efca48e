/*
 * Shows one image full screen under a toolbar whose back arrow closes the screen. The image
 * address comes from the "Image_url" extra of the starting Intent, and Picasso loads it into the
 * view.
 */
package com.galravik.business;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.squareup.picasso.Picasso;

import java.util.Objects;

public class FullScreenActivity extends AppCompatActivity {
    private TextView tvToolbarTitle;
    private ImageView imgFullImage;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_full_screen);
        Toolbar toolbar = findViewById(R.id.toolbar);
        tvToolbarTitle = findViewById(R.id.tvToolbarTitle);
        imgFullImage = findViewById(R.id.imgFullImage);
        setSupportActionBar(toolbar);
        // The caller must attach extras holding "Image_url", because getExtras() returns null when
        // an Intent has no extras.
        Picasso.get().load(getIntent().getExtras().getString("Image_url")).into(imgFullImage);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        // setSupportActionBar has just installed the toolbar, so the action bar exists here.
        Objects.requireNonNull(getSupportActionBar()).setDisplayHomeAsUpEnabled(true);
        tvToolbarTitle.setText("Full ImageView");

    }
}
