/*
 * Activity for the about screen: onCreate only sets the aboutpage layout as its content, and
 * nothing it runs reads the timer, image or index fields.
 */
package dalterix.presents.goldprice;

import android.app.Activity;
import android.os.Bundle;
import android.widget.ImageView;

import java.util.Timer;
import java.util.TimerTask;

public class aboutclass extends Activity {
	ImageView imageView1;
	TimerTask task;
	Timer timer;
	public int currentimageindex = 0;
	private int[] IMAGE_IDS = { };
	
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.aboutpage);
	
	}


}
