/*
 * Describes one project entry as a tree of plain holders. The top level carries title, content,
 * address, the anonymous and burnAfterReading flags, key/value location pairs and one
 * ShareProjectDetailDto. That detail holds project figures and a list of ProjectCompanyDTO, each
 * with its own list of ProjectContactDTO. None of the classes has logic, and getters return the
 * stored references, so nested lists are shared with whoever set or reads them. Fields and
 * accessors are interleaved, which Java allows because field declaration order does not affect
 * method access.
 */
package com.solravio.taigongexpert.entity;

import java.util.List;

public class SpecificProjectBean {

    private String content;
    private String title;
    /**
     * Null until set, so reaching the company list takes two null checks: this field, then
     * projectCompanyDTOList.
     */
    private ShareProjectDetailDto shareProjectDetailDto;

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    private String address;

    /**
     * Boolean getters here use the is prefix, following the bean convention.
     */
    public boolean isAnonymous() {
        return anonymous;
    }

    public void setAnonymous(boolean anonymous) {
        this.anonymous = anonymous;
    }

    public boolean isBurnAfterReading() {
        return burnAfterReading;
    }

    public void setBurnAfterReading(boolean burnAfterReading) {
        this.burnAfterReading = burnAfterReading;
    }

    /**
     * Both flags default to false and are only stored here; nothing in this class acts on them.
     */
    private boolean anonymous;
    private boolean burnAfterReading;

    public String getCityKey() {
        return cityKey;
    }

    public void setCityKey(String cityKey) {
        this.cityKey = cityKey;
    }

    public String getCityValue() {
        return cityValue;
    }

    public void setCityValue(String cityValue) {
        this.cityValue = cityValue;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getProvinceKey() {
        return provinceKey;
    }

    public void setProvinceKey(String provinceKey) {
        this.provinceKey = provinceKey;
    }

    public String getProvinceValue() {
        return provinceValue;
    }

    public void setProvinceValue(String provinceValue) {
        this.provinceValue = provinceValue;
    }

    public String getRegionKey() {
        return regionKey;
    }

    public void setRegionKey(String regionKey) {
        this.regionKey = regionKey;
    }

    public String getRegionValue() {
        return regionValue;
    }

    public void setRegionValue(String regionValue) {
        this.regionValue = regionValue;
    }

    /**
     * Same key/value location scheme as SingleProjectBean: each key and value is set on its own,
     * and nothing keeps a pair consistent.
     */
    private String cityKey;
    private String cityValue;
    private String provinceKey;
    private String provinceValue;
    private String regionKey;
    private String regionValue;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public ShareProjectDetailDto getShareProjectDetailDto() {
        return shareProjectDetailDto;
    }

    public void setShareProjectDetailDto(ShareProjectDetailDto shareProjectDetailDto) {
        this.shareProjectDetailDto = shareProjectDetailDto;
    }

    /**
     * Static nested, so it can be built without a SpecificProjectBean instance. ProjectCompanyDTO
     * and ProjectContactDTO are siblings of it under SpecificProjectBean, not members of it, so
     * outside code names them SpecificProjectBean.ProjectCompanyDTO and
     * SpecificProjectBean.ProjectContactDTO.
     */
    public static class ShareProjectDetailDto {

        private String bidDate;
        private String buildingArea;
        private String completeDate;
        /**
         * An int here, while SingleProjectBean keeps a field of the same name as a String, so
         * values cannot move between the two without conversion.
         */
        private int constructNatureEnum;
        private String decorateState;
        /**
         * displayDay and projectPhase are ints defaulting to 0, so an unset value reads the same
         * as an explicit 0.
         */
        private int displayDay;
        private String floorArea;
        private String projectMaterial;
        private int projectPhase;
        /**
         * The date fields here (bidDate, completeDate, projectStartDate) are Strings with no
         * format enforced.
         */
        private String projectStartDate;
        private String projectType;
        /**
         * A double, so decimal amounts are approximate: 0.1 + 0.2 yields 0.30000000000000004, and
         * equality tests on sums can fail. The other amount and area fields stay text.
         */
        private double startAmount;
        private String structure;
        private String summary;
        private String totalInvestment;
        private List<ProjectCompanyDTO> projectCompanyDTOList;

        public String getBidDate() {
            return bidDate;
        }

        public void setBidDate(String bidDate) {
            this.bidDate = bidDate;
        }

        public String getBuildingArea() {
            return buildingArea;
        }

        public void setBuildingArea(String buildingArea) {
            this.buildingArea = buildingArea;
        }

        public String getCompleteDate() {
            return completeDate;
        }

        public void setCompleteDate(String completeDate) {
            this.completeDate = completeDate;
        }

        public int getConstructNatureEnum() {
            return constructNatureEnum;
        }

        public void setConstructNatureEnum(int constructNatureEnum) {
            this.constructNatureEnum = constructNatureEnum;
        }

        public String getDecorateState() {
            return decorateState;
        }

        public void setDecorateState(String decorateState) {
            this.decorateState = decorateState;
        }

        public int getDisplayDay() {
            return displayDay;
        }

        public void setDisplayDay(int displayDay) {
            this.displayDay = displayDay;
        }

        public String getFloorArea() {
            return floorArea;
        }

        public void setFloorArea(String floorArea) {
            this.floorArea = floorArea;
        }

        public String getProjectMaterial() {
            return projectMaterial;
        }

        public void setProjectMaterial(String projectMaterial) {
            this.projectMaterial = projectMaterial;
        }

        public int getProjectPhase() {
            return projectPhase;
        }

        public void setProjectPhase(int projectPhase) {
            this.projectPhase = projectPhase;
        }

        public String getProjectStartDate() {
            return projectStartDate;
        }

        public void setProjectStartDate(String projectStartDate) {
            this.projectStartDate = projectStartDate;
        }

        public String getProjectType() {
            return projectType;
        }

        public void setProjectType(String projectType) {
            this.projectType = projectType;
        }

        public double getStartAmount() {
            return startAmount;
        }

        public void setStartAmount(double startAmount) {
            this.startAmount = startAmount;
        }

        public String getStructure() {
            return structure;
        }

        public void setStructure(String structure) {
            this.structure = structure;
        }

        public String getSummary() {
            return summary;
        }

        public void setSummary(String summary) {
            this.summary = summary;
        }

        public String getTotalInvestment() {
            return totalInvestment;
        }

        public void setTotalInvestment(String totalInvestment) {
            this.totalInvestment = totalInvestment;
        }

        /**
         * Returns the stored list itself, or null if it was never set; adding to it changes this
         * object's contents.
         */
        public List<ProjectCompanyDTO> getProjectCompanyDTOList() {
            return projectCompanyDTOList;
        }

        public void setProjectCompanyDTOList(List<ProjectCompanyDTO> projectCompanyDTOList) {
            this.projectCompanyDTOList = projectCompanyDTOList;
        }

    }

    /**
     * One company in the detail's list. companyType is an int defaulting to 0, and each company
     * owns its own contact list, which is null until set.
     */
    public static class ProjectCompanyDTO {

        private String companyName;
        private int companyType;

        public String getCompanyAddress() {
            return companyAddress;
        }

        public void setCompanyAddress(String companyAddress) {
            this.companyAddress = companyAddress;
        }

        /**
         * Starts as an empty string rather than null, unlike companyName. setCompanyAddress(null)
         * can still make it null, so the non-null start is not a lasting guarantee.
         */
        private String companyAddress = "";
        private List<ProjectContactDTO> projectContactDTOList;

        public String getCompanyName() {
            return companyName;
        }

        public void setCompanyName(String companyName) {
            this.companyName = companyName;
        }

        public int getCompanyType() {
            return companyType;
        }

        public void setCompanyType(int companyType) {
            this.companyType = companyType;
        }

        public List<ProjectContactDTO> getProjectContactDTOList() {
            return projectContactDTOList;
        }

        public void setProjectContactDTOList(List<ProjectContactDTO> projectContactDTOList) {
            this.projectContactDTOList = projectContactDTOList;
        }


    }

    /**
     * One contact of a company, made of three text fields (man, mobile and name), each null until
     * set and never checked for format here.
     */
    public static class ProjectContactDTO {

        private String man;
        private String mobile;
        private String name;

        public String getMan() {
            return man;
        }

        public void setMan(String man) {
            this.man = man;
        }

        public String getMobile() {
            return mobile;
        }

        public void setMobile(String mobile) {
            this.mobile = mobile;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }
    }
}
