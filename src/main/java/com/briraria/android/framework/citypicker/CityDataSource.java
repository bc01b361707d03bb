/*
 * Loads a province, city and county tree from a JSON asset with Gson once per instance, then
 * serves name lists for the picker wheels. Lookups go by label through two maps that are filled as
 * lists are requested. getProvinceNameList fills the city map, and getCityNameList fills the
 * county map for that province's cities, so for a given name they must be called in that order, or
 * an empty list comes back. findIds walks the full tree to copy code and label into objects
 * supplied by the caller.
 */
package com.briraria.android.framework.citypicker;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.briraria.android.frameworkbase.utils.GsonUtils;
import com.briraria.android.frameworkbase.utils.SLog;
import com.briraria.android.frameworkbase.utils.io.AssetsUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * <h2>城市Json数据格式化</h2>
 * <p>数据从assets中的json文件读取
 */

public class CityDataSource {

    /**
     * Read as a path relative to the assets root.
     */
    private static final String FILE_NAME = "fwb_province_list.json";
    private final List<Province> provinceList;//assets中读取的数据
    List<String> provinceNameList;

    /**
     * Both maps are keyed by label, so duplicate labels overwrite each other and the last one
     * written wins. For example, two cities with the same name in different provinces leave the
     * counties of whichever province was listed most recently.
     */
    HashMap<String, List<Province.City>> mCacheCityMap = new HashMap<>();
    HashMap<String, List<Province.County>> mCacheCountyMap = new HashMap<>();

    public CityDataSource(Context context) {
        // The timestamps only measure the asset read for logging; they play no part in parsing.
        long time1 = System.currentTimeMillis();
        SLog.e("vivi", "time --> " + time1);
        String data = AssetsUtil.getStringFromAssets(context, FILE_NAME);
        long time2 = System.currentTimeMillis();
        SLog.e("vivi", "cost time --> " + (time2 - time1));
        provinceList = GsonUtils.string2ObjectList(data, Province[].class);
    }

    public List<String> getProvinceNameList() {
        // The cached list itself is returned, not a copy, so a caller that changes it changes what
        // later calls return.
        if (provinceNameList != null) return provinceNameList;

        provinceNameList = new ArrayList<>();

        for (Province province : provinceList) {
            provinceNameList.add(province.label);//省的信息
            mCacheCityMap.put(province.label, province.cityList);
        }
        Log.e("provinceNameList", provinceNameList.toString());
        return provinceNameList;
    }

    public List<String> getCityNameList(String provinceName) {
        List<String> cityNameList = new ArrayList<>();

        // An unknown province name, or one whose city list was never cached, gives an empty list
        // and a warning.
        List<Province.City> cityList = mCacheCityMap.get(provinceName);

        if (cityList != null && cityList.size() > 0) {
            for (Province.City city : cityList) {
                cityNameList.add(city.label);
                mCacheCountyMap.put(city.label, city.countyList);
                Log.e("provinceNameList", cityNameList.toString());
            }
        } else {
            Log.w("city", "getCityNameList 选中的省份没有城市信息");
        }

        return cityNameList;
    }

    public List<String> getCountyNameList(String cityName) {
        ArrayList<String> countyNameList = new ArrayList<>();

        try {
            // A null or unknown cityName finds nothing in the map, and an empty list is returned.
            if( mCacheCountyMap.get(cityName) != null){
                List<Province.County> countyList = mCacheCountyMap.get(cityName);
                for (Province.County county : countyList) {
                    countyNameList.add(county.label);
                }
            }
        } catch (Exception e) {
            SLog.e("vivi","cityName = "+cityName+"e " + e.getStackTrace());
            e.printStackTrace();
        }

        Log.e("provinceNameList", countyNameList.toString());
        return countyNameList;
    }

    /**
     * Matching uses exact label equality at each level and does not stop at the first hit, so a
     * later match overwrites an earlier one. A null or empty city name skips the city and county
     * search, and outputs with no match keep their previous values.
     */
    public void findIds(String provinceName, Province outProvince,
                        String cityName, Province.City outCity,
                        String countyName, Province.County outCounty) {

        for (Province province : provinceList) {
            if (TextUtils.equals(province.label, provinceName)) {
                outProvince.code = province.code;
                outProvince.label = province.label;
                if (!TextUtils.isEmpty(cityName)) {
                    for (Province.City city : province.cityList) {
                        if (TextUtils.equals(city.label, cityName)) {
                            outCity.code = city.code;
                            outCity.label = city.label;
                            if (!TextUtils.isEmpty(countyName)) {
                                for (Province.County county : city.countyList) {
                                    if (TextUtils.equals(county.label, countyName)) {
                                        outCounty.code = county.code;
                                        outCounty.label = county.label;
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }

    }


}
