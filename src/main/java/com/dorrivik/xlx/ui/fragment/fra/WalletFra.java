/*
 * Shows the current user's earnings as day, month and year totals above a paged list, all loaded
 * from the Url.findUserSyInfoList endpoint. onCreateView binds the views and then calls initView,
 * which wires the adapter, the refresh listener and the clicks, and then requests page 1.
 * Pull-to-refresh resets page to 1, and load-more advances it until totalPage is reached. Each
 * response updates the totals and either replaces or appends to listBeans, which the adapter
 * reads. A failure only stops the spinners and steps page back.
 */
package com.dorrivik.xlx.ui.fragment.fra;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.dorrivik.xlx.R;
import com.dorrivik.xlx.adapter.WalletAdapter;
import com.dorrivik.xlx.bean.DataListBean;
import com.dorrivik.xlx.bean.ResultBean;
import com.dorrivik.xlx.biz.ActivitySwitcher;
import com.dorrivik.xlx.http.BaseCallback;
import com.dorrivik.xlx.http.Url;
import com.dorrivik.xlx.ui.fragment.TitleFragment;
import com.dorrivik.xlx.utils.StringUtil;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Request;
import okhttp3.Response;

/**
 * 我的钱包
 *
 */
public class WalletFra extends TitleFragment implements View.OnClickListener {
    @BindView(R.id.tvJilu)
    TextView tvJilu;
    @BindView(R.id.tvTixian)
    TextView tvTixian;
    @BindView(R.id.tvJinri)
    TextView tvJinri;
    @BindView(R.id.tvYue)
    TextView tvYue;
    @BindView(R.id.tvNian)
    TextView tvNian;
    @BindView(R.id.ryShouyi)
    RecyclerView ryShouyi;
    @BindView(R.id.smart)
    SmartRefreshLayout smart;
    @BindView(R.id.ivNoData)
    ImageView ivNoData;
    @BindView(R.id.tvNoData)
    TextView tvNoData;
    @BindView(R.id.llNoData)
    LinearLayout llNoData;
    Unbinder unbinder;
    /**
     * The adapter is given this same list instance, so data is changed in place with clear/addAll
     * followed by notifyDataSetChanged; assigning a new list here would leave the adapter showing
     * the old one.
     */
    private List<DataListBean> listBeans = new ArrayList<>();
    /**
     * 1-based number of the page to request, sent as pageNo.
     */
    private int page = 1;
    /**
     * Starts at 1, so a load-more gesture before any response arrives only reports no more data.
     */
    private int totalPage = 1;
    private WalletAdapter walletAdapter;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fra_wallet, container, false);
        // The binding must happen before initView, which dereferences the bound views.
        unbinder = ButterKnife.bind(this, rootView);
        initView();
        return rootView;
    }

    private void initView() {
        walletAdapter = new WalletAdapter(getContext(), listBeans);
        ryShouyi.setLayoutManager(new LinearLayoutManager(getContext()));
        ryShouyi.setAdapter(walletAdapter);

        walletAdapter.setOnItemClickListener(new WalletAdapter.OnItemClickListener() {
            @Override
            public void OnItemClickListener(int position) {

            }
        });
        smart.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshlayout) {
                // Resetting to 1 makes onSuccess clear the list before adding, so a refresh
                // replaces the data instead of duplicating it.
                page = 1;
                findUserSyInfoList();
                // Re-enables load-more in case an earlier load-more had set the no-more-data
                // state.
                refreshlayout.setNoMoreData(false);
            }

            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshlayout) {
                // With totalPage 3, page 3 stops here with no request, while page 2 becomes 3 and
                // fetches the last page.
                if (page >= totalPage) {
                    refreshlayout.setNoMoreData(true);
                } else {
                    page++;
                    findUserSyInfoList();
                }
            }
        });
        // The first load happens as soon as the view is built, using page 1.
        findUserSyInfoList();
        tvJilu.setOnClickListener(this);
        tvTixian.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tvJilu:
                ActivitySwitcher.startFragment(getActivity(), TxJiluFra.class);
                break;
            case R.id.tvTixian:
                ActivitySwitcher.startFragment(getActivity(), TixianFra.class);
                break;
        }
    }

    @Override
    public String getTitleName() {
        return "我的钱包";
    }

    private void findUserSyInfoList() {
        Map<String, Object> params = new HashMap<>();
        // The page number is sent as a string, and the page size is fixed at 10 items.
        params.put("pageNo", "" + page);
        params.put("pageSize", "10");
        mOkHttpHelper.post_json(getContext(), Url.findUserSyInfoList, params, new BaseCallback<ResultBean>() {

            @Override
            public void onBeforeRequest(Request request) {

            }

            @Override
            public void onFailure(Request request, Exception e) {
                // Routing failures through onError means both paths stop the spinners and undo a
                // load-more page step in one place.
                onError(null, 0, e);
            }

            @Override
            public void onSuccess(Response response, ResultBean resultBean) {
                // Each total falls back to a zero amount when the server sends an empty value; a
                // daySy of "12.50" shows as "¥12.50".
                if (StringUtil.isEmpty(resultBean.info.daySy)) {
                    tvJinri.setText("¥0.00");
                } else {
                    tvJinri.setText("¥" + resultBean.info.daySy);
                }
                if (StringUtil.isEmpty(resultBean.info.monthSy)) {
                    tvYue.setText("月收益¥0.00");
                } else {
                    tvYue.setText("月收益¥" + resultBean.info.monthSy);
                }
                if (StringUtil.isEmpty(resultBean.info.yearSy)) {
                    tvNian.setText("年收益¥0.00");
                } else {
                    tvNian.setText("年收益¥" + resultBean.info.yearSy);
                }
                // If the response has no totalPage, the previous value is kept.
                if (resultBean.totalPage != null) {
                    totalPage = Integer.parseInt(resultBean.totalPage);
                }
                // Both are finished because the request may have come from either a refresh or a
                // load-more gesture.
                smart.finishLoadMore();
                smart.finishRefresh();
                // Page 1 replaces the list and later pages append; after a refresh, 25 shown items
                // become the 10 new ones.
                if (page == 1) {
                    listBeans.clear();
                }
                listBeans.addAll(resultBean.dataList);
                walletAdapter.notifyDataSetChanged();
                // The empty view depends on the merged list, so an empty later page still leaves
                // earlier items visible.
                if (listBeans.size() != 0) {
                    llNoData.setVisibility(View.GONE);
                } else {
                    llNoData.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onError(Response response, int errorCode, Exception e) {
                // A failed request also ends the spinner, and a failed load-more page is asked for
                // again next time.
                smart.finishLoadMore();
                smart.finishRefresh();
                // The guard keeps page at 1 when the first page fails.
                if (page > 1) {
                    page--;
                }
            }

            @Override
            public void onResponse(Response response) {

            }
        });
    }
}
