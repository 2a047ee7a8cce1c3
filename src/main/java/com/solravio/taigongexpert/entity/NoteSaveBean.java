/*
 * Collects the parts of a note to save: an address, the text content, a project id and name, a
 * list of labels reused from NoteLabelListResponse.DataBean, and a list of image URL strings, each
 * with a plain getter and setter.
 */
package com.solravio.taigongexpert.entity;

import java.util.ArrayList;
import java.util.List;

public class NoteSaveBean {


    private String address;//地址
    private String noteContent;//内容
    private String projectId;
    private String projectName;
    /**
     * Starts null, unlike imgUrls, so a note with no labels set yields null here rather than an
     * empty list.
     */
    private List<NoteLabelListResponse.DataBean> noteLabelDTOList;//标签
    /**
     * Starts as an empty list, so getImgUrls returns a non-null list unless setImgUrls replaced it
     * with null. The getter returns this same list, so callers can add URLs to it directly.
     */
    private List<String> imgUrls = new ArrayList<>();//图片

    public String getAddress() {
        return address;
    }

    public String getNoteContent() {
        return noteContent;
    }

    public List<NoteLabelListResponse.DataBean> getNoteLabelDTOList() {
        return noteLabelDTOList;
    }

    public String getProjectId() {
        return projectId;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setNoteContent(String noteContent) {
        this.noteContent = noteContent;
    }

    public void setNoteLabelDTOList(List<NoteLabelListResponse.DataBean> noteLabelDTOList) {
        this.noteLabelDTOList = noteLabelDTOList;
    }

    public void setProjectId(String projectId) {
        this.projectId = projectId;
    }

    public List<String> getImgUrls() {
        return imgUrls;
    }

    public void setImgUrls(List<String> imgUrls) {
        this.imgUrls = imgUrls;
    }

    public String getProjectName() {
        return projectName;
    }

    public void setProjectName(String projectName) {
        this.projectName = projectName;
    }


}
