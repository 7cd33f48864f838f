/*
 * Inflates the help layout and gives its pager a CustomPagerAdapter built on this activity.
 */
package soldetor.semoplay.activity;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.view.ViewPager;

import soldetor.semoplay.R;
import soldetor.semoplay.adapter.CustomPagerAdapter;

/**
 * The help pages, one image each, swiped through a ViewPager.
 */
public class Help extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set first, because before it findViewById finds no pager and the cast
        // call would fail.
        setContentView(R.layout.activity_help);

        ((ViewPager) findViewById(R.id.viewPager)).setAdapter(new CustomPagerAdapter(this));
    }
}
