/*
 * Shows a paged list of entries fetched with a form POST to quizComplainListUrl; each row gives
 * the entry's content, question time and province-city location. loadData sends the current page
 * and page size, parses the JSON reply by hand, and passes the pageData array through Gson to
 * setPageData. A null pageData ends load-more, while failures go to onLoadFailed and
 * showFaultReason. onViewCreated fixes the page size at 10 and sets the empty view and a
 * transparent dimen_8 gap between rows.
 */
package com.solravio.taigongexpert.module.personalcenter.fragment;

import android.os.Bundle;
import android.util.Log;
import android.view.View;

import com.chad.library.adapter.base.BaseViewHolder;
import com.solravio.taigongexpert.R;
import com.solravio.taigongexpert.base.BaseListFragment;
import com.solravio.taigongexpert.constant.ApiUrls;
import com.solravio.taigongexpert.entity.DhdEntiy;
import com.solravio.taigongexpert.network.HttpCallback;
import com.solravio.taigongexpert.network.NetHttp;
import com.solravio.taigongexpert.utils.EmptyViewFactory;
import com.solravio.taigongexpert.utils.GsonHelper;
import com.solravio.taigongexpert.utils.ListDividerDecoration;
import com.solravio.taigongexpert.utils.ToastUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class ThdFragment extends BaseListFragment<DhdEntiy> {

    @Override
    protected void convert(BaseViewHolder helper, DhdEntiy item) {
        helper.setText(R.id.nameview, item.getObjectContent());
        helper.setText(R.id.timeview, "提问时间：" + item.getCreateTime());
        // The location reads province value, a hyphen, then city value, after the label.
        helper.setText(R.id.addressview, "信息所在地：" + item.getProvinceValue() + "-" + item.getCityValue());
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Ten items per request; loadData sends this value as pageSize.
        this.pageSize = 10;
        getAdapter().setEmptyView(EmptyViewFactory.createEmptyView(getActivity(), "暂无更多数据"));
        setItemDecoration(new ListDividerDecoration(getActivity(), R.dimen.dimen_8, android.R.color.transparent));
        Map<String, String> params = new HashMap<>();
        params.put("", "");
    }

    @Override
    protected void loadData() {
        Map<String, String> params = new HashMap<>();
        params.put("pageCurrent", currentPage + "");
        params.put("pageSize", pageSize + "");

        NetHttp.getInstance().post(ApiUrls.quizComplainListUrl, params, new HttpCallback() {
            @Override
            public void onFailure(String msg) {

                ToastUtils.show(msg);
                onLoadFailed();
                showFaultReason(msg);
            }

            @Override
            public void onSuccess(Object result) {
                try {
                    Log.e("Mytext", result.toString());
                    JSONObject jsobj = new JSONObject((String) result);
                    JSONObject data = jsobj.getJSONObject("data");

                    String array = data.getString("pageData");
                    // org.json's getString returns the text "null" for a JSON null, so both checks
                    // catch an absent array. That case is treated as no more pages rather than as
                    // an error.
                    if (array != null && !array.equals("null")) {
                        List<DhdEntiy> tList = new ArrayList<>(GsonHelper.getInstance().fromJsonArray(array, DhdEntiy[].class));
                        setPageData(tList);
                    } else {
                        getAdapter().loadMoreEnd();
                    }
                } catch (JSONException e) {
                    onLoadFailed();
                    showFaultReason(getNetworkErrorMessage(e));
                }
            }
        });
    }

    @Override
    protected int getItemLayoutId() {
        return R.layout.item_thd;
    }

}
