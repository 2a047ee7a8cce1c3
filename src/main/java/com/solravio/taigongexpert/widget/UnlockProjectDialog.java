/*
 * Shows a dialog with four ways to unlock a project: pay a single-project price, spend gold, open
 * VIP, or apply for a free trial. onCreate looks up the four controls and starts three independent
 * requests whose responses fill the price, trial and gold fields and relabel the views. The click
 * handlers read those fields as they stand at tap time, so a tap before a response arrives sees
 * defaults. Request failures are ignored, leaving the views as the layout defined them. Paying and
 * gold unlocking go to the OnUnlockListener, VIP opens OpenVipActivity, and the trial request is
 * sent from here with its outcome shown in an UnlockProjectTryDialog.
 */
package com.solravio.taigongexpert.widget;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.app.AppCompatDialog;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.AbsoluteSizeSpan;
import android.widget.TextView;

import com.solravio.taigongexpert.R;
import com.solravio.taigongexpert.entity.BaiKeBaseResponse;
import com.solravio.taigongexpert.entity.FreeVipResponse;
import com.solravio.taigongexpert.entity.ProjectGoldResponse;
import com.solravio.taigongexpert.entity.SingleProjectPriceResponse;
import com.solravio.taigongexpert.module.personalcenter.OpenVipActivity;
import com.solravio.taigongexpert.network.RxSchedulers;
import com.solravio.taigongexpert.network.TaiGongApi;
import com.solravio.taigongexpert.utils.ToastUtils;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

public class UnlockProjectDialog extends AppCompatDialog {

    private Context context;
    private TextView singleView;
    /**
     * Checked in submitApply: 0 or 1 leads to a mode 1 UnlockProjectTryDialog with replaced texts,
     * and any other value leads to a mode 0 one.
     */
    private int unlockType;
    private int projectId;
    /**
     * priceId and amount come from loadSinglePrice and are passed unchanged to onPayUnlock; until
     * then they are null and 0.
     */
    private String priceId;
    private double amount;

    private TextView goldView;
    /**
     * Both gold counts stay 0 until loadGold succeeds, so the gold check in onCreate passes before
     * then.
     */
    private int neededGold;
    private int currentGold;
    private TextView probationView;
    /**
     * dayNum and number come from loadFreeVip and are passed on to UnlockProjectTryDialog; they
     * are 0 if the trial is applied for before that response arrives.
     */
    private int dayNum;
    private int number;
    private String projectName;

    /**
     * onPayUnlock receives the loaded price id and amount; onUnlock is the gold path and is only
     * called when the stored current gold is at least the needed gold.
     */
    public interface OnUnlockListener {
        void onPayUnlock(String priceId, double amount);
        void onUnlock();
    }

    private OnUnlockListener listener;

    public UnlockProjectDialog(Context context, String projectName, int unlockType, int projectId) {
        super(context);
        this.context = context;
        this.projectName = projectName;
        this.unlockType = unlockType;
        this.projectId = projectId;
    }

    /**
     * Labels the trial button with the day count through free_vip and keeps the day count and
     * number for the follow-up dialog; a null response or null data changes nothing.
     */
    private void loadFreeVip() {
        TaiGongApi.getFreeVipInfo()
                .compose(RxSchedulers.applySchedulers())
                .subscribe(new Observer<FreeVipResponse>(){
                    @Override
                    public void onSubscribe(Disposable disposable) {

                    }

                    @Override
                    public void onNext(FreeVipResponse response) {
                        if (response != null && response.getData() != null) {
                            probationView.setText(context.getResources().getString(R.string.free_vip, response.getData().getDayNum()));
                            dayNum = response.getData().getDayNum();
                            number = response.getData().getNumber();
                        }
                    }

                    @Override
                    public void onError(Throwable throwable) {

                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * Sets the single-unlock label from the loaded amount and toggles the trial button. When
     * hasApply is true the button is disabled with the default_d background; otherwise it is
     * enabled with d. Null data leaves everything as it was.
     */
    private void loadSinglePrice(int projectId){
        TaiGongApi.getSingleProjectPrice(projectId)
                .compose(RxSchedulers.applySchedulers())
                .subscribe(new Observer<SingleProjectPriceResponse>(){
                    public void onSubscribe(Disposable disposable) {

                    }

                    public void onNext(SingleProjectPriceResponse response) {
                        if (response.getData() != null){
                            priceId = response.getData().getId();
                            amount = response.getData().getAmount();
                            singleView.setText(context.getString(R.string.single_project_cost2, amount));
                            boolean hasApply = response.getData().isHasApply();
                            if (hasApply){
                                probationView.setEnabled(false);
                                probationView.setBackgroundResource(R.mipmap.default_d);
                            } else {
                                probationView.setEnabled(true);
                                probationView.setBackgroundResource(R.mipmap.d);
                            }
                        }
                    }

                    public void onError(Throwable throwable) {

                    }

                    public void onComplete() {

                    }
                });
    }

    private void loadGold() {
        TaiGongApi.getProjectGold()
                .compose(RxSchedulers.applySchedulers())
                .subscribe(new Observer<ProjectGoldResponse>(){
                    public void onSubscribe(Disposable disposable) {

                    }

                    // Builds a two-part label, with the first line carrying neededGold at 16 dp
                    // and the second carrying currentGold at 12 dp. The split point is
                    // firLine.length(): if the first line has 10 characters, characters 0 to 9 get
                    // 16 dp and the rest get 12 dp.
                    public void onNext(ProjectGoldResponse response) {
                        if (response.getData() != null){
                            neededGold = response.getData().getNeedGoldNum();
                            currentGold = response.getData().getCurrentGoldNum();
                            String firLine = context.getString(R.string.gold_unlock_project_fir_line, neededGold);
                            String secLine = context.getString(R.string.gold_unlock_project_sec_line, currentGold);
                            SpannableString spannableString = new SpannableString(firLine + secLine);
                            AbsoluteSizeSpan fblSpan = new AbsoluteSizeSpan(16, true);
                            AbsoluteSizeSpan sblSpan = new AbsoluteSizeSpan(12, true);
                            spannableString.setSpan(fblSpan, 0, firLine.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                            spannableString.setSpan(sblSpan, firLine.length(), spannableString.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                            goldView.setText(spannableString);
                            // The background only signals the state; the click handler repeats the
                            // same comparison on the stored fields. For example, 30 current
                            // against 50 needed gives default_c here and a toast on tap.
                            if (currentGold < neededGold) {
                                goldView.setBackgroundResource(R.mipmap.default_c);
                            } else {
                                goldView.setBackgroundResource(R.mipmap.c);
                            }
                        }
                    }

                    public void onError(Throwable throwable) {

                    }

                    public void onComplete() {

                    }
                });
    }

    /**
     * Sends the trial application and branches on the response state: 0 shows a fixed toast, 1
     * opens an UnlockProjectTryDialog, and any other value shows the server's message. Each branch
     * also dismisses this dialog.
     */
    private void submitApply() {
        TaiGongApi.applyProbation()
                .compose(RxSchedulers.applySchedulers())
                .subscribe(new Observer<BaiKeBaseResponse>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(BaiKeBaseResponse response) {
                        int state = response.getState();
                        if (state == 0) {
                            ToastUtils.show("服务器异常");
                            dismiss();
                        }else if (state == 1){
                            if(unlockType == 0 || unlockType == 1){
                                // Mode 1 means its continue button only closes it. The texts are
                                // replaced after show() because that dialog creates its views in
                                // onCreate, which show runs, and the free_vip_tips text it sets
                                // there is overwritten.
                                UnlockProjectTryDialog dialog = new UnlockProjectTryDialog(context, 1, dayNum, number);
                                dialog.show();
                                ((TextView)dialog.findViewById(R.id.tv_content)).setText("申请提交成功，项目顾问稍后会联系您");
                                ((TextView)dialog.findViewById(R.id.tv_continue)).setText("好，谢谢！");
                                dismiss();
                            } else {
                                // Mode 0 makes its continue button open
                                // BusinessCardAuthenticateActivity before closing.
                                UnlockProjectTryDialog dialog = new UnlockProjectTryDialog(context, 0, dayNum, number);
                                dialog.show();
                                dismiss();
                            }
                        } else {
                            ToastUtils.show(response.getMessage());
                            dismiss();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    public void setOnUnlockListener(OnUnlockListener l){
        this.listener = l;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_unlock_project_way);
        singleView = findViewById(R.id.tv_single_unlock);
        goldView = findViewById(R.id.tv_gold);
        TextView creditView = findViewById(R.id.tv_vip);
        probationView = findViewById(R.id.tv_probation);

        // The three requests run independently, with no ordering among their responses.
        loadSinglePrice(projectId);
        loadFreeVip();
        loadGold();

        // Has no null check, so it requires a listener set through setOnUnlockListener before the
        // user taps this view.
        singleView.setOnClickListener(v -> {
            listener.onPayUnlock(priceId, amount);
        });
        goldView.setOnClickListener(v -> {
            // Uses the stored counts, so with 50 needed and 50 current the unlock goes ahead; a
            // shortfall only shows a toast.
            if (currentGold >= neededGold) {
                if (listener != null) {
                    listener.onUnlock();
                }
            } else {
                ToastUtils.show("金币不足，去赚点再来吧");
            }
        });
        // Opens the VIP screen and closes this dialog without involving the listener.
        creditView.setOnClickListener(v -> {
            OpenVipActivity.start(context);
            dismiss();
        });
        // Each tap sends a new request; the button is only disabled when loadSinglePrice reports
        // hasApply.
        probationView.setOnClickListener(v -> {
            submitApply();
        });
    }
}
