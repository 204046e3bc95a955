/*
 * Fetches a document over HTTP as one string, parses that string into a DOM, and reads element
 * text out of the DOM.
 */
package dalterix.presents.goldprice;

import java.io.IOException;
import java.io.InputStream;
import java.io.StringReader;
import java.net.URL;
import java.util.Scanner;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.xml.sax.InputSource;

/**
 * Downloads the price feed and reads values out of it.
 */
public class XMLParser {

	/** The body of an HTTP GET of url. */
	public String getXmlFromUrl(String url) throws IOException {
		InputStream in = new URL(url).openStream();
		try {
			// The \A delimiter matches only at the start of input, so next() returns the whole
			// body; an empty body throws NoSuchElementException.
			return new Scanner(in, "UTF-8").useDelimiter("\\A").next();
		} finally {
			in.close();
		}
	}

	public Document getDomElement(String xml) throws Exception {
		return DocumentBuilderFactory.newInstance().newDocumentBuilder()
				.parse(new InputSource(new StringReader(xml)));
	}

	/** The text of item's first child element named str. */
	public String getValue(Element item, String str) {
		// Matches descendants at any depth; with no match, item(0) is null and this line throws.
		return item.getElementsByTagName(str).item(0).getTextContent();
	}
}
