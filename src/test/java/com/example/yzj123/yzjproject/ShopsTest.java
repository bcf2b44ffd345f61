/*
 * End-to-end tests of the shop screens against the in-memory backend. Each test seeds a fresh
 * user, often with a company and a shop, through direct backend calls. It then opens a screen with
 * Robolectric, types and clicks by view id, and waits on the main looper for toasts or started
 * intents. Results are checked both in the views and in what store_list and store_info return. A
 * tap only records the started intent, so follow, open or nextStarted turn each step of a flow
 * into a live activity or an intent to inspect.
 */
package com.example.yzj123.yzjproject;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.example.yzj123.yzjproject.Vo.StoreInfo;
import com.google.gson.JsonObject;

import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

public class ShopsTest extends RoboTest {

    /** The shop list as login hands it on (company name in "name"); the controller resumes it. */
    private ActivityController<ManagerDianActivity> shopList() {
        Intent intent = new Intent(app, ManagerDianActivity.class).putExtra("name", "测试公司");
        // setup() leaves the list resumed. Returning the controller lets a test pause and resume
        // the list later to make it reload.
        return Robolectric.buildActivity(ManagerDianActivity.class, intent).setup();
    }

    /** Waits until the list shows n shops and returns the list. */
    private static RecyclerView rows(ManagerDianActivity list, int n) {
        RecyclerView recycler = (RecyclerView) list.findViewById(R.id.manager_recycler);
        waitFor(() -> {
            // RecyclerView adds row views only during layout, so each round measures and lays it
            // out at 480×800 before counting. Only rows that fit in that size are counted, so n
            // must stay small.
            recycler.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
            recycler.layout(0, 0, 480, 800);
            return recycler.getChildCount() == n;
        });
        return recycler;
    }

    /** Opens the shop list, taps its only shop and follows to the shop's overview. */
    private GoodsActivity openOnlyShop() {
        // The row's click records GoodsActivity's intent, and follow then opens it; the assertion
        // fails if the row has no click listener.
        assertTrue(rows(shopList().get(), 1).getChildAt(0).performClick());
        return follow(GoodsActivity.class);
    }

    /** Taps the category field, turns the picker's wheel to the given position and confirms. */
    private static void pickCategory(AddDianActivity add, int position) {
        click(add, R.id.spainer_pro);
        pickInDialog(position);
    }

    private static JsonObject storeInfo(String id) {
        // store_info answers with a one-element data array that holds the shop.
        return backend("c=app&a=store_info&user=" + Constant.USER_SIGN + "&store_id=" + id)
                .getAsJsonArray("data").get(0).getAsJsonObject();
    }

    @Test
    public void shopListAddsAShopAndOpensIt() {
        userWithCompany("123456");
        newShop("老店");
        ActivityController<ManagerDianActivity> controller = shopList();
        ManagerDianActivity list = controller.get();
        assertEquals("测试公司", text(list.getWindow().getDecorView(), R.id.manager_company));
        assertEquals("老店", text(rows(list, 1).getChildAt(0), R.id.dianputext));

        click(list, R.id.manager_add);
        AddDianActivity add = follow(AddDianActivity.class);
        // The add screen starts with a dialog showing, so typing waits until the dialog is closed.
        waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
        type(add, R.id.add_edit_name, "新店");
        // Position 1 shows 水果 on screen and is stored as category_code "2", as checked further
        // down.
        pickCategory(add, 1);
        assertEquals("水果", text(add.getWindow().getDecorView(), R.id.spainer_pro));
        type(add, R.id.lianxi_edit, "李四");
        type(add, R.id.lianphone_edit, "13900001111");
        type(add, R.id.add_dian_person_qq, "888");
        click(add, R.id.add_confirm);
        // Delayed work the screen posts after the save runs only once the looper clock is
        // advanced.
        idleFor(1000);
        waitForToast("创建店铺成功");
        assertTrue(add.isFinishing());

        // Two rows are expected afterwards, so the test relies on the list fetching the shops
        // again when it resumes.
        controller.pause().resume();
        RecyclerView recycler = rows(list, 2);
        assertEquals("新店", text(recycler.getChildAt(1), R.id.dianputext));
        // store_list keeps creation order, so index 1 is the shop added through the screen, after
        // 老店.
        String id = backend("c=app&a=store_list&user=" + Constant.USER_SIGN).getAsJsonArray("data")
                .get(1).getAsJsonObject().get("id").getAsString();
        JsonObject info = storeInfo(id);
        assertEquals("2", info.get("category_code").getAsString());
        assertEquals("李四", info.get("owner_name").getAsString());
        assertEquals("13900001111", info.get("owner_phone").getAsString());
        assertEquals("888", info.get("owner_qq").getAsString());

        assertTrue(recycler.getChildAt(1).performClick());
        Intent goods = nextStarted();
        assertEquals(GoodsActivity.class.getName(), goods.getComponent().getClassName());
        assertEquals("新店", goods.getStringExtra("company"));
        // The shop reaches GoodsActivity as a serialized StoreInfo list; its first entry carries
        // the id.
        assertEquals(id, ((List<StoreInfo>) goods.getSerializableExtra("list")).get(0).getStore_id());
    }

    @Test
    public void addShopRejectsMissingFieldsAndBadPhones() {
        // No company is created, because the add screen is opened directly rather than through the
        // list.
        loggedInUser("123456");
        AddDianActivity add = open(AddDianActivity.class);
        waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
        type(add, R.id.add_edit_name, "新店");
        type(add, R.id.lianxi_edit, "李四");
        type(add, R.id.lianphone_edit, "13900001111");
        // No category has been picked yet, so this save fails on missing fields even though name,
        // contact and phone are filled.
        click(add, R.id.add_confirm);
        waitForToast("请补全必要信息");
        pickCategory(add, 0);
        // Ten digits, so the length check rejects it before the prefix is looked at.
        type(add, R.id.lianphone_edit, "1390000111");
        click(add, R.id.add_confirm);
        waitForToast("手机号应为11位");
        // Eleven digits starting with 12, so only the legality check rejects it.
        type(add, R.id.lianphone_edit, "12900001111");
        click(add, R.id.add_confirm);
        waitForToast("请输入合法手机号");
        idleFor(1000);
        assertFalse(add.isFinishing());
        // After three rejections nothing is saved: the screen stays open and the backend holds no
        // shop for this user.
        assertEquals(0, backend("c=app&a=store_list&user=" + Constant.USER_SIGN).getAsJsonArray("data").size());
    }

    @Test
    public void logoutFromSettingsClosesTheShopList() {
        userWithCompany("123456");
        ManagerDianActivity list = shopList().get();
        click(list, R.id.manager_select);
        Intent settings = nextStarted();
        assertEquals(SelectActivity.class.getName(), settings.getComponent().getClassName());
        SelectActivity select = open(SelectActivity.class, settings);
        click(select, R.id.exit_login_status);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(select::isFinishing);
        // Robolectric does not pass results between activities by itself. receiveResult matches
        // the settings intent to the request the list started it with and delivers the result
        // code, after which the list finishes.
        shadowOf(list).receiveResult(settings, shadowOf(select).getResultCode(), null);
        assertTrue(list.isFinishing());
    }

    @Test
    public void shopOverviewShowsGoodsCountsAndOpensTheShopsScreens() {
        userWithCompany("123456");
        String id = newShop("果园");
        String query = "&user=" + Constant.USER_SIGN + "&store_id=" + id + "&product_ids=";
        // Goods 1, 2 and 3 go into the warehouse and then 2 is put on sale. That leaves 2 in the
        // warehouse and 1 on sale, the counts awaited below.
        backend("c=app&a=goods_add" + query + "1,2,3");
        backend("c=app&a=goods_status&status=1" + query + "2");
        GoodsActivity goods = openOnlyShop();
        View root = goods.getWindow().getDecorView();
        assertEquals("果园", text(root, R.id.goods_tishi));
        // The counts come from network answers, so the test waits for them.
        waitFor(() -> text(root, R.id.goods_cangku).equals("2") && text(root, R.id.goods_xiaoshou).equals("1"));

        click(goods, R.id.goods_xiugai);
        // Each tap records one intent and nextStarted consumes it, so every tap needs its own
        // nextStarted, in the same order.
        Intent change = nextStarted();
        assertEquals(ChangeDianActivity.class.getName(), change.getComponent().getClassName());
        assertEquals("果园", change.getStringExtra("name"));
        assertEquals(id, ((List<StoreInfo>) change.getSerializableExtra("infolist")).get(0).getStore_id());
        click(goods, R.id.goods_add);
        Intent addGoods = nextStarted();
        assertEquals(GoodsAddActivity.class.getName(), addGoods.getComponent().getClassName());
        assertEquals(id, addGoods.getStringExtra("dianid"));
        click(goods, R.id.goods_online);
        assertEquals(GoodsYiActivity.class.getName(), nextStarted().getComponent().getClassName());
        click(goods, R.id.goods_outline);
        assertEquals(GoodsWeiActivity.class.getName(), nextStarted().getComponent().getClassName());
        // Opening the overview also leaves the shop's id in Constant.DIAN_ID.
        assertEquals(id, Constant.DIAN_ID);
    }

    @Test
    public void changeShopContactIsWhatStoreInfoReturns() {
        userWithCompany("123456");
        String id = newShop("菜店");
        click(openOnlyShop(), R.id.goods_xiugai);
        ChangeDianActivity change = follow(ChangeDianActivity.class);
        View root = change.getWindow().getDecorView();
        assertEquals("菜店", text(root, R.id.change_edit_name));
        // newShop stores category_code "1", which the change screen shows as 生鲜.
        assertEquals("生鲜", text(root, R.id.spainer_pro));
        type(change, R.id.change_person_name, "王五");
        type(change, R.id.change_person_phone, "13700002222");
        type(change, R.id.change_person_qq, "54321");
        click(change, R.id.add_confirm);
        waitForToast("修改成功");
        assertTrue(change.isFinishing());
        JsonObject info = storeInfo(id);
        assertEquals("王五", info.get("owner_name").getAsString());
        assertEquals("13700002222", info.get("owner_phone").getAsString());
        assertEquals("54321", info.get("owner_qq").getAsString());
    }

    @Test
    public void changeShopContactRejectsMissingFieldsAndBadPhones() {
        userWithCompany("123456");
        String id = newShop("菜店");
        click(openOnlyShop(), R.id.goods_xiugai);
        ChangeDianActivity change = follow(ChangeDianActivity.class);
        // The contact name is still empty here, so the first save fails on completeness rather
        // than on the phone.
        type(change, R.id.change_person_phone, "13700002222");
        click(change, R.id.add_confirm);
        waitForToast("请把信息补充完整");
        type(change, R.id.change_person_name, "王五");
        // Nine digits, which the length check rejects.
        type(change, R.id.change_person_phone, "137000022");
        click(change, R.id.add_confirm);
        waitForToast("手机号应为11位");
        type(change, R.id.change_person_phone, "12700002222");
        click(change, R.id.add_confirm);
        waitForToast("请输入合法手机号");
        assertFalse(change.isFinishing());
        // After the rejections, the backend still holds the contact name that newShop set.
        assertEquals("张三", storeInfo(id).get("owner_name").getAsString());
    }

    @Test
    public void shopScreensOpenedWithoutAShopCloseWithAMessage() {
        userWithCompany("123456");
        // Created only: as on a device, a screen that finishes in onCreate is neither started nor resumed.
        GoodsActivity goods = Robolectric.buildActivity(GoodsActivity.class, new Intent(app, GoodsActivity.class)).create().get();
        waitForToast("网络有问题，请重试");
        assertTrue(goods.isFinishing());
        // Unlike the overview above, the change screen goes through the full setup, and its
        // closing message differs from the overview's.
        ChangeDianActivity change = open(ChangeDianActivity.class);
        waitForToast("网络有异常，请重试");
        assertTrue(change.isFinishing());
    }
}
