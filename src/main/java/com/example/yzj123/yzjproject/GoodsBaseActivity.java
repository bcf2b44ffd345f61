/*
 * Base activity for goods screens that sets up a shared Toolbar found by the id goodstoolbar.
 * Subclasses supply initComponent and initData, and call these helpers to set the title text,
 * title colour, menu text and background. Each helper looks the toolbar up again by id and stores
 * it in topBar, so they can be called in any order, but the layout that holds that toolbar must
 * already be set with setContentView.
 */
package com.example.yzj123.yzjproject;

import android.support.v7.app.ActionBar;
import android.support.v7.app.ActionBarActivity;
import android.support.v7.widget.Toolbar;
import android.widget.TextView;

public abstract class GoodsBaseActivity extends ActionBarActivity {
    protected Toolbar topBar;
    protected TextView textMenu;
    /**
     * 初始化控件
     */
    public abstract void initComponent();

    /**
     * 初始化数据
     */
    public abstract void initData();

    /**
     * 
     * @param titleId
     *            title的资源ID
     * @param iconID
     *            左上角的 图标资源ID
     */
    protected void setTopBar(int titleId, int iconID) {
        // Resolves the string resource and hands it to the String overload, so both overloads
        // share one setup path.
        String title = getResources().getString(titleId);
        setTopBar(title, iconID);
    }

    protected void topColor(int color) {
        topBar = (Toolbar) findViewById(R.id.goodstoolbar);
        TextView  t=(TextView) topBar.findViewById(R.id.goods_toolbar_text);
        t.setTextColor(color);
    }

    protected void setToolbarText(String s) {
        topBar = (Toolbar) findViewById(R.id.goodstoolbar);
        // textMenu is assigned only here, so it stays null until this helper has run.
        textMenu = (TextView) topBar.findViewById(R.id.toolbar_menu);
        textMenu.setText(s);
    }
    protected void setBackgroundTop(int color) {
        topBar = (Toolbar) findViewById(R.id.goodstoolbar);
        topBar.setBackgroundColor(color);
    }

    /**
     * 
     * @param title
     *            titl文本内容
     * @param iconID
     *            左上角图标的资源ID
     */
    protected void setTopBar(String title, int iconID) {
        topBar = (Toolbar) findViewById(R.id.goodstoolbar);
        TextView textTitlle = (TextView) topBar.findViewById(R.id.goods_toolbar_text);
        textTitlle.setText(title);

        // Installs the toolbar as the support action bar; getSupportActionBar below returns it
        // only after this call.
        setSupportActionBar(topBar);
        // An iconID of 0 skips setting both the navigation icon and the up indicator.
        if (iconID != 0) {
            topBar.setNavigationIcon(iconID);
            getSupportActionBar().setHomeAsUpIndicator(iconID);
        }
        ActionBar actionBar = getSupportActionBar();
        // Hides the built-in action bar title, because the text is shown in the goods_toolbar_text
        // view instead.
        actionBar.setDisplayShowTitleEnabled(false);
    }

}
