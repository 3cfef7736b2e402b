/*
 * Stand-in for com.larvalabs.svgandroid.SVGParser (svg-android), which no package registry here
 * serves. It is a plain renderer: it reads the size of the SVG's root element and gives a blank
 * picture of that size; shapes are not drawn and colour replacement is not done.
 */
package com.larvalabs.svgandroid;

import java.io.IOException;
import java.io.InputStream;
import java.io.StringReader;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.xml.parsers.ParserConfigurationException;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.Attributes;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xml.sax.XMLReader;
import org.xml.sax.helpers.DefaultHandler;

/** Reads an SVG document from a stream into an {@link SVG} of the document's size. */
public class SVGParser {

    private static final Pattern NUMBER = Pattern.compile("[-+]?(?:\\d+\\.?\\d*|\\.\\d+)(?:[eE][-+]?\\d+)?");

    /** Parses the SVG read from the stream. */
    public static SVG getSVGFromInputStream(InputStream svgData) {
        return parse(svgData);
    }

    /**
     * Parses the SVG read from the stream; the real parser draws searchColor as replaceColor.
     * This stand-in draws no shapes, so the colours do not change the result.
     */
    public static SVG getSVGFromInputStream(InputStream svgData, int searchColor, int replaceColor) {
        return parse(svgData);
    }

    private static SVG parse(InputStream in) {
        // size[0], size[1]: width and height; size[2] becomes 1 once the root element is read.
        final float[] size = new float[3];
        DefaultHandler handler = new DefaultHandler() {
            @Override
            public InputSource resolveEntity(String publicId, String systemId) {
                // A DOCTYPE's external DTD is not fetched: the size needs none of it.
                return new InputSource(new StringReader(""));
            }

            @Override
            public void startElement(String uri, String localName, String qName, Attributes atts)
                    throws SAXException {
                float[] box = numbers(atts.getValue("viewBox"));
                size[0] = length(atts.getValue("width"), box.length == 4 ? box[2] : 0);
                size[1] = length(atts.getValue("height"), box.length == 4 ? box[3] : 0);
                size[2] = 1;
                // Only the root element is needed: stop reading here.
                throw new SAXException("root element read");
            }
        };
        try {
            XMLReader reader = SAXParserFactory.newInstance().newSAXParser().getXMLReader();
            reader.setContentHandler(handler);
            reader.setEntityResolver(handler);
            reader.parse(new InputSource(in));
        } catch (SAXException e) {
            if (size[2] == 0) {
                throw new RuntimeException("SVG cannot be read", e);
            }
        } catch (IOException e) {
            throw new RuntimeException("SVG cannot be read", e);
        } catch (ParserConfigurationException e) {
            throw new RuntimeException("SVG cannot be read", e);
        }
        if (size[2] == 0) {
            throw new RuntimeException("SVG has no root element");
        }
        return new SVG(Math.max(1, Math.round(size[0])), Math.max(1, Math.round(size[1])));
    }

    /** A length such as "48", "48px" or "12.5pt" as its number; a percentage or none gives fallback. */
    private static float length(String value, float fallback) {
        if (value == null || value.trim().endsWith("%")) {
            return fallback;
        }
        float[] n = numbers(value);
        return n.length > 0 ? n[0] : fallback;
    }

    private static float[] numbers(String value) {
        if (value == null) {
            return new float[0];
        }
        Matcher m = NUMBER.matcher(value);
        List<Float> found = new ArrayList<Float>();
        while (m.find()) {
            found.add(Float.parseFloat(m.group()));
        }
        float[] out = new float[found.size()];
        for (int i = 0; i < out.length; i++) {
            out[i] = found.get(i);
        }
        return out;
    }
}
