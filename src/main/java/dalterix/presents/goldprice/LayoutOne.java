/*
 * Shows gold prices per city, first from a local SQLite cache and then from a live XML feed.
 * newInstance must run first, since it sets the static context, database handle and connection
 * detector that onCreateView and the task read. onCreateView lists the newest cached rows and,
 * when online, starts getresults. Its doInBackground fetches and parses the feed off the main
 * thread, and its onPostExecute replaces both the on-screen list and the cache table on the main
 * thread.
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
import android.widget.Toast;

import java.io.InputStream;
import java.net.URL;
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public class LayoutOne extends Fragment {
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
	ViewGroup root;
	static Context mycontext;
	TextView updatetext;
	Bundle mybundle;
	/**
	 * Static, so one handle serves every LayoutOne; LayoutTwo keeps its own handle to the same
	 * golddb file.
	 */
	static SQLiteDatabase myDB = null;
	LinearLayout containerlinear;
	NumberFormat df;

	public static Fragment newInstance(Context context) {
		LayoutOne f = new LayoutOne();
		mycontext = context;
		// Repeated calls close the old handle before reopening, so this field never leaves an
		// earlier one open.
		if(myDB != null) myDB.close();
		myDB = context.openOrCreateDatabase("golddb", Context.MODE_PRIVATE, null);
		myDB.execSQL("CREATE TABLE IF NOT EXISTS goldtable (id INTEGER PRIMARY KEY AUTOINCREMENT,cityname varchar,value varchar,updated varchar);");
		cd = new ConnectionDetector(context);
		animTranslate = AnimationUtils.loadAnimation(context, R.anim.rotate);
		// Only a warning: cached rows still show, and onCreateView checks the connection again
		// before fetching.
		if(!cd.isConnectingToInternet()){
			Toast.makeText(context, "No internet connection available", Toast.LENGTH_LONG).show();
		}
		return f;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		root = (ViewGroup) inflater
				.inflate(R.layout.layout_one, null);
		// Kept so onPostExecute, which runs later on the main thread, can inflate rows with the
		// same saved state.
		mybundle = savedInstanceState;
		 rotateimage = (ImageView)root.findViewById(R.id.rotateimage);
		imageView234=(ImageView)root.findViewById(R.id.imageView234);
		updatetext = (TextView) root.findViewById(R.id.updatetext);
		// Exactly two decimals with the default locale's grouping, used for cached and live rows
		// alike.
		df = DecimalFormat.getInstance(); 
		df.setMinimumFractionDigits(2);
		df.setMaximumFractionDigits(2);
		containerlinear = (LinearLayout) root.findViewById(R.id.containerlinear);
		
		// Columns are id, cityname, value and updated. A refresh inserts cities in feed order, so
		// the highest ids belong to the last cities. This lists at most four of them, last city
		// first, and shows nothing for an empty table.
		Cursor cursor2 = myDB.rawQuery("SELECT * FROM goldtable ORDER BY id DESC LIMIT 4;", null);
		if(cursor2.moveToFirst()){
			do{
			LinearLayout row = (LinearLayout) getLayoutInflater(savedInstanceState).inflate(R.layout.dailydetailsrow, null);
			TextView country =(TextView) row.findViewById(R.id.country);
			TextView twotxt =(TextView) row.findViewById(R.id.twotxt);
			TextView fourtxt =(TextView) row.findViewById(R.id.fourtxt);
			country.setText(cursor2.getString(1).toString());
			// The same factors as in onPostExecute, taken as one double product, so cached and
			// live rows agree. For example, a stored 3000 shows 2200.00 here and
			// 2400.00 below, grouped per the default locale.
			twotxt.setText(String.valueOf(df.format(Float.valueOf(cursor2.getString(2)).floatValue()*(0.9166667f*0.8))));
			fourtxt.setText(String.valueOf(df.format(Float.valueOf(cursor2.getString(2)).floatValue()*0.8)));
			containerlinear.addView(row);
		}while (cursor2.moveToNext());
		// Column 3 is updated: when the newest cached row was downloaded.
		cursor2.moveToFirst();
		String dateNow = cursor2.getString(3);
		updatetext.setText("Last updated on "+dateNow+"");
		
		}
		cursor2.close();
		
		
		
		// The refresh runs only when online; offline, the cached rows and their date stay on
		// screen.
		if(cd.isConnectingToInternet()){
			new getresults().execute();
		}
		

		return root;
	}
	
	/**
	 * Called from doInBackground, so the network read stays off the main thread. Any failure is
	 * printed and yields null.
	 */
	private Drawable LoadImageFromWebOperations(String url)
	{
	    try
	    {

	        InputStream is = (InputStream) new URL(url).getContent();
	        Drawable d = Drawable.createFromStream(is, "srcname");
	        is.close();
	        return d;
	    }catch (Exception e) {
	    	 System.out.println("Exc="+e);
	        return null;
	    }
	}
	
	/**
	 * The parsed document and image reach onPostExecute through these fields. A new instance is
	 * made per refresh, since an AsyncTask executes only once.
	 */
	class getresults extends AsyncTask{
		 XMLParser parser;
		  Document doc;
		  Drawable drawable1;
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		}
		@Override
		protected Object doInBackground(Object... params) {

			// One try covers both downloads: if the feed fails, doc stays null and the image is
			// not fetched either.
			try {

				parser = new XMLParser();
				String xml = parser.getXmlFromUrl(URL);
				doc = parser.getDomElement(xml);
				drawable1= LoadImageFromWebOperations("http://ads.example/images/adds.png");
			} catch (Exception e) {
				e.printStackTrace();
			}
			return null;
		}
		@Override
		protected void onPostExecute(Object result) {
			super.onPostExecute(result);

			try {
				// If doc is null, this throws before anything is removed or deleted. The outer
				// catch then leaves the cached rows and table as they were.
				NodeList  nl = doc.getElementsByTagName(KEY_city);
				containerlinear.removeAllViews();
				// Old rows are deleted before the loop. A city whose price fails to parse is
				// skipped, neither shown nor stored.
				myDB.delete("goldtable", null, null);
				for (int i = 0; i < nl.getLength(); i++) {
					try {
					LinearLayout	row = (LinearLayout) getLayoutInflater(mybundle).inflate(R.layout.dailydetailsrow, null);
					TextView country =(TextView) row.findViewById(R.id.country);
					TextView twotxt =(TextView) row.findViewById(R.id.twotxt);
					TextView fourtxt =(TextView) row.findViewById(R.id.fourtxt);
					Element e = (Element) nl.item(i);
					country.setText(parser.getValue(e, KEY_city_name).toString());
					twotxt.setText(String.valueOf(df.format(Float.valueOf(parser.getValue(e, KEY_gold_price_current)).floatValue()*0.9166667f*0.8)));
					fourtxt.setText(String.valueOf(df.format(Float.valueOf(parser.getValue(e, KEY_gold_price_current)).floatValue()*0.8)));
					
					 // Each stored row gets its own timestamp, and the label ends up with the time
					 // of the last city that parsed.
					 Calendar currentDate = Calendar.getInstance(); //Get the current date
				        SimpleDateFormat formatter= new SimpleDateFormat("yyyy/MMM/dd HH:mm:ss"); //format it as per your requirement
				        String dateNow = formatter.format(currentDate.getTime());
				        updatetext.setText("Last updated on "+dateNow+"");
				        // Bound arguments, so names are stored as given. The raw current price is
				        // stored, and the factors are applied only when it is shown.
				        myDB.execSQL("insert into goldtable (cityname,value,updated) values(?,?,?);", new Object[] { parser.getValue(e, KEY_city_name).toString(), parser.getValue(e, KEY_gold_price_current).toString(), dateNow.toString() });
					containerlinear.addView(row);
					} catch (Exception ex) {
						ex.printStackTrace();
					}
			}
				// Reached only if the loop finishes; a null image from a failed download clears
				// the view.
				imageView234.setImageDrawable(drawable1);
			} catch (Exception e) {
				e.printStackTrace();

			}
	    
		}
	}
}
