/*
 * Callbacks RedPacketPresenter drives: the score, the opened packet's data, and showError(String)
 * carrying a refusal message rather than a Throwable.
 */
package com.solravio.taigongexpert.module.personalcenter.presenter;

import com.solravio.taigongexpert.base.BaseView;
import com.solravio.taigongexpert.entity.RedPacketsScoreResponse;

public interface RedPacketContract {
    interface IView extends BaseView {
        void showScore(RedPacketsScoreResponse.DataBean data);

        void showRedPacket(String data);

        void showError(String message);
    }
}
