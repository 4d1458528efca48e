/*
 * Shows a paged list of report history entries in a RecyclerView, with a progress row at the end
 * while more pages load. The backing list is shared with the caller and changed in place by add,
 * addLoadingFooter and removeLoadingFooter, and each of these notifies the adapter of the one
 * position it inserted or removed. The isLoadingAdded flag makes getItemViewType treat the last
 * entry as the loading row, so the footer must be added last and removed before more reports are
 * appended.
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
import com.galravik.business.model.ReportHistroyModel;
import com.galravik.business.util.TypefaceGlobal;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.List;

public class ReportListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context mContext;
    /**
     * The constructor keeps the caller's list reference, so the caller and this adapter see the
     * same entries, and the footer placeholder is a real element of it.
     */
    private List<ReportHistroyModel.ReportHistroyData> albumList;

    private static final int LOADING     = 0;
    private static final int ITEM        = 1;
    /**
     * True only between addLoadingFooter and removeLoadingFooter; while it is set, the last list
     * entry is drawn as the progress row instead of a report.
     */
    private boolean isLoadingAdded = false;

    public ReportListAdapter(Context mContext, List<ReportHistroyModel.ReportHistroyData> albumList) {
        this.mContext = mContext;
        this.albumList = albumList;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder viewHolder = null;
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        switch (viewType) {
            case ITEM:
                View v1 = inflater.inflate(R.layout.adapter_report, parent, false);
                viewHolder = new MyViewHolder(v1);
                break;
            case LOADING:
                View v2 = inflater.inflate(R.layout.item_progress, parent, false);
                viewHolder = new LoadingViewHolder(v2);
                break;
        }

        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // This is read before the type switch, so the footer's empty placeholder is fetched as
        // well but goes unused in the LOADING branch.
        ReportHistroyModel.ReportHistroyData item = albumList.get(position);
        switch (getItemViewType(position)) {
            case ITEM:
                MyViewHolder myViewHolder = (MyViewHolder) holder;
                myViewHolder.tvOrderIdName.setText(item.getName()+" (Id: "+item.getId()+")");
                myViewHolder.tvReportType.setText("Report Type: "+item.getReportType());

                // creationTime is parsed as epoch milliseconds and shown in the device's default
                // time zone on a 12-hour clock, so 14:05 appears as 02:05 followed by the AM/PM
                // marker; a non-numeric value throws NumberFormatException.
                SimpleDateFormat formatter = new SimpleDateFormat("dd/MM/yyyy hh:mm a");
                Calendar calender = Calendar.getInstance();
                calender.setTimeInMillis(Long.parseLong(item.getCreationTime()));

                myViewHolder.tvDateTime.setText(formatter.format(calender.getTime()));
                myViewHolder.tvStatus.setText("Status: "+item.getReportAnswer().getStatus());
                // Prefixes the price with the rupee sign, U+20B9.
                myViewHolder.tvPaise.setText("\u20b9" + item.getReportPrice());
                myViewHolder.tvQuery.setText("Comment. "+item.getComment());
                break;
            case LOADING:
                LoadingViewHolder loadingViewHolder = (LoadingViewHolder) holder;
                loadingViewHolder.progressBar.setVisibility(View.VISIBLE);
                break;
        }

    }

    @Override
    public int getItemCount() {
        return albumList.size();
    }

    @Override
    public int getItemViewType(int position) {
        // With three reports plus the footer, size is 4 and only position 3 returns LOADING; with
        // the flag off, every position is ITEM.
        return (position == albumList.size() - 1 && isLoadingAdded) ? LOADING : ITEM;
    }

    public void addLoadingFooter() {
        isLoadingAdded = true;
        // The empty data object is a placeholder that gives the progress row its own adapter
        // position.
        add(new ReportHistroyModel.ReportHistroyData());
    }

    public void add(ReportHistroyModel.ReportHistroyData data) {
        albumList.add(data);
        notifyItemInserted(albumList.size() - 1);

    }

    public ReportHistroyModel.ReportHistroyData getItem(int position) {
        return albumList.get(position);
    }

    /**
     * Assumes the last entry is the placeholder from addLoadingFooter. The entry is removed
     * without checking its contents, so it must only be called while a footer is present.
     */
    public void removeLoadingFooter() {
        isLoadingAdded = false;

        int position = albumList.size() - 1;
        ReportHistroyModel.ReportHistroyData  result = getItem(position);

        if (result != null) {
            albumList.remove(position);
            notifyItemRemoved(position);
        }
    }


    /**
     * Binds one report row. As an inner class it reads the adapter's mContext to give the name,
     * report type and comment the bold font and the date, status and price the regular one.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {
        public TextView tvOrderIdName, tvDateTime, tvStatus, tvPaise, tvAnswerLanguage, tvReportType,tvQuery;

        public MyViewHolder(View view) {
            super(view);
            tvOrderIdName = view.findViewById(R.id.tvOrderIdName);
            tvOrderIdName.setTypeface(TypefaceGlobal.getInstance(mContext).getTypefacebold());
            tvDateTime = view.findViewById(R.id.tvDateTime);
            tvDateTime.setTypeface(TypefaceGlobal.getInstance(mContext).getTypeface());

            tvStatus = view.findViewById(R.id.tvStatus);
            tvStatus.setTypeface(TypefaceGlobal.getInstance(mContext).getTypeface());

            tvPaise = view.findViewById(R.id.tvPaise);
            tvPaise.setTypeface(TypefaceGlobal.getInstance(mContext).getTypeface());

            tvReportType = view.findViewById(R.id.tvReportType);
            tvReportType.setTypeface(TypefaceGlobal.getInstance(mContext).getTypefacebold());

            tvQuery = view.findViewById(R.id.tvQuery);
            tvQuery.setTypeface(TypefaceGlobal.getInstance(mContext).getTypefacebold());

            view.setTag(view);
        }
    }

    public class LoadingViewHolder extends RecyclerView.ViewHolder {
        private ProgressBar progressBar;

        public LoadingViewHolder(View itemView) {
            super(itemView);

            progressBar = itemView.findViewById(R.id.loadmore_progress);
        }
    }
}
