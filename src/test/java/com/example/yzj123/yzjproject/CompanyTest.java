/*
 * Drives the company screens against the backend: creating a company from FoundCompanysSecond, the
 * region NumberPickers of FoundCompanyActivity, and editing a company from settings through
 * ChangeCompanyActivity. Each test sets up a user through RoboTest and works the form with taps
 * and typing. It then checks the toast or the next activity and reads the stored company back with
 * backend queries. Regions are picked by index, so the expected names and codes depend on the
 * bundled region data.
 */
package com.example.yzj123.yzjproject;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.google.gson.JsonObject;


import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class CompanyTest extends RoboTest {

    @Test
    public void userWithoutCompanyCreatesOneWithTheChosenRegionCodes() {
        // This user has no company, so the screen shows the creation form instead of moving on;
        // found_btn appearing marks the form as ready.
        loggedInUser("123456");
        FoundCompanysSecond screen = open(FoundCompanysSecond.class);
        waitFor(() -> screen.findViewById(R.id.found_btn) != null);
        type(screen, R.id.company_name_xianshi, "新公司");
        click(screen, R.id.company_name_dizhi);
        // Indices 1, 2, 2 pick the second province, third city and third area, which the next line
        // expects to read as 江苏省苏州市相城区.
        pickInDialog(1, 2, 2);
        assertEquals("江苏省苏州市相城区", ((TextView) screen.findViewById(R.id.company_name_dizhi)).getText().toString());
        type(screen, R.id.text_jutidizhi, "人民路8号");
        click(screen, R.id.found_btn);
        ManagerDianActivity shops = follow(ManagerDianActivity.class);
        assertEquals("新公司", ((TextView) shops.findViewById(R.id.manager_company)).getText().toString());
        // The server must hold the region as three codes that match the picked names, and the
        // typed address apart from the region text.
        JsonObject company = company();
        assertEquals("新公司", company.get("name").getAsString());
        assertEquals("320000", company.get("province_code").getAsString());
        assertEquals("320500", company.get("city_code").getAsString());
        assertEquals("320507", company.get("area_code").getAsString());
        assertEquals("人民路8号", company.get("address").getAsString());
    }

    @Test
    public void createCompanyFormRefusesMissingRegionOrAddressAndAnExistingCompanyGoesStraightOn() {
        loggedInUser("123456");
        FoundCompanysSecond screen = open(FoundCompanysSecond.class);
        waitFor(() -> screen.findViewById(R.id.found_btn) != null);
        type(screen, R.id.company_name_xianshi, "新公司");
        type(screen, R.id.text_jutidizhi, "人民路8号");
        // No region has been picked yet, so the form is refused even with the name and address
        // filled in.
        click(screen, R.id.found_btn);
        waitForToast("请输入完整信息");
        // Recorded toasts are cleared so the second waitForToast can only be met by a newly shown
        // one.
        ShadowToast.reset();
        click(screen, R.id.company_name_dizhi);
        pickInDialog(0, 0, 0);
        type(screen, R.id.text_jutidizhi, "");
        click(screen, R.id.found_btn);
        waitForToast("请输入完整信息");
        // company_info answering with status false shows that neither refused submit created a
        // company.
        assertFalse(backend("c=app&a=company_info&user=" + Constant.USER_SIGN).get("status").getAsBoolean());

        // With a company on file, the screen skips the form and starts ManagerDianActivity at
        // once, passing the company name as the "name" extra.
        userWithCompany("123456");
        open(FoundCompanysSecond.class);
        Intent next = nextStarted();
        assertEquals(ManagerDianActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("测试公司", next.getStringExtra("name"));
    }

    @Test
    public void companyQueryOnALostNetworkSaysSoAndShowsTheForm() {
        loggedInUser("123456");
        // With infoCompany listed in failing, the company query fails; the test expects the
        // network-error toast and the form to appear anyway.
        failing.add("infoCompany");
        FoundCompanysSecond screen = open(FoundCompanysSecond.class);
        waitFor(() -> screen.findViewById(R.id.found_btn) != null);
        waitForToast("网络有问题，请重试");
    }

    @Test
    public void numberPickersShowTheBundledRegionsAndFollowProvinceAndCity() {
        FoundCompanyActivity screen = open(FoundCompanyActivity.class);
        NumberPicker province = (NumberPicker) screen.findViewById(R.id.picker_province);
        NumberPicker city = (NumberPicker) screen.findViewById(R.id.picker_city);
        NumberPicker area = (NumberPicker) screen.findViewById(R.id.picker_prison);
        // Before any scroll, each lower picker shows the children of the first entry above it: the
        // first province's cities and the first city's areas.
        assertArrayEquals(new String[] {"河北省", "江苏省", "浙江省", "广东省"}, province.getDisplayedValues());
        assertArrayEquals(new String[] {"石家庄市", "唐山市", "保定市"}, city.getDisplayedValues());
        assertArrayEquals(new String[] {"长安区", "桥西区", "新华区"}, area.getDisplayedValues());
        click(screen, R.id.company_name_dizhi);
        // Tapping the region field makes the picker panel choose_linear visible.
        assertEquals(View.VISIBLE, screen.findViewById(R.id.choose_linear).getVisibility());
        // Moving the province to index 3 refills the city and area pickers from that province,
        // starting at its first city.
        scroll(province, 3);
        assertArrayEquals(new String[] {"广州市", "深圳市", "珠海市", "佛山市"}, city.getDisplayedValues());
        assertArrayEquals(new String[] {"荔湾区", "越秀区", "海珠区"}, area.getDisplayedValues());
        scroll(city, 3);
        assertArrayEquals(new String[] {"禅城区", "南海区", "顺德区", "三水区"}, area.getDisplayedValues());
        // Changing the province again resets city and area to the new province's first entries,
        // although city had been moved to index 3.
        scroll(province, 1);
        assertArrayEquals(new String[] {"南京市", "无锡市", "苏州市"}, city.getDisplayedValues());
        assertArrayEquals(new String[] {"玄武区", "秦淮区", "建邺区"}, area.getDisplayedValues());
        click(screen, R.id.province_confirm);
        // With the default region confirmed, submitting starts ManagerDianActivity.
        click(screen, R.id.found_btn);
        assertEquals(ManagerDianActivity.class.getName(), nextStarted().getComponent().getClassName());
    }

    @Test
    public void changeCompanyFromSettingsSavesNameRegionAndAddress() {
        userWithCompany("123456");
        SelectActivity settings = open(SelectActivity.class);
        // xiugaidianpu in settings leads to ChangeCompanyActivity, which follow waits for.
        click(settings, R.id.xiugaidianpu);
        ChangeCompanyActivity screen = follow(ChangeCompanyActivity.class);
        type(screen, R.id.company_name_xianshi, "改名公司");
        click(screen, R.id.company_name_dizhi);
        // Indices 2, 1, 2 pick the third province, second city and third area, which are expected
        // to be stored as 330000, 330200 and 330206.
        pickInDialog(2, 1, 2);
        type(screen, R.id.text_jutidizhi, "中山东路2号");
        click(screen, R.id.found_btn);
        waitForToast("修改公司成功");
        // A successful save closes the edit screen.
        assertTrue(screen.isFinishing());
        JsonObject company = company();
        assertEquals("改名公司", company.get("name").getAsString());
        assertEquals("330000", company.get("province_code").getAsString());
        assertEquals("330200", company.get("city_code").getAsString());
        assertEquals("330206", company.get("area_code").getAsString());
        assertEquals("中山东路2号", company.get("address").getAsString());
    }

    @Test
    public void changeCompanyRefusesAnEmptyField() {
        userWithCompany("123456");
        ChangeCompanyActivity screen = open(ChangeCompanyActivity.class);
        type(screen, R.id.company_name_xianshi, "改名公司");
        type(screen, R.id.text_jutidizhi, "中山东路2号");
        // Name and address are filled in but no region has been chosen, so the save is refused.
        click(screen, R.id.found_btn);
        waitForToast("请输入完整信息");
        ShadowToast.reset();
        click(screen, R.id.company_name_dizhi);
        pickInDialog(2, 1, 2);
        // Now the region is set but the name is empty, and that is refused as well.
        type(screen, R.id.company_name_xianshi, "");
        click(screen, R.id.found_btn);
        waitForToast("请输入完整信息");
        // The stored name is still the one the setup user's company began with, so neither refused
        // save reached the server.
        assertEquals("测试公司", company().get("name").getAsString());
    }

    /**
     * Reads the first entry of the current user's company_info data array, so it only gives a
     * result once a company exists.
     */
    private static JsonObject company() {
        return backend("c=app&a=company_info&user=" + Constant.USER_SIGN).getAsJsonArray("data").get(0).getAsJsonObject();
    }
}
