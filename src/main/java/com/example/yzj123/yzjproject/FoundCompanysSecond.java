/*
 * Screen that first asks the server whether the signed-in user already has a company. If it does,
 * the first company's name is saved to preferences and the manager screen opens. If not, or if the
 * query fails, the handler inflates a creation form. The form loads province, city and area data
 * from JSON into three parallel picker lists and builds a linked picker whose selection indices
 * are kept. foundApi turns those indices into region codes for the create request. Back presses
 * use a two-second double-tap rule, shared through isExit and handler message 1.
 */
package com.example.yzj123.yzjproject;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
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
import com.example.yzj123.yzjproject.Vo.ObtainCompany;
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

import rx.Observer;
import rx.Subscription;
import rx.android.app.AppObservable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class FoundCompanysSecond extends BaseActivity implements Observer<ObtainCompany> {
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
    /**
     * These three lists run in parallel: options1Items[i] is a province, options2Items[i] holds
     * its city names, and options3Items[i][k] holds the area names of city k.
     */
    private ArrayList<ProvinceBean> options1Items = new ArrayList<>();
    private ArrayList<ArrayList<String>> options2Items = new ArrayList<>();
    private ArrayList<ArrayList<ArrayList<String>>> options3Items = new ArrayList<>();
    OptionsPickerView pvOptions;
    private boolean isExit = false;
    private int status = -1;
    private ProvAndCity<Province> provvince;
    ArrayList<String> options3Items_01_01;
    ArrayList<String> options2Items_01;
    ArrayList<ArrayList<String>> options3Items_01;
    private ProvAndCity<Province> provAndCity;
    /**
     * Indices from the last picker selection, which foundApi uses to index back into provvince's
     * data for the codes it sends.
     */
    private int province_position;
    private int city_position;
    private int area_position;
    @InjectView(R.id.found_second_relative)
    RelativeLayout foundSecondRelative;
    JkdApi jkdApi;
    private Intent intent;
    Subscription subscription;
    SharedPreferences pref;

    /**
     * Startup only queries the server; the creation form is inflated later, through handler
     * message 2, when no company is returned or, after a network message, the query fails.
     */
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        jkdApi=((JkdApplication)getApplication()).getJkdApi();
        pref=((JkdApplication)getApplication()).getPref();
        initComponent();
    }

    @Override
    public void initComponent() {
        // Results are observed on an io thread, so onNext and onError pass any view setup to
        // handler, whose looper is the main thread's because the handler is created with the
        // activity.
        subscription=AppObservable.bindActivity(this,jkdApi.infoCompany(Constant.USER_SIGN)).subscribeOn(AndroidSchedulers.mainThread()).observeOn(Schedulers.io()).subscribe(this);
    }

    /**
     * Needs the picker lists already filled by initOptionItems, because setPicker reads them as they
     * are at this call.
     */
    @Override
    public void initData() {
         pvOptions = new OptionsPickerView(this);
        final WheelView options=(WheelView)pvOptions.findViewById(R.id.options1);
        options.setTextSize(0.3f);
        // Linkage is on (true), so the city and area wheels follow the province chosen on the
        // first wheel, reading the nested lists at the same index.
        pvOptions.setPicker(options1Items, options2Items, options3Items, true);
        pvOptions.setTitle("");
        // Only the province wheel wraps around; the city and area wheels stop at their ends.
        pvOptions.setCyclic(true, false, false);
        pvOptions.setSelectOptions(0, 0, 0);
        pvOptions.setOnoptionsSelectListener(new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3) {
                // Joins the three chosen names into one string. For example, indices 0, 1, 2 give
                // the first province's name, then its second city, then that city's third area.
                String tx = options1Items.get(options1).getPickerViewText()
                        + options2Items.get(options1).get(option2)
                        + options3Items.get(options1).get(option2).get(options3);
                companyNameDizhi.setText(tx);
                vMasker.setVisibility(View.GONE);
                 province_position=options1;
                city_position=option2;
                 area_position=options3;
            }
        });
    }

    @Override
    public void onCompleted() {

    }

    @Override
    public void onError(Throwable e) {
        System.out.println("found   error   "+e.getMessage());
        // A failed query still leads to the form: message 3 shows a toast and then posts message
        // 2.
        handler.sendEmptyMessage(3);
    }

    @Override
    public void onNext(ObtainCompany obtainCompany) {
        // A true status means a company exists. Only the first entry of data is read, and its name
        // is stored under the Constant.phone key.
        if(obtainCompany.isStatus()){
            SharedPreferences.Editor editor = pref.edit();
            intent=new Intent(this,ManagerDianActivity.class);
            String name=obtainCompany.getData().get(0).getName();
            intent.putExtra("name",name);
            editor.putString(Constant.phone, name );
            editor.apply();
            startActivity(intent);
        }else{
            handler.sendEmptyMessage(2);
        }
    }
    /**
     * Walks every province, each of its cities and each city's areas, in the order parseJson gave
     * them. The same position i then names the same province in all three lists. If parsing
     * returned null, a toast is shown and the lists stay empty, so the picker has nothing to show.
     */
    private void initOptionItems() {
        provvince=parseJson();
        if(provvince==null){
            Toast.makeText(this,"发生未知错误，请重试",Toast.LENGTH_SHORT).show();
        }else{
            for(int i=0;i<provvince.getData().size();i++){
                // The province code must be numeric text; parseInt throws NumberFormatException
                // otherwise.
                options1Items.add(new ProvinceBean(Integer.parseInt(provvince.getData().get(i).getCode()), provvince.getData().get(i).getName(), null, null));
                // Fresh lists per province, so one province's cities and areas are not appended to
                // the previous province's lists.
                options2Items_01=new ArrayList<>();
                options3Items_01=new ArrayList<>();
                for(int k=0;k<provvince.getData().get(i).getCity().size();k++){
                    options2Items_01.add(provvince.getData().get(i).getCity().get(k).getName());
                    options3Items_01_01=new ArrayList<>();
                    for(int j=0;j<provvince.getData().get(i).getCity().get(k).getArea().size();j++){
                        options3Items_01_01.add(provvince.getData().get(i).getCity().get(k).getArea().get(j).getName());
                    }
                    options3Items_01.add(options3Items_01_01);
                }
                options3Items.add(options3Items_01);
                options2Items.add(options2Items_01);
            }
        }
    }
    /**
     * Formats to minute precision with no seconds, using the device's default time zone.
     */
    public static String getTime(Date date) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        return format.format(date);
    }
    /**
     * Reads the region JSON text, checks that it parses as a JSONObject, then maps it with Gson.
     * The TypeToken keeps the Province type argument of ProvAndCity. The result is also kept in
     * provAndCity. On a JSONException it shows a toast and returns null.
     */
    public ProvAndCity<Province> parseJson() {
        ProvinceAndCityList util=new ProvinceAndCityList(this);
        Gson gson=new Gson();
        Type type=new TypeToken<ProvAndCity<Province>>(){}.getType();
        try {//用JSONObject得到整个json串
            JSONObject jsonObject=new JSONObject(util.readProAndCity());
            //用Gson直接转成Bean对象
            provAndCity=gson.fromJson(jsonObject.toString(), type);
        } catch (JSONException e) {
            Toast.makeText(this,"发生未知错误，请重试",Toast.LENGTH_SHORT).show();
            return null;
        }
        return provAndCity;
    }

    @OnClick({R.id.company_name_dizhi, R.id.found_btn})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.company_name_dizhi:
                HideKeyboard();
                // The keyboard is hidden first so it doesn't cover the picker that show() opens.
                status=0;
                pvOptions.show();
                break;
            case R.id.found_btn:
                // Only the chosen region text and the detail address are checked for being
                // non-empty before the request is sent.
                if(!companyNameDizhi.getText().toString().equals("")&&!textJutidizhi.getText().toString().equals("")){
                    foundApi();
                }else{
                    AlterDialogUtil.showToast(this, "请输入完整信息");
                }
                break;
        }
    }

    private void foundApi() {
        // Codes are looked up by the saved picker indices. For example, indices 2, 0, 1 send the
        // code of the third province, its first city and that city's second area.
        jkdApi.addCompany(companyNameXianshi.getText().toString(), provvince.getData().get(province_position).getCode(), provvince.getData().get(province_position).getCity().get(city_position).getCode(), provvince.getData().get(province_position).getCity().get(city_position).getArea().get(area_position).getCode(), textJutidizhi.getText().toString(), Constant.USER_SIGN, new Callback<BaseStatusVo>() {
            @Override
            public void success(BaseStatusVo baseStatusVo, Response response) {

                // On success the typed company name replaces the stored Constant.phone value, just
                // as onNext does for an existing company. The server's message is then shown.
                if(baseStatusVo.isStatus()){
                    System.out.println("创建公司成功");
                    SharedPreferences.Editor editor=pref.edit();
                    editor.putString(Constant.phone,companyNameXianshi.getText().toString());
                    editor.apply();
                    startActivity(new Intent(getBaseContext(),ManagerDianActivity.class));
                    AlterDialogUtil.showToast(FoundCompanysSecond.this, baseStatusVo.getMsg());
                }else{
                    AlterDialogUtil.showToast(FoundCompanysSecond.this, baseStatusVo.getMsg());
                }
            }

            @Override
            public void failure(RetrofitError error) {
                AlterDialogUtil.showToast(FoundCompanysSecond.this,"创建失败");
                System.out.println("接口调用失败      " + error.getMessage());
            }
        });
    }

    public void HideKeyboard()
    {
        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        // The root layout's window token is used, so the keyboard closes whichever field has
        // focus.
        imm.hideSoftInputFromWindow(foundSecondRelative.getWindowToken(),  0);
    }
    // 1: exit confirmation timed out; 2: no company yet, show the creation form; 3: query failed
    private Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    // Ends the two-second window that onBackPressed opened, so the next back press
                    // asks again.
                    isExit = false;
                    break;
                case 2:
                    // The form layout is only set here, so views are injected only after this
                    // line. initOptionItems must run before initData.
                    setContentView(R.layout.found_compant_second);
                    ButterKnife.inject(FoundCompanysSecond.this);
                    setTopBar("创建公司", 0);
                    setBackgroundTop(  getResources().getColor(R.color.colorbackgroud));
                    initOptionItems();
                    initData();
                    break;
                case 3:
                    // The toast is shown first, then message 2 builds the form exactly as it would
                    // for a user without a company.
                    AlterDialogUtil.showToast(FoundCompanysSecond.this);
                    handler.sendEmptyMessage(2);
                    break;
                default:
                    break;
            }
        }
    };
    @Override
    public void onBackPressed(){
        // A second press within 2000 ms leaves for LoginDentyActivity with flag "exit". For
        // example, presses at 0 s and 1.5 s exit. Presses at 0 s and 2.5 s do not, because message
        // 1 has already cleared isExit, so the second press counts as a first one again.
        if(isExit){
            Intent intent=new Intent(this,LoginDentyActivity.class);
            intent.putExtra("flag","exit");
            startActivity(intent);
        }else{
            Toast.makeText(this, "请再次确认退出", Toast.LENGTH_SHORT).show();
            handler.sendEmptyMessageDelayed(1, 2000);
            isExit = true;
        }
    }
}
