/*
 * SAX handler that collects the attributes of every element into a JSON array and hands the
 * array's text to a StringCallback when the document ends. startDocument resets the array, so one
 * handler can parse several documents in turn. It also calls onEmpty at that point, before any
 * element is read. Element text and nesting are ignored.
 */
package cn.norratix.wearaday.utils;

import android.text.TextUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

import cn.norratix.wearaday.callback.StringCallback;

public class XmlToJsonHandler extends DefaultHandler {
    boolean found;
    StringCallback listener;
    JSONArray items;
    Attributes attributes;

    public XmlToJsonHandler() {
        super();
        this.items = null;
        this.found = false;
        this.attributes = null;
    }

    public XmlToJsonHandler(StringCallback listener) {
        super();
        this.items = null;
        this.found = false;
        this.attributes = null;
        this.listener = listener;
    }

    @Override
    public void characters(char[] ch, int start, int length) throws SAXException {

    }

    @Override
    public void endDocument() throws SAXException {
        if(this.listener != null) {
            // Without a listener, the result is only kept in items. For <r><a x="1" y=""/></r> the
            // text is [{"x":"1"}], because r has no attributes and the empty y is dropped.
            this.listener.onSuccess(this.items.toString());
        }
    }

    @Override
    public void endElement(String uri, String localName, String qName) throws SAXException {

    }

    private void putIfNotEmpty(JSONObject object, String key, String value) throws JSONException {
        if(object != null && (!TextUtils.isEmpty(((CharSequence) key))) && (!TextUtils.isEmpty
                (((CharSequence) value)))) {
            // Empty names or values are dropped, so an element whose attributes are all empty
            // still adds {}.
            object.put(key, value);
        }
    }

    @Override
    public void startDocument() throws SAXException {
        this.items = new JSONArray();
        if(this.listener != null) {
            this.listener.onEmpty();
        }
    }

    // Each element with attributes becomes one JSON object of its attributes
    @Override
    public void startElement(String uri, String localName, String qName, Attributes attributes)
            throws SAXException {
        if(attributes != null && attributes.getLength() > 0) {
            JSONObject item = new JSONObject();
            for(int i=0; i < attributes.getLength(); i++) {
                try {
                    // A JSONException on one attribute is printed, and the loop moves on to the
                    // next attribute.
                    this.putIfNotEmpty(item, attributes.getQName(i), attributes.getValue(i));
                }catch(JSONException e) {
                    e.printStackTrace();
                }
            }

            this.items.put(item);
        }
    }
}
