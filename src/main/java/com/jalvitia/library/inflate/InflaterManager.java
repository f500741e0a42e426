/*
 * Turns layout XML read through an XmlPullParser into real views without compiled resources. A
 * process-wide instance maps tag names to ViewInflater objects. inflate moves to the first start
 * tag, builds that view, gets layout params from the inflater chosen by the root's simple class
 * name, then descends through inflateChildren, where each child's params come from its parent's
 * inflater. Every step reads and advances the same parser in document order, and each call leaves
 * the cursor on the end tag of the element it consumed, so the caller's loop picks up at the next
 * sibling.
 */
package com.jalvitia.library.inflate;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Xml;
import android.view.View;
import android.view.ViewGroup;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

/**
 * Builds a view tree from layout XML that arrives as text at run time (a template from the server),
 * which LayoutInflater can't read because it was never compiled. Each tag name has its inflater;
 * a child's layout params come from its parent's inflater, as with LayoutInflater.
 */
public class InflaterManager {

	/**
	 * Built once from the first caller's context and never replaced; the context passed to later
	 * getInstance calls is ignored.
	 */
	private static InflaterManager instance;

	/** Keys are tag names as written in the layout, e.g. "TextView". */
	private final Map<String, ViewInflater> inflaterMap = new HashMap<>();
	/**
	 * Also registered under "View", so that tag and any unknown tag share this one object.
	 */
	private final ViewInflater defaultInflater;

	private InflaterManager(Context context) {
		defaultInflater = new ViewInflater(context);
		inflaterMap.put("View", defaultInflater);
		inflaterMap.put("TextView", new TextViewInflater(context));
		inflaterMap.put("Button", new ButtonInflater(context));
		inflaterMap.put("EditText", new EditTextInflater(context));
		inflaterMap.put("ImageView", new ImageViewInflater(context));
		inflaterMap.put("LinearLayout", new LinearLayoutInflater(context));
		inflaterMap.put("RelativeLayout", new RelativeLayoutInflater(context));
	}

	public static synchronized InflaterManager getInstance(Context context) {
		if (instance == null) {
			// The application context is kept when there is one, so the long-lived singleton does
			// not hold an Activity; the given context is only the fallback when it is null.
			Context app = context.getApplicationContext();
			instance = new InflaterManager(app == null ? context : app);
		}
		return instance;
	}

	private ViewInflater getInflater(String tag) {
		ViewInflater inflater = inflaterMap.get(tag);
		// An unknown tag becomes a plain View that still takes id, background and padding.
		return inflater == null ? defaultInflater : inflater;
	}

	/**
	 * Inflates the first element of the parser and its children. With a root, the top view gets the
	 * root's layout params and, if attachToRoot, is added to it. Returns null for a parser that
	 * holds no element or can't be read.
	 */
	public View inflate(XmlPullParser parser, ViewGroup root, boolean attachToRoot) {
		try {
			int type;
			// Skips the XML declaration, comments and whitespace; an input with no element at all
			// ends this loop on END_DOCUMENT.
			while ((type = parser.next()) != XmlPullParser.START_TAG && type != XmlPullParser.END_DOCUMENT) {
				// skip the prolog
			}
			if (type != XmlPullParser.START_TAG) {
				return null;
			}
			// The attribute set reads from the parser's current position, so it has to be used
			// while the parser still sits on this start tag.
			AttributeSet attrs = Xml.asAttributeSet(parser);
			ViewInflater inflater = getInflater(parser.getName());
			View view = inflater.generateView(attrs);
			if (root != null) {
				// The root's inflater is looked up by simple class name, so a root such as a
				// FrameLayout, or a LinearLayout subclass with another name, falls back to the
				// default inflater's params.
				ViewGroup.LayoutParams lp = getInflater(root.getClass().getSimpleName()).generateLayoutParams(attrs);
				if (attachToRoot) {
					// With no params, addView gives the child the root's default layout params.
					if (lp == null) {
						root.addView(view);
					} else {
						root.addView(view, lp);
					}
				} else if (lp != null) {
					view.setLayoutParams(lp);
				}
			}
			// Only a ViewGroup top view has its nested elements read; for any other view they are
			// left in the parser unread.
			if (view instanceof ViewGroup) {
				inflateChildren(parser, (ViewGroup) view, inflater);
			}
			return view;
		} catch (XmlPullParserException | IOException e) {
			// With attachToRoot, the top view was already added to root before the children were
			// read, so a parse error here leaves it in root even though null is returned.
			e.printStackTrace();
			return null;
		}
	}

	private void inflateChildren(XmlPullParser parser, ViewGroup parent, ViewInflater parentInflater)
			throws XmlPullParserException, IOException {
		// Depth of the parent's own start tag. The loop ends on the end tag at this same depth.
		// For <LinearLayout><TextView/></LinearLayout> the depth is 1: TextView starts at depth 2,
		// its end tag is consumed below, and the LinearLayout end tag at depth 1 stops the loop.
		int depth = parser.getDepth();
		int type;
		while (((type = parser.next()) != XmlPullParser.END_TAG || parser.getDepth() > depth)
				&& type != XmlPullParser.END_DOCUMENT) {
			if (type != XmlPullParser.START_TAG) {
				continue;
			}
			AttributeSet attrs = Xml.asAttributeSet(parser);
			ViewInflater inflater = getInflater(parser.getName());
			View child = inflater.generateView(attrs);
			// Params must be built now, while the parser is still on the child's start tag; after
			// the recursion below, attrs would read a different element.
			ViewGroup.LayoutParams lp = parentInflater.generateLayoutParams(attrs);
			if (child instanceof ViewGroup) {
				// Recursion leaves the parser on this child's end tag, so the outer loop carries
				// on with the next sibling.
				inflateChildren(parser, (ViewGroup) child, inflater);
			} else {
				// Everything deeper than the leaf is skipped until its own end tag, so stray
				// nested tags never become children of the parent.
				int childDepth = parser.getDepth();
				while ((type = parser.next()) != XmlPullParser.END_DOCUMENT
						&& (type != XmlPullParser.END_TAG || parser.getDepth() > childDepth)) {
					// a view that can't hold children: pass over its nested elements
				}
			}
			// A child is added only after its whole subtree is built.
			if (lp == null) {
				parent.addView(child);
			} else {
				parent.addView(child, lp);
			}
		}
	}
}
