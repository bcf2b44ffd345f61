/*
 * Screen for editing a company's name and address: the user types a name and a street detail,
 * picks province, city and district from a three-level wheel picker, and submits. parseJson reads
 * the region data into provvince, initOptionItems flattens it into three parallel index-aligned
 * lists, and initData builds the picker on them. initComponent must run before initData so the
 * lists are filled when the picker gets them. A picker choice writes the address text and stores
 * three indexes, which foundApi uses to look up region codes in provvince. The Retrofit callback
 * posts to handler to show the toast.
 */
package com.example.yzj123.yzjproject;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.bigkoo.pickerview.OptionsPickerView;
import com.bigkoo.pickerview.lib.WheelView;
import com.example.yzj123.yzjproject.NetWork.JkdApi;
import com.example.yzj123.yzjproject.Util.AlterDialogUtil;
import com.example.yzj123.yzjproject.Vo.BaseStatusVo;
import com.example.yzj123.yzjproject.Vo.ProvinceBean;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * 修改公司信息的第二个界面
 */
public class ChangeCompanyActivity extends BaseActivity {
    @InjectView(R.id.found_img)
    ImageView foundImg;
    @InjectView(R.id.company_name_xianshi)
    EditText companyNameXianshi;
    @InjectView(R.id.company_name_dizhi)
    TextView companyNameDizhi;
    @InjectView(R.id.text_jutidizhi)
    EditText textJutidizhi;
    @InjectView(R.id.found_btn)
    Button foundBtn;
    @InjectView(R.id.tvTime)
    TextView tvTime;
    @InjectView(R.id.tvOptions)
    TextView tvOptions;
    @InjectView(R.id.vMasker)
    View vMasker;
    @InjectView(R.id.found_second_relative)
    RelativeLayout foundSecondRelative;
    private Intent intent;
    /**
     * Indexes into provvince from the last picker choice; all start at 0, so before any choice
     * they point at the first province, its first city and that city's first district.
     */
    private int province_position;
    private int city_position;
    private int area_position;
    private ProvAndCity<Province> provAndCity;
    /**
     * Scratch lists reused while building one province: its city names, its per-city district
     * lists, and one city's district names.
     */
    ArrayList<String> options2Items_01;
    ArrayList<ArrayList<String>> options3Items_01;
    ArrayList<String> options3Items_01_01;
    JkdApi jkdApi;
    SharedPreferences pref;
    OptionsPickerView pvOptions;
    /**
     * Picker columns: options1Items has one entry per province, options2Items.get(p) holds
     * province p's city names, and options3Items.get(p).get(c) holds city c's district names.
     */
    private ArrayList<ProvinceBean> options1Items = new ArrayList<ProvinceBean>();
    private ArrayList<ArrayList<String>> options2Items = new ArrayList<ArrayList<String>>();
    private ArrayList<ArrayList<ArrayList<String>>> options3Items = new ArrayList<ArrayList<ArrayList<String>>>();
    private ProvAndCity<Province> provvince;

    private boolean isExit = false;
    /**
     * Set to 0 when the picker opens and only printed when the server rejects a save.
     */
    private int status = -1;
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.change_company_second);
        ButterKnife.inject(this);
        setTopBar("修改公司", R.mipmap.icon_fanhui);
        setBackgroundTop(getResources().getColor(R.color.colorbackgroud));
        jkdApi = ((JkdApplication) getApplication()).getJkdApi();
        pref = ((JkdApplication) getApplication()).getPref();
        initComponent();
        initData();
    }

    @Override
    public void initComponent() {
        intent = getIntent();
        // When the intent carries any extras, the name field's hint is cleared.
        if (intent!=null&&intent.getExtras()!=null){
            companyNameXianshi.setHint("");
        }
        initOptionItems();

    }

    @Override
    public void initData() {
        pvOptions = new OptionsPickerView<ProvinceBean>(this);

        // Only the province column's text size changes; the city and district columns keep the
        // picker's own size.
        WheelView wheelView = (WheelView) pvOptions.findViewById(R.id.options1);
        wheelView.setTextSize(10);
        pvOptions.setPicker(options1Items, options2Items, options3Items, true);                         //三级选择器
        pvOptions.setTitle("");
        // Only the province wheel wraps around; the city and district wheels stop at their ends.
        pvOptions.setCyclic(true, false, false);
        //设置默认选中的三级项目
        pvOptions.setSelectOptions(0, 0, 0);
        //监听确定选择按钮
        pvOptions.setOnoptionsSelectListener(new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3) {
                //返回的分别是三个级别的选中位置
                String tx = options1Items.get(options1).getPickerViewText()
                        + options2Items.get(options1).get(option2)
                        + options3Items.get(options1).get(option2).get(options3);
                companyNameDizhi.setText(tx);
                vMasker.setVisibility(View.GONE);
                // These positions line up with provvince because initOptionItems builds the lists
                // in provvince order.
                province_position = options1;
                city_position = option2;
                area_position = options3;
            }
        });
    }

    /**
     * 初始化所有数据
     */
    private void initOptionItems() {
        provvince = parseJson();
        // If parsing fails the three lists stay empty, so the picker has nothing to show.
        if (provvince == null) {
            Toast.makeText(this, "发生未知错误，请重试", Toast.LENGTH_SHORT).show();
        } else {
            for (int i = 0; i < provvince.getData().size(); i++) {
                // Province codes are parsed to int for ProvinceBean, so a non-numeric code throws
                // NumberFormatException here.
                options1Items.add(new ProvinceBean(Integer.parseInt(provvince.getData().get(i).getCode()), provvince.getData().get(i).getName(), null, null));
                // Fresh lists for each province keep each province's cities and districts as
                // separate objects inside the outer lists.
                options2Items_01 = new ArrayList<String>();
                options3Items_01 = new ArrayList<ArrayList<String>>();
                for (int k = 0; k < provvince.getData().get(i).getCity().size(); k++) {
                    options2Items_01.add(provvince.getData().get(i).getCity().get(k).getName());
                    //遍历所有市
                    options3Items_01_01 = new ArrayList<String>();
                    for (int j = 0; j < provvince.getData().get(i).getCity().get(k).getArea().size(); j++) {
                        //遍历所有区
                        options3Items_01_01.add(provvince.getData().get(i).getCity().get(k).getArea().get(j).getName());
                    }
                    options3Items_01.add(options3Items_01_01);
                }
                // Both appends happen in the same pass as the options1Items add, so index i refers
                // to the same province in all three lists.
                options3Items.add(options3Items_01);
                options2Items.add(options2Items_01);
            }
        }

    }


    public static String getTime(Date date) {//可根据需要自行截取数据显示
        // Uses the default time zone, a 24-hour clock and no seconds.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        return format.format(date);
    }

    /**
     * Reads the region text through ProvinceAndCityList, checks that it parses as a JSON object,
     * then maps it with Gson. The TypeToken keeps the generic Province type, which a plain class
     * literal would lose. On a JSONException it shows a toast and returns null; other exceptions
     * are not caught.
     */
    public ProvAndCity<Province> parseJson() {
        ProvinceAndCityList util = new ProvinceAndCityList(this);
        Type type = new TypeToken<ProvAndCity<Province>>() {
        }.getType();
        try {
            JSONObject jsonObject = new JSONObject(util.readProAndCity());
            provAndCity = new Gson().fromJson(jsonObject.toString(), type);

        } catch (JSONException e) {
            Toast.makeText(this, "发生未知错误，请重试", Toast.LENGTH_SHORT).show();
            return null;
        }
        return provAndCity;
    }


    @OnClick({R.id.company_name_dizhi, R.id.found_btn})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.company_name_dizhi:
                // Hides the soft keyboard first so it does not cover the wheel picker.
                HideKeyboard();
                status = 0;
                pvOptions.show();
                break;
            case R.id.found_btn:
                // All three inputs must be non-empty before the request is sent.
                if (companyNameDizhi.getText().equals("") || textJutidizhi.getText().toString().equals("") || companyNameXianshi.getText().toString().equals("")) {
                    AlterDialogUtil.showToast(this, "请输入完整信息");
                } else {
                    foundApi();
                }
                break;
        }
    }

    private void foundApi() {
        // Sends the name, three region codes, the street detail and the user sign. Example: stored
        // indexes (2,1,0) send province 2's code, city 1's code within it, and district 0's code
        // within that city.
        jkdApi.changeCompany(companyNameXianshi.getText().toString(), provvince.getData().get(province_position).getCode(), provvince.getData().get(province_position).getCity().get(city_position).getCode(), provvince.getData().get(province_position).getCity().get(city_position).getArea().get(area_position).getCode(),
                textJutidizhi.getText().toString(), Constant.USER_SIGN, new Callback<BaseStatusVo>() {
                    @Override
                    public void success(BaseStatusVo baseStatusVo, Response response) {

                        // On success it posts the success toast, saves the typed company name in
                        // preferences under the key Constant.phone, and closes the screen. apply
                        // writes the preferences asynchronously.
                        if (baseStatusVo.isStatus() == true) {
                            handler.sendEmptyMessage(1);
                            System.out.println("修改公司成功");
                            SharedPreferences.Editor edit = pref.edit();
                            edit.putString(Constant.phone, companyNameXianshi.getText().toString());
                            edit.apply();
                            finish();
                        } else {
                            handler.sendEmptyMessage(2);
                            System.out.println("status  " + status);
                        }

                    }

                    @Override
                    public void failure(RetrofitError error) {
                        // Network or conversion errors reach this path and show the same failure
                        // toast as a rejected save.
                        handler.sendEmptyMessage(2);
                        System.out.println("接口调用失败      " + error.getMessage());
                    }
                });
    }

    /**
     * what 1 means saved, what 2 means rejected or failed; any other code is ignored.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    Toast.makeText(ChangeCompanyActivity.this, "修改公司成功", Toast.LENGTH_SHORT).show();
                    break;
                case 2:
                    Toast.makeText(ChangeCompanyActivity.this, "修改失败", Toast.LENGTH_SHORT).show();
                    break;
            }
        }
    };
    public void HideKeyboard() {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        // Any view in the window supplies the window token; the root layout is used here.
        imm.hideSoftInputFromWindow(foundSecondRelative.getWindowToken(), 0);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                break;
        }
        return true;
    }
}
