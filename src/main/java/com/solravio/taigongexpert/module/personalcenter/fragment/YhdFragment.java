/*
 * Shows a paged list of DhdEntiy items from the myHaveAnswerQuizListUrl endpoint. Paging state
 * (currentPage, previousPage, pageSize) lives in BaseListFragment. loadData posts the page number
 * and size through NetHttp, reads data.pageData, and hands the parsed rows to setPageData. Tapping
 * a row opens YhdDetailActivity with request code 200. An OK result from that screen reloads the
 * list from page one.
 */
package com.solravio.taigongexpert.module.personalcenter.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.solravio.taigongexpert.R;
import com.solravio.taigongexpert.base.BaseListFragment;
import com.solravio.taigongexpert.constant.ApiUrls;
import com.solravio.taigongexpert.entity.DhdEntiy;
import com.solravio.taigongexpert.module.personalcenter.YhdDetailActivity;
import com.solravio.taigongexpert.network.HttpCallback;
import com.solravio.taigongexpert.network.NetHttp;
import com.solravio.taigongexpert.utils.DateUtils;
import com.solravio.taigongexpert.utils.EmptyViewFactory;
import com.solravio.taigongexpert.utils.GsonHelper;
import com.solravio.taigongexpert.utils.TextHelper;
import com.solravio.taigongexpert.utils.ToastUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class YhdFragment extends BaseListFragment<DhdEntiy> {
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the detail screen started in the click listener uses request code 200. An OK result
        // from it means the shown rows may be stale, so paging restarts at page one.
        if (Activity.RESULT_OK == resultCode && 200 == requestCode) {
            reloadFromFirstPage();
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // loadData sends this value as the pageSize form field, so each request asks for 10 rows.
        pageSize = 10;
        getAdapter().setEmptyView(EmptyViewFactory.createEmptyView(getActivity(), getString(R.string.no_data)));
        getAdapter().setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Intent intent = new Intent(getActivity(), YhdDetailActivity.class);
                // position indexes the adapter's current data list, so the id sent under "quiz_id"
                // belongs to the tapped row.
                intent.putExtra("quiz_id", getAdapter().getData().get(position).getId());
                startActivityForResult(intent, 200);
            }
        });
    }

    @Override
    protected int getItemLayoutId() {
        return R.layout.item_yhd;
    }

    @Override
    protected void convert(BaseViewHolder helper, DhdEntiy item) {
        helper.setText(R.id.nameview, item.getContent());
        // createTime is reduced to a date-only string in yyyy-MM-dd form and then inserted into
        // the ask_question_time string resource.
        helper.setText(R.id.timeview, getString(R.string.ask_question_time, DateUtils.formatDate(item.getCreateTime(), "yyyy-MM-dd")));
        //助力金额
        TextHelper.setTextHighlightWarm(helper.getView(R.id.pay_money), getString(R.string.already_pay_money, item.getRewardAmount()), "：");
        // Province and city values are combined by TextHelper.joinPair before being placed into
        // the message_address resource.
        helper.setText(R.id.addressview, getString(R.string.message_address, TextHelper.joinPair(item.getProvinceValue(), item.getCityValue())));
    }

    @Override
    protected void loadData() {
        Map<String, String> params = new HashMap<>();
        // Numbers are sent as strings because NetHttp.post builds a form body from a String map.
        params.put("pageCurrent", currentPage + "");
        params.put("pageSize", pageSize + "");
        NetHttp.getInstance().post(ApiUrls.myHaveAnswerQuizListUrl, params, new HttpCallback() {
            @Override
            public void onSuccess(Object data) {
                try {
                    JSONObject dataJsonObject = new JSONObject((String) data);
                    // The expected shape is {"data":{"pageData":[...]}}. A missing "data" object
                    // or "pageData" key makes these calls throw JSONException, which falls into
                    // the catch below.
                    String json = dataJsonObject.getJSONObject("data").getString("pageData");
                    // getString turns a JSON null into the text "null". Both checks therefore mean
                    // no rows, and the adapter's load-more is ended instead of adding data.
                    if (null == json || json.equals("null")) {
                        getAdapter().loadMoreEnd();
                    } else {
                        // The Gson array is copied into a new ArrayList before it is passed to
                        // setPageData.
                        List<DhdEntiy> list = new ArrayList<>(GsonHelper.getInstance().fromJsonArray(json, DhdEntiy[].class));
                        setPageData(list);
                    }
                } catch (JSONException e) {
                    // A malformed body is reported the same way as a network failure, but without
                    // the toast that onFailure shows.
                    onLoadFailed();
                    showFaultReason(getNetworkErrorMessage(e));
                }
            }

            @Override
            public void onFailure(String error) {
                ToastUtils.show(error);
                onLoadFailed();
                showFaultReason(error);
            }
        });
    }

    /**
     * Reloads the list from the first page.
     */
    public void reloadFromFirstPage() {
        // Both paging counters are set to 1 before loading, so the request sends pageCurrent=1.
        currentPage = 1;
        previousPage = currentPage;
        loadData();
    }
}
