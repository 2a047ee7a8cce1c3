/*
 * Lists the shares the user follows, each row being a bidding share (shareType 0) or a reward
 * share (shareType 1) with its own fields, labels and button text. loadData posts the page, a page
 * size of 10 and showComplex through NetHttp, then converts pageData with GsonHelper. The cancel
 * button asks for confirmation in a MaterialDialog and stores the row's shareId in a field.
 * cancelFocus then posts isFocus false for that share and reloads from page 1 when the reply has
 * state 1. The other button opens PayMoneyActivity with the share's type, start amount and id.
 */
package com.solravio.taigongexpert.module.personalcenter.fragment;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.solravio.taigongexpert.R;
import com.solravio.taigongexpert.base.BaseListFragment;
import com.solravio.taigongexpert.constant.ApiUrls;
import com.solravio.taigongexpert.entity.DSItem;
import com.solravio.taigongexpert.module.homepage.PayMoneyActivity;
import com.solravio.taigongexpert.network.HttpCallback;
import com.solravio.taigongexpert.network.NetHttp;
import com.solravio.taigongexpert.utils.EmptyViewFactory;
import com.solravio.taigongexpert.utils.GsonHelper;
import com.solravio.taigongexpert.utils.TextHelper;
import com.solravio.taigongexpert.utils.ToastUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * describe: 我的关注
 */
@Deprecated
public class MyGz extends BaseListFragment<DSItem> {
    private Bitmap starBitmap;
    /**
     * Holds the share whose cancel button was tapped. cancelFocus reads this field, so it must be
     * set before cancelFocus runs.
     */
    private String shareId;

    @Override
    protected void convert(BaseViewHolder helper, DSItem item) {
        Context context = helper.itemView.getContext();
        TextView jjbtn = helper.getView(R.id.jjbtn);
        helper.setText(R.id.contentview, item.getTitle());
        // Registering both child ids lets taps on them reach the OnItemChildClickListener set in
        // onViewCreated.
        helper.addOnClickListener(R.id.qxbtn)
                .addOnClickListener(R.id.jjbtn);

        // For a bidding share the button is disabled once the remaining close time is negative;
        // for example, -1 ms disables it and 0 keeps it enabled. A reward share always keeps it
        // enabled.
        if (item.getShareType() == 0) {
            if (item.getBiddingCloseRemainTimeMillis() < 0) {
                jjbtn.setEnabled(false);
            } else {
                jjbtn.setEnabled(true);
            }
        } else if (item.getShareType() == 1) {
            jjbtn.setEnabled(true);
        }

        TextView timeview = helper.getView(R.id.jjiasjview);
        // Every type other than 1 takes the bidding layout in the else branch.
        if (item.getShareType() == 1) {
            helper.getView(R.id.qpjview).setVisibility(View.GONE);
            helper.getView(R.id.zgjview).setVisibility(View.GONE);
            jjbtn.setText("打赏查看");
            // Only the first 10 characters of the create time are kept. A null time, or one of 10
            // characters or fewer, shows 暂无 instead, because the test is length > 10.
            String time = item.getCreateTime() != null && item.getCreateTime().length() > 10 ? item.getCreateTime().substring(0, 10) : "暂无";
            helper.setText(R.id.timeview, "发布日期：" + time);
            // "0" is passed as the fallback for the reward count.
            helper.setText(R.id.jjcsview, "打赏次数：" + TextHelper.nullToDefault(item.getRewardTotalRewardTimes(), "0") + "次");
            String text = getString(R.string.total_biding_money, item.getRewardTotalRewardAmount());
            TextHelper.setTextHighlightWarm(timeview, text, "：");
        } else {
            // Visibility is set back to VISIBLE explicitly because recycled views may still be
            // hidden from an earlier reward row.
            helper.getView(R.id.qpjview).setVisibility(View.VISIBLE);
            helper.getView(R.id.zgjview).setVisibility(View.VISIBLE);
            String time = item.getCreateTime() != null && item.getCreateTime().length() > 10 ? item.getCreateTime().substring(0, 10) : "暂无";
            helper.setText(R.id.timeview, "发布日期：" + time);
            String qpjText = getContext().getString(R.string.start_price, item.getBiddingStartAmount());
            helper.setText(R.id.qpjview, qpjText);
            helper.setText(R.id.jjcsview, "竞价次数：" + TextHelper.nullToDefault(item.getBiddingBidTimes(), "0") + "次");
            String zgjText = context.getString(R.string.highest_price, item.getBiddingCurrentAmount());
            TextView zgjView = helper.getView(R.id.zgjview);
            TextHelper.setTextHighlightWarm(zgjView, zgjText, "：");
            // The remaining close time is formatted by TextHelper and placed into the
            // bidding_close_time string resource.
            String deadline = getString(R.string.bidding_close_time,
                    TextHelper.formatRemainingTime(item.getBiddingCloseRemainTimeMillis()));
            TextHelper.setTextHighlightWarm(timeview, deadline, "：");
            jjbtn.setText("竞价查看");
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        starBitmap = BitmapFactory.decodeResource(getActivity().getResources(), R.mipmap.xing);
        getAdapter().setEmptyView(EmptyViewFactory.createEmptyView(getActivity(), "暂无更多数据"));
        getAdapter().setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, final int position) {
                // The item is final so the dialog callbacks and the intent below can use it.
                final DSItem item = getAdapter().getData().get(position);
                switch (view.getId()) {
                    case R.id.qxbtn:
                        // The share id is stored before the dialog opens, because the positive
                        // callback calls cancelFocus, which reads the field and not the item.
                        shareId = item.getShareId();
                        new MaterialDialog.Builder(getActivity())
                                .title("提示")
                                .content("确定要取消关注吗？")
                                .negativeText("取消")
                                .onNegative(new MaterialDialog.SingleButtonCallback() {
                                    @Override
                                    public void onClick(MaterialDialog dialog, DialogAction which) {
                                        dialog.dismiss();
                                    }
                                })
                                .positiveText("确定")
                                .onPositive(new MaterialDialog.SingleButtonCallback() {
                                    @Override
                                    public void onClick(MaterialDialog dialog, DialogAction which) {
                                        dialog.dismiss();
                                        cancelFocus();
                                    }
                                })
                                .show();
                        break;
                    case R.id.jjbtn:
                        Intent intent = new Intent(getActivity(), PayMoneyActivity.class);
                        // "tag" carries the raw share type, which PayMoneyActivity receives
                        // together with the amount.
                        intent.putExtra("tag", item.getShareType());
                        // 0 为竞价，否则为打赏
                        intent.putExtra("money", item.getShareType() == 0
                                ? item.getBiddingStartAmount() : item.getRewardStartAmount());
                        intent.putExtra("id", item.getShareId());
                        if (item.getShareType() == 1) { //打赏
                            // reward_mode is added only for reward shares; bidding shares leave it
                            // out.
                            intent.putExtra("reward_mode", item.getContentType());
                        }
                        // Started through the activity with code 300, so the result is delivered
                        // to the host activity's onActivityResult.
                        getActivity().startActivityForResult(intent, 300);
                        break;
                    default:
                        break;
                }
            }
        });
    }

    @Override
    protected int getItemLayoutId() {
        return R.layout.item_gz;
    }

    @Override
    public void loadData() {
        // The capacity of 3 matches the three parameters put below.
        Map<String, String> map = new HashMap<>(3);
        map.put("pageCurrent", "" + currentPage);
        // showComplex is sent as the text "true", because NetHttp takes String values.
        map.put("showComplex", "true");
        map.put("pageSize", "10");
        NetHttp.getInstance().post(ApiUrls.focusShareListUrl, map, new HttpCallback() {

            @Override
            public void onSuccess(Object msg) {
                try {
                    JSONObject obj = new JSONObject(msg.toString());
                    JSONObject data = obj.getJSONObject("data");
                    String pageData = data.getString("pageData");
                    // The literal "null" is checked because org.json's getString returns that text
                    // for a JSON null. Either case ends paging through onLoadEnd.
                    if (pageData == null || pageData.equals("null")) {
                        onLoadEnd();
                    } else {
                        ArrayList<DSItem> recyclerInfos = new ArrayList<>();
                        recyclerInfos.addAll(GsonHelper.getInstance().fromJsonArray(pageData, DSItem[].class));
                        setPageData(recyclerInfos);
                    }
                } catch (Exception e) {
                    onLoadFailed();
                    showFaultReason(getNetworkErrorMessage(e));
                }
            }

            @Override
            public void onFailure(String msg) {
                ToastUtils.showToast(msg);
                onLoadFailed();
                showFaultReason(msg);
            }
        });
    }

    public void cancelFocus() {
        // The dialog opens before the request, and each callback dismisses it.
        showLoadingDialog("正在处理...");
        Map<String, String> map = new HashMap<>();
        map.put("shareId", shareId);
        map.put("isFocus", String.valueOf(false));
        NetHttp.getInstance().post(ApiUrls.setFocusUrl, map, new HttpCallback() {

            @Override
            public void onSuccess(Object msg) {
                try {
                    // The dialog is dismissed first inside the try, so it closes even when parsing
                    // the reply throws.
                    dismissLoadingDialog();
                    JSONObject obj = new JSONObject(msg.toString());
                    // Only state 1 reloads the list. currentPage is reset to 1 so loading restarts
                    // at the first page instead of the next one. Any other state, or a parse
                    // error, produces no message.
                    if (obj.getInt("state") == 1) {
                        currentPage = 1;
                        loadData();
                    }
                } catch (Exception e) {
                }
            }

            @Override
            public void onFailure(String msg) {
                // On failure the dialog is closed and the message shown as a toast; the list is
                // not reloaded.
                dismissLoadingDialog();
                ToastUtils.showToast(msg);
            }
        });
    }
}
