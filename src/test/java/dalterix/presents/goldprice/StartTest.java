/*
 * Serves the sample feed folder. It checks that the app opens on the gold page with five rows, and
 * that it shows five silver rows after swiping to page 1.
 */
package dalterix.presents.goldprice;

import static org.junit.Assert.assertEquals;

import android.support.v4.view.ViewPager;

import java.nio.file.Paths;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StartTest {
	@Rule
	public final ServedFeed feed = new ServedFeed();

	@Test
	public void opensOnGoldTabAndSwipesToSilverWithSampleFeed() throws Exception {
		feed.serve(Paths.get("stubs/www"));
		MainActivity activity = Launch.open();
		ViewPager pager = (ViewPager) activity.findViewById(R.id.viewPager);
		assertEquals(0, pager.getCurrentItem());
		List<String> gold = Launch.rows(Launch.tab(activity, 0));
		assertEquals(5, gold.size());
		assertEquals("Chennai | 2,200.00 | 2,400.00", gold.get(0));

		// The silver page already exists, so this only changes the current item before the page is
		// read.
		pager.setCurrentItem(1);
		List<String> silver = Launch.rows(Launch.tab(activity, pager.getCurrentItem()));
		assertEquals(5, silver.size());
		assertEquals("Chennai | 55.50 | 54.9", silver.get(0));
	}
}
