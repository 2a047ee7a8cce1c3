/*
 * Describes one payment option for display: an icon resource id, a label, and checked and needGone
 * flags. It also supplies a factory that builds a fixed list of four such options.
 */
package com.solravio.taigongexpert.entity;

import com.solravio.taigongexpert.R;

import java.util.ArrayList;
import java.util.List;

public class PayWayBean {

    private int payWayIcon;
    private String payWayStr;
    private boolean checked;
    private boolean needGone;

    public boolean isNeedGone() {
        return needGone;
    }

    public void setNeedGone(boolean needGone) {
        this.needGone = needGone;
    }

    public int getPayWayIcon() {
        return payWayIcon;
    }

    public void setPayWayIcon(int payWayIcon) {
        this.payWayIcon = payWayIcon;
    }

    public String getPayWayStr() {
        return payWayStr;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    public void setPayWayStr(String payWayStr) {
        this.payWayStr = payWayStr;
    }

    public static List<PayWayBean> generatePayWayData(){
        // Each call builds a fresh list, so callers may change checked flags on it without
        // affecting later calls. The capacity of 4 matches the entries added below.
        List<PayWayBean> payWayBeans = new ArrayList<>(4);

        // bean is pointed at a new instance before each entry, so each setter affects only the
        // entry being built. The first and last entries get needGone true, and only the second
        // starts checked.
        PayWayBean bean = new PayWayBean();
        bean.setNeedGone(true);
        bean.setPayWayIcon(R.mipmap.taigong);
        bean.setPayWayStr("太公钱包");
        payWayBeans.add(bean);

        bean = new PayWayBean();
        bean.setPayWayIcon(R.mipmap.wexin);
        bean.setChecked(true);
        bean.setPayWayStr("微信");
        payWayBeans.add(bean);

        bean = new PayWayBean();
        bean.setPayWayIcon(R.mipmap.zhifubao);
        bean.setPayWayStr("支付宝");
        payWayBeans.add(bean);

        bean = new PayWayBean();
        bean.setPayWayIcon(R.mipmap.hongbao);
        bean.setPayWayStr("红包");
        bean.setNeedGone(true);
        payWayBeans.add(bean);

        return payWayBeans;
    }
}
