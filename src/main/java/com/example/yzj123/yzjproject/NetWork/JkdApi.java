/*
 * Declares the server's HTTP endpoints for Retrofit, which builds the implementation at runtime.
 * Every path targets user.php, with the c and a query parameters selecting the action. Methods
 * that take a Callback return void and deliver their result asynchronously, while the others
 * return an RxJava Observable. For POST methods the @FormUrlEncoded annotation puts each @Field
 * value in the body, while token, user and store_id stay in the query string. Most calls identify
 * the account through the user query parameter; only the token, register, login, password-recovery
 * and category calls do not.
 */
package com.example.yzj123.yzjproject.NetWork;

import com.example.yzj123.yzjproject.Vo.BaseMsgVo;
import com.example.yzj123.yzjproject.Vo.BaseStatusVo;
import com.example.yzj123.yzjproject.Vo.DianPuVo;
import com.example.yzj123.yzjproject.Vo.GoodsData;
import com.example.yzj123.yzjproject.Vo.LoginVo;
import com.example.yzj123.yzjproject.Vo.ObtainCompany;
import com.example.yzj123.yzjproject.Vo.Project;
import com.example.yzj123.yzjproject.Vo.SpinnerCatetory;
import com.example.yzj123.yzjproject.Vo.StoreInfo;
import com.example.yzj123.yzjproject.models.ShangPinMsg;

import retrofit.Callback;
import retrofit.http.Field;
import retrofit.http.FormUrlEncoded;
import retrofit.http.GET;
import retrofit.http.POST;
import retrofit.http.Query;

import rx.Observable;

public interface JkdApi {
    /**
     * Callback form of the Observable getToken further down; both send a code to the start action
     * and parse a BaseStatusVo.
     */
    @GET("/user.php?c=app&a=start")
    void getToken(@Query("code")String code, Callback<BaseStatusVo> callback);
    /**
     * The token goes in the URL, while the phone and password travel in the form body.
     */
    @FormUrlEncoded  //注册
    @POST("/user.php?c=app&a=register")
    void register(@Field("phone")String phone,@Field("password")String password, @Query("token")String token,Callback<BaseStatusVo> callback);
    @FormUrlEncoded  //登录
    @POST("/user.php?c=app&a=login")
    Observable<LoginVo> login(@Field("phone") String phone, @Field("password") String password, @Query("token") String token);
    @GET("/user.php?c=app&a=start")//获取token
    Observable<BaseStatusVo> getToken(@Query("code") String code);
    @FormUrlEncoded  //找回密码
    @POST("/user.php?c=app&a=pass_find")
    Observable<BaseMsgVo> findPsd(@Field("phone") String phone, @Field("password") String password, @Query("token") String token);
    @GET("/user.php?c=app&a=logout") //退出登录
    Observable<BaseMsgVo> logout(@Query("user") String user);
    @FormUrlEncoded  //设置新密码
    @POST("/user.php?c=app&a=pass_set")
    Observable<BaseStatusVo>setNewPsd(@Field("password") String password,@Field("newpassword") String newPassword, @Query("user") String user);
    @GET("/user.php?c=app&a=company_info") //获取公司信息
    Observable<ObtainCompany> infoCompany(@Query("user") String user);
    @FormUrlEncoded  //增加公司信息
    @POST("/user.php?c=app&a=company_add")
    void addCompany(@Field("name") String name,@Field("province_code") String province_code,
                    @Field("city_code") String citycode,@Field("area_code") String area_code,@Field("address") String address,@Query("user") String user, Callback<BaseStatusVo> callback);
    @GET("/user.php?c=app&a=store_list")//获取店铺列表
    Observable<DianPuVo> getDianList(@Query("user") String user);
    @FormUrlEncoded  //修改公司信息
    @POST("/user.php?c=app&a=company_edit")
    void changeCompany(@Field("name") String name,@Field("province_code") String province_code,@Field("city_code") String citycode,@Field("area_code") String area_code,@Field("address") String address,@Query("user") String user, Callback<BaseStatusVo> callback);
     /**
      * Same URL as the Callback overload below; both parse the reply as a BaseMsgVo wrapping
      * Project.
      */
     @GET("/user.php?c=public&a=category")//获取大分类
    Observable<BaseMsgVo<Project>> getProject();
    @GET("/user.php?c=public&a=category")//获取大分类
    void getProject(Callback<BaseMsgVo<Project>> gotProject);
    @GET("/user.php?c=public&a=product_category")//获取小分类
    void getProduct(Callback<BaseMsgVo<SpinnerCatetory>> callback);
    /**
     * page is a String, so callers format the number themselves. The Callback overload below takes
     * no category and parses into ShangPinMsg instead of BaseMsgVo.
     */
    @GET("/user.php?c=app&a=mygoods_list")//获取已管理商品
    Observable<BaseMsgVo<GoodsData>> obtainGoods(@Query("user") String user,@Query("status") String status,@Query("page") String page,@Query("category") String category,@Query("store_id") String store_id);
    @GET("/user.php?c=app&a=mygoods_list")//获取已管理商品
    void obtainGoods(@Query("user") String user, @Query("status") String status, @Query("page") String page, @Query("store_id") String store_id, Callback<ShangPinMsg<GoodsData>> goodsDataCallback);
    /**
     * All ids travel in a single product_ids string, so the caller joins them; addGoods and
     * statusGoods take ids the same way.
     */
    @GET("/user.php?c=app&a=goods_delete")//批量删除商品
    Observable<BaseMsgVo> deleteGoods(@Query("user") String user,@Query("product_ids") String product_ids,@Query("store_id") String store_id);
    @FormUrlEncoded  //新增商铺
    @POST("/user.php?c=app&a=store_add")
    Observable<BaseMsgVo> addDian(@Field("store_name") String store_name,@Field("category_code") int category_code,@Field("owner_name") String owner_name,@Field("owner_phone") String owner_phone,@Field("owner_qq") String owner_qq,@Query("user") String user);
    @GET("/user.php?c=app&a=goods_list")//平台可管理商品
    Observable<BaseMsgVo<GoodsData>> obtainGuanGoods(@Query("user") String user, @Query("page") String page, @Query("category") String category, @Query("store_id") String store_id);

    @GET("/user.php?c=app&a=goods_add")//批量把平台可管理的商品加入我的商品中
    Observable<BaseMsgVo> addGoods(@Query("user") String user,@Query("product_ids") String product_ids,@Query("store_id") String store_id);

    @GET("/user.php?c=app&a=store_info")//获取店铺详细
    Observable<BaseMsgVo<StoreInfo>> getStoreInfo(@Query("user") String user,@Query("store_id") String store_id);
    @FormUrlEncoded  //修改店铺详细
    @POST("/user.php?c=app&a=store_edit")
    Observable<BaseMsgVo> xiugaiDian(@Field("owner_name") String owner_name, @Field("owner_phone") String owner_phone, @Field("owner_qq") String owner_qq,  @Query("user") String user,@Query("store_id") String store_id);
    //修改商品状态
    @GET("/user.php?c=app&a=goods_status")
    Observable<BaseMsgVo> statusGoods(@Query("user") String user,@Query("product_ids") String product_ids,@Query("store_id") String store_id,@Query("status") String status);
}
