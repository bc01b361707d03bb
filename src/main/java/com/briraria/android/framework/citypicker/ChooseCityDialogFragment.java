/*
 * Shows a bottom dialog with three linked wheels for province, city and county, all filled from
 * CityDataSource. Choosing a province loads its cities into the city wheel, and choosing a city
 * loads its counties. Each wheel listener stores the chosen index, and the getters read names back
 * from those indexes. On confirm, the names are resolved through findIds into new Province, City
 * and County objects holding code and label; these are handed to the registered listener and the
 * dialog closes. A listener must be set before the user taps confirm.
 */
package com.briraria.android.framework.citypicker;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.briraria.android.framework.R;
import com.briraria.android.frameworkbase.customviews.WheelView;
import com.briraria.android.frameworkbase.dialog.base.BottomDialogFragment;

import java.util.List;

/**
 * <h2>城市选择器</h2>
 * <p>省、市、县三级选择
 */

public class ChooseCityDialogFragment extends BottomDialogFragment implements View.OnClickListener {
    /**
     * The wheels are assigned in onCreateView; until then the name getters return null.
     */
    private WheelView mWheelViewProvince;
    private WheelView mWheelViewCity;
    private WheelView mWheelViewCounty;
    /**
     * The three index fields hold -1 until a wheel reports a selection; the county index goes back
     * to -1 whenever the city wheel reloads the county wheel. While they are -1, the getters
     * return null.
     */
    private CityDataSource mCityDataSource;
    /**
     * 当前选择的省份所在数据中的位置
     */
    private int mCurrProvinceIndex = -1;
    /**
     * 当前选择市所在数据中的位置
     */
    private int mCurrCityIndex = -1;
    /**
     * 当前选择县所在数据中的位置
     */
    private int mCurrCountyIndex = -1;

    /**
     * 获取数据
     */
    private ChooseCityDialogFragment.OnCitySelectedListener mOnCitySelectedListener;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_choose_city_dialog, container);
        // A new data source is built, and its asset parsed, every time the view is created.
        mCityDataSource = new CityDataSource(getContext());


        TextView btnCancel = (TextView) view.findViewById(R.id.btn_cancel);
        btnCancel.setOnClickListener(this);

        TextView btnEnter = (TextView) view.findViewById(R.id.btn_enter);
        btnEnter.setOnClickListener(this);

        mWheelViewProvince = (WheelView) view.findViewById(R.id.wvProvince);
        mWheelViewCity = (WheelView) view.findViewById(R.id.wvCity);
        mWheelViewCounty = (WheelView) view.findViewById(R.id.wvCounty);

        // This runs before any data is set at the end of this method, so it reflects the wheel's
        // initial contents; it is not checked again after the county data is loaded below.
        if (mWheelViewCounty.getListSize() == 0) {
            mWheelViewCounty.setEnable(false);
        } else {
            mWheelViewCounty.setEnable(true);
        }

        mWheelViewCounty.setOnSelectListener(new WheelView.OnSelectListener() {
            @Override
            public void endSelect(int id, String text) {
                // 如果没有县 就不做修正
                if (mWheelViewCounty.getListSize() != 0) {
                    // The empty placeholder entry used for a city with no counties is never
                    // recorded, so the county index stays -1 and getSelectedCountyName returns
                    // null.
                    if (!TextUtils.isEmpty(text) && mCurrCountyIndex != id) {
                        mCurrCountyIndex = id;
                        String selectCounty = mWheelViewCounty.getData().get(mCurrCountyIndex);
                        //是否有对应的县级信息
                        if (!TextUtils.isEmpty(selectCounty)) {

                            int lastIndex = mWheelViewCounty.getListSize();
                            if (id > lastIndex) {
                                mWheelViewCounty.setDefault(lastIndex - 1);
                            }
                        }
                    }

                }
            }

            @Override
            public void selecting(int id, String text) {

            }
        });

        mWheelViewCity.setOnSelectListener(new WheelView.OnSelectListener() {
            @Override
            public void endSelect(int index, String text) {
                // Picking a city reloads the county wheel and starts the county index over. A city
                // with no counties gets a single "" entry and a disabled wheel, so the wheel never
                // holds an empty list.
                if (!TextUtils.isEmpty(text)) {

                    mCurrCityIndex = index;
                    mCurrCountyIndex = -1;
                    // The name is read back from the wheel's own data at the reported index,
                    // because the data source looks cities up by label.
                    String selectedCity = mWheelViewCity.getData().get(index);

                    List<String> countyList = mCityDataSource.getCountyNameList(selectedCity);
                    if (countyList.size() > 0) {
                        mWheelViewCounty.setData(countyList);
                        mWheelViewCounty.setDefault(0);
                        mWheelViewCounty.setEnable(true);
                    } else {
                        // getCountyNameList returns a new list, so adding the placeholder here
                        // does not change the cached county data.
                        countyList.add("");
                        mWheelViewCounty.setData(countyList);
                        mWheelViewCounty.setEnable(false);
                        mWheelViewCounty.setDefault(0);
                    }
                }
            }

            @Override
            public void selecting(int id, String text) {
            }
        });

        mWheelViewProvince.setOnSelectListener(new WheelView.OnSelectListener() {
            @Override
            public void endSelect(int index, String text) {
                if (!TextUtils.isEmpty(text)) {
                    // Reselecting the same province does nothing. A new province does not reset
                    // the city or county index; those change only when the city wheel reports its
                    // own selection.
                    if (mCurrProvinceIndex != index) {
                        mCurrProvinceIndex = index;
                        String selectedProvince = mWheelViewProvince.getData().get(index);
                        List<String> city = mCityDataSource.getCityNameList(selectedProvince);
                        // A province with no cities leaves the city wheel showing the previous
                        // province's cities.
                        if (city.size() == 0) return;
                        mWheelViewCity.setData(city);
                        if (city.size() > 1) {
                            // With two or more cities the second entry is preselected: for cities
                            // [A, B, C], B is shown first.
                            mWheelViewCity.setDefault(1);
                        } else {
                            mWheelViewCity.setDefault(0);
                        }
                    }
                }
            }

            @Override
            public void selecting(int id, String text) {

            }
        });

        // The order matters here: getProvinceNameList fills the city cache that getCityNameList
        // reads, and getCityNameList fills the county cache that getCountyNameList reads.
        mWheelViewProvince.setData(mCityDataSource.getProvinceNameList());
        mWheelViewProvince.setDefault(0);

        // This needs at least one province in the data, or get(0) throws.
        String defaultProvince = mCityDataSource.getProvinceNameList().get(0);

        mWheelViewCity.setData(mCityDataSource.getCityNameList(defaultProvince));
        mWheelViewCity.setDefault(0);

        List<String> cityList = mCityDataSource.getCityNameList(defaultProvince);
        // This needs the first province to have at least one city, or cityList.get(0) throws.
        mWheelViewCounty.setData(mCityDataSource.getCountyNameList(cityList.get(0)));
        mWheelViewCounty.setDefault(0);

        setCanceledOnTouchOutside(true);
        return view;
    }

    /**
     * Each of these getters returns null before the view exists or before its wheel has reported a
     * selection.
     */
    public String getSelectedProvinceName() {
        if (mWheelViewProvince == null) return null;
        return mCurrProvinceIndex >= 0 ? mWheelViewProvince.getData().get(mCurrProvinceIndex) : null;
    }

    public String getSelectedCountyName() {
        if (mWheelViewCounty == null) return null;
        return mCurrCountyIndex >= 0 ? mWheelViewCounty.getData().get(mCurrCountyIndex) : null;
    }

    public String getSelectedCityName() {
        if (mWheelViewCity == null) return null;
        return mCurrCityIndex >= 0 ? mWheelViewCity.getData().get(mCurrCityIndex) : null;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.btn_cancel) { // 关闭dialog
            dismiss();
        } else if (id == R.id.btn_enter) { // 选择好之后的数据回调

            // New objects are filled on every confirm; a field stays null for any level whose name
            // is not matched.
            Province province = new Province();
            Province.City city = new Province.City();
            Province.County county = new Province.County();

            mCityDataSource.findIds(getSelectedProvinceName(), province,
                    getSelectedCityName(), city,
                    getSelectedCountyName(), county);
            mOnCitySelectedListener.onSelected(province, city, county);
            dismiss();
        }
    }

    public void setOnCitySelectedListener(ChooseCityDialogFragment.OnCitySelectedListener listener) {
        mOnCitySelectedListener = listener;
    }

    /**
     * <h2>OnCitySelectedListener</h2>
     * <p>获取城市的信息接口</p>
     */
    public interface OnCitySelectedListener {

        void onSelected(Province selectedProvince, Province.City selectCity, Province.County selectCounty);
    }
}
