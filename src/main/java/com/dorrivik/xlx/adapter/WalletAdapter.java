/*
 * Binds DataListBean records to item_wallet rows, showing content and date, and a price formed by
 * putting the yuan sign in front of the money string. The list is given to the constructor and
 * read on every bind. The click listener must be set before a row is tapped, because onClick calls
 * it directly with the position from bind time.
 */
package com.dorrivik.xlx.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.dorrivik.xlx.R;
import com.dorrivik.xlx.bean.DataListBean;

import java.util.List;

public class WalletAdapter extends RecyclerView.Adapter<WalletAdapter.MyHolder> {

    private Context context;
    private List<DataListBean> list;
    private OnItemClickListener onItemClickListener;
    public WalletAdapter(Context context, List<DataListBean> list) {
        this.context = context;
        this.list = list;

    }
    @NonNull
    @Override
    public MyHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_wallet,parent,false);
        return new MyHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull MyHolder holder, int position) {
        holder.tvTitle.setText(list.get(position).content);
        holder.tvTime.setText(list.get(position).date);
        // This is plain string concatenation: money "-24" shows as "¥-24" and a null money shows
        // as "¥null". The literal has the same text as AppConsts.RMB but does not read that
        // constant.
        holder.tvPrice.setText("¥"+list.get(position).money);
        // Set again on every bind, so the captured position belongs to the row's current record.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onItemClickListener.OnItemClickListener(position);
            }
        });
    }

    @Override
    public int getItemCount() {
        if (list == null) {
            return 0;
        } else {
            return list.size();
        }
    }

    public class MyHolder extends RecyclerView.ViewHolder {

        TextView tvTitle,tvTime,tvPrice;

        public MyHolder(@NonNull View itemView) {
            super(itemView);
            tvTitle = itemView.findViewById(R.id.tvTitle);
            tvTime = itemView.findViewById(R.id.tvTime);
            tvPrice = itemView.findViewById(R.id.tvPrice);
        }
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }
    public interface OnItemClickListener{
        void OnItemClickListener(int position);
    }
}
