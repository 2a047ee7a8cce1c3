/*
 * Hosts the paged quiz list in one fragment under a title bar, and can also call markMessageTip
 * for the gold-coin quiz tip. Callers start it through launch or launchForResult with a
 * haveMessage flag, and onCreate reads that flag to decide whether to make the call. Leaving by
 * the back icon or the back key sets RESULT_OK before finishing. A fragment that used
 * launchForResult therefore receives that result under its own request code.
 */
package com.solravio.taigongexpert.module.answer;

import android.content.Context;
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

public class MyQuizListActivity extends StatusBarLightActivity {

    @Bind(R.id.iv_back)
    ImageView mIvBack;
    @Bind(R.id.tv_title)
    TextView mTvTitle;

    public static void launch(Context context, boolean haveMessage) {
        Intent intent = new Intent(context, MyQuizListActivity.class);
        intent.putExtra("haveMessage", haveMessage);
        context.startActivity(intent);
    }

    public static void launchForResult(Fragment fragment, boolean haveMessage, int requestCode) {
        Intent intent = new Intent(fragment.getContext(), MyQuizListActivity.class);
        intent.putExtra("haveMessage", haveMessage);
        fragment.startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_quiz_list);
        ButterKnife.bind(this);
        initTitleBar();
        // Runs only on first creation. After recreation the fragment manager restores the existing
        // fragment, and adding another would stack a duplicate list in fragment_container.
        if (savedInstanceState == null) {
            MyQuizListFragment fragment = MyQuizListFragment.newInstance();
            getSupportFragmentManager().beginTransaction().add(R.id.fragment_container, fragment).commitAllowingStateLoss();
        }

        // An absent extra reads as false. The intent survives recreation, so this call repeats
        // whenever the activity is rebuilt with the flag set to true.
        if (getIntent().getBooleanExtra("haveMessage", false)) {
            loadMessageTip();
        }
    }

    private void loadMessageTip() {
        TaiGongApi.markMessageTip(MessageTipEnum.Gold_Coin_Quiz)
                .compose(RxSchedulers.applySchedulers())
                .subscribe(new Observer<BaiKeBaseResponse>() {
                    @Override
                    public void onSubscribe(io.reactivex.disposables.Disposable d) {
                        addDisposable(d);
                    }

                    // The response body is ignored; only a failure reaches the user, through
                    // showError.
                    @Override
                    public void onNext(BaiKeBaseResponse baikeBaseResponse) {

                    }

                    @Override
                    public void onError(Throwable throwable) {
                        showError(throwable);
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    private void initTitleBar() {
        mIvBack.setVisibility(View.VISIBLE);
        mTvTitle.setText("我的提问");
        mTvTitle.setVisibility(View.VISIBLE);
    }

    @OnClick({
            R.id.iv_back,
    })
    public void onViewClicked() {
        onBackPressed();
    }

    /**
     * Does not call super, so the default back handling is replaced: the result is RESULT_OK
     * whether the user taps iv_back or presses the back key.
     */
    @Override
    public void onBackPressed() {
        setResult(RESULT_OK);
        finish();
    }
}
