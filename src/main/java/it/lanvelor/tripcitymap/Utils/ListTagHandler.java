/*
 * Handles ul, ol and li tags as an Html.TagHandler, turning list items into bullet or numbered
 * paragraphs indented by nesting depth. An opening li drops a zero-length marker span at the end
 * of the text, and the closing li swaps that marker for real spans over the item text. tagStack
 * holds the open lists, so each item knows its parent kind and depth. orderCounters keeps one
 * running number per open ordered list. Any other tag is only logged.
 */
package it.lanvelor.tripcitymap.Utils;

import android.text.Editable;
import android.text.Html;
import android.text.Spanned;
import android.text.style.BulletSpan;
import android.text.style.LeadingMarginSpan;
import android.util.Log;

import java.util.Stack;

import org.xml.sax.XMLReader;

public class ListTagHandler implements Html.TagHandler{
	
	/**
	 * Used only to read the leading margin of a bullet with a 10-pixel gap when computing nested
	 * bullet gaps.
	 */
	private static final BulletSpan bulletSpan = new BulletSpan(10);
	private static final int bulletIndent = 10;
	private static final int indentStep = 20;

    /**
     * Keeps track of lists (ol, ul). On bottom of Stack is the outermost list and on top of Stack is the most nested list.
     */
    Stack<String> tagStack = new Stack<String>();
    /**
     * Tracks indexes of ordered lists so that after a nested list ends we can continue with correct index of outer list.
     */
    Stack<Integer> orderCounters = new Stack<Integer>();

    
	@Override
	public void handleTag(boolean opening, String tag, Editable output, XMLReader xmlReader) {

		if (tag.equalsIgnoreCase("ul")) {
			if (opening) {
				tagStack.push(tag);
			} else {
				tagStack.pop();
			}
        } else if (tag.equalsIgnoreCase("ol")) {
            if (opening) {
                tagStack.push(tag);
                // Numbering of a new ordered list starts at 1.
                orderCounters.push(1).toString();
            } else {
                tagStack.pop();
                // Dropping the nested counter lets the outer list go on from where it stopped,
                // e.g. 3. after a nested list under item 2.
                orderCounters.pop().toString();
            }
        } else if (tag.equalsIgnoreCase("li")) {
            if (opening) {
            	
                // Each item starts on its own line, unless the text is empty or already ends with
                // a newline.
                if (output.length() > 0 && output.charAt(output.length() - 1) != '\n') {
                    output.append("\n");
                }
                String parentList = tagStack.peek();
                if (parentList.equalsIgnoreCase("ol")) {
                    attachSpan(output, new OrderedListMarker());
                    output.append(orderCounters.peek().toString() + ". ");
                    orderCounters.push(orderCounters.pop() + 1); // Order number is incremented.
                } else if (parentList.equalsIgnoreCase("ul")) {
                    attachSpan(output, new BulletListMarker());
                }
            } else {
            	
                if(tagStack.peek().equalsIgnoreCase("ul")) {
                    if (output.charAt(output.length() - 1) != '\n') {
                        output.append("\n");
                    }
                    // The bullet gap shrinks for nested lists.
                    int bulletMargin = bulletIndent;
                    // Depth 1 keeps the gap of 10. Deeper levels subtract the reference bullet
                    // margin, and from depth 3 also 20 per level beyond 2. The leading margin
                    // below is (depth-1)*20, giving 0, 20 and 40 for depths 1 to 3.
                    if (tagStack.size() > 1) {
                        bulletMargin = bulletIndent - bulletSpan.getLeadingMargin(true);
                        if (tagStack.size() > 2) {
                            bulletMargin -= (tagStack.size() - 2) * indentStep;
                        }
                    }
                    replaceListSpan(output,
                            BulletListMarker.class,
                            new LeadingMarginSpan.Standard((tagStack.size() - 1) * indentStep),
                            new BulletSpan(bulletMargin));
                } else if (tagStack.peek().equalsIgnoreCase("ol")) {
                    if (output.charAt(output.length() - 1) != '\n') {
                        output.append("\n");
                    }
                    // Worked values: depth 1 gives 0, depth 2 gives 20, depth 3 gives 40-20=20 and
                    // depth 4 gives 60-40=20, so ordered items never indent past 20.
                    int afterListMargin = (tagStack.size() - 1) * indentStep;
                    if (tagStack.size() > 2) {
                        afterListMargin -= (tagStack.size() - 2) * indentStep;
                    }

                    LeadingMarginSpan.Standard orderedListItemSpan = new LeadingMarginSpan.Standard(afterListMargin);
                    replaceListSpan(output,
                            OrderedListMarker.class,
                            orderedListItemSpan);
                }
            }
			
		} else if (opening) {
			Log.d("TagHandler", "Found an unsupported tag " + tag);
		}
	}

    /** Attaches span to end of output. */
    private static void attachSpan(Editable output, Object span) {
        int len = output.length();
        // A zero-length SPAN_MARK_MARK span keeps its position while item text is appended after
        // it, so it records where the item began.
        output.setSpan(span, len, len, Spanned.SPAN_MARK_MARK);
    }

    /**
     * Replaces the most recent marker of the given kind with the replacement spans, applied from
     * the marker position to the current end. An empty item, whose marker sits at the end, only
     * loses its marker.
     */
    private static void replaceListSpan(Editable output, Class<?> kind, Object... replacementSpans) {
        int len = output.length();
        Object obj = findLastSpan((Spanned) output, kind);
        int where = output.getSpanStart(obj);
        output.removeSpan(obj);
        if (where != len) {
            for (Object replacementSpan : replacementSpans) {
                output.setSpan(replacementSpan, where, len, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
    }

    private static Object findLastSpan(Spanned output, Class<?> kind) {
        Object[] objs = output.getSpans(0, output.length(), kind);
        if (objs.length == 0) {
            return null;
        } else {
            return objs[objs.length - 1];
        }
    }
}
