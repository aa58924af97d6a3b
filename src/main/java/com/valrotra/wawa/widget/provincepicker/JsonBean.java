package com.valrotra.wawa.widget.provincepicker;

import java.util.List;

/**
 * A province of assets/province.json with its cities and their areas.
 */
public class JsonBean {

    /**
     * The field names must match the keys of province.json; a missing key leaves its value null.
     */
    private String name;
    private List<CityBean> city;

    /**
     * The province's name, shown as the picker's text.
     */
    public String getPickerViewText() {
        return name;
    }

    public List<CityBean> getCityList() {
        return city;
    }

    public static class CityBean {

        private String name;
        private List<String> area;

        public String getName() {
            return name;
        }

        public List<String> getArea() {
            return area;
        }
    }
}
