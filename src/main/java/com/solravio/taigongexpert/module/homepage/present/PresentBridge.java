/*
 * Receives JSON messages from a web page through a JavaScript interface and acts on them according
 * to the page type fixed at construction. getMessage parses each message into a PresentBean, runs
 * it through an Rx chain with the app's shared schedulers, and registers the subscription with
 * DisposableManager under the context. Page type 1 routes by state to the turntable or answer
 * screen, or warns that the draw was used. Page type 2 handles answer results, and page type 3
 * posts a QuizState on EventBus. Errors in the chain go to NetworkErrorHandler.
 */
package com.solravio.taigongexpert.module.homepage.present;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.webkit.JavascriptInterface;

import com.google.gson.Gson;
import com.solravio.taigongexpert.constant.QuizState;
import com.solravio.taigongexpert.entity.PresentBean;
import com.solravio.taigongexpert.module.homepage.PresentAnswerActivity;
import com.solravio.taigongexpert.module.homepage.TurnPlateActivity;
import com.solravio.taigongexpert.network.DisposableManager;
import com.solravio.taigongexpert.network.NetworkErrorHandler;
import com.solravio.taigongexpert.network.RxSchedulers;
import com.solravio.taigongexpert.utils.ToastUtils;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import org.greenrobot.eventbus.EventBus;

public class PresentBridge {
    private Context context;
    private int pageType;
    private Handler handler = new Handler(Looper.getMainLooper());

    /**
     * The context starts every activity. For page type 2 it must be a PresentAnswerActivity,
     * because it is cast and finished there.
     */
    public PresentBridge(int pageType, Context context) {
        this.pageType = pageType;
        this.context = context;
    }

    /**
     * Callable from WebView JavaScript because of the annotation. WebView invokes such methods on
     * a background thread, not the UI thread.
     */
    @JavascriptInterface
    public void getMessage(String msg) {
        Log.d("BasePresent-AndInter", "start() called with: jsonStr = [" + msg + "]");
        Gson gson = new Gson();
        // The JSON is parsed eagerly on the calling thread, before the chain is subscribed. Only
        // emission and handling pass through the schedulers from applySchedulers.
        Observable.just(gson.fromJson(msg, PresentBean.class))
                .compose(RxSchedulers.applySchedulers())
                .subscribe(new Observer<PresentBean>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        // The subscription is registered with DisposableManager keyed by the
                        // context.
                        DisposableManager.getInstance().addDisposable2(context, d);
                    }

                    @Override
                    public void onNext(PresentBean bean) {
                        if (null != bean) {
                            switch (pageType) {
                                case 1:
                                    // Page 1: states 0 and 3 both open the turntable, 1 opens the
                                    // question screen, and 2 shows the already-drawn warning. Any
                                    // other state does nothing.
                                    switch (bean.getState()) {
                                        case 0:
                                        case 3:
                                            context.startActivity(new Intent(context, TurnPlateActivity.class));
                                            break;
                                        case 1:
                                            context.startActivity(new Intent(context, PresentAnswerActivity.class));
                                            break;
                                        case 2:
                                            ToastUtils.showWarning("您今天已经抽过了，明天再来吧");
                                            break;
                                    }
                                    break;
                                case 2:
                                    // Page 2: state 1 is a correct answer, which opens the
                                    // turntable and then finishes the current question screen.
                                    // State 404 warns about unanswered questions, and every other
                                    // state shows the finished-for-today warning.
                                    switch (bean.getState()) {
                                        case 1:
                                            ToastUtils.showSuccess("恭喜您答对了");
                                            context.startActivity(new Intent(context, TurnPlateActivity.class));
                                            ((PresentAnswerActivity) context).finish();
                                            break;
                                        case 404:
                                            ToastUtils.showWarning("您还有题目未答完");
                                            break;
                                        default:
                                            ToastUtils.showWarning("今日已经完成挑战了，明日再来挑战吧");
                                            break;
                                    }
                                    break;
                                case 3:
                                    // Page 3 marks the state as prizeDrawn and carries the
                                    // bean; no activity is started for it.
                                    QuizState quizState = new QuizState();
                                    quizState.setPrizeDrawn(true);
                                    quizState.setPresent(bean);
                                    EventBus.getDefault().post(quizState);
                                    break;
                                default:
                                    break;
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // The handler is built only for its effect on the error; the instance is
                        // not kept.
                        new NetworkErrorHandler(e, context);
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }
}
