/*
 * Goods management screen for one store, whose name and store list arrive as intent extras. Two
 * counts for the first store in that list are fetched with obtainGoods: status "0" fills
 * goodsCangku and status "1" fills goodsXiaoshou. The counts are fetched in onCreate and again on
 * every onResume. Each button first saves the store id in Constant.DIAN_ID, then opens the edit,
 * add, online or offline goods screen.
 */
package com.example.yzj123.yzjproject;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.example.yzj123.yzjproject.NetWork.JkdApi;
import com.example.yzj123.yzjproject.Util.AlterDialogUtil;
import com.example.yzj123.yzjproject.Vo.GoodsData;
import com.example.yzj123.yzjproject.Vo.StoreInfo;
import com.example.yzj123.yzjproject.models.ShangPinMsg;

import java.util.ArrayList;
import java.util.List;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

import rx.Subscription;

public class GoodsActivity extends BaseActivity {
    ProgressDialog dialog;
    @InjectView(R.id.goods_tishi)
    TextView goodsTishi;
    @InjectView(R.id.goods_xiugai)
    TextView goodsXiugai;
    @InjectView(R.id.goods_xiaoshou)
    TextView goodsXiaoshou;
    @InjectView(R.id.goods_cangku)
    TextView goodsCangku;
    @InjectView(R.id.goods_add)
    TextView goodsAdd;
    @InjectView(R.id.goods_outline)
    TextView goodsOutline;
    @InjectView(R.id.goods_online)
    TextView goodsOnline;
    private Intent intent;
    private String dianName;

    JkdApi jkdApi;
    Subscription subscription;
    Subscription subt;
    private List<StoreInfo> dianPuXiangxiList=new ArrayList<>();
    /**
     * Message 1 refreshes both goods counts.
     */
    private Handler handler=new Handler(){
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what){
                case 1:
                    requestData("0");
                    requestData("1");
                    break;
            }
        }
    };

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.goods_recycleview);
        ButterKnife.inject(this);
        setTopBar("商品管理", R.mipmap.icon_fanhui);
        jkdApi=((JkdApplication)getApplication()).getJkdApi();
        setBackgroundTop(  getResources().getColor(R.color.colorbackgroud));
        initComponent();
        // initComponent calls finish when there are no extras. The check skips initData, which
        // would read the first store of a list that was never filled.
        if (!isFinishing()) {
            initData();
        }

    }

    @Override
    public void initComponent() {
        intent =getIntent();
        if(intent.getExtras()!=null) {
            dianName=intent.getExtras().getString("company");
            goodsTishi.setText(intent.getExtras().getString("company"));
            // The "list" extra is cast to List<StoreInfo>; the request methods and each click read
            // its element 0.
            dianPuXiangxiList= (List<StoreInfo>) intent.getExtras().get("list");
            System.out.println(""+dianPuXiangxiList.size());

        }else{
            AlterDialogUtil.showToast(this);
            finish();
        }

    }

    @Override
    public void initData() {
            // onResume runs right after onCreate, so the first display sends each count request
            // twice.
            requestData("0");
            requestData("1");

    }

    @Override
    protected void onResume() {
        super.onResume();
        requestData("0");
        requestData("1");
    }
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // The toolbar's home arrow closes this screen. true is returned for every item, so the
            // menu selection is treated as handled.
            case android.R.id.home:
                finish();
                break;
        }
        return true;
    }
    /**
     * Only "0" and "1" send a request; any other status does nothing. Both ask for the first
     * store's goods and differ only in the status sent and the view filled.
     */
    public void requestData(String status){
      switch (status){
          case "0":
              jkdApi.obtainGoods(Constant.USER_SIGN, status, "1", dianPuXiangxiList.get(0).getStore_id(), new Callback<ShangPinMsg<GoodsData>>() {
                  @Override
                  public void success(ShangPinMsg<GoodsData> shangPinMsg, Response response) {
                      goodsCangku.setText(shangPinMsg.getAll());
                  }

                  @Override
                  public void failure(RetrofitError error) {
                      // A failed request only shows a toast; the view keeps its previous count.
                      AlterDialogUtil.showToast(GoodsActivity.this);
                  }
              });
              break;
          case "1":
              jkdApi.obtainGoods(Constant.USER_SIGN, status, "1", dianPuXiangxiList.get(0).getStore_id(), new Callback<ShangPinMsg<GoodsData>>() {
                  @Override
                  public void success(ShangPinMsg<GoodsData> shangPinMsg, Response response) {
                      goodsXiaoshou.setText(shangPinMsg.getAll());
                  }

                  @Override
                  public void failure(RetrofitError error) {
                      AlterDialogUtil.showToast(GoodsActivity.this);
                  }
              });
              break;
      }
    }


    @OnClick({R.id.goods_xiugai, R.id.goods_add, R.id.goods_online, R.id.goods_outline})
    public void onClick(View view) {
        // Set before any screen opens, so whichever activity starts can read the current store id
        // from Constant.
        Constant.DIAN_ID=dianPuXiangxiList.get(0).getStore_id();
        switch (view.getId()) {
            case R.id.goods_xiugai:
                Intent intent=new Intent(this,ChangeDianActivity.class);
                intent.putExtra("name",dianName);
                // Copied into an ArrayList because putExtra needs a Serializable value, and the
                // List interface does not guarantee one.
                intent.putExtra("infolist",new ArrayList<StoreInfo>(dianPuXiangxiList));
                startActivity(intent);
                break;
            case R.id.goods_add:
                Intent intentid=new Intent(this,GoodsAddActivity.class);
                // The store id is also passed directly as the "dianid" extra for the add screen.
                intentid.putExtra("dianid",dianPuXiangxiList.get(0).getStore_id());
                startActivity(intentid);
                break;
            case R.id.goods_online:
                startActivity(new Intent(this, GoodsYiActivity.class));
                break;
            case R.id.goods_outline:
                startActivity(new Intent(this, GoodsWeiActivity.class));
                break;
        }
    }
}
