package com.solravio.taigongexpert.entity;

/**
 * An answered question as its asker sees it, parsed from the "data" object of the reply.
 * complainState 1 means the asker complained; evaluateResult 0 means not yet rated, 1 to 3 the
 * rating given.
 */
public class YhdDetail {
    private String id;
    private String quizContent;
    private String createTime;
    private String provinceValue;
    private String cityValue;
    private String secretName;
    private String answerContent;
    private int complainState;
    private String complainContent;
    private String complainResult;
    private int evaluateResult;

    public String getId() {
        return id;
    }

    public String getQuizContent() {
        return quizContent;
    }

    public String getCreateTime() {
        return createTime;
    }

    public String getProvinceValue() {
        return provinceValue;
    }

    public String getCityValue() {
        return cityValue;
    }

    public String getSecretName() {
        return secretName;
    }

    public String getAnswerContent() {
        return answerContent;
    }

    public int getComplainState() {
        return complainState;
    }

    public String getComplainContent() {
        return complainContent;
    }

    public String getComplainResult() {
        return complainResult;
    }

    public int getEvaluateResult() {
        return evaluateResult;
    }
}
