package com.solravio.taigongexpert.entity;

import java.util.List;

/**
 * The administrative regions read from assets/region.json: provinces, their cities and the
 * cities' districts (areas), each with an id and a display name. The checked/selected flags are
 * not in the file; region pickers set them while the user chooses.
 */
public class Region {
    private List<Province> data;

    public List<Province> getData() {
        return data;
    }

    public static class Province {
        private String pid;
        private String pname;
        private List<City> citys;
        /**
         * The province whose cities are shown.
         */
        private boolean checked;
        /**
         * The province has at least one chosen city.
         */
        private boolean selected;

        public String getPid() {
            return pid;
        }

        public void setPid(String pid) {
            this.pid = pid;
        }

        public String getPname() {
            return pname;
        }

        public void setPname(String pname) {
            this.pname = pname;
        }

        public List<City> getCitys() {
            return citys;
        }

        public void setCitys(List<City> citys) {
            this.citys = citys;
        }

        public boolean isChecked() {
            return checked;
        }

        public void setChecked(boolean checked) {
            this.checked = checked;
        }

        public boolean isSelected() {
            return selected;
        }

        public void setSelected(boolean selected) {
            this.selected = selected;
        }

        public String getPickerViewText() {
            return pname;
        }
    }

    public static class City {
        private String cid;
        private String cname;
        private List<Area> areas;
        private boolean checked;

        public String getCid() {
            return cid;
        }

        public void setCid(String cid) {
            this.cid = cid;
        }

        public String getCname() {
            return cname;
        }

        public void setCname(String cname) {
            this.cname = cname;
        }

        public List<Area> getAreas() {
            return areas;
        }

        public boolean isChecked() {
            return checked;
        }

        public void setChecked(boolean checked) {
            this.checked = checked;
        }

        public String getPickerViewText() {
            return cname;
        }
    }

    public static class Area {
        private String id;
        private String name;

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public String getPickerViewText() {
            return name;
        }
    }
}
