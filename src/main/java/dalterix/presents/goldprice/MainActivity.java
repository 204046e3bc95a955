/*
 * Hosts a two-page ViewPager and an options menu. The adapter builds the first page with LayoutOne
 * and the second with LayoutTwo, and each is given this activity. The About menu item opens
 * aboutclass.
 */
package dalterix.presents.goldprice;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.Menu;
import android.view.MenuItem;

/**
 * Launcher activity: the gold tab (page 0) and the silver tab (page 1) in a ViewPager.
 */
public class MainActivity extends FragmentActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
		ViewPager pager = (ViewPager) findViewById(R.id.viewPager);
		pager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
			@Override
			public Fragment getItem(int position) {
				// FragmentPagerAdapter calls this only for a position that has no fragment in the
				// fragment manager yet, so any position other than 0 yields LayoutTwo.
				return position == 0 ? LayoutOne.newInstance(MainActivity.this) : LayoutTwo.newInstance(MainActivity.this);
			}

			@Override
			public int getCount() {
				return 2;
			}
		});
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.activity_main, menu);
		return super.onCreateOptionsMenu(menu);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		if (item.getItemId() == R.id.About) {
			startActivity(new Intent(this, aboutclass.class));
			// Returning true marks the selection as handled; other items fall through to the
			// superclass.
			return true;
		}
		return super.onOptionsItemSelected(item);
	}
}
