/*
 * Binds DataListBean records to item_txjilu rows, filling the type, time, price and state views
 * from each record's content, date, money and status. The list is passed to the constructor and
 * read again on every bind. An OnItemClickListener must be registered before any row is tapped,
 * because the row click handler calls it directly with the position captured at bind time.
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

public class TxJiluAdapter extends RecyclerView.Adapter<TxJiluAdapter.MyHolder> {

    private Context context;
    private List<DataListBean> list;
    private OnItemClickListener onItemClickListener;
    public TxJiluAdapter(Context context, List<DataListBean> list) {
        this.context = context;
        this.list = list;

    }
    @NonNull
    @Override
    public MyHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_txjilu,parent,false);
        return new MyHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull MyHolder holder, int position) {
        holder.tvType.setText(list.get(position).content);
        holder.tvTime.setText(list.get(position).date);
        // Money is shown as the raw string, with no currency sign added.
        holder.tvPrice.setText(list.get(position).money);
        // Only "1", "2" and "3" set the label; for example, "2" shows 提现成功. Any other non-null
        // status leaves the label's existing text as it is, and a null status makes the String
        // switch throw NullPointerException.
        switch (list.get(position).status) {
            case "1":
                holder.tvState.setText("申请中");
                break;
            case "2":
                holder.tvState.setText("提现成功");
                break;
            case "3":
                holder.tvState.setText("提现失败");
                break;
        }
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onItemClickListener.OnItemClickListener(position);
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list gives zero rows instead of throwing.
        if (list == null) {
            return 0;
        } else {
            return list.size();
        }
    }

    public class MyHolder extends RecyclerView.ViewHolder {

        TextView tvType,tvTime,tvPrice,tvState;

        public MyHolder(@NonNull View itemView) {
            super(itemView);
            tvType = itemView.findViewById(R.id.tvType);
            tvTime = itemView.findViewById(R.id.tvTime);
            tvPrice = itemView.findViewById(R.id.tvPrice);
            tvState = itemView.findViewById(R.id.tvState);
        }
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }
    public interface OnItemClickListener{
        void OnItemClickListener(int position);
    }
}
