/*
 * Paged list of the user's bank cards with pull-to-refresh and load-more. onResume resets to page
 * 1 and reloads, so changes made in AddBankFra show up on return. Tapping a card returns it to the
 * host's caller and closes the screen, the edit action opens AddBankFra with that card, and the
 * add button opens AddBankFra without arguments. findUserBankList asks the server for the current
 * page at a page size of 10. A successful response updates totalPage, replaces or extends the list
 * and toggles the empty view, and a failure stops the spinners and steps page back.
 */
package com.dorrivik.xlx.ui.fragment.fra;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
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
import com.dorrivik.xlx.adapter.BankListAdapter;
import com.dorrivik.xlx.bean.DataListBean;
import com.dorrivik.xlx.bean.ResultBean;
import com.dorrivik.xlx.biz.ActivitySwitcher;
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

public class BankListFra extends TitleFragment implements View.OnClickListener {

    /**
     * The adapter gets this same list instance, so it is cleared and filled in place, and
     * replacing it would leave the adapter showing the old list.
     */
    private List<DataListBean> listBeans = new ArrayList<>();
    /**
     * Page numbers start at 1; totalPage comes from each response.
     */
    private int page = 1;
    private int totalPage = 1;
    private BankListAdapter bankListAdapter;

    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.ivNoData)
    ImageView ivNoData;
    @BindView(R.id.tvNoData)
    TextView tvNoData;
    @BindView(R.id.llNoData)
    LinearLayout llNoData;
    @BindView(R.id.fr)
    FrameLayout fr;
    @BindView(R.id.xRecyclerView)
    RecyclerView xRecyclerView;
    @BindView(R.id.btAdd)
    Button btAdd;
    Unbinder unbinder;
    private String type;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fra_banklist, container, false);
        unbinder = ButterKnife.bind(this, rootView);
        initView();
        return rootView;
    }


    private void initView() {
        type = getArguments().getString("type");

        // The adapter gets this same list instance, so it is filled and cleared in place and never
        // replaced.
        bankListAdapter = new BankListAdapter(getContext(), listBeans);
        xRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        xRecyclerView.setAdapter(bankListAdapter);

        bankListAdapter.setOnItemClickListener(new BankListAdapter.OnItemClickListener() {
            @Override
            public void OnItemClickListener(int position) {
                Intent mIntent = new Intent();
                mIntent.putExtra("bean", listBeans.get(position));
                // Returns the tapped card under "bean" with result code 333 before the host is
                // closed.
                act.setResult(333, mIntent);

                act.finishSelf();
            }

            @Override
            public void OnEditClickListener(int position) {
                Bundle bundle = new Bundle();
                bundle.putSerializable("bean", listBeans.get(position));
                ActivitySwitcher.startFragment(getActivity(), AddBankFra.class, bundle);
            }
        });
        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                // With page 3 and totalPage 3 no request is sent and the footer shows that there
                // is no more data; with page 2 of 3, page becomes 3 and that page is fetched.
                if (page >= totalPage) {
                    refreshlayout.setNoMoreData(true);
                } else {
                    page++;

                    findUserBankList();
                }

            }


            @Override
            public void onRefresh(RefreshLayout refreshlayout) {

                // Refresh starts again from page 1, which makes the success handler clear the list
                // before adding the new data.
                page = 1;
                findUserBankList();

                // Re-enables load-more, which an earlier last page may have turned off.
                refreshlayout.setNoMoreData(false);

            }


        });

        btAdd.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {

            case R.id.btAdd:
                ActivitySwitcher.startFragment(getActivity(), AddBankFra.class);
                break;
        }
    }

    private void findUserBankList() {


        final Map<String, Object> param = new HashMap<>();
        // The page number is sent as a string, and the page size is fixed at 10.
        param.put("pageNo", page + "");
        param.put("pageSize", "10");
        mOkHttpHelper.post_json(getContext(), Url.findUserBankList, param, new BaseCallback<ResultBean>() {
            @Override
            public void onBeforeRequest(Request request) {

            }

            @Override
            public void onFailure(Request request, Exception e) {
                // Network failures go through the same cleanup as server errors, with no response
                // and a code of 0.
                onError(null, 0, e);
            }

            @Override
            public void onResponse(Response response) {

            }

            @Override
            public void onSuccess(Response response, ResultBean bean) {

                // A response without totalPage keeps the previous value; a value that is not
                // numeric makes parseInt throw NumberFormatException.
                if (bean.totalPage != null) {
                    totalPage = Integer.parseInt(bean.totalPage);
                }
                refreshLayout.finishLoadMore();
                refreshLayout.finishRefresh();
                // Page 1 replaces the list and later pages append.
                if (page == 1) {
                    listBeans.clear();
                }
                listBeans.addAll(bean.dataList);
                bankListAdapter.notifyDataSetChanged();
                // The empty-state view is shown only when the merged list has no entries, for
                // example when page 1 comes back empty.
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
                if (page > 1) {
                    page--;
                }
            }


        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Each return to this screen reloads from page 1 and re-enables load-more, which brings in
        // edits made in AddBankFra.
        page = 1;
        findUserBankList();
        refreshLayout.setNoMoreData(false);
    }

    /**
     * Title text taken from the TitleFragment hook.
     */
    @Override
    public String getTitleName() {
        return "银行卡";
    }

}
