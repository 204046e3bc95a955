/*
 * Feeds known prices to the silver tab. It checks the rows shown and the rows stored in
 * silvertable with both silver values. It also checks the rows shown from storage when the device
 * is offline or the feed is unreachable.
 */
package dalterix.presents.goldprice;

import static dalterix.presents.goldprice.ServedFeed.city;
import static dalterix.presents.goldprice.ServedFeed.stored;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SilverPriceTest {
	@Rule
	public final ServedFeed feed = new ServedFeed();

	@Test
	public void showsAndStoresFeedPricesThenCachedRowsOffline() throws Exception {
		feed.serve(city("Chennai", "1", "55.5", "54.9") + city("Mumbai", "1", "56", "55.75")
				+ city("Delhi", "1", "1234.567", "1200") + city("Kolkata", "1", "55.25", "55")
				+ city("Pune", "1", "54", "53.50"));
		View tab = Launch.tab(Launch.open(), 1);
		// The current price is shown to two decimals with grouping, so 1234.567 becomes 1,234.57.
		// The previous price is shown as fed, so 1200 and 53.50 are unchanged.
		assertEquals(List.of("Chennai | 55.50 | 54.9", "Mumbai | 56.00 | 55.75",
				"Delhi | 1,234.57 | 1200", "Kolkata | 55.25 | 55", "Pune | 54.00 | 53.50"),
				Launch.rows(tab));
		assertTrue(((TextView) tab.findViewById(R.id.updatetext)).getText().toString().startsWith("Last updated on "));
		assertNotNull(((ImageView) tab.findViewById(R.id.imageView234)).getDrawable());
		assertEquals(List.of("Chennai 55.5 54.9", "Mumbai 56 55.75", "Delhi 1234.567 1200",
				"Kolkata 55.25 55", "Pune 54 53.50"),
				stored("SELECT cityname, value, value2 FROM silvertable ORDER BY id"));

		ServedFeed.offline();
		// As for gold, storage lists rows newest first and leaves out Chennai, the first of five
		// rows.
		assertEquals(List.of("Pune | 54.00 | 53.50", "Kolkata | 55.25 | 55", "Delhi | 1,234.57 | 1200",
				"Mumbai | 56.00 | 55.75"), Launch.rows(Launch.tab(Launch.open(), 1)));
	}

	@Test
	public void cachedRowsStayWhenFeedUnreachable() throws Exception {
		feed.serve(city("Chennai", "1", "55.5", "54.9"));
		Launch.open();
		feed.stop();
		assertEquals(List.of("Chennai | 55.50 | 54.9"), Launch.rows(Launch.tab(Launch.open(), 1)));
		// Exactly one row means the second open, with the feed stopped, neither stored the row
		// again nor deleted the cached row.
		assertEquals(List.of("Chennai 55.5 54.9"), stored("SELECT cityname, value, value2 FROM silvertable"));
	}
}
