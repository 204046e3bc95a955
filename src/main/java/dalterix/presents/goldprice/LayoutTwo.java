/*
 * Shows current and previous silver prices per city, with the same cache-then-refresh flow as
 * LayoutOne but in its own silvertable inside the shared golddb file. newInstance sets the static
 * context, handle and detector that later calls need, and gives no offline warning. onCreateView
 * lists up to four cached rows, then starts getresults when online. Its onPostExecute rebuilds the
 * list and rewrites the table from the parsed feed.
 */
package dalterix.presents.goldprice;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.io.InputStream;
import java.net.URL;
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public class LayoutTwo extends Fragment {
	static ImageView rotateimage, imageView234;
	static Animation animTranslate;
	
	static ConnectionDetector cd;
	static final String URL = "http://www.sify.com/finance/gold_rates/gold-price-update.xml";
	// XML node keys
	static final String KEY_city = "city"; // parent node
	static final String KEY_city_name = "city-name";
	static final String KEY_gold_price_current = "gold-price-current";
	static final String KEY_gold_price_previous = "gold-price-previous";
	static final String KEY_silver_price_current = "silver-price-current";
	static final String KEY_silver_price_previous = "silver-price-previous";
	ViewGroup root;
	static Context mycontext;
	TextView updatetext;
	Bundle mybundle;
	/**
	 * A separate static field from LayoutOne's, so closing it in newInstance leaves LayoutOne's
	 * handle to the same file open.
	 */
	static SQLiteDatabase myDB = null;
	LinearLayout containerlinear;
	NumberFormat df;

	public static Fragment newInstance(Context context) {
		LayoutTwo f = new LayoutTwo();
		mycontext = context;
		if(myDB != null) myDB.close();
		myDB = context.openOrCreateDatabase("golddb", Context.MODE_PRIVATE, null);
		// value2 has no declared type and holds the previous silver price as text from the feed.
		myDB.execSQL("CREATE TABLE IF NOT EXISTS silvertable (id INTEGER PRIMARY KEY AUTOINCREMENT,cityname varchar,value varchar,updated varchar,value2);");
		cd = new ConnectionDetector(context);
		animTranslate = AnimationUtils.loadAnimation(context, R.anim.rotate);
		return f;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		root = (ViewGroup) inflater
				.inflate(R.layout.layout_two, null);
		// Kept so onPostExecute can inflate rows with the same saved state later on the main
		// thread.
		mybundle = savedInstanceState;
		 rotateimage = (ImageView)root.findViewById(R.id.rotateimage);
		imageView234=(ImageView)root.findViewById(R.id.imageView234);
		updatetext = (TextView) root.findViewById(R.id.updatetext);
		df = DecimalFormat.getInstance(); 
		df.setMinimumFractionDigits(2);
		df.setMaximumFractionDigits(2);
		containerlinear = (LinearLayout) root.findViewById(R.id.containerlinear);
		
		// At most the newest four by id, last city of the last refresh first. Column 2 is the
		// current price, 3 the time and 4 the previous price.
		Cursor cursor2 = myDB.rawQuery("SELECT * FROM silvertable ORDER BY id DESC LIMIT 4;", null);
		if(cursor2.moveToFirst()){
			do{
			LinearLayout	row = (LinearLayout) getLayoutInflater(savedInstanceState).inflate(R.layout.dailydetailsrow2, null);
			TextView country =(TextView) row.findViewById(R.id.country);
			TextView twotxt =(TextView) row.findViewById(R.id.twotxt);
			TextView fourtxt =(TextView) row.findViewById(R.id.fourtxt);
			country.setText(cursor2.getString(1).toString());
			// Only the current price is reformatted: for example, a stored 512.5 shows 512.50 in
			// the default locale, while column 4 is shown as stored.
			twotxt.setText(String.valueOf(df.format(Float.valueOf(cursor2.getString(2)))));
			fourtxt.setText(cursor2.getString(4).toString());
			containerlinear.addView(row);
		}while (cursor2.moveToNext());
		// Column 3 is updated: when the newest cached row was downloaded.
		cursor2.moveToFirst();
		String dateNow = cursor2.getString(3);
		updatetext.setText("Last updated on "+dateNow+"");
		}
		cursor2.close();
		
		// Offline, the cached rows and their date stay on screen and nothing is fetched.
		if(cd.isConnectingToInternet()){
			new getresults().execute();
		}
		return root;
	}
	
	/**
	 * Runs from doInBackground, off the main thread; any failure is printed and null is returned.
	 */
	private Drawable LoadImageFromWebOperations(String url)
	{
	    try
	    {

	        InputStream is = (InputStream) new URL(url).getContent();
	        Drawable d = Drawable.createFromStream(is, "src name");
	        is.close();
	        return d;
	    }catch (Exception e) {
	    	 System.out.println("Exc="+e);
	        return null;
	    }
	}
	
	/**
	 * Fields carry the parsed document and image to onPostExecute; a fresh instance is needed per
	 * refresh.
	 */
	class getresults extends AsyncTask{
		 XMLParser parser;
		  Document doc;
		  Drawable drawable;
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		}
		@Override
		protected Object doInBackground(Object... params) {

			// If the feed download or parse throws, doc stays null and the image is skipped too.
			try {

				parser = new XMLParser();
				String xml = parser.getXmlFromUrl(URL);
				doc = parser.getDomElement(xml);
				drawable= LoadImageFromWebOperations("http://ads.example/images/adds.png");
			} catch (Exception e) {
				e.printStackTrace();
			}
			return null;
		}
		@Override
		protected void onPostExecute(Object result) {
			super.onPostExecute(result);

			try {
				// A null doc throws here, before removeAllViews and delete, so the outer catch
				// keeps the cached list and table intact.
				NodeList  nl = doc.getElementsByTagName(KEY_city);
				containerlinear.removeAllViews();
				// Rows are deleted before the loop. A city whose price fails to parse is skipped,
				// neither shown nor stored.
				myDB.delete("silvertable", null, null);
				for (int i = 0; i < nl.getLength(); i++) {
					try {
					LinearLayout	row = (LinearLayout) getLayoutInflater(mybundle).inflate(R.layout.dailydetailsrow2, null);
					TextView country =(TextView) row.findViewById(R.id.country);
					TextView twotxt =(TextView) row.findViewById(R.id.twotxt);
					TextView fourtxt =(TextView) row.findViewById(R.id.fourtxt);
					Element e = (Element) nl.item(i);
					country.setText(parser.getValue(e, KEY_city_name).toString());
					twotxt.setText(String.valueOf(df.format(Float.valueOf(parser.getValue(e, KEY_silver_price_current)))));
					// Shown unparsed: only the current price goes through Float.valueOf, so only
					// it can make a city be skipped.
					fourtxt.setText(parser.getValue(e, KEY_silver_price_previous).toString());
					
					 Calendar currentDate = Calendar.getInstance(); //Get the current date
				        SimpleDateFormat formatter= new SimpleDateFormat("yyyy/MMM/dd HH:mm:ss"); //format it as per your requirement
				        // Each row stores its own time, and the label keeps the time of the last
				        // city that parsed.
				        String dateNow = formatter.format(currentDate.getTime());
				        updatetext.setText("Last updated on "+dateNow+"");
				        // Both prices are stored as raw feed text through bound arguments;
				        // formatting happens only when shown.
				        myDB.execSQL("insert into silvertable (cityname,value,updated,value2) values(?,?,?,?);", new Object[] { parser.getValue(e, KEY_city_name).toString(), parser.getValue(e, KEY_silver_price_current).toString(), dateNow.toString(), parser.getValue(e, KEY_silver_price_previous).toString() });
					
					containerlinear.addView(row);
					} catch (Exception ex) {
						ex.printStackTrace();
					}
			}
				// Set only when the loop completes; a null image from a failed download clears the
				// view.
				imageView234.setImageDrawable(drawable);
			} catch (Exception e) {
				e.printStackTrace();

			}
	    
		}
	}
}
