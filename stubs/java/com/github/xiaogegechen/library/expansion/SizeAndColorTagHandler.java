// Stand-in for Sponge's SizeAndColorTagHandler (not served by any registry here): gives text in
// <size value="18">...</size> that size in sp and text in <color value="#ff0000">...</color> that
// colour; android.text.Html passes these unknown tags here.
package com.github.xiaogegechen.library.expansion;

import android.graphics.Color;
import android.text.Editable;
import android.text.Html;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;

import org.xml.sax.Attributes;
import org.xml.sax.ContentHandler;
import org.xml.sax.Locator;
import org.xml.sax.SAXException;
import org.xml.sax.XMLReader;

import java.util.ArrayDeque;
import java.util.Deque;

public class SizeAndColorTagHandler implements Html.TagHandler {

    private final Deque<Object[]> mOpen = new ArrayDeque<>();
    private String mLastValue;

    @Override
    public void handleTag(boolean opening, String tag, Editable output, XMLReader xmlReader) {
        if (!(xmlReader.getContentHandler() instanceof ValueRecorder)) {
            // The first unknown tag is the document's <html>: from here on the attribute "value" of
            // each tag is noted before Html sees the tag.
            xmlReader.setContentHandler(new ValueRecorder(xmlReader.getContentHandler()));
        }
        boolean size = "size".equalsIgnoreCase(tag);
        if (!size && !"color".equalsIgnoreCase(tag)) {
            return;
        }
        if (opening) {
            mOpen.push(new Object[]{tag, output.length(), mLastValue});
            return;
        }
        Object[] open = mOpen.isEmpty() ? null : mOpen.pop();
        if (open == null || open[2] == null) {
            return;
        }
        int start = (int) open[1];
        String value = ((String) open[2]).trim();
        try {
            Object span = size ? new AbsoluteSizeSpan(Integer.parseInt(value), true)
                    : new ForegroundColorSpan(Color.parseColor(value));
            output.setSpan(span, start, output.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        } catch (IllegalArgumentException ignored) {
            // a value that is no size / colour leaves the text plain
        }
    }

    private class ValueRecorder implements ContentHandler {
        private final ContentHandler mInner;

        ValueRecorder(ContentHandler inner) {
            this.mInner = inner;
        }

        @Override
        public void startElement(String uri, String localName, String qName, Attributes atts) throws SAXException {
            mLastValue = atts.getValue("", "value");
            mInner.startElement(uri, localName, qName, atts);
        }

        @Override
        public void setDocumentLocator(Locator locator) {
            mInner.setDocumentLocator(locator);
        }

        @Override
        public void startDocument() throws SAXException {
            mInner.startDocument();
        }

        @Override
        public void endDocument() throws SAXException {
            mInner.endDocument();
        }

        @Override
        public void startPrefixMapping(String prefix, String uri) throws SAXException {
            mInner.startPrefixMapping(prefix, uri);
        }

        @Override
        public void endPrefixMapping(String prefix) throws SAXException {
            mInner.endPrefixMapping(prefix);
        }

        @Override
        public void endElement(String uri, String localName, String qName) throws SAXException {
            mInner.endElement(uri, localName, qName);
        }

        @Override
        public void characters(char[] ch, int start, int length) throws SAXException {
            mInner.characters(ch, start, length);
        }

        @Override
        public void ignorableWhitespace(char[] ch, int start, int length) throws SAXException {
            mInner.ignorableWhitespace(ch, start, length);
        }

        @Override
        public void processingInstruction(String target, String data) throws SAXException {
            mInner.processingInstruction(target, data);
        }

        @Override
        public void skippedEntity(String name) throws SAXException {
            mInner.skippedEntity(name);
        }
    }
}
