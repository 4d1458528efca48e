/*
 * Shows chat orders in a RecyclerView, one row per order, with an optional progress row at the end
 * for paging. The caller's list is held by reference. add, addLoadingFooter and
 * removeLoadingFooter change that list and notify the view. getItemViewType treats the last
 * position as the progress row only while the footer flag is set. Binding chooses actions by order
 * status: pending orders get Accept and Reject buttons that call the server, while in-progress and
 * completed orders open the chat details screen after storing order and user ids in preferences. A
 * successful Accept or Reject rewrites the order's status locally and rebinds every row.
 */
package com.galravik.business.adapter;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.galravik.business.ChatDetailsActivity;
import com.galravik.business.R;
import com.galravik.business.api.APIService;
import com.galravik.business.interfacee.ItemServiceCategoryListClickListener;
import com.galravik.business.model.AcceptRejectModel;
import com.galravik.business.model.CategoryListModel;
import com.galravik.business.util.AstroKafePreference;
import com.galravik.business.util.TypefaceGlobal;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.converter.scalars.ScalarsConverterFactory;

public class ChatListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Set through setClickListener and may stay null, in which case item taps reported by
     * MyViewHolder are dropped.
     */
    private ItemServiceCategoryListClickListener clickListener;
    /**
     * Stored by reference, so adding or removing here also changes the caller's list. While the
     * footer is added, its last entry is a blank placeholder rather than a real order.
     */
    private List<CategoryListModel.CategoryListModelData> albumList;
    private Context mContext;

    /**
     * View type codes returned by getItemViewType and switched on in both onCreateViewHolder and
     * onBindViewHolder.
     */
    private static final int ITEM = 1;
    private static final int LOADING = 0;

    /**
     * True between addLoadingFooter and removeLoadingFooter; it decides whether the last position
     * renders as the progress row.
     */
    private boolean isLoadingAdded = false;

    public ChatListAdapter(Context mContext, List<CategoryListModel.CategoryListModelData> albumList) {
        this.mContext = mContext;
        this.albumList = albumList;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Stays null for any view type other than ITEM or LOADING, though getItemViewType only
        // returns those two.
        RecyclerView.ViewHolder viewHolder = null;
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        switch (viewType) {
            case ITEM:
                View view = inflater.inflate(R.layout.adapter_chat_list, parent, false);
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

        // Fetched before the type switch, so the footer's blank placeholder is read too but is
        // only used in the ITEM branch.
        final CategoryListModel.CategoryListModelData album = albumList.get(position);
        switch (getItemViewType(position)) {
            case ITEM:
                final MyViewHolder movieViewHolder = (MyViewHolder) holder;

                movieViewHolder.tvOrderId.setText("Order id: " + album.getOrderId());
                movieViewHolder.tvUsername.setText(album.getUserName());

                // Start and end are epoch milliseconds shown on a 12-hour clock with an AM/PM
                // marker, so 14:05 local time shows as 02:05 PM.
                SimpleDateFormat simpleDateFormat2 = new SimpleDateFormat("hh:mm aa");
                String StartTime = simpleDateFormat2.format(new Date(album.getStartTime()));
                String EndTime = simpleDateFormat2.format(new Date(album.getEndTime()));

                // For a 15-minute order from 14:05 to 14:20 the duration line reads "15 minutes
                // (02:05 PM - 02:20 PM)".
                String Minute = album.getDurationInMin() + " minutes";

                movieViewHolder.tvDuration.setText(Minute + " (" + StartTime + " - " + EndTime + ")");

                // A creation time of 0 counts as absent and blanks the date instead of showing the
                // epoch start. The blank is set explicitly because a recycled holder may still
                // show the previous row's date.
                if (0 != album.getCreationTime()) {
                    SimpleDateFormat simpleDateFormat = new SimpleDateFormat("dd/MM/yyyy");
                    String CreationTime = simpleDateFormat.format(new Date(album.getCreationTime()));
                    movieViewHolder.tvDateTime.setText(CreationTime);
                } else {
                    movieViewHolder.tvDateTime.setText("");
                }

                movieViewHolder.tvStatus.setText("Status: " + album.getStatus());
                movieViewHolder.tvPaise.setText("\u20b9" + album.getTotalPriceSpent());

                // Status is matched case-insensitively and must be non-null. ASK shows Accept and
                // Reject; COMPLETED and INPROGRESS open the chat screen; any other value, such as
                // the CANCELLED that Reject sets, only shows a toast on tap. Each branch sets all
                // three button visibilities and the row listener, because holders are recycled and
                // would otherwise keep the previous row's state.
                if(album.getStatus().equalsIgnoreCase("ASK")){
                    movieViewHolder.tvReject.setVisibility(View.VISIBLE);
                    movieViewHolder.tvAccept.setVisibility(View.VISIBLE);
                    movieViewHolder.tvInprogress.setVisibility(View.GONE);
                    movieViewHolder.relativeLayoutOrderNameDateDurationStatus.setOnClickListener(null);
                }else if(album.getStatus().equalsIgnoreCase("COMPLETED")){
                    movieViewHolder.tvReject.setVisibility(View.GONE);
                    movieViewHolder.tvAccept.setVisibility(View.GONE);
                    movieViewHolder.tvInprogress.setVisibility(View.GONE);
                    movieViewHolder.relativeLayoutOrderNameDateDurationStatus.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // mContext must be an AppCompatActivity, because the host is finished
                            // right after the launch. CheckChat is stored as 1 here and as 2 in
                            // the in-progress branch, which tells the two entry paths apart.
                            mContext.startActivity(new Intent(mContext, ChatDetailsActivity.class));
                            ((AppCompatActivity) mContext).finish();
                            AstroKafePreference.getInstance(mContext).saveDataInt("ChatOrderId", album.getChatOrderId());
                            AstroKafePreference.getInstance(mContext).saveDataInt("CheckChat", 1);
                            AstroKafePreference.getInstance(mContext).saveDataInt("UserId", album.getUserId());
                        }
                    });

                }else if(album.getStatus().equalsIgnoreCase("INPROGRESS")){
                    movieViewHolder.tvReject.setVisibility(View.GONE);
                    movieViewHolder.tvAccept.setVisibility(View.GONE);
                    movieViewHolder.tvInprogress.setVisibility(View.VISIBLE);
                    // The chat opens from the Chat Now area, not the row, storing the same keys as
                    // the completed branch but with CheckChat 2.
                    movieViewHolder.tvInprogress.setText("Chat Now");
                    movieViewHolder.relativeLayoutOrderNameDateDurationStatus.setOnClickListener(null);

                    movieViewHolder.relativeInprogress.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            mContext.startActivity(new Intent(mContext, ChatDetailsActivity.class));
                            ((AppCompatActivity) mContext).finish();
                            AstroKafePreference.getInstance(mContext).saveDataInt("ChatOrderId", album.getChatOrderId());
                            AstroKafePreference.getInstance(mContext).saveDataInt("CheckChat", 2);
                            AstroKafePreference.getInstance(mContext).saveDataInt("UserId", album.getUserId());
                        }
                    });

                }else {
                    movieViewHolder.tvReject.setVisibility(View.GONE);
                    movieViewHolder.tvAccept.setVisibility(View.GONE);
                    movieViewHolder.tvInprogress.setVisibility(View.GONE);
                    movieViewHolder.relativeLayoutOrderNameDateDurationStatus.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            Toast.makeText(mContext, "Order Cancelled", Toast.LENGTH_SHORT).show();
                        }
                    });
                }

                // The Accept and Reject listeners are attached on every ITEM bind whatever the
                // status, but only ASK rows show the buttons. Each tap builds its own Retrofit
                // client.
                movieViewHolder.tvAccept.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        final ProgressDialog progressDialog = new ProgressDialog(mContext);
                        progressDialog.setMessage("Please wait...");
                        progressDialog.show();

                        // Converters are tried in the order they are added: the scalars converter
                        // takes String and primitive bodies, and Gson takes the rest, including
                        // AcceptRejectModel.
                        Retrofit retrofit = new Retrofit.Builder()
                                .baseUrl("http://liveapi.service.example:8081/common/")
                                .addConverterFactory(ScalarsConverterFactory.create())
                                .addConverterFactory(GsonConverterFactory.create())
                                .build();
                        APIService apiService = retrofit.create(APIService.class);
                        // The request is keyed by chatOrderId, not by the orderId shown on the
                        // row.
                        final Call<AcceptRejectModel> acceptRejectModelCall = apiService.acceptRequest(album.getChatOrderId());
                        // On Android, Retrofit runs the call off the main thread and delivers both
                        // callbacks back on it, so the dialog and toasts can be touched here.
                        acceptRejectModelCall.enqueue(new Callback<AcceptRejectModel>() {
                            @Override
                            public void onResponse(Call<AcceptRejectModel> call, Response<AcceptRejectModel> response) {
                                // The dialog is dismissed first on every path: success, HTTP error
                                // and network failure.
                                progressDialog.dismiss();
                                // A non-2xx reply shows the HTTP reason phrase and leaves the
                                // order as ASK.
                                if (!response.isSuccessful()) {
                                    Toast.makeText(mContext, "" + response.message(), Toast.LENGTH_SHORT).show();
                                    return;
                                }
                                // The row is bound again from the order, whichever holder shows it now.
                                album.setStatus("INPROGRESS");
                                notifyDataSetChanged();

                                // Only the order id is stored here; CheckChat and UserId are
                                // written later, when Chat Now is tapped.
                                AstroKafePreference.getInstance(mContext).saveDataInt("ChatOrderId", album.getChatOrderId());
                            }

                            @Override
                            public void onFailure(Call<AcceptRejectModel> call, Throwable t) {
                                // Reached on transport or conversion errors, not on HTTP error
                                // codes, which arrive in onResponse.
                                progressDialog.dismiss();
                                Toast.makeText(mContext, "" + t.getMessage(), Toast.LENGTH_SHORT).show();
                            }
                        });
                    }
                });

                movieViewHolder.tvReject.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        final ProgressDialog progressDialog = new ProgressDialog(mContext);
                        progressDialog.setMessage("Please wait...");
                        progressDialog.show();

                        Retrofit retrofit = new Retrofit.Builder()
                                .baseUrl("http://liveapi.service.example:8081/common/")
                                .addConverterFactory(ScalarsConverterFactory.create())
                                .addConverterFactory(GsonConverterFactory.create())
                                .build();
                        APIService apiService = retrofit.create(APIService.class);
                        final Call<AcceptRejectModel> acceptRejectModelCall = apiService.rejectRequest(album.getChatOrderId());
                        acceptRejectModelCall.enqueue(new Callback<AcceptRejectModel>() {
                            @Override
                            public void onResponse(Call<AcceptRejectModel> call, Response<AcceptRejectModel> response) {
                                progressDialog.dismiss();
                                if (!response.isSuccessful()) {
                                    Toast.makeText(mContext, "" + response.message(), Toast.LENGTH_SHORT).show();
                                    return;
                                }
                                // On rebind, CANCELLED falls into the last status branch, which
                                // hides the buttons and makes a row tap show the cancelled toast.
                                album.setStatus("CANCELLED");
                                notifyDataSetChanged();
                                // Shows the status text from the response body.
                                Toast.makeText(mContext, "" + response.body().getStatus(), Toast.LENGTH_SHORT).show();
                            }

                            @Override
                            public void onFailure(Call<AcceptRejectModel> call, Throwable t) {
                                progressDialog.dismiss();
                                Toast.makeText(mContext, "" + t.getMessage(), Toast.LENGTH_SHORT).show();
                            }
                        });
                    }
                });

                break;
            case LOADING:
                ((LoadingViewHolder) holder).progressBar.setVisibility(View.VISIBLE);
                break;

        }

    }

    /**
     * Optional; MyViewHolder.onClick is its only reader.
     */
    public void setClickListener(ItemServiceCategoryListClickListener itemClickListener) {
        this.clickListener = itemClickListener;
    }

    @Override
    public int getItemCount() {
        // Includes the placeholder while the footer is added.
        return albumList.size();
    }

    @Override
    public int getItemViewType(int position) {
        // With 10 orders plus a footer the size is 11, so position 10 is LOADING and positions 0
        // to 9 are ITEM. With the flag clear, the last row is an ordinary item.
        return (position == albumList.size() - 1 && isLoadingAdded) ? LOADING : ITEM;
    }



    /**
     * The flag is set before the append, so the inserted last position already reports LOADING
     * when it is bound. The blank placeholder gives the footer its own slot in the list and in
     * getItemCount.
     */
    public void addLoadingFooter() {
        isLoadingAdded = true;
        add(new CategoryListModel.CategoryListModelData());
    }

    /**
     * Only the new last position is notified. Remove the footer before appending a page; otherwise
     * r lands after the placeholder, r takes the LOADING type, and the placeholder is bound as an
     * order.
     */
    public void add(CategoryListModel.CategoryListModelData r) {
        albumList.add(r);
        notifyItemInserted(albumList.size() - 1);
    }

    public CategoryListModel.CategoryListModelData getItem(int position) {
        return albumList.get(position);
    }


    /**
     * Removes whatever entry is last, so calling it without a footer drops a real order. On an
     * empty list, getItem(-1) throws IndexOutOfBoundsException.
     */
    public void removeLoadingFooter() {
        isLoadingAdded = false;

        int position = albumList.size() - 1;
        CategoryListModel.CategoryListModelData item = getItem(position);

        if (item != null) {
            albumList.remove(position);
            notifyItemRemoved(position);
        }
    }


    /**
     * Views are looked up and given their fonts once per holder; binding only sets text,
     * visibility and listeners.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private RelativeLayout relativeLayoutOrderNameDateDurationStatus;
        public TextView tvOrderId, tvUsername, tvDateTime, tvDuration, tvStatus, tvPaise, tvReject, tvAccept, tvInprogress;
        private RelativeLayout cardviewReject, cardviewAccept, relativeInprogress;
        private LinearLayout linearLayoutAcceptReject;

        public MyViewHolder(View view) {
            super(view);

            relativeLayoutOrderNameDateDurationStatus = view.findViewById(R.id.relativeLayoutOrderNameDateDurationStatus);
            tvInprogress = view.findViewById(R.id.tvInprogress);
            relativeInprogress = view.findViewById(R.id.relativeInprogress);
            linearLayoutAcceptReject = view.findViewById(R.id.linearLayoutAcceptReject);

            tvInprogress.setTypeface(TypefaceGlobal.getInstance(mContext).getTypefacebold());

            tvOrderId = view.findViewById(R.id.tvOrderId);
            tvOrderId.setTypeface(TypefaceGlobal.getInstance(mContext).getTypefacebold());

            tvUsername = view.findViewById(R.id.tvUsername);
            tvUsername.setTypeface(TypefaceGlobal.getInstance(mContext).getTypeface());

            tvDateTime = view.findViewById(R.id.tvDateTime);
            tvDateTime.setTypeface(TypefaceGlobal.getInstance(mContext).getTypeface());

            tvDuration = view.findViewById(R.id.tvDuration);
            tvDuration.setTypeface(TypefaceGlobal.getInstance(mContext).getTypeface());

            tvStatus = view.findViewById(R.id.tvStatus);
            tvStatus.setTypeface(TypefaceGlobal.getInstance(mContext).getTypeface());

            tvPaise = view.findViewById(R.id.tvPaise);
            tvPaise.setTypeface(TypefaceGlobal.getInstance(mContext).getTypeface());

            cardviewReject = view.findViewById(R.id.cardviewReject);
            cardviewAccept = view.findViewById(R.id.cardviewAccept);

            tvReject = view.findViewById(R.id.tvReject);
            tvAccept = view.findViewById(R.id.tvAccept);

            tvAccept.setTypeface(TypefaceGlobal.getInstance(mContext).getTypefacebold());
            tvReject.setTypeface(TypefaceGlobal.getInstance(mContext).getTypefacebold());

            view.setTag(view);

            // Taps on the whole item go to clickListener, except taps on inner areas that received
            // their own listener during binding, since those areas consume them.
            view.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            // getAdapterPosition can return RecyclerView.NO_POSITION (-1) if the row was just
            // removed; the third argument is always 1.
            if (clickListener != null)
                clickListener.onClick(view, getAdapterPosition(), 1);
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
