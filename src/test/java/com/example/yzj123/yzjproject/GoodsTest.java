/*
 * Exercises the three goods lists opened from GoodsActivity against the backend: the catalogue in
 * GoodsAddActivity, the warehouse in GoodsWeiActivity and the goods on sale in GoodsYiActivity.
 * shop seeds a fresh shop and builds GoodsActivity for it, and screen opens one list from there.
 * row, names and category drive the shared RecyclerView and its category popup, and ids reads the
 * server's state to check each action. Every list holds its goods plus one footer row, so an item
 * count of 21 means 20 goods have loaded.
 */
package com.example.yzj123.yzjproject;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ListView;

import com.example.yzj123.yzjproject.Vo.StoreInfo;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Goods: catalogue -> warehouse -> on sale -> back / deleted, each from GoodsActivity. */
public class GoodsTest extends RoboTest {
    /**
     * Every product id from 1 to 24, which is the whole catalogue as these tests use it.
     */
    private static final String ALL = "1,2,3,4,5,6,7,8,9,10,11,12,13,14,15,16,17,18,19,20,21,22,23,24";
    /**
     * Set by shop and read by ids, so ids only works after shop has run in the same test.
     */
    private String storeId;

    /** GoodsActivity of a new shop whose warehouse holds the goods `warehouse`, those of `onSale` put on sale. */
    private ActivityController<GoodsActivity> shop(String warehouse, String onSale) {
        userWithCompany("123456");
        storeId = newShop("鲜果店");
        // Query tail shared by every seeding call: the current user's sign and the new shop's id.
        String q = "&user=" + Constant.USER_SIGN + "&store_id=" + storeId;
        // goods_add puts the listed products in the warehouse (status 0), and goods_status with
        // status 1 then puts the onSale subset on sale. Empty strings seed nothing, as the
        // catalogue tests show.
        backend("c=app&a=goods_add&product_ids=" + warehouse + q);
        backend("c=app&a=goods_status&status=1&product_ids=" + onSale + q);
        ArrayList<StoreInfo> list = new ArrayList<>();
        // The shop's store_info record is parsed into a StoreInfo and passed as a one-item "list"
        // extra, with the shop name as "company".
        list.add(new Gson().fromJson(backend("c=app&a=store_info" + q).getAsJsonArray("data").get(0), StoreInfo.class));
        Intent intent = new Intent(app, GoodsActivity.class).putExtra("company", "鲜果店").putExtra("list", list);
        return Robolectric.buildActivity(GoodsActivity.class, intent).setup();
    }

    /** Opens a goods screen from GoodsActivity and waits for its first page. */
    private <T extends Activity> T screen(ActivityController<GoodsActivity> shop, int button, Class<T> cls) {
        click(shop.get(), button);
        T screen = follow(cls);
        // The list counts as loaded once its adapter exists and holds more than the footer,
        // meaning at least one goods row.
        waitFor(() -> list(screen).getAdapter() != null && list(screen).getAdapter().getItemCount() > 1);
        return screen;
    }

    private static RecyclerView list(Activity a) {
        return (RecyclerView) a.findViewById(R.id.goods_list_recycle);
    }

    private static View row(Activity a, int i) {
        // Scrolling and idling first let the row get bound; findViewHolderForAdapterPosition
        // returns null for an unbound position, and here that surfaces as a NullPointerException.
        list(a).scrollToPosition(i);
        idleFor(10);
        return list(a).findViewHolderForAdapterPosition(i).itemView;
    }

    /** Names of the rows shown; empty while the list is being swapped for a reloaded one. */
    private static List<String> names(Activity a) {
        List<String> names = new ArrayList<>();
        try {
            // The last adapter position is the footer, so the loop stops one short of the item
            // count.
            for (int i = 0; i < list(a).getAdapter().getItemCount() - 1; i++) {
                names.add(text(row(a, i), R.id.goods_name));
            }
        } catch (NullPointerException swapped) {
            names.clear();
        }
        return names;
    }

    /** Ids of the shop's goods with the given status, as the server holds them. */
    private List<String> ids(String status) {
        List<String> ids = new ArrayList<>();
        JsonObject page = backend("c=app&a=mygoods_list&page=1&status=" + status + "&user=" + Constant.USER_SIGN + "&store_id=" + storeId);
        // A page with status false yields an empty list; the warehouse test compares that with
        // asList() after deleting the last warehouse item.
        if (page.get("status").getAsBoolean()) {
            for (JsonElement g : page.getAsJsonArray("data")) {
                ids.add(g.getAsJsonObject().get("id").getAsString());
            }
        }
        return ids;
    }

    /** Picks row `position` of the category popup (0 is 全部). */
    private void category(Activity a, int position) {
        click(a, R.id.goods_list_test);
        ListView popup = (ListView) shadowOf(app).getLatestPopupWindow().getContentView().findViewById(R.id.test_listview);
        // The popup's child at the given position is both the clicked view and its id; these tests
        // use 0 (全部), 2 (水果) and 4 (日用百货).
        popup.performItemClick(popup.getChildAt(position), position, position);
        idleFor(10);
    }

    /** Scrolls the list from its top to its end as a fling would (the screen then loads the next page 2 s later). */
    private static void scrollToEnd(Activity a) {
        // Starting from the top gives the smooth scroll the full distance, so the list sees a
        // scroll that reaches its end; the 1000 ms idle lets it settle.
        list(a).scrollToPosition(0);
        idleFor(10);
        list(a).smoothScrollToPosition(list(a).getAdapter().getItemCount() - 1);
        idleFor(1000);
    }

    private static void toast(String text) {
        // The reset means a later identical toast must be shown anew to satisfy the next wait.
        waitForToast(text);
        ShadowToast.reset();
    }

    private static void waitForNames(Activity a, String... names) {
        waitFor(() -> names(a).equals(asList(names)));
    }

    /**
     * On a list of all 24 goods: a page that fails to load is asked for again on the next scroll;
     * then 日用百货, chosen with 2 of its goods loaded, gains the other 4 from the next page.
     */
    private void loadMoreAfterAnErrorThenKeepTheLastCategory(Activity a) {
        // The first extra page fails and must be requested again by the next scroll; once it
        // loads, the count is 21, which is 20 goods plus the footer.
        failing.add("obtainGoods");
        scrollToEnd(a);
        toast("网络有问题，请重试");
        failing.clear();
        scrollToEnd(a);
        waitFor(() -> list(a).getAdapter().getItemCount() == 21);
        // Of the 20 loaded goods only 2 belong to 日用百货, so row 2 is the footer; tapping it loads
        // the next page, and its 4 matching goods join after 2 s.
        category(a, 4);
        assertEquals(asList("抽纸10包", "洗衣粉2kg"), names(a));
        row(a, 2).performClick();
        idleFor(2000);
        waitForNames(a, "抽纸10包", "洗衣粉2kg", "牙膏", "洗洁精1kg", "垃圾袋", "毛巾");
    }

    /** Back on GoodsActivity: waits for its warehouse and on-sale counts. */
    private static void waitForCounts(ActivityController<GoodsActivity> shop, String warehouse, String onSale) {
        // Pausing and resuming takes GoodsActivity through its resume path, as on returning from a
        // goods screen, before its two count texts are awaited.
        shop.pause().resume();
        View v = shop.get().getWindow().getDecorView();
        waitFor(() -> text(v, R.id.goods_cangku).equals(warehouse) && text(v, R.id.goods_xiaoshou).equals(onSale));
    }

    @Test
    public void catalogueGoodsAddedBySelectionAndByRowButtonLeaveTheCatalogueForTheWarehouse() {
        ActivityController<GoodsActivity> shop = shop("", "");
        GoodsAddActivity add = screen(shop, R.id.goods_add, GoodsAddActivity.class);
        // toolbar_menu turns on selection mode, after which a row tap selects that row.
        click(add, R.id.toolbar_menu);
        row(add, 0).performClick();
        row(add, 2).performClick();
        // Rows 0 and 2 of the first page are products 1 and 3, as the ids("0") check below shows.
        click(add, R.id.btn_goods_add);
        toast("添加成功");
        idleFor(1000);
        // After the add, the list reloads without the two added goods, so it shows 10 rows that
        // begin with 黄瓜 and 大白菜.
        waitFor(() -> names(add).size() == 10 && names(add).subList(0, 2).equals(asList("黄瓜", "大白菜")));
        assertEquals(asList("1", "3"), ids("0"));
        // A row's own button adds its single product right away, here product 2, which lands after
        // 1 and 3.
        row(add, 0).findViewById(R.id.goods_btn).performClick();
        toast("添加成功");
        assertEquals(asList("1", "3", "2"), ids("0"));
        waitForCounts(shop, "3", "0");
    }

    @Test
    public void catalogueFilterSortAndSelectionWithinACategory() {
        GoodsAddActivity add = screen(shop("", ""), R.id.goods_add, GoodsAddActivity.class);
        click(add, R.id.toolbar_menu);
        click(add, R.id.btn_goods_add);
        toast("请至少选择一项");
        category(add, 2);
        assertEquals("水果", text(add.getWindow().getDecorView(), R.id.goods_list_leimu));
        assertEquals(asList("红富士苹果", "香蕉", "砂糖橘", "葡萄"), names(add));
        // Each tap on goods_list_relative flips the sort order within the chosen category, as the
        // two assertions show.
        click(add, R.id.goods_list_relative);
        assertEquals(asList("葡萄", "红富士苹果", "砂糖橘", "香蕉"), names(add));
        click(add, R.id.goods_list_relative);
        assertEquals(asList("香蕉", "砂糖橘", "红富士苹果", "葡萄"), names(add));
        click(add, R.id.toolbar_menu);
        // In the second order, row 1 is 砂糖橘, product 9.
        row(add, 1).performClick();
        click(add, R.id.btn_goods_add);
        toast("添加成功");
        assertEquals(asList("9"), ids("0"));
        idleFor(1000);
        // After the add, the list is back to a full first page of 10 rows across all categories,
        // so row 0 there is product 1.
        waitFor(() -> names(add).size() == 10);
        click(add, R.id.toolbar_menu);
        row(add, 0).performClick();
        click(add, R.id.btn_goods_add);
        toast("添加成功");
        assertEquals(asList("9", "1"), ids("0"));
    }

    @Test
    public void catalogueLoadsMorePagesAtItsEndUntilThereAreNoMore() {
        GoodsAddActivity add = screen(shop("", ""), R.id.goods_add, GoodsAddActivity.class);
        // The second page fails at first, and the next scroll asks for it again.
        failing.add("obtainGuanGoods");
        scrollToEnd(add);
        toast("网络有问题，请重试");
        failing.clear();
        scrollToEnd(add);
        waitFor(() -> list(add).getAdapter().getItemCount() == 21);
        // Row 20 is the footer under 20 goods; tapping it loads the last 4, which makes 25 items.
        row(add, 20).performClick();
        idleFor(2000);
        waitFor(() -> list(add).getAdapter().getItemCount() == 25);
        scrollToEnd(add);
        // A scroll past the last page brings up a 没有更多数据 (no more data) alert, and the footer then
        // reads 已全部加载完毕 (all loaded).
        waitFor(() -> "没有更多数据".equals(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage()));
        assertEquals("已全部加载完毕", text(row(add, 24), R.id.foot_text));
    }

    @Test
    public void catalogueKeepsAChosenCategoryWhenItLoadsMore() {
        GoodsAddActivity add = screen(shop("", ""), R.id.goods_add, GoodsAddActivity.class);
        category(add, 2);
        // Only 4 of the 10 first-page goods are 水果, so row 4 is the footer; loading more must keep
        // the 水果 filter and add 西瓜 and 猕猴桃.
        row(add, 4).performClick();
        idleFor(2000);
        waitForNames(add, "红富士苹果", "香蕉", "砂糖橘", "葡萄", "西瓜", "猕猴桃");
        // Row 5 is 猕猴桃, product 12.
        row(add, 5).findViewById(R.id.goods_btn).performClick();
        toast("添加成功");
        assertEquals(asList("12"), ids("0"));
    }

    @Test
    public void catalogueReloadThatFailsDropsTheOldRows() {
        GoodsAddActivity add = screen(shop("", ""), R.id.goods_add, GoodsAddActivity.class);
        // Only the catalogue's list requests fail, so the add itself succeeds while the reload
        // after it does not.
        failing.add("obtainGuanGoods");
        row(add, 0).findViewById(R.id.goods_btn).performClick();
        toast("添加成功");
        idleFor(1000);
        toast("网络有问题，请重试");
        // The failed reload leaves only the footer instead of keeping the old rows.
        waitFor(() -> list(add).getChildCount() == 1);
    }

    @Test
    public void screensWhoseFirstPageFailsStillTakeTheirTaps() {
        ActivityController<GoodsActivity> shop = shop("1", "");
        // Both list requests fail, so each screen opens with no goods; the taps that follow must
        // still work and reach the selection check.
        failing.add("obtainGuanGoods");
        failing.add("obtainGoods");
        click(shop.get(), R.id.goods_add);
        GoodsAddActivity add = follow(GoodsAddActivity.class);
        toast("网络有问题，请重试");
        click(add, R.id.goods_list_relative);
        click(add, R.id.img_one);
        click(add, R.id.toolbar_menu);
        click(add, R.id.btn_goods_add);
        toast("请至少选择一项");
        click(shop.get(), R.id.goods_outline);
        GoodsWeiActivity wei = follow(GoodsWeiActivity.class);
        // Waits for the latest dialog to close after the failed load before tapping.
        waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
        click(wei, R.id.goods_list_relative);
        click(wei, R.id.img_one);
        click(wei, R.id.toolbar_menu);
        click(wei, R.id.btn_goods_shang);
        toast("请至少选择一项");
    }

    @Test
    public void warehouseGoodsPutOnSaleBySelectionAndByRowButtonThenDeleted() {
        ActivityController<GoodsActivity> shop = shop("1,2,3,4", "");
        GoodsWeiActivity wei = screen(shop, R.id.goods_outline, GoodsWeiActivity.class);
        click(wei, R.id.toolbar_menu);
        row(wei, 0).performClick();
        row(wei, 1).performClick();
        click(wei, R.id.btn_goods_shang);
        // Rows 0 and 1 are products 1 and 2, which leaves 土豆 and 大白菜 in the warehouse.
        toast("上架成功");
        idleFor(1500);
        waitForNames(wei, "土豆", "大白菜");
        // The row button puts 土豆, product 3, on sale, so only 大白菜 is left.
        row(wei, 0).findViewById(R.id.goods_btn).performClick();
        toast("上架成功");
        idleFor(1500);
        waitForNames(wei, "大白菜");
        assertEquals(asList("1", "2", "3"), ids("1"));
        click(wei, R.id.toolbar_menu);
        // img_one selects every loaded row, here just 大白菜, so deleting empties the warehouse.
        click(wei, R.id.img_one);
        click(wei, R.id.btn_delete);
        toast("删除成功");
        assertEquals(asList(), ids("0"));
        waitForCounts(shop, "0", "3");
    }

    @Test
    public void warehouseNeedsASelectionFiltersByCategoryAndLoadsMore() {
        GoodsWeiActivity wei = screen(shop("1,2,3,4,5,6,7,8,9,10,11,12", ""), R.id.goods_outline, GoodsWeiActivity.class);
        click(wei, R.id.toolbar_menu);
        click(wei, R.id.btn_goods_shang);
        toast("请至少选择一项");
        click(wei, R.id.toolbar_menu);
        click(wei, R.id.btn_delete);
        toast("请至少选择一项");
        scrollToEnd(wei);
        // The 12 goods come in two pages of 10 and 2, giving 13 items with the footer; one more
        // scroll only gets the no-more toast.
        waitFor(() -> list(wei).getAdapter().getItemCount() == 13);
        scrollToEnd(wei);
        toast("没有更多数据");
        category(wei, 2);
        assertEquals(asList("红富士苹果", "香蕉", "砂糖橘", "葡萄", "西瓜", "猕猴桃"), names(wei));
        click(wei, R.id.toolbar_menu);
        // Row 1 of 水果 is 香蕉, product 8; the row button below then takes 砂糖橘, product 9.
        row(wei, 1).performClick();
        click(wei, R.id.btn_goods_shang);
        toast("上架成功");
        idleFor(1500);
        waitForNames(wei, "红富士苹果", "砂糖橘", "葡萄", "西瓜", "猕猴桃");
        row(wei, 1).findViewById(R.id.goods_btn).performClick();
        toast("上架成功");
        assertEquals(asList("8", "9"), ids("1"));
    }

    @Test
    public void warehouseLoadsMoreAfterANetworkErrorAndKeepsAChosenCategoryAcrossPages() {
        GoodsWeiActivity wei = screen(shop(ALL, ""), R.id.goods_outline, GoodsWeiActivity.class);
        loadMoreAfterAnErrorThenKeepTheLastCategory(wei);
    }

    @Test
    public void goodsOnSaleTakenDownBySelectionAndByRowButton() {
        ActivityController<GoodsActivity> shop = shop("1,2,3,4", "1,2,3,4");
        GoodsYiActivity yi = screen(shop, R.id.goods_online, GoodsYiActivity.class);
        click(yi, R.id.toolbar_menu);
        row(yi, 1).performClick();
        row(yi, 2).performClick();
        click(yi, R.id.btn_goods_xia);
        toast("下架成功");
        idleFor(1500);
        // Rows 1 and 2 were products 2 and 3; the row button then takes down 大白菜, product 4,
        // leaving only 西红柿 on sale.
        waitForNames(yi, "西红柿", "大白菜");
        row(yi, 1).findViewById(R.id.goods_btn).performClick();
        toast("下架成功");
        idleFor(1500);
        waitForNames(yi, "西红柿");
        assertEquals(asList("2", "3", "4"), ids("0"));
        waitForCounts(shop, "3", "1");
    }

    @Test
    public void goodsOnSaleNeedASelectionLoadMoreSortAndSelectAll() {
        String ids = "1,2,3,4,5,6,7,8,9,10,11,12";
        GoodsYiActivity yi = screen(shop(ids, ids), R.id.goods_online, GoodsYiActivity.class);
        click(yi, R.id.toolbar_menu);
        click(yi, R.id.btn_goods_xia);
        toast("请至少选择一项");
        scrollToEnd(yi);
        waitFor(() -> list(yi).getAdapter().getItemCount() == 13);
        scrollToEnd(yi);
        toast("没有更多数据");
        // Category 0 goes back to 全部 before sorting, after which 猕猴桃, product 12, is row 0.
        category(yi, 0);
        click(yi, R.id.goods_list_relative);
        assertEquals("猕猴桃", text(row(yi, 0), R.id.goods_name));
        click(yi, R.id.toolbar_menu);
        row(yi, 0).performClick();
        click(yi, R.id.btn_goods_xia);
        toast("下架成功");
        assertEquals(asList("12"), ids("0"));
        idleFor(1500);
        // After one product is taken down, the list reloads its first page of 10; select-all then
        // takes those 10 down, so only product 11 stays on sale.
        waitFor(() -> names(yi).size() == 10);
        click(yi, R.id.toolbar_menu);
        click(yi, R.id.img_one);
        click(yi, R.id.btn_goods_xia);
        toast("下架成功");
        assertEquals(asList("11"), ids("1"));
    }

    @Test
    public void goodsOnSaleKeepAChosenCategoryAcrossPagesAndSurviveNetworkErrors() {
        GoodsYiActivity yi = screen(shop(ALL, ALL), R.id.goods_online, GoodsYiActivity.class);
        loadMoreAfterAnErrorThenKeepTheLastCategory(yi);
        // With statusGoods failing, the tap gets the network-error toast and the dialog is closed,
        // and the row stays for a retry.
        failing.add("statusGoods");
        row(yi, 5).findViewById(R.id.goods_btn).performClick();
        toast("网络有问题，请重试");
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        failing.clear();
        // Row 5 is 毛巾, product 24.
        row(yi, 5).findViewById(R.id.goods_btn).performClick();
        toast("下架成功");
        assertEquals(asList("24"), ids("0"));
        idleFor(1500);
        waitForNames(yi, "抽纸10包", "洗衣粉2kg", "牙膏", "洗洁精1kg", "垃圾袋");
        click(yi, R.id.toolbar_menu);
        // img_one selects all five rows, the row tap deselects one, and img_one again selects all
        // five, so products 19 to 23 join 24 in the warehouse.
        click(yi, R.id.img_one);
        row(yi, 0).performClick();
        click(yi, R.id.img_one);
        click(yi, R.id.btn_goods_xia);
        toast("下架成功");
        assertEquals(asList("19", "20", "21", "22", "23", "24"), ids("0"));
    }
}
