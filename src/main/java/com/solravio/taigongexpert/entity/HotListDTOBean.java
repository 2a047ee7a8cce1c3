package com.solravio.taigongexpert.entity;

import java.util.List;

/**
 * Hot question of the home feed with its top answer. modelType picks the layout: 1 one image, 2 or
 * 3 a row of images, anything else no image.
 */
public class HotListDTOBean {
    private String goldQuizId;
    private String content;
    private String answer;
    private String nickName;
    private String headPicture;
    private String certificateValue;
    private int hotValue;
    private int modelType;
    private List<ImageResponse> imageDtoList;

    public String getGoldQuizId() {
        return goldQuizId;
    }

    public String getContent() {
        return content;
    }

    public String getAnswer() {
        return answer;
    }

    public String getNickName() {
        return nickName;
    }

    public String getHeadPicture() {
        return headPicture;
    }

    public String getCertificateValue() {
        return certificateValue;
    }

    public int getHotValue() {
        return hotValue;
    }

    public int getModelType() {
        return modelType;
    }

    public List<ImageResponse> getImageDtoList() {
        return imageDtoList;
    }
}
