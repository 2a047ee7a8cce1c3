/*
 * Shows the user's messages. It loads only when the "token" preference is set. For each page it
 * first requests the unread count, passes it to the host MyMessageActivity, and then fetches the
 * message list for currentPage. Each message's jsonParams are parsed to fill in its businessId,
 * messageType and a suffix label. convert appends that suffix to the description, and a tap on the
 * row opens the screen chosen by messageType. Type "11018" first checks the DV authentication
 * state over the network.
 */
package com.solravio.taigongexpert.module.personalcenter.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.solravio.taigongexpert.R;
import com.solravio.taigongexpert.base.BaseListFragment;
import com.solravio.taigongexpert.entity.DVAuthenticationStateResponse;
import com.solravio.taigongexpert.entity.MessageListResponse;
import com.solravio.taigongexpert.entity.MessageNumResponse;
import com.solravio.taigongexpert.module.dv.ArticleDetailActivity;
import com.solravio.taigongexpert.module.personalcenter.ArticleManageActivity;
import com.solravio.taigongexpert.module.personalcenter.DVAuthenticationActivity;
import com.solravio.taigongexpert.module.personalcenter.DVWriteAnswerActivity;
import com.solravio.taigongexpert.module.personalcenter.FeeSharesDetailActivity;
import com.solravio.taigongexpert.module.personalcenter.JiaAndDSActivity;
import com.solravio.taigongexpert.module.personalcenter.MyMessageActivity;
import com.solravio.taigongexpert.module.personalcenter.SpecificProjectDetailActivity;
import com.solravio.taigongexpert.module.personalcenter.TwoRMBRewardDetailActivity;
import com.solravio.taigongexpert.module.personalcenter.YhdDetailActivity;
import com.solravio.taigongexpert.network.TaiGongApi;
import com.solravio.taigongexpert.network.RxSchedulers;
import com.solravio.taigongexpert.utils.DateUtils;
import com.solravio.taigongexpert.utils.ToastUtils;
import com.solravio.taigongexpert.utils.EmptyViewFactory;
import com.solravio.taigongexpert.utils.SpUtils;

import io.reactivex.Observer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.ObservableSource;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 消息列表
 */
public class MessageFragment extends BaseListFragment<MessageListResponse.DataBean.PageDataBean> {

    @Override
    protected int getItemLayoutId() {
        return R.layout.item_my_message_layout;
    }

    private void setListeners() {
        // Fires for the item_container view, which convert registers on every row.
        adapter.setOnItemChildClickListener((adapter, itemView, position) -> {
            final MessageListResponse.DataBean.PageDataBean bean = (MessageListResponse.DataBean.PageDataBean) adapter.getItem(position);
            // Messages without a businessId do nothing when tapped; this covers messages with no
            // jsonParams, no "message" object, or no "objectId".
            if (bean != null && !TextUtils.isEmpty(bean.getBusinessId())) {
                final String businessId = bean.getBusinessId();

                // messageType is the objectType that loadData parsed from jsonParams; any code not
                // listed here falls to default and nothing happens.
                switch (bean.getMessageType()) {
                    case "11003": {
                        Intent intent = new Intent(getActivity(), YhdDetailActivity.class);
                        intent.putExtra("quiz_id", businessId);
                        startActivity(intent);
                        break;
                    }
                    // Codes "10001" and "11008" to "11012" all open JiaAndDSActivity with no
                    // extras and ignore businessId.
                    case "10010":
                        FeeSharesDetailActivity.start(getContext(), businessId, true);
                        break;
                    case "10001":
                        startActivity(new Intent(getContext(), JiaAndDSActivity.class));
                        break;
                    case "11008":
                        startActivity(new Intent(getContext(), JiaAndDSActivity.class));
                        break;
                    case "11009":
                        startActivity(new Intent(getContext(), JiaAndDSActivity.class));
                        break;
                    case "11010":
                        startActivity(new Intent(getContext(), JiaAndDSActivity.class));
                        break;
                    case "11011":
                        startActivity(new Intent(getContext(), JiaAndDSActivity.class));
                        break;
                    case "11012":
                        startActivity(new Intent(getContext(), JiaAndDSActivity.class));
                        break;
                    case "10011":
                        SpecificProjectDetailActivity.start(getContext(), businessId, true);
                        break;
                    // Uses the same "quiz_id" extra key as "11003", but opens
                    // DVWriteAnswerActivity.
                    case "12001":
                        Intent intent = new Intent(getContext(), DVWriteAnswerActivity.class);
                        intent.putExtra("quiz_id", businessId);
                        startActivity(intent);
                        break;
                    case "12002":
                        Intent intent2 = new Intent(getContext(), TwoRMBRewardDetailActivity.class);
                        intent2.putExtra("quiz_id", businessId);
                        intent2.putExtra("type", 0);
                        startActivity(intent2);
                        break;
                    case "12003":
                        // Opens ArticleManageActivity with cur_index 1; businessId is not passed.
                        Intent intent3 = new Intent(getContext(), ArticleManageActivity.class);
                        intent3.putExtra("cur_index", 1);
                        startActivity(intent3);
                        break;
                    case "12004":
                        Intent intent4 = new Intent(getContext(), ArticleDetailActivity.class);
                        intent4.putExtra("article_id", businessId);
                        intent4.putExtra("show_key_board", false);
                        startActivity(intent4);
                        break;
                    // Does not navigate directly; the authentication check below chooses between
                    // showing a toast and opening DVAuthenticationActivity.
                    case "11018":
                        checkDvAuthentication();
                        break;
                    default:
                        break;
                }
            }
        });
    }

    /**
     * Asks the server for the DV authentication state. A reply with state 1 and workflowState 1 or
     * 2 shows a "审核中" toast. Any other workflowState opens DVAuthenticationActivity. A reply with
     * state 1 but a null result does nothing, and any other reply shows a retry toast.
     */
    private void checkDvAuthentication() {
        TaiGongApi.getDvAuthenticationState()
                .compose(RxSchedulers.applySchedulers())
                .subscribe(new Observer<DVAuthenticationStateResponse>() {

                    @Override
                    public void onSubscribe(Disposable d) {
                        addDisposable(d);
                    }

                    @Override
                    public void onNext(DVAuthenticationStateResponse dvAuthenticationStateResponse) {
                        if (dvAuthenticationStateResponse != null && dvAuthenticationStateResponse.getState() == 1) {
                            final DVAuthenticationStateResponse.ResultBean resultBean = dvAuthenticationStateResponse.getResult();
                            if (resultBean != null) {
                                final int workflowState = resultBean.getWorkflowState();
                                if (workflowState == 1 || workflowState == 2) {
                                    ToastUtils.show("审核中，请耐心等待");
                                } else {
                                    Intent intent = new Intent(context, DVAuthenticationActivity.class);
                                    startActivity(intent);
                                }
                            }
                        } else {
                            ToastUtils.show("查询认证信息失败，请稍后重试");
                        }
                    }

                    @Override
                    public void onError(Throwable t) {
                        // Network errors go to the base handler, and the loading dialog is
                        // dismissed here as well as in onComplete.
                        handleNetworkError(t);
                        dismissLoadingDialog();
                    }

                    @Override
                    public void onComplete() {
                        dismissLoadingDialog();
                    }
                });

    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Shows "暂无消息" whenever the adapter has no rows.
        adapter.setEmptyView(EmptyViewFactory.createEmptyView(getContext(), "暂无消息"));
        setListeners();
    }

    @Override
    protected void convert(BaseViewHolder helper, MessageListResponse.DataBean.PageDataBean item) {
        if (item != null) {
            // Converts the server timestamp from the "yyyy-MM-dd'T'HH:mm:ss" pattern to a
            // space-separated date and time.
            helper.setText(R.id.tv_time, DateUtils.convertFormat(item.getCreateTime(), "yyyy-MM-dd'T'HH:mm:ss", "yyyy-MM-dd HH:mm:ss"));
            helper.setText(R.id.tv_type, item.getTitle());
            final String suffix = item.getSuffix();
            final TextView textView = helper.getView(R.id.tv_message);
            SpannableString stringSpan;
            // When the suffix is empty, as it is for unrecognised types, the description is shown
            // as plain text.
            if (TextUtils.isEmpty(suffix)) {
                final String desc = item.getDescription();
                stringSpan = new SpannableString(desc);
            } else {
                final String desc = item.getDescription() + suffix;
                stringSpan = new SpannableString(desc);
                ClickableSpan clickableSpan = new ClickableSpan() {
                    @Override
                    public void onClick(View widget) {
                    }
                };
                // The span covers only the suffix: for a five-character description plus "点击查看",
                // the text is 9 characters and the span runs from 5 to 9.
                stringSpan.setSpan(clickableSpan, desc.length() - suffix.length(), desc.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            textView.setText(stringSpan);

            helper.addOnClickListener(R.id.item_container);
        }
    }

    @Override
    protected void loadData() {
        // When the "token" preference is empty, no request is made and the list keeps whatever it
        // already shows.
        final String token = (String) SpUtils.getPreference("token", "");
        if (TextUtils.isEmpty(token)) {
            return;
        }

        TaiGongApi.getMessageNumByToken()
                .compose(RxSchedulers.applySchedulers())
                .flatMap((Function<MessageNumResponse, ObservableSource<MessageListResponse>>) myMessageNumResponse -> {
                    if (myMessageNumResponse != null) {
                        // The count stays 0 when getData() does not parse as an integer; the
                        // result is passed to the host, which must be a MyMessageActivity for the
                        // cast that follows.
                        int count = 0;
                        try {
                            count = Integer.parseInt(myMessageNumResponse.getData());
                        } catch (NumberFormatException e) {
                            e.printStackTrace();
                        }
                        ((MyMessageActivity) getActivity()).updateUnreadState(count);
                    }

                    // The message list is requested for currentPage whether or not the count
                    // response was null, so the unread count is refreshed on every page load.
                    return TaiGongApi.getMessageList(currentPage).subscribeOn(Schedulers.io());
                }).compose(RxSchedulers.applySchedulers())
                .subscribe(new Observer<MessageListResponse>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        addDisposable(d);
                    }

                    @Override
                    public void onNext(MessageListResponse response) {
                        if (response != null) {
                            MessageListResponse.DataBean dataBean = response.getData();
                            if (dataBean != null) {
                                final List<MessageListResponse.DataBean.PageDataBean> pageData = dataBean.getPageData();
                                // Only non-empty pages are parsed, but an empty or null pageData
                                // is still passed to setPageData below.
                                if (pageData != null && !pageData.isEmpty()) {
                                    for (final MessageListResponse.DataBean.PageDataBean pageDataBean : pageData) {
                                        final String jsonParams = pageDataBean.getJsonParams();
                                        if (!TextUtils.isEmpty(jsonParams)) {
                                            try {
                                                final JSONObject json = new JSONObject(jsonParams);
                                                // optJSONObject gives null when "message" is
                                                // missing, and optString gives "" for missing keys,
                                                // so such messages end up with an empty businessId.
                                                final JSONObject messageJson = json.optJSONObject("message");
                                                if (messageJson != null) {
                                                    pageDataBean.setBusinessId(messageJson.optString("objectId"));
                                                    pageDataBean.setMessageType(messageJson.optString("objectType"));
                                                    // The suffix is derived from the same objectType
                                                    // used for click dispatch; each code the click
                                                    // switch handles has a non-empty suffix.
                                                    pageDataBean.setSuffix(getSuffixByType(messageJson.optString("objectType")));
                                                }
                                            } catch (JSONException e) {
                                                // Malformed JSON leaves this message unchanged, and
                                                // the loop goes on with the rest.
                                                e.printStackTrace();
                                            }
                                        }
                                    }
                                }
                                setPageData(pageData);
                                return;
                            }
                        }

                        // A null response or null data is reported as a failed load.
                        onLoadFailed();
                        showFaultReason(getNetworkErrorMessage((Throwable) null));
                    }

                    @Override
                    public void onError(Throwable e) {
                        onLoadFailed();
                        showFaultReason(getNetworkErrorMessage(e));
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * Maps a message type to the link text appended in convert: "点击处理" for "12001", "重新提交" for
     * "11018", "点击查看" for the other handled codes, and "" for anything else.
     */
    private String getSuffixByType(String messageType) {
        String text;
        switch (messageType) {
            case "11003":
            case "10010":
            case "10001":
            case "11008":
            case "11009":
            case "11010":
            case "11011":
            case "11012":
            case "10011":
            case "12002":
            case "12003":
            case "12004":
                text = "点击查看";
                break;
            case "12001":
                text = "点击处理";
                break;
            case "11018":
                text = "重新提交";
                break;
            default:
                text = "";
                break;
        }

        return text;
    }
}
