/*
 * Base for screens with a custom toolbar. Its helpers look up R.id.toolbar in the current layout,
 * so they must run after setContentView. They set the toolbar's title TextView, colours and
 * navigation icon. Subclasses supply initComponent and initData, which AddDianActivity calls from
 * onCreate.
 */
package com.example.yzj123.yzjproject;

import android.support.v7.app.ActionBarActivity;
import android.support.v7.widget.Toolbar;
import android.widget.TextView;

public abstract class BaseActivity extends ActionBarActivity {
    protected Toolbar topBar;

    /**
     * Resolves the string resource and delegates to the String overload.
     */
    protected void setTopBar(int topTitile, int topIconId) {
        String title = getResources().getString(topTitile);
        setTopBar(title, topIconId);
    }

    protected void topColor(int color) {
        topBar = (Toolbar) findViewById(R.id.toolbar);
        TextView textView = (TextView) topBar.findViewById(R.id.toolbar_text);
        textView.setTextColor(color);
    }

    protected void setBackgroundTop(int color) {
        topBar = (Toolbar) findViewById(R.id.toolbar);

        topBar.setBackgroundColor(color);
    }

    protected void setTopBar(String topTitle, int topIconId){
        topBar = (Toolbar) findViewById(R.id.toolbar);
        TextView textView = (TextView) topBar.findViewById(R.id.toolbar_text);
        textView.setText(topTitle);

        // setSupportActionBar must run first so getSupportActionBar returns this toolbar. An icon
        // id of 0 leaves the navigation icon unset. The built-in title is hidden so only
        // toolbar_text shows the title.
        setSupportActionBar(topBar);
        if(0 != topIconId) {
            topBar.setNavigationIcon(topIconId);
            getSupportActionBar().setHomeAsUpIndicator(topIconId);
        }
        getSupportActionBar().setDisplayShowTitleEnabled(false);
    }

    public abstract void initComponent();

    public abstract void initData();

}
