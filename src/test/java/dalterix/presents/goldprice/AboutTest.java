/*
 * Checks that the About menu item starts aboutclass, and that the started screen shows "Gold
 * Price" as the first view of its content frame.
 */
package dalterix.presents.goldprice;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AboutTest {

	@Test
	public void aboutMenuItemOpensAboutScreen() throws Exception {
		ServedFeed.offline(); // no feed task: it would reach for the real feed server
		MainActivity activity = Launch.open();
		shadowOf(activity).getOptionsMenu().performIdentifierAction(R.id.About, 0);
		// Robolectric records the intent instead of starting the activity, so the activity is
		// built by hand below from that intent.
		Intent started = shadowOf(activity).getNextStartedActivity();
		assertEquals(aboutclass.class.getName(), started.getComponent().getClassName());

		aboutclass about = Robolectric.buildActivity(aboutclass.class, started).setup().get();
		// The cast fails unless that first child is a TextView.
		assertEquals("Gold Price", ((TextView) ((ViewGroup) about.findViewById(android.R.id.content))
				.getChildAt(0)).getText());
	}
}
