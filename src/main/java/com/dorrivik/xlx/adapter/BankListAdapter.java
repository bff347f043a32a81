/*
 * Binds a list of DataListBean records to RecyclerView rows inflated from item_bank, showing each
 * record's bank name and card number. The owning screen passes the list to the constructor and
 * must call setOnItemClickListener before any row is tapped, because both click handlers call the
 * stored listener directly. A tap on the row and a tap on the edit view go to separate listener
 * methods, and each receives the position captured when the row was bound.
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

public class BankListAdapter extends RecyclerView.Adapter<BankListAdapter.MyHolder> {

    private Context context;
    private List<DataListBean> list;
    private OnItemClickListener onItemClickListener;
    public BankListAdapter(Context context, List<DataListBean> list) {
        this.context = context;
        this.list = list;

    }
    @NonNull
    @Override
    public MyHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_bank,parent,false);
        return new MyHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull MyHolder holder, int position) {
        holder.tvTitle.setText(list.get(position).bankname);
        holder.tvBankCode.setText(list.get(position).cardno);
        // A new listener is set on every bind and replaces the previous one, so a recycled holder
        // reports the position of its current record.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onItemClickListener.OnItemClickListener(position);
            }
        });
        holder.tvEdit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onItemClickListener.OnEditClickListener(position);
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list gives zero rows instead of an exception, so the adapter can be created
        // before any data arrives.
        if (list == null) {
            return 0;
        } else {
            return list.size();
        }
    }

    public class MyHolder extends RecyclerView.ViewHolder {

        TextView tvTitle,tvBankCode,tvEdit;

        public MyHolder(@NonNull View itemView) {
            super(itemView);
            tvTitle = itemView.findViewById(R.id.tvTitle);
            tvBankCode = itemView.findViewById(R.id.tvBankCode);
            tvEdit = itemView.findViewById(R.id.tvEdit);
        }
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }
    public interface OnItemClickListener{
        void OnItemClickListener(int position);
        void OnEditClickListener(int position);
    }
}
