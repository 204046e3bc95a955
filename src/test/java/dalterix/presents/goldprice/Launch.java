/*
 * Starts MainActivity under Robolectric and waits for its background feed tasks to finish and post
 * their results. It then reads the gold and silver pages back as text rows. The tests use open,
 * tab and rows, and start prints the same rows.
 */
package dalterix.presents.goldprice;

import static org.robolectric.Shadows.shadowOf;

import android.os.AsyncTask;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The start command, under Robolectric as the Android host: builds MainActivity as Android would,
 * waits for the feed tasks and prints what the gold tab and then the silver tab show. Not a test
 * (its name is outside surefire's defaults); README.md gives the command.
 */
@RunWith(RobolectricTestRunner.class)
public class Launch {

	@Test
	public void start() throws Exception {
		MainActivity activity = open();
		ViewPager pager = (ViewPager) activity.findViewById(R.id.viewPager);
		for (int page = 0; page < 2; page++) {
			pager.setCurrentItem(page);
			View tab = tab(activity, page);
			System.out.println((page == 0 ? "Gold" : "Silver") + ": "
					+ ((TextView) tab.findViewById(R.id.updatetext)).getText());
			for (String row : rows(tab)) {
				System.out.println("  " + row);
			}
		}
	}

	/** Starts MainActivity and waits until its feed tasks have shown their results. */
	static MainActivity open() throws Exception {
		MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		// Runs main-looper work queued during setup, such as the pager's fragment commits, before
		// waiting on the tasks.
		shadowOf(Looper.getMainLooper()).idle();
		// The tasks run on a real background thread, one after another: a marker queued behind
		// them runs when they are done, and their results then wait on the main looper.
		FutureTask<Void> marker = new FutureTask<>(() -> null);
		AsyncTask.SERIAL_EXECUTOR.execute(marker);
		// Throws TimeoutException if the tasks have not finished within 60 seconds.
		marker.get(60, TimeUnit.SECONDS);
		// Without this idle, the pages would not yet show the fetched rows.
		shadowOf(Looper.getMainLooper()).idle();
		return activity;
	}

	/** The view of ViewPager page 0 (gold) or 1 (silver). */
	static View tab(MainActivity activity, int page) {
		// FragmentPagerAdapter tags each fragment "android:switcher:<pager id>:<position>". The
		// default offscreen limit of one keeps both pages created, so page 1 is found without
		// swiping.
		return activity.getSupportFragmentManager()
				.findFragmentByTag("android:switcher:" + R.id.viewPager + ":" + page).getView();
	}

	/** Each row of a tab as "country | twotxt | fourtxt". */
	static List<String> rows(View tab) {
		// Each child of containerlinear is one row. An empty container gives an empty list, and a
		// row missing one of the three TextViews throws.
		LinearLayout container = (LinearLayout) tab.findViewById(R.id.containerlinear);
		List<String> rows = new ArrayList<>();
		for (int i = 0; i < container.getChildCount(); i++) {
			View row = container.getChildAt(i);
			rows.add(((TextView) row.findViewById(R.id.country)).getText() + " | "
					+ ((TextView) row.findViewById(R.id.twotxt)).getText() + " | "
					+ ((TextView) row.findViewById(R.id.fourtxt)).getText());
		}
		return rows;
	}
}
