/*
 * Application subclass that runs once per process. It publishes itself in a static field,
 * initialises the SMS SDK, and builds the JkdApi client and the default preferences. It then
 * starts three asynchronous requests whose results land in static Constant fields. The token, the
 * project list and the product categories can arrive in any order, so code that reads them right
 * after start-up may still find them unset. Activities reach the client and the preferences
 * through getJkdApi and getPref.
 */
package com.example.yzj123.yzjproject;

import android.app.Application;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.widget.Toast;

import cn.smssdk.SMSSDK;

import com.example.yzj123.yzjproject.NetWork.JkdApi;
import com.example.yzj123.yzjproject.Util.AlterDialogUtil;
import com.example.yzj123.yzjproject.Util.HttpUtil;
import com.example.yzj123.yzjproject.Vo.BaseMsgVo;
import com.example.yzj123.yzjproject.Vo.BaseStatusVo;
import com.example.yzj123.yzjproject.Vo.Project;
import com.example.yzj123.yzjproject.Vo.SpinnerCatetory;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class JkdApplication extends Application {
     public static JkdApplication jkdApplication;
    public JkdApi jkdApi;
    SharedPreferences pref;

    @Override
    public void onCreate() {
        super.onCreate();
        // Set first, so getJkdApplication returns this instance to any code that runs after
        // start-up.
        jkdApplication = this;
        SMSSDK.initSDK(getApplicationContext(), "YOUR_SMSSDK_APP_KEY",
                "YOUR_SMSSDK_APP_SECRET");
        System.out.println("初始化");
        // jkdApi must exist before the three requests below, because each of them calls it.
        jkdApi = HttpUtil.getRestAdapter().create(JkdApi.class);
        pref = PreferenceManager.getDefaultSharedPreferences(this);
        huoToken();//获取token
        huoProject();//请求分类内容
        huoProduct();//请求分类内容，商品

    }
    private void huoProduct() {
        jkdApi.getProduct(new Callback<BaseMsgVo<SpinnerCatetory>>() {
            @Override
            public void success(BaseMsgVo<SpinnerCatetory> spinnerCatetoryBaseMsgVo, Response response) {
                // Replaces the shared category list only on success; after a failure the list
                // keeps its previous value.
                Constant.spinnerCatetories = spinnerCatetoryBaseMsgVo.getData();
            }

            @Override
            public void failure(RetrofitError error) {
                AlterDialogUtil.showToast(getApplicationContext(), "获取商品类目失败，请重试");

            }
        });
    }
    public  static JkdApplication getJkdApplication(){
        return jkdApplication ;
    }


    public void huoProject() {
        jkdApi.getProject(new Callback<BaseMsgVo<Project>>() {
            @Override
            public void success(BaseMsgVo<Project> projectBaseMsgVo, Response response) {

                // Constant.projectList is overwritten with whatever list the server returns, empty
                // or not.
                Constant.projectList = projectBaseMsgVo.getData();

            }

            @Override
            public void failure(RetrofitError error) {
                AlterDialogUtil.showToast(getApplicationContext(), "网络有异常。。请重试");
            }
        });
    }

    public SharedPreferences getPref() {
        return pref;
    }

    private void huoToken() {
        jkdApi.getToken("YOUR_TOKEN_KEY", new Callback<BaseStatusVo>() {
            @Override
            public void success(BaseStatusVo baseStatusVo, Response response) {
                // When the response has status false, Constant.token is left unchanged, just as it
                // is after a network failure.
                if (baseStatusVo.isStatus()) {
                    Constant.token = baseStatusVo.getToken();
                }
            }

            @Override
            public void failure(RetrofitError error) {
                Toast.makeText(getApplicationContext(), "请检查网络", Toast.LENGTH_SHORT).show();
            }
        });
    }



    public JkdApi getJkdApi() {
        return jkdApi;
    }

    /**
     * Replaces the client built in onCreate, and later getJkdApi calls return the new one.
     */
    public void setJkdApi(JkdApi jkdApi) {
        this.jkdApi = jkdApi;
    }
}
