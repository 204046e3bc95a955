/*
 * Feeds known prices to the gold tab through the local feed server. It then checks the rows shown,
 * the update label, the ad image and the rows stored in goldtable. It also checks what the tab
 * shows from storage when the feed is unreachable or the device is offline.
 */
package dalterix.presents.goldprice;

import static dalterix.presents.goldprice.ServedFeed.city;
import static dalterix.presents.goldprice.ServedFeed.stored;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class GoldPriceTest {
	@Rule
	public final ServedFeed feed = new ServedFeed();

	@Test
	public void showsAndStoresFeedPricesThenCachedRowsOffline() throws Exception {
		// Each expected pair below is the feed value times 22/30 and times 24/30, to two decimals
		// with grouping; for example, 1000 gives 733.33 and 800.00.
		feed.serve(city("Chennai", "3000", "1", "1") + city("Mumbai", "1000", "1", "1")
				+ city("Delhi", "2500", "1", "1") + city("Kolkata", "1500", "1", "1")
				+ city("Pune", "3500", "1", "1"));
		View tab = Launch.tab(Launch.open(), 0);
		assertEquals(List.of("Chennai | 2,200.00 | 2,400.00", "Mumbai | 733.33 | 800.00",
				"Delhi | 1,833.33 | 2,000.00", "Kolkata | 1,100.00 | 1,200.00",
				"Pune | 2,566.67 | 2,800.00"), Launch.rows(tab));
		assertTrue(((TextView) tab.findViewById(R.id.updatetext)).getText().toString().startsWith("Last updated on "));
		assertNotNull(((ImageView) tab.findViewById(R.id.imageView234)).getDrawable());
		// The raw feed strings are stored, in feed order by id.
		assertEquals(List.of("Chennai 3000", "Mumbai 1000", "Delhi 2500", "Kolkata 1500", "Pune 3500"),
				stored("SELECT cityname, value FROM goldtable ORDER BY id"));

		ServedFeed.offline();
		// From storage the tab lists rows newest id first; of the five stored rows, Chennai, the
		// first one stored, is not shown.
		assertEquals(List.of("Pune | 2,566.67 | 2,800.00", "Kolkata | 1,100.00 | 1,200.00",
				"Delhi | 1,833.33 | 2,000.00", "Mumbai | 733.33 | 800.00"),
				Launch.rows(Launch.tab(Launch.open(), 0)));
	}

	@Test
	public void unparsablePriceSkipsCityAndCachedRowsStayWhenUnreachableOrOffline() throws Exception {
		// Kolkata's price "n/a" cannot be parsed, so that city is neither shown nor stored.
		feed.serve(city("Delhi", "2500", "1", "1") + city("Kolkata", "n/a", "1", "1")
				+ city("Pune", "3500", "1", "1"));
		assertEquals(List.of("Delhi | 1,833.33 | 2,000.00", "Pune | 2,566.67 | 2,800.00"),
				Launch.rows(Launch.tab(Launch.open(), 0)));
		List<String> stored = List.of("Delhi 2500", "Pune 3500");
		assertEquals(stored, stored("SELECT cityname, value FROM goldtable ORDER BY id"));

		List<String> cached = List.of("Pune | 2,566.67 | 2,800.00", "Delhi | 1,833.33 | 2,000.00");
		// The network stays connected but the feed is unreachable: stored rows are shown, storage
		// is unchanged and no toast appears.
		feed.stop();
		assertEquals(cached, Launch.rows(Launch.tab(Launch.open(), 0)));
		assertEquals(stored, stored("SELECT cityname, value FROM goldtable ORDER BY id"));
		assertNull(ShadowToast.getTextOfLatestToast());

		// Only a missing network gives the toast.
		ServedFeed.offline();
		assertEquals(cached, Launch.rows(Launch.tab(Launch.open(), 0)));
		assertEquals("No internet connection available", ShadowToast.getTextOfLatestToast());
	}
}
