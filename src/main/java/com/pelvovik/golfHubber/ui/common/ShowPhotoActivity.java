package com.pelvovik.golfHubber.ui.common;

import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

import com.pelvovik.golfHubber.R;
import com.pelvovik.golfHubber.utils.ImageBindUtils;

/**
 * Full-screen photo. The "bundleImage" extra is either the picture's URL (String) or its
 * compressed bytes (byte[], as the post adapters send a loaded image).
 */
public class ShowPhotoActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_show_photo);

        ImageView photo = findViewById(R.id.iv_show_photo);
        findViewById(R.id.imageBack).setOnClickListener(v -> finish());

        Object image = getIntent().getExtras() == null ? null : getIntent().getExtras().get("bundleImage");
        if (image instanceof byte[]) {
            byte[] bytes = (byte[]) image;
            photo.setImageBitmap(BitmapFactory.decodeByteArray(bytes, 0, bytes.length));
        } else if (image instanceof String) {
            ImageBindUtils.setPostImage(this, photo, (String) image);
        }
    }
}
