/*
 * Lists the user's items from the reward list endpoint as pages of DSItem rows, each showing its
 * creation time, its title and a fixed 查看答案> status. loadData posts currentPage and pageSize
 * through NetHttp, reads the JSON by hand, and converts the pageData array with GsonHelper before
 * passing it to setPageData. Tapping a row starts IntelligenceViewDetailActivity for the item's
 * share id, using request code 200 through the host activity.
 */
package com.solravio.taigongexpert.module.personalcenter.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.solravio.taigongexpert.R;
import com.solravio.taigongexpert.base.BaseListFragment;
import com.solravio.taigongexpert.constant.ApiUrls;
import com.solravio.taigongexpert.entity.DSItem;
import com.solravio.taigongexpert.module.personalcenter.IntelligenceViewDetailActivity;
import com.solravio.taigongexpert.network.HttpCallback;
import com.solravio.taigongexpert.network.NetHttp;
import com.solravio.taigongexpert.utils.EmptyViewFactory;
import com.solravio.taigongexpert.utils.GsonHelper;
import com.solravio.taigongexpert.utils.ListDividerDecoration;
import com.solravio.taigongexpert.utils.ToastUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class MyDS extends BaseListFragment<DSItem> {
    @Override
    protected void convert(BaseViewHolder helper, DSItem item) {
        // The create time is shown exactly as received, with no trimming.
        helper.setText(R.id.timeview,"发布日期:"+item.getCreateTime());
        helper.setText(R.id.statusview,"查看答案>");
        helper.setText(R.id.contentview,item.getTitle());

    }

    @Override
    protected void loadData() {
        Map<String, String> map = new HashMap<>();
        // NetHttp takes a String map, so numbers go as text; page 2 is sent as "2".
        map.put("pageCurrent", "" + currentPage);
        map.put("pageSize", "" + pageSize);
        NetHttp.getInstance().post(ApiUrls.myRewardListUrl, map, new HttpCallback() {
            @Override
            public void onSuccess(Object msg) {
                try {
                    // Any parsing problem below, including a missing data object, lands in the
                    // catch and is reported as a load failure.
                    JSONObject obj = new JSONObject(msg.toString());
                    JSONObject data = obj.getJSONObject("data");
                    String pageData = data.getString("pageData");
                    // org.json's getString returns the text "null" when the field holds JSON null,
                    // so that literal is checked as well as a null reference. Either case goes to
                    // onLoadEnd instead of setPageData.
                    if (pageData == null || pageData.equals("null")) {

                        onLoadEnd();

                    } else {
                        ArrayList<DSItem> recyclerInfos = new ArrayList<>();
                        // fromJsonArray yields an array of DSItem, which is copied into an
                        // ArrayList for setPageData.
                        recyclerInfos.addAll(GsonHelper.getInstance().fromJsonArray(pageData, DSItem[].class));
                        setPageData(recyclerInfos);
                    }
                }catch (Exception e) {
                    onLoadFailed();
                    showFaultReason(getNetworkErrorMessage(e));
                }
            }

            @Override
            public void onFailure(String msg) {
                // A failure is shown twice: once as a toast and once through showFaultReason.
                ToastUtils.showToast(msg);
                onLoadFailed();
                showFaultReason(msg);
            }
        });
    }

    @Override
    protected int getItemLayoutId() {
        return R.layout.item_jjia;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // pageSize is set only after super.onViewCreated returns, so any request sent before this
        // line uses the value the base class holds.
        pageSize=10;
        getAdapter().setEmptyView(EmptyViewFactory.createEmptyView(getActivity(), "暂无更多数据"));
        // A transparent divider sized by dimen_8 spaces the rows apart without drawing a line.
        setItemDecoration(new ListDividerDecoration(getActivity(), R.dimen.dimen_8, android.R.color.transparent));
        getAdapter().setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Intent intent=new Intent(getActivity(), IntelligenceViewDetailActivity.class);
                // The extra key is "id", unlike the "share_id" key that the bidding list passes to
                // its detail screen.
                intent.putExtra("id",getAdapter().getData().get(position).getShareId());
                // The request is started on the activity, not the fragment, so the result for code
                // 200 goes to the activity's onActivityResult.
                getActivity().startActivityForResult(intent,200);
            }
        });
    }
}
