/*
 * Binds a paged list of call-history records to a RecyclerView, with an optional spinner row at
 * the end while more records load. The footer is an empty placeholder record appended to the same
 * list as the real rows. isLoadingAdded makes getItemViewType treat the last position as that
 * footer. Because removeLoadingFooter drops whatever element is last, the footer has to be removed
 * before new records are appended after it.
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
import com.galravik.business.model.CallHistroyListModel;
import com.galravik.business.util.TypefaceGlobal;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.List;

public class CallListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context mContext;
    /**
     * Held by reference from the constructor, so add and removeLoadingFooter also change the
     * caller's list.
     */
    private List<CallHistroyListModel.CallHistroyListData> albumList;
    private static final int LOADING = 0;
    private static final int ITEM = 1;
    /**
     * True while the last list element is the placeholder footer.
     */
    private boolean isLoadingAdded = false;


    /**
     * An inner, non-static class so it can use the adapter's mContext to look up typefaces.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {
        public TextView tvOrderId, tvDateTime, tvStatus, tvPaise, tvDuration,tvDob;

        public MyViewHolder(View itemView) {
            super(itemView);

            tvOrderId = itemView.findViewById(R.id.tvOrderId);
            tvOrderId.setTypeface(TypefaceGlobal.getInstance(mContext).getTypefacebold());
            tvDateTime = itemView.findViewById(R.id.tvDateTime);
            tvDateTime.setTypeface(TypefaceGlobal.getInstance(mContext).getTypeface());
            tvDob = itemView.findViewById(R.id.tvDob);
            tvDob.setTypeface(TypefaceGlobal.getInstance(mContext).getTypeface());
            tvStatus = itemView.findViewById(R.id.tvStatus);
            tvStatus.setTypeface(TypefaceGlobal.getInstance(mContext).getTypeface());
            tvPaise = itemView.findViewById(R.id.tvPaise);
            tvPaise.setTypeface(TypefaceGlobal.getInstance(mContext).getTypeface());
            tvDuration = itemView.findViewById(R.id.tvDuration);
            tvDuration.setTypeface(TypefaceGlobal.getInstance(mContext).getTypefacebold());
            itemView.setTag(itemView);
        }
    }

    public CallListAdapter(Context mContext,List<CallHistroyListModel.CallHistroyListData> albumList) {
        this.mContext = mContext;
        this.albumList = albumList;
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        RecyclerView.ViewHolder viewHolder = null;
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());

        switch (viewType) {
            case ITEM:
                View v1 = inflater.inflate(R.layout.adapter_call, parent, false);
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

        // Read before the switch, so at the footer position this is the empty placeholder and goes
        // unused.
        final CallHistroyListModel.CallHistroyListData data = albumList.get(position);

        switch (getItemViewType(position)) {
            case ITEM:
                final MyViewHolder menuViewHolder = (MyViewHolder) holder;

                // The name and the other fields come from the nested call intake record. For order
                // id 42 the title reads "Name (Id: 42)".
                menuViewHolder.tvOrderId.setText(data.getUserCallIntake().getName()+" (Id: "+data.getOrderId()+")");
                menuViewHolder.tvDuration.setText("Duration: "+data.getDuration());
                SimpleDateFormat formatter = new SimpleDateFormat("dd/MM/yyyy hh:mm a");

                Calendar calendar = Calendar.getInstance();
                // creationTime must be a string of epoch milliseconds, or Long.parseLong throws
                // NumberFormatException. The result is formatted in the device's time zone as
                // day/month/year, with an hour from 01 to 12 and an AM/PM marker.
                calendar.setTimeInMillis(Long.parseLong(data.getUserCallIntake().getCreationTime()));

                menuViewHolder.tvDateTime.setText(formatter.format(calendar.getTime()));
                menuViewHolder.tvStatus.setText("Status: "+data.getCallStatus());
                // Prefixes the consultant's share of the amount with the rupee sign.
                menuViewHolder.tvPaise.setText("\u20B9"+data.getConsultantPartAmount());
                menuViewHolder.tvDob.setText("DOB: "+data.getUserCallIntake().getDob());

                break;
            case LOADING:
                final LoadingViewHolder loadingViewHolder = (LoadingViewHolder) holder;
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

        // For example, 10 records plus the footer give a size of 11, so only position 10 is
        // LOADING. With the flag false, every position is ITEM.
        return (position == albumList.size() - 1 && isLoadingAdded) ? LOADING : ITEM;

    }



    /**
     * Appends an empty record as the footer and reports the insertion at the new last index.
     */
    public void addLoadingFooter() {
        isLoadingAdded = true;
        add(new CallHistroyListModel.CallHistroyListData());
    }


    public void add(CallHistroyListModel.CallHistroyListData r) {
        albumList.add(r);
        // Notifying only the new last index lets RecyclerView insert one row without rebinding the
        // whole list.
        notifyItemInserted(albumList.size() - 1);
    }

    public CallHistroyListModel.CallHistroyListData getItem(int position) {
        return albumList.get(position);
    }

    /**
     * Clears the flag first, then removes the last element whatever it is. It must therefore be
     * called while the footer is still last.
     */
    public void removeLoadingFooter() {
        isLoadingAdded = false;

        int position = albumList.size() - 1;
        CallHistroyListModel.CallHistroyListData result = getItem(position);

        if (result != null) {
            albumList.remove(position);
            notifyItemRemoved(position);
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
