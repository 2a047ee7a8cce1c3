/*
 * Holds one authentication submission as a tree of plain beans: an ID, a FormBean with education,
 * order number and two lookup lists, plus three top-level lists of certificate and experience
 * entries. The top-level fields all start non-null (an empty string, a new FormBean or an empty
 * ArrayList), so a fresh instance can be read or added to without null checks. Setters replace
 * those defaults with whatever is passed, including null. Several accessors are named differently
 * from the fields they touch (isMain reads IsPrimary, getImagePath reads Path), so code must use
 * the accessor names when reading these values.
 */
package com.solravio.taigongexpert.entity;

import java.util.ArrayList;
import java.util.List;

public class DVAuthenticationBean {
    /**
     * Starts as an empty string rather than null, so a new bean reports an empty ID until setID
     * runs.
     */
    private String ID = "";
    /**
     * Starts as a new FormBean, so getForm never returns null unless setForm is given null.
     */
    private FormBean Form = new FormBean();
    /**
     * These three lists start empty and are returned live by their getters, so callers can add
     * entries directly without calling a setter.
     */
    private List<Profession> ZhiChenZhengShuLieBiao = new ArrayList<>();
    private List<PractisingCertificate> ZhiYeZiGeZhengShuLieBiao = new ArrayList<>();
    private List<FakeBean> ZhiYeJingYanLieBiao = new ArrayList<>();

    public FormBean getForm() {
        return Form;
    }

    public String getID() {
        return ID;
    }

    public List<DVAuthenticationBean.Profession> getZhiChenZhengShuLieBiao() {
        return ZhiChenZhengShuLieBiao;
    }

    public List<DVAuthenticationBean.FakeBean> getZhiYeJingYanLieBiao() {
        return ZhiYeJingYanLieBiao;
    }

    public List<DVAuthenticationBean.PractisingCertificate> getZhiYeZiGeZhengShuLieBiao() {
        return ZhiYeZiGeZhengShuLieBiao;
    }

    /**
     * Replaces the default FormBean outright; passing null undoes the non-null start state.
     */
    public void setForm(FormBean form) {
        Form = form;
    }

    public void setID(String ID) {
        this.ID = ID;
    }

    /**
     * Each list setter stores the given reference itself, so the bean and the caller share one
     * list afterward.
     */
    public void setZhiChenZhengShuLieBiao(List<DVAuthenticationBean.Profession> zhiChenZhengShuLieBiao) {
        ZhiChenZhengShuLieBiao = zhiChenZhengShuLieBiao;
    }

    public void setZhiYeJingYanLieBiao(List<DVAuthenticationBean.FakeBean> zhiYeJingYanLieBiao) {
        ZhiYeJingYanLieBiao = zhiYeJingYanLieBiao;
    }

    public void setZhiYeZiGeZhengShuLieBiao(List<DVAuthenticationBean.PractisingCertificate> zhiYeZiGeZhengShuLieBiao) {
        ZhiYeZiGeZhengShuLieBiao = zhiYeZiGeZhengShuLieBiao;
    }

    /**
     * Form section. Education is a primitive int that reads 0 when unset; OrderNo is null until
     * set.
     */
    public static class FormBean {
        private int Education;
        private String OrderNo;
        /**
         * Reached through isAgainCredit and setAgainCredit, whose names drop the field's "Is"
         * prefix.
         */
        private boolean IsAgainCredit;
        /**
         * Unlike YSGIndustryTypeList below, which starts empty, this list has no initializer and
         * is null until setYSGEngineeringTypeList runs.
         */
        private List<Major> YSGEngineeringTypeList;
        private List<Industry> YSGIndustryTypeList = new ArrayList<>();

        public int getEducation() {
            return Education;
        }

        public String getOrderNo() {
            return OrderNo;
        }

        public List<Major> getYSGEngineeringTypeList() {
            return YSGEngineeringTypeList;
        }

        public List<Industry> getYSGIndustryTypeList() {
            return YSGIndustryTypeList;
        }

        public boolean isAgainCredit() {
            return IsAgainCredit;
        }

        public void setAgainCredit(boolean againCredit) {
            this.IsAgainCredit = againCredit;
        }

        public void setEducation(int education) {
            Education = education;
        }

        public void setOrderNo(String orderNo) {
            OrderNo = orderNo;
        }

        public void setYSGEngineeringTypeList(List<Major> YSGEngineeringTypeList) {
            this.YSGEngineeringTypeList = YSGEngineeringTypeList;
        }

        public void setYSGIndustryTypeList(List<Industry> YSGIndustryTypeList) {
            this.YSGIndustryTypeList = YSGIndustryTypeList;
        }
    }

    public static class FakeBean {
    }

    /**
     * ID and Name start as empty strings, unlike Major below, whose fields start null.
     */
    public static class Industry {
        private String ID = "";
        private String Name = "";

        public String getID() {
            return ID;
        }

        public String getName() {
            return Name;
        }

        public void setID(String ID) {
            this.ID = ID;
        }

        public void setName(String name) {
            Name = name;
        }
    }

    /**
     * Same ID/Name shape as Industry, but a separate type, so the two lists in FormBean cannot
     * hold each other's elements.
     */
    public static class Major {
        private String ID;
        private String Name;

        public String getID() {
            return ID;
        }

        public String getName() {
            return Name;
        }

        public void setID(String ID) {
            this.ID = ID;
        }

        public void setName(String name) {
            Name = name;
        }
    }

    /**
     * One practising-certificate entry. Operate and ProfessionalQualificationLevel are ints that
     * read 0 when unset; the remaining object fields read null.
     */
    public static class PractisingCertificate {
        private int Operate;
        private String ID;
        /**
         * Exposed through isMain and setMain rather than an accessor named after the field.
         */
        private boolean IsPrimary;
        private int ProfessionalQualificationLevel;
        private String Remark;
        private String IssueDate;
        /**
         * certificationRankStr is a plain string kept beside the int
         * ProfessionalQualificationLevel; this class does not derive either from the other.
         */
        private String certificationRankStr;
        /**
         * The field shares its simple name with the nested type. In expression position, such as
         * the setter's assignment, Java resolves the name to this field, because a variable is
         * preferred over a type when both could fit.
         */
        private EmployeeCertificate EmployeeCertificate;
        /**
         * Null until set; the setter keeps the caller's list reference.
         */
        private List<ImageBean> PracticeQualificationAttachmentList;

        public String getCertificationRankStr() {
            return certificationRankStr;
        }

        public DVAuthenticationBean.PractisingCertificate.EmployeeCertificate getEmployeeCertificate() {
            return EmployeeCertificate;
        }

        public String getID() {
            return ID;
        }

        public String getIssueDate() {
            return IssueDate;
        }

        public int getOperate() {
            return Operate;
        }

        public List<DVAuthenticationBean.PractisingCertificate.ImageBean> getPracticeQualificationAttachmentList() {
            return PracticeQualificationAttachmentList;
        }

        public int getProfessionalQualificationLevel() {
            return ProfessionalQualificationLevel;
        }

        public String getRemark() {
            return Remark;
        }

        public boolean isMain() {
            return IsPrimary;
        }

        public void setCertificationRankStr(String certificationRankStr) {
            this.certificationRankStr = certificationRankStr;
        }

        public void setEmployeeCertificate(DVAuthenticationBean.PractisingCertificate.EmployeeCertificate employeeCertificate) {
            EmployeeCertificate = employeeCertificate;
        }

        public void setID(String ID) {
            this.ID = ID;
        }

        public void setIssueDate(String issueDate) {
            IssueDate = issueDate;
        }

        public void setMain(boolean main) {
            IsPrimary = main;
        }

        public void setOperate(int operate) {
            Operate = operate;
        }

        public void setPracticeQualificationAttachmentList(List<DVAuthenticationBean.PractisingCertificate.ImageBean> practiceQualificationAttachmentList) {
            PracticeQualificationAttachmentList = practiceQualificationAttachmentList;
        }

        public void setProfessionalQualificationLevel(int professionalQualificationLevel) {
            ProfessionalQualificationLevel = professionalQualificationLevel;
        }

        public void setRemark(String remark) {
            Remark = remark;
        }

        /**
         * Attachment entry whose image path is read and written through getImagePath and
         * setImagePath, which reach the Path field.
         */
        public static class ImageBean {
            private String Path;
            private String ID;

            public String getID() {
                return ID;
            }

            public String getImagePath() {
                return Path;
            }

            public void setID(String ID) {
                this.ID = ID;
            }

            public void setImagePath(String path) {
                Path = path;
            }
        }

        /**
         * getCertificationName and setCertificationName read and write the Name field.
         */
        public static class EmployeeCertificate {
            private String ID;
            private String Name;

            public String getCertificationName() {
                return Name;
            }

            public String getID() {
                return ID;
            }

            public void setCertificationName(String certificationName) {
                Name = certificationName;
            }

            public void setID(String ID) {
                this.ID = ID;
            }
        }
    }

    /**
     * One professional-title entry, built in parallel with PractisingCertificate: an ID, a primary
     * flag reached through isMain and setMain, an int title code, a remark, a nested title object,
     * an attachment list and an issue date.
     */
    public static class Profession {
        private String ID;
        private boolean IsPrimary;
        private int ProfessionalTitle;
        private String Remark;
        /**
         * Typed as the nested ProfessionTitle, whose accessors use the names professionID and
         * professionName for its ID and Name fields.
         */
        private ProfessionTitle IndustryTitle;
        /**
         * Uses Profession.ImageBean, a distinct type from PractisingCertificate.ImageBean despite
         * the same shape, so a list of one cannot be assigned to a field expecting the other.
         */
        private List<ImageBean> ProTitAttachmentInfoList;
        /**
         * A string kept beside the int ProfessionalTitle; the two are not derived from each other
         * here.
         */
        private String professionRankStr;
        private int Operate;
        /**
         * The issue date is a raw string, with no parsing or format check.
         */
        private String ProTitIssueDate;

        public String getID() {
            return ID;
        }

        public ProfessionTitle getIndustryTitle() {
            return IndustryTitle;
        }

        public int getOperate() {
            return Operate;
        }

        public List<ImageBean> getProTitAttachmentInfoList() {
            return ProTitAttachmentInfoList;
        }

        public String getProTitIssueDate() {
            return ProTitIssueDate;
        }

        public String getProfessionRankStr() {
            return professionRankStr;
        }

        public int getProfessionalTitle() {
            return ProfessionalTitle;
        }

        public String getRemark() {
            return Remark;
        }

        public boolean isMain() {
            return IsPrimary;
        }

        public void setID(String ID) {
            this.ID = ID;
        }

        public void setIndustryTitle(DVAuthenticationBean.Profession.ProfessionTitle industryTitle) {
            IndustryTitle = industryTitle;
        }

        public void setMain(boolean main) {
            IsPrimary = main;
        }

        public void setOperate(int operate) {
            Operate = operate;
        }

        public void setProTitAttachmentInfoList(List<DVAuthenticationBean.Profession.ImageBean> proTitAttachmentInfoList) {
            ProTitAttachmentInfoList = proTitAttachmentInfoList;
        }

        public void setProTitIssueDate(String proTitIssueDate) {
            ProTitIssueDate = proTitIssueDate;
        }

        public void setProfessionRankStr(String professionRankStr) {
            this.professionRankStr = professionRankStr;
        }

        public void setProfessionalTitle(int professionalTitle) {
            ProfessionalTitle = professionalTitle;
        }

        public void setRemark(String remark) {
            Remark = remark;
        }

        public static class ImageBean {
            private String Path;
            private String ID;

            public String getID() {
                return ID;
            }

            public String getImagePath() {
                return Path;
            }

            public void setID(String ID) {
                this.ID = ID;
            }

            public void setImagePath(String path) {
                Path = path;
            }
        }

        /**
         * getProfessionID and getProfessionName, with their setters, are the only accessors for
         * the ID and Name fields.
         */
        public static class ProfessionTitle {
            private String ID;
            private String Name;

            public String getProfessionID() {
                return ID;
            }

            public String getProfessionName() {
                return Name;
            }

            public void setProfessionID(String professionID) {
                this.ID = professionID;
            }

            public void setProfessionName(String professionName) {
                Name = professionName;
            }
        }
    }
}
