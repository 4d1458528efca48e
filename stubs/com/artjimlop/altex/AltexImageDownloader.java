package com.artjimlop.altex;

import android.content.Context;
import android.net.Uri;
import android.os.Environment;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Stand-in for the altex-image-downloader library, which no registry here serves: downloads the
 * image at a web address with the served OkHttp, off the main thread, into the given folder of the
 * app's pictures directory, under the address's last path segment.
 */
public class AltexImageDownloader {

    public static void writeToDisk(Context context, final String imageUrl, String folderName) {
        final File folder = new File(context.getExternalFilesDir(Environment.DIRECTORY_PICTURES), folderName);
        new Thread(new Runnable() {
            @Override
            public void run() {
                Request request = new Request.Builder().url(imageUrl).build();
                try (Response response = new OkHttpClient().newCall(request).execute()) {
                    if (!response.isSuccessful()) {
                        throw new IOException("HTTP " + response.code() + " for " + imageUrl);
                    }
                    folder.mkdirs();
                    try (OutputStream out = new FileOutputStream(new File(folder, Uri.parse(imageUrl).getLastPathSegment()))) {
                        out.write(response.body().bytes());
                    }
                } catch (IOException e) {
                    Log.e("AltexImageDownloader", "download failed", e);
                }
            }
        }).start();
    }
}
