/*
 * Binds one published-article row per item, while the single state given to the constructor picks
 * the action label and which views show for every row. A list in another state needs its own
 * adapter. Clicks on the delete and action views go to the adapter's child-click listener, not to
 * the row.
 */
package com.solravio.taigongexpert.module.personalcenter.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.solravio.taigongexpert.R;
import com.solravio.taigongexpert.entity.DVArticlePublishStateResponse;

public class ArticlePublishAdapter extends BaseQuickAdapter<DVArticlePublishStateResponse.PageDataBean, BaseViewHolder> {

    /**
     * Set once in the constructor and read on every bind.
     */
    private int state;

    public ArticlePublishAdapter(int state) {
        super(R.layout.item_article_manage_layout);
        this.state = state;
    }

    @Override
    protected void convert(BaseViewHolder helper, DVArticlePublishStateResponse.PageDataBean item) {
        bindArticle(helper, item);
    }

    protected void bindArticle(BaseViewHolder helper, DVArticlePublishStateResponse.PageDataBean item) {
        if (item != null) {
            helper.setText(R.id.title, item.getTitle());
            helper.setText(R.id.time, item.getPublishTime());
            String handle_command = "未知操作";
            // States 0 and 3 both give "编辑", 1 gives "撤销" and 2 gives "修改"; any other value keeps
            // "未知操作". For example, state 3 reaches the shared case, and the ternary yields "编辑".
            switch (state) {
                case 0:
                    handle_command = "编辑";
                    break;
                case 1:
                    handle_command = "撤销";
                    break;
                case 2:
                case 3:
                    handle_command = state == 2 ? "修改" : "编辑";
                    break;
                default:
                    break;
            }
            helper.setText(R.id.handle, handle_command);
            // The reason text is formatted for every row, but the next line shows it only when
            // state is 3.
            helper.setText(R.id.reason, helper.itemView.getContext().getString(R.string.not_pass_reason1, item.getCheckResult()));
            helper.setGone(R.id.reason, state == 3);
            // Delete shows for every state except 1, so state-1 rows offer only the "撤销" action.
            helper.setGone(R.id.delete, state != 1);
            helper.addOnClickListener(R.id.delete);
            helper.addOnClickListener(R.id.handle);
        }
    }
}
