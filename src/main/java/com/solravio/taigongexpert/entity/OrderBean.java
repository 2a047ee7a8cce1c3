/*
 * Holds the fields of one payment order, such as pay type, order and product ids, amount and
 * return URL, with plain accessors. It also has a helper that turns a pay type code into the label
 * of a follow-up action. That helper reads only its arguments and writes no field, so the order's
 * own payType is used only if a caller passes it in.
 */
package com.solravio.taigongexpert.entity;

import android.content.Context;

import com.solravio.taigongexpert.R;

public class OrderBean {

    /**
     * Starts at -1, a value that has no case in the label helper's switch, so passing an untouched
     * payType there yields null.
     */
    private int payType = -1;
    private String payOrderId;
    private String orderName;
    private String objectId;
    private String companyId;
    private String childCategray;
    private String enterpriseNo;
    private String remark;
    private String return_url;
    /**
     * productMoney is a double, so amounts are held as binary floating point.
     */
    private double productMoney;
    private String productId;
    private int payProduct;
    /**
     * Defaults to 5, and isPage defaults to 0, when not set; the class gives these codes no
     * meaning of its own.
     */
    private int serviceCategray = 5;
    private int isPage;

    public String getChildCategray() {
        return childCategray;
    }

    public String getCompanyId() {
        return companyId;
    }

    public String getEnterpriseNo() {
        return enterpriseNo;
    }

    public int getIsPage() {
        return isPage;
    }

    public String getObjectId() {
        return objectId;
    }

    public String getOrderName() {
        return orderName;
    }

    public String getPayOrderId() {
        return payOrderId;
    }

    public int getPayProduct() {
        return payProduct;
    }

    public int getPayType() {
        return payType;
    }

    public String getProductId() {
        return productId;
    }

    public double getProductMoney() {
        return productMoney;
    }

    public String getRemark() {
        return remark;
    }

    public String getReturn_url() {
        return return_url;
    }

    public int getServiceCategray() {
        return serviceCategray;
    }

    public void setChildCategray(String childCategray) {
        this.childCategray = childCategray;
    }

    public void setCompanyId(String companyId) {
        this.companyId = companyId;
    }

    public void setEnterpriseNo(String enterpriseNo) {
        this.enterpriseNo = enterpriseNo;
    }

    public void setIsPage(int isPage) {
        this.isPage = isPage;
    }

    public void setObjectId(String objectId) {
        this.objectId = objectId;
    }

    public void setOrderName(String orderName) {
        this.orderName = orderName;
    }

    public void setPayOrderId(String payOrderId) {
        this.payOrderId = payOrderId;
    }

    public void setPayProduct(int payProduct) {
        this.payProduct = payProduct;
    }

    public void setPayType(int payType) {
        this.payType = payType;
    }

    // Returns the label of the follow-up action for the given pay type, or null if unknown.
    public String setPayTypeStr(Context act, int type) {
        // Stays null through the default branch. For example, the unset payType of -1, or a code
        // such as 13, reaches no case.
        String str = null;
        // Several codes share a branch by fall-through. For example, type 7 lands in the 1, 5, 4,
        // 7 group and returns R.string.go_to_my_ds, and type 8 joins 0 for
        // R.string.go_to_my_questions.
        switch (type) {
            case 0:
            case 8:
                // Cases 0 to 5, 7 and 8 read string resources through act, so act must be non-null
                // for them. Cases 6 and 9 to 12 return literals and never touch act.
                str = act.getString(R.string.go_to_my_questions);
                break;
            case 1:
            case 5:
            case 4:
            case 7:
                str = act.getString(R.string.go_to_my_ds);
                break;
            case 3:
                str = act.getString(R.string.go_to_my_dhd);
                break;
            case 2:
                str = act.getString(R.string.start_biding);
                break;
            case 6:
            case 10:
                // These labels are hard-coded literals rather than resources, so they do not
                // follow the device locale.
                str = "返回";
                break;
            case 9:
                str = "查看项目详情";
                break;
            case 11:
                str = "查看已购页面";
                break;
            case 12:
                str = "查看已购VIP";
                break;
            default:
                break;
        }

        return str;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public void setProductMoney(double productMoney) {
        this.productMoney = productMoney;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public void setReturn_url(String return_url) {
        this.return_url = return_url;
    }

    public void setServiceCategray(int serviceCategray) {
        this.serviceCategray = serviceCategray;
    }
}
