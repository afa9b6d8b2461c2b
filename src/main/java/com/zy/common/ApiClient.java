/*
 * Posts a hand-built SOAP 1.1 envelope over HttpURLConnection and pulls one text value out of the
 * reply with a pull parser. callService is the only entry point, and escape serves only the
 * request body.
 */
package com.zy.common;

import android.content.Context;
import android.util.Xml;

import org.ksoap2.serialization.SoapObject;
import org.xmlpull.v1.XmlPullParser;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;
import java.util.Iterator;

/**
 * SOAP 1.1 client of the exam web service. The text of the reply's XxxResult element becomes
 * property 0 of the SoapObject returned; any failure returns null.
 */
public class ApiClient {
    private static final String NAMESPACE = "http://tempuri.org/";

    /**
     * Each map entry becomes a child element named by its key, in the map's iteration order, so a
     * HashMap gives no fixed order. For method Login and {userID=a&b} the body holds <Login
     * xmlns=...><userID>a&amp;b</userID></Login>. A null value gives an empty element.
     */
    public static Object callService(String method, HashMap args, Context context, String serviceUrl) {
        try {
            StringBuilder body = new StringBuilder("<?xml version=\"1.0\" encoding=\"utf-8\"?>"
                    + "<soap:Envelope xmlns:soap=\"http://schemas.xmlsoap.org/soap/envelope/\"><soap:Body>");
            body.append('<').append(method).append(" xmlns=\"").append(NAMESPACE).append("\">");
            for (Iterator it = args.keySet().iterator(); it.hasNext();) {
                Object key = it.next();
                Object value = args.get(key);
                body.append('<').append(key).append('>')
                        .append(escape(value == null ? "" : value.toString()))
                        .append("</").append(key).append('>');
            }
            body.append("</").append(method).append("></soap:Body></soap:Envelope>");

            HttpURLConnection conn = (HttpURLConnection) new URL(serviceUrl).openConnection();
            conn.setConnectTimeout(10000);
            conn.setReadTimeout(30000);
            conn.setDoOutput(true);
            conn.setRequestProperty("Content-Type", "text/xml; charset=utf-8");
            // SOAPAction is the quoted namespace followed by the method name, which SOAP 1.1
            // services use to route the call.
            conn.setRequestProperty("SOAPAction", "\"" + NAMESPACE + method + "\"");
            OutputStream out = conn.getOutputStream();
            out.write(body.toString().getBytes("UTF-8"));
            out.close();
            // Any status other than 200 returns null before the reply is read.
            if (conn.getResponseCode() != 200) {
                return null;
            }
            InputStream in = conn.getInputStream();
            try {
                XmlPullParser parser = Xml.newPullParser();
                parser.setInput(in, "UTF-8");
                for (int event = parser.getEventType(); event != XmlPullParser.END_DOCUMENT; event = parser.next()) {
                    // endsWith also matches a prefixed tag such as ns:LoginResult. The first match
                    // wins, and a reply without one ends the loop and returns null.
                    if (event == XmlPullParser.START_TAG && parser.getName().endsWith(method + "Result")) {
                        SoapObject result = new SoapObject(NAMESPACE, method + "Response");
                        // nextText needs a text-only element. One with child elements throws, and
                        // the catch below turns that into null.
                        result.addProperty(method + "Result", parser.nextText());
                        return result;
                    }
                }
            } finally {
                // This close also runs when the return inside the loop exits early.
                in.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    private static String escape(String text) {
        // Ampersand goes first so the entities added by the later replacements are not escaped
        // again: < becomes &lt;, not &amp;lt;.
        return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }
}
