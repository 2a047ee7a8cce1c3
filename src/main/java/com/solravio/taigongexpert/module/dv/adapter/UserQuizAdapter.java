/*
 * Binds a user's answers and questions to a multi-type list, picking a layout from each row's view
 * type. The constructor registers five type values against four layouts; bindQuiz fills the avatar
 * and question text on every row, then branches on the holder's view type to fill either the
 * answer text or the question images and stats.
 */
package com.solravio.taigongexpert.module.dv.adapter;

import android.util.Log;

import com.chad.library.adapter.base.BaseViewHolder;
import com.solravio.taigongexpert.R;
import com.solravio.taigongexpert.base.BaseMultiItemQuickAdapter;
import com.solravio.taigongexpert.constant.QuizItemTypeEnum;
import com.solravio.taigongexpert.entity.UserGoldQuizListResponse;
import com.solravio.taigongexpert.utils.DateUtils;
import com.solravio.taigongexpert.utils.ImageLoader2;
import com.solravio.taigongexpert.widget.CircleImageWithDvIcon;

import java.util.List;

public class UserQuizAdapter extends BaseMultiItemQuickAdapter<UserGoldQuizListResponse.DataBean.PageDataBean, BaseViewHolder> {

    public UserQuizAdapter(List data) {
        super(data);
        addItemType(QuizItemTypeEnum.Answer_Type.getTypeValue(), R.layout.item_quiz_answer);
        addItemType(QuizItemTypeEnum.Quiz_Item_Type_1.getTypeValue(), R.layout.item_quiz_question_type0);
        addItemType(QuizItemTypeEnum.Quiz_Item_Type_2.getTypeValue(), R.layout.item_quiz_question_type1);
        // The last two question types share item_quiz_question_type2; type 3 fills its first two
        // image views and type 4 fills all three.
        addItemType(QuizItemTypeEnum.Quiz_Item_Type_3.getTypeValue(), R.layout.item_quiz_question_type2);
        addItemType(QuizItemTypeEnum.Quiz_Item_Type_4.getTypeValue(), R.layout.item_quiz_question_type2);
    }

    private boolean isAnswerType(int viewType) {
        return viewType == QuizItemTypeEnum.Answer_Type.getTypeValue();
    }

    private boolean isQuizType(int viewType) {
        return viewType == QuizItemTypeEnum.Quiz_Item_Type_1.getTypeValue() ||
                viewType == QuizItemTypeEnum.Quiz_Item_Type_2.getTypeValue() ||
                viewType == QuizItemTypeEnum.Quiz_Item_Type_3.getTypeValue() ||
                viewType == QuizItemTypeEnum.Quiz_Item_Type_4.getTypeValue();
    }

    /**
     * The view type reported by the holder, not a field read here from the item, decides the
     * branch; a type matching neither helper still gets the avatar and question text.
     */
    protected void bindQuiz(BaseViewHolder helper, UserGoldQuizListResponse.DataBean.PageDataBean item) {
        CircleImageWithDvIcon headIcon = helper.getView(R.id.head_icon);
        headIcon.setCircleImage(item.getHeadPicture());
        helper.setText(R.id.tv_question, item.getContent());
        int itemViewType = helper.getItemViewType();
        Log.d(TAG, "convert() called with: itemViewType = [" + itemViewType + "]");
        if (isAnswerType(itemViewType)) {
            helper.setText(R.id.tv_answer, item.getAnswer());
        } else if (isQuizType(itemViewType)) {
            // Images are read by index, so a type 2 item needs at least one image, type 3 at least
            // two and type 4 at least three. Type 1 loads no images.
            if (itemViewType == QuizItemTypeEnum.Quiz_Item_Type_2.getTypeValue()) {
                ImageLoader2.loadSmallImage(mContext,
                        item.getImageList().get(0).getImgPath(),
                        helper.getView(R.id.iv_question_img0));
            } else if (itemViewType == QuizItemTypeEnum.Quiz_Item_Type_3.getTypeValue()) {
                ImageLoader2.loadSmallImage(mContext,
                        item.getImageList().get(0).getImgPath(),
                        helper.getView(R.id.iv_question_img1));
                ImageLoader2.loadSmallImage(mContext,
                        item.getImageList().get(1).getImgPath(),
                        helper.getView(R.id.iv_question_img2));
            } else if (itemViewType == QuizItemTypeEnum.Quiz_Item_Type_4.getTypeValue()) {
                ImageLoader2.loadSmallImage(mContext,
                        item.getImageList().get(0).getImgPath(),
                        helper.getView(R.id.iv_question_img1));
                ImageLoader2.loadSmallImage(mContext,
                        item.getImageList().get(1).getImgPath(),
                        helper.getView(R.id.iv_question_img2));
                ImageLoader2.loadSmallImage(mContext,
                        item.getImageList().get(2).getImgPath(),
                        helper.getView(R.id.iv_question_img3));
            }
            // These stats are set only for question rows. The hot value becomes text by
            // concatenation, and the answer count is formatted with the answer_num string.
            helper.setText(R.id.tv_hot_value, item.getHotValue() + "")
                    .setText(R.id.tv_ans_num, mContext.getString(R.string.answer_num, item.getAnswerNum()))
                    .setText(R.id.tv_subscribe_time, DateUtils.formatTime(item.getCreateTime()));
        }

    }

    @Override
    protected void convert(BaseViewHolder helper, UserGoldQuizListResponse.DataBean.PageDataBean item) {
        bindQuiz(helper, item);
    }
}
