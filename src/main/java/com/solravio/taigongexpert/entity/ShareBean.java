/*
 * Describes one entry in a share or reminder picker: a label, a drawable resource id and a
 * platform key string. The platform is set through an enum, which generatePlatForm turns into the
 * string that getPlatForm later returns, so that string is null until setPlatForm has run. The
 * static builders return fresh, ordered lists of entries with all three values filled in.
 */
package com.solravio.taigongexpert.entity;

import com.solravio.taigongexpert.R;

import java.util.ArrayList;
import java.util.List;

public class ShareBean {
    private String text;
    private int imgId;
    /**
     * Written only by setPlatForm, so it holds one of the three strings from generatePlatForm, or
     * null before that call.
     */
    private  String platForm;

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public int getImgId() {
        return imgId;
    }

    public void setImgId(int imgId) {
        this.imgId = imgId;
    }
    /**
     * Maps each constant to its key, e.g. WE_CHAT_MOMENTS gives "WechatMoments"; both the initial
     * value and the default branch fall back to "Wechat". A null argument throws
     * NullPointerException at the switch.
     */
    private String generatePlatForm(SharePlatForm sharePlatForm){
        String platForm = "Wechat";
        switch (sharePlatForm){
            case WE_CHAT:
                platForm = "Wechat";
                break;
            case WE_CHAT_MOMENTS:
                platForm = "WechatMoments";
                break;
            case QQ:
                platForm = "QQ";
                break;
            default:
                platForm = "Wechat";
        }
        return platForm;
    }


    public String getPlatForm() {
        return platForm;
    }

    /**
     * Takes the enum but stores the mapped string, so this setter and getPlatForm use different
     * types.
     */
    public void setPlatForm(SharePlatForm sharePlatForm) {
        this.platForm = generatePlatForm(sharePlatForm);
    }

    public enum SharePlatForm{
        WE_CHAT, WE_CHAT_MOMENTS, QQ
    }

    /**
     * Returns a new two-entry list, WeChat then moments, with no QQ entry; each call builds new
     * beans, so edits to one returned list do not reach another.
     */
    public static List<ShareBean> quickGenerateShareData(){
        List<ShareBean> list= new ArrayList<>();
        ShareBean shareBean = new ShareBean();
        shareBean.setImgId(R.mipmap.we_chat);
        shareBean.setText("微信");
        shareBean.setPlatForm(SharePlatForm.WE_CHAT);
        list.add(shareBean);

        ShareBean shareBean2 = new ShareBean();
        shareBean2.setImgId(R.mipmap.pyq);
        shareBean2.setText("朋友圈");
        shareBean2.setPlatForm(SharePlatForm.WE_CHAT_MOMENTS);
        list.add(shareBean2);
        return list;
    }

    /**
     * Same first two entries as quickGenerateShareData, with QQ appended as the third.
     */
    public static List<ShareBean> quickGenerateShareDataWithQq(){
        List<ShareBean> list= new ArrayList<>();
        ShareBean shareBean = new ShareBean();
        shareBean.setImgId(R.mipmap.we_chat);
        shareBean.setText("微信");
        shareBean.setPlatForm(SharePlatForm.WE_CHAT);
        list.add(shareBean);

        ShareBean shareBean2 = new ShareBean();
        shareBean2.setImgId(R.mipmap.pyq);
        shareBean2.setText("朋友圈");
        shareBean2.setPlatForm(SharePlatForm.WE_CHAT_MOMENTS);
        list.add(shareBean2);

        ShareBean shareBean3 = new ShareBean();
        shareBean3.setImgId(R.mipmap.social_qq);
        shareBean3.setText("QQ");
        shareBean3.setPlatForm(SharePlatForm.QQ);
        list.add(shareBean3);
        return list;
    }
    /**
     * Two entries, WeChat then QQ, with no moments entry and their own label texts.
     */
    public static List<ShareBean> quickGenerateReminderData() {
        List<ShareBean> list= new ArrayList<>();
        ShareBean shareBean = new ShareBean();
        shareBean.setImgId(R.mipmap.we_chat);
        shareBean.setText("微信提醒");
        shareBean.setPlatForm(SharePlatForm.WE_CHAT);
        list.add(shareBean);

        ShareBean shareBean3 = new ShareBean();
        shareBean3.setImgId(R.mipmap.social_qq);
        shareBean3.setText("QQ提醒");
        shareBean3.setPlatForm(SharePlatForm.QQ);
        list.add(shareBean3);
        return list;
    }
}
