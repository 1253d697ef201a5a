/*
 * Reads a channel identifier from the classpath resource "mmiap.xml" and keeps it in a static
 * field. getResFileContent loads the resource through the context class's class loader into one
 * string. LoadChannelID then pull-parses that string and takes the text of a "channel" element. A
 * non-null result is returned on later calls without reading again; a missing resource, no channel
 * element or a parse failure gives null, so the next call tries again.
 */
package com.jallatro.pay.util;

import android.content.Context;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlPullParserFactory;

public class CheckMmChannel {

	
    private static final String CHANNEL_FILE = "mmiap.xml";
	
	private static String channelID = null;
	public static String LoadChannelID(Context activity) {

		if (channelID != null)
			return channelID;

		String xmlstr = getResFileContent(activity, CHANNEL_FILE);
		if (xmlstr == null)
			return null;
		channelID = null;
		try {
			XmlPullParserFactory factory = XmlPullParserFactory.newInstance();
			XmlPullParser xpp = factory.newPullParser();

			byte[] xmlvalue = xmlstr.getBytes();
			ByteArrayInputStream inputStream = new ByteArrayInputStream(xmlvalue);

			xpp.setInput(inputStream, "utf-8");
			int evtType = xpp.getEventType();
			while (evtType != XmlPullParser.END_DOCUMENT) {
				switch (evtType) {
				case XmlPullParser.START_TAG:
					String tag = xpp.getName();
					if ("channel".equals(tag)) {
						// Each match overwrites the previous value, so with several channel
						// elements the last one wins.
						channelID = xpp.nextText();
					}
					break;
				}

				evtType = xpp.next();
			}
		} catch (XmlPullParserException e) {
			channelID = null;
			return channelID;
		} catch (IOException e) {
			channelID = null;
			return channelID;
		}

		return channelID;
	}
	
	public static String getResFileContent(Context context, String filename) {
		StringBuilder value = null;
		InputStream in = context.getClass().getClassLoader()
				.getResourceAsStream(filename);
		BufferedReader br = null;
		if (in != null) {
			value = new StringBuilder();
			br = new BufferedReader(new InputStreamReader(in));
			try {
				while (br.ready()) {
					// readLine strips line breaks, so the lines are joined with no separator
					// between them.
					value.append(br.readLine());
				}
				br.close();
			} catch (IOException e) {
				return null;
			}
		}
		return (value == null) ? null : (value.toString());
	}
}
