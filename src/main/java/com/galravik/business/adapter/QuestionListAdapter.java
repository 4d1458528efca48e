/*
 * Lists asked questions in a RecyclerView, using the same paging footer scheme as the chat list.
 * The caller's list is used directly, a blank placeholder appended by addLoadingFooter fills the
 * last slot, and getItemViewType reports that slot as the progress row while the flag is set. Rows
 * are display-only and show name and id, question text, creation date and time, answer status and
 * amount.
 */
package com.galravik.business.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.galravik.business.R;
import com.galravik.business.model.QuestionHistroyModel;
import com.galravik.business.util.TypefaceGlobal;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.List;

public class QuestionListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Held by reference; the footer's placeholder sits at its end while isLoadingAdded is true.
     */
    private List<QuestionHistroyModel.QuestionHistroyData> albumList;
    private Context mContext;

    private static final int ITEM = 1;
    private static final int LOADING = 0;

    private boolean isLoadingAdded = false;

    public QuestionListAdapter(Context mContext, List<QuestionHistroyModel.QuestionHistroyData> albumList) {
        this.mContext = mContext;
        this.albumList = albumList;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder viewHolder = null;
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        switch (viewType) {
            case ITEM:
                View view = inflater.inflate(R.layout.adapter_question, parent, false);
                viewHolder = new MyViewHolder(view);
                break;
            case LOADING:
                View view2 = inflater.inflate(R.layout.item_progress, parent, false);
                viewHolder = new LoadingViewHolder(view2);
                break;
        }
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {

        // Fetched before the type switch, so for the footer the blank placeholder is read but
        // never used.
        final QuestionHistroyModel.QuestionHistroyData album = albumList.get(position);
        switch (getItemViewType(position)) {
            case ITEM:
                final MyViewHolder movieViewHolder = (MyViewHolder) holder;

                movieViewHolder.tvOrderId.setText(album.getName() + " (Id: " + album.getId() + ")");
                movieViewHolder.tvQuestion.setText("Q. " + album.getQuestion());

                // Prints day/month/year followed by a 12-hour time with an AM/PM marker, in the
                // device's time zone.
                SimpleDateFormat format = new SimpleDateFormat("dd/MM/yyyy hh:mm a");
                Calendar currentcal = Calendar.getInstance();
                // Creation time arrives as a string of epoch milliseconds; Long.parseLong throws
                // NumberFormatException for null or non-numeric text.
                currentcal.setTimeInMillis(Long.parseLong(album.getCreationtime()));
                movieViewHolder.tvDateTime.setText(format.format(currentcal.getTime()));

                // Status comes from the nested answer object, which must be non-null for every
                // real row.
                movieViewHolder.tvStatus.setText("Status: " + album.getAskQuestionAnswers().getStatus());
                // The rupee sign is prefixed to the amount as it stands, with no number
                // formatting.
                movieViewHolder.tvPaise.setText("\u20b9" + album.getAmount());

                break;
            case LOADING:
                ((LoadingViewHolder) holder).progressBar.setVisibility(View.VISIBLE);
                break;

        }

    }

    @Override
    public int getItemCount() {
        return albumList.size();
    }

    @Override
    public int getItemViewType(int position) {
        // With 5 questions plus a footer the size is 6, so position 5 is LOADING; with the flag
        // clear, every position is ITEM.
        return (position == albumList.size() - 1 && isLoadingAdded) ? LOADING : ITEM;
    }



    /**
     * The flag is set before the append, so the new last slot binds as the progress row.
     */
    public void addLoadingFooter() {
        isLoadingAdded = true;
        add(new QuestionHistroyModel.QuestionHistroyData());
    }

    /**
     * Remove the footer before appending real items; otherwise the placeholder ends up in an ITEM
     * position.
     */
    public void add(QuestionHistroyModel.QuestionHistroyData r) {
        albumList.add(r);
        notifyItemInserted(albumList.size() - 1);
    }

    public QuestionHistroyModel.QuestionHistroyData getItem(int position) {
        return albumList.get(position);
    }


    /**
     * Removes whatever entry is last, so calling it without a footer drops a real question, and an
     * empty list makes getItem(-1) throw.
     */
    public void removeLoadingFooter() {
        isLoadingAdded = false;

        int position = albumList.size() - 1;
        QuestionHistroyModel.QuestionHistroyData item = getItem(position);

        if (item != null) {
            albumList.remove(position);
            notifyItemRemoved(position);
        }
    }


    /**
     * No click listener is attached, so rows do not react to taps.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {
        public TextView tvOrderId, tvQuestion, tvDateTime, tvStatus, tvPaise;

        public MyViewHolder(View view) {
            super(view);

            tvOrderId = view.findViewById(R.id.tvOrderId);
            tvOrderId.setTypeface(TypefaceGlobal.getInstance(mContext).getTypefacebold());

            tvDateTime = view.findViewById(R.id.tvDateTime);
            tvDateTime.setTypeface(TypefaceGlobal.getInstance(mContext).getTypeface());

            tvStatus = view.findViewById(R.id.tvStatus);
            tvStatus.setTypeface(TypefaceGlobal.getInstance(mContext).getTypeface());

            tvPaise = view.findViewById(R.id.tvPaise);
            tvPaise.setTypeface(TypefaceGlobal.getInstance(mContext).getTypeface());

            tvQuestion = view.findViewById(R.id.tvQuestion);
            tvQuestion.setTypeface(TypefaceGlobal.getInstance(mContext).getTypefacebold());

            view.setTag(view);

        }
    }

    /**
     * Holds the footer's progress bar, which is made visible on each bind.
     */
    public class LoadingViewHolder extends RecyclerView.ViewHolder {
        private ProgressBar progressBar;

        public LoadingViewHolder(View itemView) {
            super(itemView);
            progressBar = itemView.findViewById(R.id.loadmore_progress);
        }
    }

}
