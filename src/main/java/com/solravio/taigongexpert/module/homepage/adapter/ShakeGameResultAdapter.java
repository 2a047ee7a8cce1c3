/*
 * Binds each shake-game result row. The library's convert callback forwards to bindResult, which
 * fills the time, ranking and cashing code. It then picks a status label and text colour from the
 * item's numeric state. A subclass can override bindResult to change the binding without touching
 * convert.
 */
package com.solravio.taigongexpert.module.homepage.adapter;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.solravio.taigongexpert.R;
import com.solravio.taigongexpert.entity.ShakeGameResultResponse;

public class ShakeGameResultAdapter
        extends BaseQuickAdapter<ShakeGameResultResponse.ResultBean, BaseViewHolder> {
    public ShakeGameResultAdapter() {
        super(R.layout.item_shake_game_result);
    }

    @Override
    protected void convert(BaseViewHolder helper, ShakeGameResultResponse.ResultBean item) {
        bindResult(helper, item);
    }

    protected void bindResult(BaseViewHolder helper, ShakeGameResultResponse.ResultBean item) {
        if (item != null) {
            Context context = helper.itemView.getContext();
            helper.setText(R.id.time, item.getGameTime());
            helper.setText(R.id.rank,
                    context.getString(R.string.shake_game_result_rank, item.getRanking()));
            // An empty or null cashing code shows a fixed placeholder string, so the formatted
            // text never contains an empty slot or "null".
            helper.setText(R.id.code,
                    context.getString(R.string.expiry_code,
                            TextUtils.isEmpty(item.getCashingCode()) ? "无" : item.getCashingCode()));

            int colorId;
            String stateText;
            // States 1, 2 and 3 each get their own label and colour. Any other value, including 0
            // or a negative number, falls through to the default label and colour. For example,
            // state 2 gives the second label with colour FF3ECF.
            switch (item.getState()) {
                case 1:
                    stateText = "待兑换";
                    colorId = R.color.FFCCCC;
                    break;
                case 2:
                    stateText = "已兑换";
                    colorId = R.color.FF3ECF;
                    break;
                case 3:
                    stateText = "已过期";
                    colorId = R.color.FFF66D;
                    break;
                default:
                    stateText = "仅体验";
                    colorId = R.color.FFF56A;
                    break;
            }
            // The colour resource id chosen above is resolved through ContextCompat at bind time,
            // using the item view's own context.
            TextView stateTxt = (TextView) helper.getView(R.id.state);
            stateTxt.setTextColor(ContextCompat.getColor(helper.itemView.getContext(), colorId));
            stateTxt.setText(stateText);

        }
    }
}
