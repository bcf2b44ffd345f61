/*
 * Lets the user pick a province, city and area with three linked NumberPickers, whose names are
 * read from JSON through ProvinceAndCityList. parseJson fills name lists for the initial picker
 * setup and a Gson model, provAndCity, that onValueChange uses to refill the lower pickers when a
 * higher one changes. onCreate must parse before initComponent, because the picker setup reads the
 * first entry of each list. Tapping the address field reveals and animates the picker panel,
 * biaozhi records that it is open, and the back key closes it before it can leave the screen.
 */
package com.example.yzj123.yzjproject;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Field;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FoundCompanyActivity extends BaseActivity implements NumberPicker.OnValueChangeListener,NumberPicker.OnScrollListener {
      private String[] cityNames;
      private String[] areaNames;
      /**
       * biaozhi is 1 while chooseLinear has been opened from the address field, and 0 otherwise.
       */
      private int biaozhi=0;
      /**
       * A negative curnew means the province picker has not fired a change yet; the city branch
       * then reads the province picker directly.
       */
      private int curnew=-10;
      /**
       * One array of city names per province, in the same order as mProvinceList.
       */
      private List<String[]> mCityList=new ArrayList<>();
      private List<String> mProvinceList=new ArrayList<String>();
      private List<Province> provinceList=new ArrayList<Province>();
      /**
       * One array of area names per city, appended province by province, so it is indexed across
       * all provinces: if province 0 has 3 cities, mArea.get(3) holds the areas of province 1's
       * first city.
       */
      private List<String[]> mArea=new ArrayList<String []>();
      ProvAndCity<Province> provAndCity=new ProvAndCity<Province>();
      @InjectView(R.id.picker_province)
      NumberPicker pickerProvince;
      @InjectView(R.id.picker_city)
      NumberPicker pickerCity;
      @InjectView(R.id.picker_prison)
      NumberPicker pickerPrison;
      @InjectView(R.id.choose_linear)
      LinearLayout chooseLinear;
      @InjectView(R.id.company_name_dizhi)
      TextView companyNameDizhi;
      @InjectView(R.id.province_confirm)
      TextView provinceConfirm;
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.found_company);
        // inject searches the content view, so it has to follow setContentView.
        ButterKnife.inject(this);
        setTopBar("创建公司", 0);
        setBackgroundTop(getResources().getColor(R.color.colorbackgroud));
        initData();
        initComponent();
    }

    @Override
    public void initComponent() {
       System.out.println("省份size      "+mProvinceList.size());
       System.out.println("市size      "+mCityList.size());
       System.out.println("区size      "+mArea.size());
       setNumberPickerDividerColor(pickerProvince);
       setNumberPickerDividerColor(pickerCity);
       setNumberPickerDividerColor(pickerPrison);
       //keep the pickers' inner text fields from taking focus
       pickerProvince.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
       pickerCity.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
       pickerPrison.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
       // The range 0..size-1 matches the indexes into the displayed names.
       pickerProvince.setMaxValue(mProvinceList.size()-1);
       pickerProvince.setMinValue(0);
       pickerProvince.setDisplayedValues(mProvinceList.toArray(new String[]{}));
       pickerProvince.setValue(0);
       // The city picker starts on the first province's cities, and the area picker on
       // mArea.get(0), the first city of that province.
       pickerCity.setMaxValue(mCityList.get(0).length-1);
       pickerCity.setMinValue(0);
       pickerCity.setDisplayedValues(mCityList.get(0));
       pickerCity.setValue(0);
       pickerPrison.setMaxValue(mArea.get(0).length-1);
       pickerPrison.setMinValue(0);
       pickerPrison.setDisplayedValues(mArea.get(0));
       pickerPrison.setValue(0);
       // Only the province and city pickers report value changes, and only the province picker
       // reports scroll state.
       pickerProvince.setOnValueChangedListener(this);
       pickerCity.setOnValueChangedListener(this);
       pickerProvince.setOnScrollListener(this);
    }

    @Override
    public void initData() {
        parseJson();
    }

    //recolours the picker's selection divider through its private field
    private void setNumberPickerDividerColor(NumberPicker numberPicker) {
         // Searches NumberPicker's declared fields for the private divider drawable and replaces
         // it with a blue ColorDrawable. If no field has that name, the picker keeps its default
         // divider.
         Field[] pickerFields= NumberPicker.class.getDeclaredFields();
        for(Field pf:pickerFields){
            if(pf.getName().equals("mSelectionDivider")){
                pf.setAccessible(true);
                try {
                    pf.set(numberPicker,new ColorDrawable(this.getResources().getColor(R.color.blue)));
                } catch (IllegalArgumentException e) {
                    e.printStackTrace();
                }catch (Resources.NotFoundException e){
                    e.printStackTrace();
                }catch (IllegalAccessException e){
                    e.printStackTrace();
                }
                break;
            }
    }

}
    @Override
    public void onValueChange(NumberPicker numberPicker, int oldVal, int newVal) {
         if(numberPicker==pickerProvince){
             curnew=newVal;
             // The city names come from the Gson model, not from mCityList.
             cityNames=new String[provAndCity.getData().get(newVal).getCity().size()];
             for (int i=0;i<provAndCity.getData().get(newVal).getCity().size();i++){
                 cityNames[i]=provAndCity.getData().get(newVal).getCity().get(i).getName();
             }
             // NumberPicker rejects displayed values shorter than its range, so a shrinking list
             // lowers the maximum first and a growing list sets the names first. For example,
             // going from 5 cities to 3 sets the maximum to 2 and then 3 names; going from 3 to 5
             // sets 5 names while the range is still 0..2, then raises the maximum to 4.
             if(mCityList.get(oldVal).length>=mCityList.get(newVal).length){
                 pickerCity.setMaxValue(cityNames.length-1);
                 pickerCity.setDisplayedValues(cityNames);
                 pickerCity.setMinValue(0);
                 pickerCity.setValue(0);
             }else {
                 pickerCity.setDisplayedValues(cityNames);
                 pickerCity.setMaxValue(cityNames.length - 1);
                 pickerCity.setMinValue(0);
                 pickerCity.setValue(0);
             }
             // The city picker is reset to 0 but that fires no listener, so the area picker is
             // refreshed by calling this method directly.
             onValueChange(pickerCity, pickerCity.getValue(), 0);
         }else if(numberPicker==pickerCity){
              if(curnew<0){
                  curnew=pickerProvince.getValue();
              }
              // get(0) throws if the selected city has no areas.
              System.out.println("    ---"+provAndCity.getData().get(curnew).getCity().get(newVal).getArea().get(0));
             areaNames=new String[provAndCity.getData().get(curnew).getCity().get(newVal).getArea().size()];
             for(int j=0;j<provAndCity.getData().get(curnew).getCity().get(newVal).getArea().size();j++){
                 areaNames[j]=String.valueOf(provAndCity.getData().get(curnew).getCity().get(newVal).getArea().get(j));
             }
             System.out.println(areaNames.length  +      "  areaNames size");
             System.out.println(mArea.get(oldVal).length  +      "  old size");
             System.out.println(mArea.get(newVal).length  +      "  new size");
             // The same ordering as for cities, decided by the current maximum: a maximum of 2
             // with 5 new names sets the names first.
             if(pickerPrison.getMaxValue()<areaNames.length){
                 pickerPrison.setDisplayedValues(areaNames);
                 pickerPrison.setMaxValue(areaNames.length-1);
                 pickerPrison.setMinValue(0);
                 pickerPrison.setValue(0);
             }
             else{
                 pickerPrison.setMaxValue(areaNames.length-1);
                 pickerPrison.setDisplayedValues(areaNames);
                 pickerPrison.setMinValue(0);
                 pickerPrison.setValue(0);
             }
         }
    }
    /**
     * Fades the view in over 2000 ms while growing its layout height from 0 to its current
     * measured height over 1000 ms, both with a linear interpolator. getHeight reflects the last
     * layout, so a view that has never been laid out animates to a height of 0.
     */
    public void togetherRun(final View view){
        ObjectAnimator anim2 = ObjectAnimator.ofFloat(view, "alpha", 0.0f, 1.0f);

        ValueAnimator animator=ValueAnimator.ofInt(0,view.getHeight());
        System.out.println("gao"+"     "+view.getHeight());
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                ViewGroup.LayoutParams layoutParams=view.getLayoutParams();
                // Each frame writes the animated height into the layout params and reapplies them
                // to trigger a relayout.
                layoutParams.height=(Integer)animation.getAnimatedValue();
                view.setLayoutParams(layoutParams);
            }
        });
        animator.setTarget(view);
        animator.setDuration(1000);

        AnimatorSet animSet = new AnimatorSet();
        anim2.setDuration(2000);
        animSet. setInterpolator(new LinearInterpolator());
        animSet. playTogether(anim2,animator);
        animSet.start();
    }
    @OnClick({R.id.company_name_dizhi,R.id.found_btn,R.id.province_confirm})
    public void onClick(View view){
         switch(view.getId()){
              case R.id.company_name_dizhi:
                    chooseLinear.setVisibility(View.VISIBLE);
                      togetherRun(chooseLinear);
                   biaozhi=1;
                  break;
              case R.id.found_btn:
                  // finish removes this screen, so pressing back in ManagerDianActivity does not
                  // return here.
                  Intent intent=new Intent(this,ManagerDianActivity.class);
                  startActivity(intent);
                  finish();
                  break;
              case R.id. province_confirm:
                  provAndCity.getData().get(pickerProvince.getValue()).getName();
                  provAndCity.getData().get(pickerProvince.getValue()).getCity().get(pickerCity.getValue()).getName();
                  // Clearing biaozhi without hiding chooseLinear means the next back press
                  // finishes the activity.
                  biaozhi=0;
                  break;
              default:
                  break;
         }
    }

    @Override
    public void onBackPressed() {
        // While the panel is open, back hides it; otherwise back closes the activity.
        if(biaozhi==1){
            chooseLinear.setVisibility(View.GONE);
            biaozhi=0;
        }
        else {
            finish();
        }
    }

    /**
     * Scratch arrays reused while parsing. Each loop assigns a fresh array, so the entries already
     * added to the lists are not overwritten.
     */
    private String getmCity[];
    private String mCity[];



    /**
     * Parses the same text twice: Gson fills provAndCity, and an org.json walk fills the three
     * name lists. The JSON is expected to hold a "data" array of provinces, each with a "name" and
     * a "city" array, and each city with a "name" and an "area" array of objects with a "name". On
     * a JSONException the lists keep whatever was added so far.
     */
    private void parseJson() {
        ProvinceAndCityList util=new ProvinceAndCityList(this);
        Type type = new TypeToken<ProvAndCity<Province>>() {}.getType();

        try {
            JSONObject jsonObject=new JSONObject(util.readProAndCity());
            provAndCity = new Gson().fromJson(jsonObject.toString(), type);
            // This lookup throws IndexOutOfBoundsException, which the JSONException handler does
            // not catch, if there are fewer than three provinces, cities or areas along that path.
            System.out.println(provAndCity.getData().get(2).getCity().get(2).getArea().get(2));
            JSONArray jsonArray=jsonObject.getJSONArray("data");
            for(int i=0;i<jsonArray.length();i++){
                JSONObject mPacJson=jsonArray.getJSONObject(i);
                JSONArray  cityJsonArray = mPacJson.getJSONArray("city");
                mProvinceList.add(mPacJson.getString("name"));
                getmCity=new String[cityJsonArray.length()];
                for(int j=0;j<cityJsonArray.length();j++){
                    getmCity[j]=cityJsonArray.getJSONObject(j).getString("name");
                    JSONArray mAreaArray=cityJsonArray.getJSONObject(j).getJSONArray("area");
                    System.out.println("area    size    "+mAreaArray.length());
                    mCity=new String[mAreaArray.length()];
                    for(int k=0;k<mAreaArray.length();k++){
                        mCity[k]=mAreaArray.getJSONObject(k).getString("name");
                    }
                    // One entry is added per city, which is why mArea spans all provinces.
                    mArea.add(mCity);
                }
                mCityList.add(getmCity);
            }
        } catch (JSONException e) {
            System.out.print(e+"   ");
        }
    }
    /**
     * Builds the same lists without Gson, taking each area entry as its string form, so it suits
     * an "area" array of plain strings. Any JSONException is swallowed, leaving the lists partly
     * filled.
     */
    private void parseJsontwo() {
        ProvinceAndCityList util=new ProvinceAndCityList(this);

        try {
            JSONArray jsonArray=new JSONObject(util.readProAndCity()).getJSONArray("data");
            for(int i=0;i<jsonArray.length();i++){
                JSONObject mPacJson=jsonArray.getJSONObject(i);
                JSONArray  cityJsonArray = mPacJson.getJSONArray("city");
                mProvinceList.add(mPacJson.getString("name"));
                mCity=new String[cityJsonArray.length()];
                for(int j=0;j<cityJsonArray.length();j++){
                    mCity[j]=cityJsonArray.getJSONObject(j).getString("name");
                    JSONArray areaArray=cityJsonArray.getJSONObject(j).getJSONArray("area");
                    getmCity=new String[areaArray.length()];
                    for(int k=0;k<areaArray.length();k++){
                        getmCity[k]=areaArray.get(k).toString();
                    }
                    mArea.add(getmCity);
                }
                mCityList.add(mCity);
            }
        } catch (JSONException e) {
        }
    }

    @Override
    public void onScrollStateChange(NumberPicker numberPicker, int state) {
            switch (state){
                case NumberPicker.OnScrollListener.SCROLL_STATE_IDLE:
                 if(curnew<0){
                 }
                    break;
                default:
                    break;

            }
    }
}
