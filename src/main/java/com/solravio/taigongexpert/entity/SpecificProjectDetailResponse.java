/*
 * Maps the detail reply for one shared project as its owner sees it. BaiKeBaseResponse carries a
 * DataBean with the title, time, location parts and review outcome, plus two nested objects.
 * EvaluateTimesBean holds the rating counts. ShareProjectDetailDtoBean holds the project facts,
 * the reward figures and a list of companies, each company with its contacts. Every class exposes
 * getters only, so the whole tree is filled once, when the reply is parsed, and is only read from
 * then on.
 */
package com.solravio.taigongexpert.entity;

import java.util.List;

public class SpecificProjectDetailResponse extends BaiKeBaseResponse<SpecificProjectDetailResponse.DataBean> {

    /**
     * A shared project as its owner sees it. checkState: 1 or 9 passed (feedback counts shown),
     * 2 rejected (deleteReason given).
     */
    public static class DataBean {
        private String title;
        private String createTime;
        /**
         * The location comes as separate province, city, region and address strings, so a screen
         * that shows it on one line must join them itself.
         */
        private String provinceValue;
        private String cityValue;
        private String regionValue;
        private String address;
        /**
         * A plain int code, not an enum, so any value the server sends passes through parsing
         * unchanged.
         */
        private int checkState;
        private String deleteReason;
        private String complainResult;
        private EvaluateTimesBean evaluateTimes;
        private ShareProjectDetailDtoBean shareProjectDetailDto;

        public String getTitle() {
            return title;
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

        public String getRegionValue() {
            return regionValue;
        }

        public String getAddress() {
            return address;
        }

        public int getCheckState() {
            return checkState;
        }

        public String getDeleteReason() {
            return deleteReason;
        }

        public String getComplainResult() {
            return complainResult;
        }

        public EvaluateTimesBean getEvaluateTimes() {
            return evaluateTimes;
        }

        public ShareProjectDetailDtoBean getShareProjectDetailDto() {
            return shareProjectDetailDto;
        }
    }

    /**
     * How many viewers rated the project at each level.
     */
    public static class EvaluateTimesBean {
        /**
         * One counter per rating level; the number of ratings is their sum. For example, counts of
         * 3, 5, 1 and 0 give 9 ratings.
         */
        private int verySatisfy;
        private int satisfy;
        private int normal;
        private int complain;

        public int getVerySatisfy() {
            return verySatisfy;
        }

        public int getSatisfy() {
            return satisfy;
        }

        public int getNormal() {
            return normal;
        }

        public int getComplain() {
            return complain;
        }
    }

    /**
     * Project facts and reward figures. complainState 1 means a complaint was raised.
     */
    public static class ShareProjectDetailDtoBean {
        private String constructNatureEnumStr;
        private String projectType;
        private String projectPhaseStr;
        /**
         * Investment, areas and dates are strings, so they keep the server's own formatting and
         * units and are not numbers to compute with.
         */
        private String totalInvestment;
        private String floorArea;
        private String buildingArea;
        private String structure;
        private String decorateState;
        private String projectStartDate;
        private String completeDate;
        private String summary;
        private String projectMaterial;
        /**
         * These two are floats while totalRewardAmount is a double. Mixing them widens to double
         * and can show float rounding digits: 0.1f becomes 0.10000000149011612.
         */
        private float startAmount;
        private float currentUserAppendRewardAmount;
        private int totalRewardTimes;
        private double totalRewardAmount;
        private int viewRewardTimes;
        /**
         * An int flag, not a boolean; compare it with 1.
         */
        private int complainState;
        private String complainContent;
        private int evaluateResult;
        /**
         * Two levels deep: each company entry carries its own contact list, so showing every
         * contact means walking both lists.
         */
        private List<ProjectCompanyDTOListBean> projectCompanyDTOList;

        public String getConstructNatureEnumStr() {
            return constructNatureEnumStr;
        }

        public String getProjectType() {
            return projectType;
        }

        public String getProjectPhaseStr() {
            return projectPhaseStr;
        }

        public String getTotalInvestment() {
            return totalInvestment;
        }

        public String getFloorArea() {
            return floorArea;
        }

        public String getBuildingArea() {
            return buildingArea;
        }

        public String getStructure() {
            return structure;
        }

        public String getDecorateState() {
            return decorateState;
        }

        public String getProjectStartDate() {
            return projectStartDate;
        }

        public String getCompleteDate() {
            return completeDate;
        }

        public String getSummary() {
            return summary;
        }

        public String getProjectMaterial() {
            return projectMaterial;
        }

        public float getStartAmount() {
            return startAmount;
        }

        public float getCurrentUserAppendRewardAmount() {
            return currentUserAppendRewardAmount;
        }

        public int getTotalRewardTimes() {
            return totalRewardTimes;
        }

        public double getTotalRewardAmount() {
            return totalRewardAmount;
        }

        public int getViewRewardTimes() {
            return viewRewardTimes;
        }

        public int getComplainState() {
            return complainState;
        }

        public String getComplainContent() {
            return complainContent;
        }

        public int getEvaluateResult() {
            return evaluateResult;
        }

        public List<ProjectCompanyDTOListBean> getProjectCompanyDTOList() {
            return projectCompanyDTOList;
        }
    }

    /**
     * One company on the project, of the type named by companyTypeStr, with its contacts.
     */
    public static class ProjectCompanyDTOListBean {
        private String companyName;
        /**
         * Already a display string, so no code here maps a type number to a label.
         */
        private String companyTypeStr;
        private String companyAddress;
        private List<ProjectContactDTOListBean> projectContactDTOList;

        public String getCompanyName() {
            return companyName;
        }

        public String getCompanyTypeStr() {
            return companyTypeStr;
        }

        public String getCompanyAddress() {
            return companyAddress;
        }

        public List<ProjectContactDTOListBean> getProjectContactDTOList() {
            return projectContactDTOList;
        }

        /**
         * Nested inside the company bean, so code elsewhere names it
         * ProjectCompanyDTOListBean.ProjectContactDTOListBean. Its name and mobile have getters
         * only.
         */
        public static class ProjectContactDTOListBean {
            private String name;
            private String mobile;

            public String getName() {
                return name;
            }

            public String getMobile() {
                return mobile;
            }
        }
    }
}
