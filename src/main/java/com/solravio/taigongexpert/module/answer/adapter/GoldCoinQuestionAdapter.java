/*
 * Renders question rows for a quick-adapter list: avatar, nickname, a label with an unlike-button
 * flag, reward text, HTML question text, the first attached image, location and counts. The label
 * and flag come from the type set through setType; a null type gives the same label and flag as
 * COLLECT. Row taps do nothing until the host calls bindItemClickListener, and taps on the avatar,
 * unlike and answer children reach the adapter's child-click listener.
 */
package com.solravio.taigongexpert.module.answer.adapter;

import android.text.Html;
import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.solravio.taigongexpert.R;
import com.solravio.taigongexpert.entity.GoldQuestionResponse;
import com.solravio.taigongexpert.entity.GoldQuizBean;
import com.solravio.taigongexpert.module.answer.AnswerActivity;
import com.solravio.taigongexpert.module.answer.GoldCoinQuestionFragment;
import com.solravio.taigongexpert.utils.LoginHelper;
import com.solravio.taigongexpert.utils.ImageLoader2;
import com.solravio.taigongexpert.utils.TextHelper;
import com.solravio.taigongexpert.widget.CircleImageWithDvIcon;

import java.util.List;

public class GoldCoinQuestionAdapter extends BaseQuickAdapter<GoldQuestionResponse.DataBean.PageDataBean, BaseViewHolder> {

    /**
     * Stays null until setType is called; only read in bindItem, so a change affects rows bound
     * afterwards.
     */
    private GoldCoinQuestionFragment.TypeEnum type;

    public GoldCoinQuestionAdapter() {
        super(R.layout.item_gold_coin_question_layout);
    }

    /**
     * The answer screen opens only when loginRedirectIfNoToken returns false; getItem is checked
     * because it can yield null for a position outside the data.
     */
    public void bindItemClickListener() {
        setOnItemClickListener((adapter, view, position) -> {
            if (!LoginHelper.loginRedirectIfNoToken(mContext)) {
                GoldQuestionResponse.DataBean.PageDataBean item = getItem(position);
                if (item != null) {
                    AnswerActivity.start(mContext, item.getId(), item.getContent());
                }
            }
        });
    }

    @Override
    protected void convert(BaseViewHolder helper, GoldQuestionResponse.DataBean.PageDataBean item) {
        bindItem(helper, item);
    }

    /**
     * Avatar, its savant tag and the nickname are set only when the row carries user info.
     */
    protected void bindItem(BaseViewHolder helper, GoldQuestionResponse.DataBean.PageDataBean item) {
        GoldQuestionResponse.DataBean.PageDataBean.UserInfoDtoBean userInfoDto = item.getUserInfoDto();
        if (userInfoDto != null) {
            String headPicture = userInfoDto.getHeadPicture();
            CircleImageWithDvIcon headIcon = (CircleImageWithDvIcon) helper.getView(R.id.head_icon);
            headIcon.setCircleImage(headPicture);
            headIcon.setDvTagVisible(userInfoDto.isSavant());
            helper.setText(R.id.nick_name, userInfoDto.getNickName());
        }
        String quizType;
        boolean unlikeGone;
        // Null type: label "的提问" with the flag false, the same pair as COLLECT.
        if (null == type) {
            quizType = "的提问";
            unlikeGone = false;
        } else {
            switch (type) {
                case ASSIGN_ME:
                    quizType = "邀请你回答";
                    unlikeGone = true;
                    break;
                case COLLECT:
                    quizType = "的提问";
                    unlikeGone = false;
                    break;
                // Every type other than ASSIGN_ME and COLLECT keeps the question label but sets
                // the flag to true.
                default:
                    quizType = "的提问";
                    unlikeGone = true;
                    break;
            }
        }
        helper.setGone(R.id.unlike, unlikeGone);
        helper.setText(R.id.quiz_type, quizType);
        // The reward amount is formatted into the gain_gold_coin string, and isNextAnswerHasGold
        // is passed unchanged as the flag for the same view.
        helper.setText(R.id.gold_coin, mContext.getString(R.string.gain_gold_coin, item.getAnswerGoldNum()));
        helper.setGone(R.id.gold_coin, item.isNextAnswerHasGold());
        // Content is parsed as HTML and set only when it is non-null and non-empty.
        if (null != item.getContent() && !item.getContent().isEmpty()) {
            helper.setText(R.id.question, Html.fromHtml(item.getContent()));
        }
        List<GoldQuizBean.ImageDto> imageList = item.getImageList();
        ImageView imageView = (ImageView) helper.getView(R.id.img);
        // Only the first image is shown, its path appended to the fixed host prefix with a
        // placeholder while loading; with no images the view is hidden.
        if (imageList != null && !imageList.isEmpty()) {
            ImageLoader2.loadImage(mContext, "http://attach.example/" + imageList.get(0).getImgPath(), R.mipmap.place_pic, imageView);
            imageView.setVisibility(View.VISIBLE);
        } else {
            imageView.setVisibility(View.GONE);
        }
        helper.setText(R.id.address, TextHelper.joinPair(item.getProvinceValue(), item.getCityValue()));
        helper.setText(R.id.collect_num, mContext.getString(R.string.collect_num, item.getCollectNum()));
        helper.setText(R.id.answer_num, mContext.getString(R.string.answer_num, item.getAnswerNum()));

        // Registered on each bind so rebound rows keep their child clicks.
        helper.addOnClickListener(R.id.head_icon);
        helper.addOnClickListener(R.id.unlike);
        helper.addOnClickListener(R.id.answer);
    }

    public void setType(GoldCoinQuestionFragment.TypeEnum type) {
        this.type = type;
    }
}
