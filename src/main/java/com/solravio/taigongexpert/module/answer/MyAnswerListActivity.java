/*
 * Host screen for the user's own gold-coin answers. It shows the title and back button and adds
 * MyAnswerListFragment to fragment_container on first creation. If started with haveMessage true,
 * it also asks the server to mark the Gold_Coin_Answer message tip as read. Both the system back
 * key and the back image end the screen with RESULT_OK for the fragment that started it with
 * startForResult.
 */
package com.solravio.taigongexpert.module.answer;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.solravio.taigongexpert.R;
import com.solravio.taigongexpert.base.StatusBarLightActivity;
import com.solravio.taigongexpert.constant.MessageTipEnum;
import com.solravio.taigongexpert.entity.BaiKeBaseResponse;
import com.solravio.taigongexpert.network.RxSchedulers;
import com.solravio.taigongexpert.network.TaiGongApi;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

public class MyAnswerListActivity extends StatusBarLightActivity {
    @Bind(R.id.iv_back)
    ImageView mIvBack;
    @Bind(R.id.tv_title)
    TextView mTvTitle;

    /**
     * requestCode comes back to the starting fragment's onActivityResult, together with the
     * RESULT_OK set on back.
     */
    public static void startForResult(Fragment fragment, boolean haveMessage, int requestCode) {
        Intent intent = new Intent(fragment.getContext(), MyAnswerListActivity.class);
        intent.putExtra("haveMessage", haveMessage);
        fragment.startActivityForResult(intent, requestCode);
    }

    private void markMessageRead() {
        // Fire-and-forget: the reply and completion are ignored, and only errors are shown through
        // showError.
        TaiGongApi.markMessageTip(MessageTipEnum.Gold_Coin_Answer)
                .compose(RxSchedulers.applySchedulers())
                .subscribe(new Observer<BaiKeBaseResponse>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        addDisposable(d);
                    }

                    @Override
                    public void onNext(BaiKeBaseResponse baiKeBaseResponse) {

                    }

                    @Override
                    public void onError(Throwable e) {
                        showError(e);
                    }

                    @Override
                    public void onComplete() {

                    }

                });
    }

    private void setupTitle() {
        mIvBack.setVisibility(View.VISIBLE);
        mTvTitle.setText("我的回答");
        mTvTitle.setVisibility(View.VISIBLE);
    }

    @Override
    public void onBackPressed() {
        // Set on every back exit, whether or not the mark-read request succeeded.
        setResult(RESULT_OK);
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_my_answer_list);
        ButterKnife.bind(this);
        // The back view and title are made visible here, after binding.
        setupTitle();
        if (savedInstanceState == null) {
            MyAnswerListFragment fragment = MyAnswerListFragment.newInstance();
            // The list fragment is placed into fragment_container on first creation; a restored one is kept.
            getSupportFragmentManager().beginTransaction().add(R.id.fragment_container, fragment).commitAllowingStateLoss();
        }

        // Defaults to false, so the mark-read call only happens when the caller asked for it.
        if (getIntent().getBooleanExtra("haveMessage", false)) {
            markMessageRead();
        }
    }


    @OnClick(R.id.iv_back)
    public void onViewClicked() {
        // Routes the back image through the same path as the system back key, so both exits return
        // RESULT_OK.
        onBackPressed();
    }
}
