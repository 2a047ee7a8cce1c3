/*
 * Callbacks for RaceQuizPresenter: quiz data, pages of waited answers and errors. Page-load
 * failures go to showLoadError, possibly with null, and other request errors go to showError.
 */
package com.solravio.taigongexpert.module.personalcenter.presenter;

import com.solravio.taigongexpert.entity.RaceQuizResponse;
import com.solravio.taigongexpert.entity.WaitedAnswerResponse;

import java.util.List;

import io.reactivex.disposables.Disposable;

public interface RaceQuizContract {
    interface View2 {
        void showRaceQuiz(RaceQuizResponse.DataBean data);

        void showWaitedAnswers(List<WaitedAnswerResponse.PageDataBean> pageData);

        void showLoadError(Throwable throwable);

        void addDisposable(Disposable disposable);

        void showError(Throwable throwable);
    }
}
