/*
 * Binds chat messages to a single row layout holding both a consultant side and a user side. Each
 * side has a text view, an image view and a download button. Each bind picks one widget set from
 * the message type and the consultant flag, and explicitly sets the others' visibility because
 * recycled holders keep state from earlier rows. Image messages that are web URLs load through
 * Picasso and can be saved to disk; other image messages are decoded as local content URIs.
 * Tapping either image opens FullScreenActivity with the message as the image address.
 */
package com.galravik.business.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;
import android.util.Log;
import android.util.Patterns;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.URLUtil;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.artjimlop.altex.AltexImageDownloader;
import com.galravik.business.FullScreenActivity;
import com.galravik.business.R;
import com.galravik.business.model.ChatHistroyModel;
import com.galravik.business.util.TypefaceGlobal;
import com.squareup.picasso.Picasso;

import java.io.IOException;
import java.util.List;

public class ChatDetailsAdapter  extends RecyclerView.Adapter<ChatDetailsAdapter.MyViewHolder> {

    private Context mContext;
    /**
     * Messages in display order, looked up by adapter position.
     */
    private List<ChatHistroyModel.ChatHistroyData> albumList;

    /**
     * One holder serves both sides of the conversation. onBindViewHolder decides which of its
     * widgets are shown.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {
        public TextView tv_user_message,tv_astrologer_message,tvUserDownload,tvAstrologerDownload;
        private ImageView img_astrologer_message,img_user_message;

        public MyViewHolder(View view) {
            super(view);
            tvUserDownload = view.findViewById(R.id.tvUserDownload);
            tvAstrologerDownload = view.findViewById(R.id.tvAstrologerDownload);
            tv_user_message = view.findViewById(R.id.tv_user_message);
            img_astrologer_message = view.findViewById(R.id.img_astrologer_message);
            tv_user_message.setTypeface(TypefaceGlobal.getInstance(mContext).getTypeface());
            tv_astrologer_message = view.findViewById(R.id.tv_astrologer_message);
            tv_astrologer_message.setTypeface(TypefaceGlobal.getInstance(mContext).getTypeface());

            img_user_message = view.findViewById(R.id.img_user_message);
        }
    }

    public ChatDetailsAdapter(Context mContext,List<ChatHistroyModel.ChatHistroyData> albumList) {
        this.mContext = mContext;
        this.albumList = albumList;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.adapter_chat, parent, false);

        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, int position) {
        final ChatHistroyModel.ChatHistroyData album = albumList.get(position);
        Log.i("mesageData",""+album.getConsultant());
        // The type is compared ignoring case, so "Image" also takes the image path. Any other
        // value is shown as text.
        if (album.getType().equalsIgnoreCase("image")){
            holder.tv_astrologer_message.setVisibility(View.GONE);
            holder.tv_user_message.setVisibility(View.GONE);

            // Consultant messages use the astrologer widgets and user messages use the user
            // widgets.
            if (album.getConsultant()){
                // A message counts as remote only if both URLUtil and the WEB_URL pattern accept
                // it. The download buttons below use the same test, so a gray button does nothing
                // when tapped.
                if (URLUtil.isValidUrl(album.getMessage()) && Patterns.WEB_URL.matcher(album.getMessage()).matches()) {
                    Picasso.get().load(album.getMessage()).into(holder.img_astrologer_message);
                    // The primary color marks the download button as usable for this remote image.
                    holder.tvAstrologerDownload.setBackgroundColor(mContext.getResources().getColor(R.color.colorPrimary));
                    holder.img_user_message.setVisibility(View.GONE);
                    holder.tvUserDownload.setVisibility(View.GONE);
                    holder.img_astrologer_message.setVisibility(View.VISIBLE);
                    holder.tvAstrologerDownload.setVisibility(View.VISIBLE);

                } else {
                    holder.tvAstrologerDownload.setBackgroundColor(mContext.getResources().getColor(R.color.dark_gray));
                    // Cancels any Picasso load still pending for this recycled ImageView.
                    // Otherwise an earlier row's image could arrive and replace the local bitmap.
                    Picasso.get().cancelRequest(holder.img_astrologer_message);

                    Bitmap bitmap = null;
                    try {
                        // Reads the message as a content URI through the ContentResolver. On
                        // IOException the bitmap stays null, and setImageBitmap(null) clears the
                        // view.
                        bitmap = MediaStore.Images.Media.getBitmap(mContext.getContentResolver(), Uri.parse(album.getMessage()));
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    holder.img_astrologer_message.setImageBitmap(bitmap);
                    holder.img_user_message.setVisibility(View.GONE);
                    holder.tvUserDownload.setVisibility(View.GONE);
                    // On the consultant side the gray download button stays visible. The user
                    // side's local-image case hides it instead.
                    holder.tvAstrologerDownload.setVisibility(View.VISIBLE);
                    holder.img_astrologer_message.setVisibility(View.VISIBLE);

                }
            }else {

                if (URLUtil.isValidUrl(album.getMessage()) && Patterns.WEB_URL.matcher(album.getMessage()).matches()) {
                    Picasso.get().load(album.getMessage()).into(holder.img_user_message);
                    holder.tvUserDownload.setBackgroundColor(mContext.getResources().getColor(R.color.colorPrimary));
                    holder.img_astrologer_message.setVisibility(View.GONE);
                    holder.tvUserDownload.setVisibility(View.VISIBLE);
                    holder.tvAstrologerDownload.setVisibility(View.GONE);
                    holder.img_user_message.setVisibility(View.VISIBLE);

                } else {
                    // The gray background is set even though this branch hides the user download
                    // button.
                    holder.tvUserDownload.setBackgroundColor(mContext.getResources().getColor(R.color.dark_gray));
                    Picasso.get().cancelRequest(holder.img_user_message);

                    Bitmap bitmap = null;
                    try {
                        bitmap = MediaStore.Images.Media.getBitmap(mContext.getContentResolver(), Uri.parse(album.getMessage()));
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    holder.img_user_message.setImageBitmap(bitmap);
                    holder.tvAstrologerDownload.setVisibility(View.GONE);
                    holder.tvUserDownload.setVisibility(View.GONE);
                    holder.img_astrologer_message.setVisibility(View.GONE);
                    holder.img_user_message.setVisibility(View.VISIBLE);

                }
            }
        }else {

            // Text rows hide every image and download widget that a previous image row may have
            // left visible in this holder.
            holder.tvUserDownload.setVisibility(View.GONE);
            holder.tvAstrologerDownload.setVisibility(View.GONE);
            holder.img_astrologer_message.setVisibility(View.GONE);
            holder.img_user_message.setVisibility(View.GONE);

            if (album.getConsultant()){
                holder.tv_astrologer_message.setText(album.getMessage());
                holder.tv_user_message.setVisibility(View.GONE);
                holder.tv_astrologer_message.setVisibility(View.VISIBLE);
            }else {
                holder.tv_user_message.setText(album.getMessage());
                holder.tv_astrologer_message.setVisibility(View.GONE);
                holder.tv_user_message.setVisibility(View.VISIBLE);

            }
        }

        // Listeners are set on every bind so each one captures the current row's message,
        // replacing the listener from the row this holder showed before.
        holder.img_user_message.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, FullScreenActivity.class);
                // The message string is passed unchanged, whether it is a web URL or a local
                // content URI.
                intent.putExtra("Image_url",album.getMessage());
                mContext.startActivity(intent);
            }
        });

        holder.img_astrologer_message.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, FullScreenActivity.class);
                intent.putExtra("Image_url",album.getMessage());
                mContext.startActivity(intent);
            }
        });

        holder.tvUserDownload.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only web URLs are handed to the downloader, with "ChatImages" as its folder
                // argument. A "Downloading..." toast is shown before the write starts.
                if (URLUtil.isValidUrl(album.getMessage()) && Patterns.WEB_URL.matcher(album.getMessage()).matches()) {
                    Toast.makeText(mContext, "Downloading...", Toast.LENGTH_SHORT).show();
                    AltexImageDownloader.writeToDisk(mContext, album.getMessage(),"ChatImages");
                }
            }
        });

        holder.tvAstrologerDownload.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (URLUtil.isValidUrl(album.getMessage()) && Patterns.WEB_URL.matcher(album.getMessage()).matches()) {
                    Toast.makeText(mContext, "Downloading...", Toast.LENGTH_SHORT).show();
                    AltexImageDownloader.writeToDisk(mContext, album.getMessage(),"ChatImages");
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // Counts every message, since each one fills a single row.
        return albumList.size();
    }
}
