/*
 * Serves as the Gson model for the province file, where each level is an object with code, label
 * and a "children" list: provinces hold cities, and cities hold counties. Only Province overrides
 * toString, so nested cities print in the default Object form.
 */
package com.briraria.android.framework.citypicker;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * <h2>Province</h2>
 * <p>
 *     格式化省市
 * </p>
 */
public class Province {
        public String code;

        public String label;

        /**
         * The same JSON key "children" maps to cityList here and to countyList in City.
         */
        @SerializedName("children")
        public List<City> cityList;

        public static class City {
            public String code;

            public String label;

            @SerializedName("children")
            public List<County> countyList;
        }

        public static class County {
            public String code;

            public String label;
        }

        @Override
        public String toString() {
            return "Province{" +
                    "label='" + label + '\'' +
                    ", code='" + code + '\'' +
                    ", cityList=" + cityList +
                    '}';
        }
    }
