/*
 * Shows a saved picture and shares it. The extra becomes a file URI, the picture is decoded from
 * that URI's path, and the share button sends the same URI through a chooser of apps that accept
 * an image.
 */
package com.dalladex.autobackgroundremover;

import androidx.appcompat.app.AppCompatActivity;

import android.content.Intent;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import java.io.File;

/**
 * Shows a saved picture, given as a file path or a file URI in "imageToShare_uri", and shares it.
 */
public class ShareImage extends AppCompatActivity {
    public Uri imageUri;
    public ImageView imageView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_share_image);

        String image = getIntent().getStringExtra("imageToShare_uri");
        imageUri = image.startsWith("file:") ? Uri.parse(image) : Uri.fromFile(new File(image));
        imageView = findViewById(R.id.share_imageview);
        imageView.setImageBitmap(BitmapFactory.decodeFile(imageUri.getPath()));

        findViewById(R.id.share_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent shareIntent = new Intent(Intent.ACTION_SEND);
                shareIntent.setType("image/*");
                shareIntent.putExtra(Intent.EXTRA_STREAM, imageUri);
                startActivity(Intent.createChooser(shareIntent, "Share image"));
            }
        });
    }
}
