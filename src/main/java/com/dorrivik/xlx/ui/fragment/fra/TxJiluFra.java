/*
 * Shows a paged list of records from findUserTxList in a RecyclerView, with pull-to-refresh and
 * load-more. onCreateView inflates and binds the views, then initView connects the adapter to the
 * shared listBeans list and requests page 1. The fields page and totalPage are shared between the
 * refresh listener and the request callbacks: refresh resets page to 1, load-more increments it,
 * and each response either replaces or extends listBeans. The empty-state view is shown whenever
 * the list is empty after a successful load.
 */
package com.dorrivik.xlx.ui.fragment.fra;

import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.dorrivik.xlx.R;
import com.dorrivik.xlx.adapter.TxJiluAdapter;
import com.dorrivik.xlx.bean.DataListBean;
import com.dorrivik.xlx.bean.ResultBean;
import com.dorrivik.xlx.http.BaseCallback;
import com.dorrivik.xlx.http.Url;
import com.dorrivik.xlx.ui.fragment.TitleFragment;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Request;
import okhttp3.Response;

public class TxJiluFra extends TitleFragment implements View.OnClickListener {
    @BindView(R.id.ivNoData)
    ImageView ivNoData;
    @BindView(R.id.tvNoData)
    TextView tvNoData;
    @BindView(R.id.llNoData)
    LinearLayout llNoData;
    @BindView(R.id.xRecyclerView)
    RecyclerView xRecyclerView;
    @BindView(R.id.fr)
    FrameLayout fr;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    Unbinder unbinder;

    /**
     * Backing list shared with the adapter and changed in place, so the adapter must be notified
     * after each change.
     */
    private List<DataListBean> listBeans = new ArrayList<>();
    private TxJiluAdapter txJiluAdapter;
    /**
     * Page of the current or next request, starting at 1. totalPage is the page count last
     * reported by the server, and it stays 1 until a response says otherwise.
     */
    private int page = 1;
    private int totalPage = 1;

    public String getTitleName() {
        return "提现记录";
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.layout_recyclerview, container, false);
        unbinder = ButterKnife.bind(this, rootView);
        initView();

        return rootView;
    }

    private void initView() {
        refreshLayout.setBackgroundColor(Color.parseColor("#F5F6F7"));
        txJiluAdapter = new TxJiluAdapter(getContext(), listBeans);
        xRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        xRecyclerView.setAdapter(txJiluAdapter);
        txJiluAdapter.setOnItemClickListener(new TxJiluAdapter.OnItemClickListener() {
            @Override
            public void OnItemClickListener(int position) {
            }
        });

        //刷新
        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // Example: with totalPage 3, load-more fetches pages 2 and 3. On the next pull,
                // page equals 3, so only the no-more-data footer is set and no request is sent.
                if (page >= totalPage) {
                    refreshLayout.setNoMoreData(true);
                } else {
                    page++;
                    findUserTxList();
                }
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Refresh goes back to page 1 so that onSuccess clears the old rows, and it turns
                // load-more back on after an earlier end of list.
                page = 1;
                findUserTxList();
                refreshLayout.setNoMoreData(false);
            }
        });

        // Initial load of page 1 when the view is created.
        findUserTxList();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

        }
    }


    /*提现记录列表*/
    private void findUserTxList() {
        Map<String, Object> map = new HashMap<>();
        // Both paging values are sent as strings, with the page size fixed at 10 rows.
        map.put("pageNo", page + "");
        map.put("pageSize", "10");
        mOkHttpHelper.post_json(getContext(), Url.findUserTxList, map, new BaseCallback<ResultBean>() {
            @Override
            public void onBeforeRequest(Request request) {

            }

            @Override
            public void onSuccess(Response response, ResultBean resultBean) {
                // When the response has no totalPage, the previous count is kept.
                if (resultBean.totalPage != null) {
                    totalPage = Integer.parseInt(resultBean.totalPage);
                }
                // Both spinners are ended whichever gesture started the request.
                refreshLayout.finishLoadMore();
                refreshLayout.finishRefresh();
                // Page 1 replaces the list, and later pages are appended to it.
                if (page == 1) {
                    listBeans.clear();
                }
                listBeans.addAll(resultBean.dataList);
                txJiluAdapter.notifyDataSetChanged();
                // The empty-state view follows the size of the whole list, not of this page alone.
                if (listBeans.size() != 0) {
                    llNoData.setVisibility(View.GONE);
                } else {
                    llNoData.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onError(Response response, int code, Exception e) {
                // A failed request also ends the spinner, and a failed load-more page is asked for
                // again next time.
                refreshLayout.finishLoadMore();
                refreshLayout.finishRefresh();
                // Example: a failed request for page 3 puts page back to 2, so the next load-more
                // asks for 3 again. Page 1 is never lowered.
                if (page > 1) {
                    page--;
                }
            }

            @Override
            public void onFailure(Request request, Exception e) {
                // A transport failure takes the same path as an error response.
                onError(null, 0, e);
            }

            @Override
            public void onResponse(Response response) {

            }
        });
    }


}
