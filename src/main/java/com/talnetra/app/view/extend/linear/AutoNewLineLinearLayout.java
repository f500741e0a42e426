package com.talnetra.app.view.extend.linear;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.View;

import com.talnetra.app.R;
import com.talnetra.app.nav.IntentNavigator;
import com.talnetra.app.view.ui.StyledTextItemView;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

/**
 * 自动换行的标签布局：搜索词、搭配的标签（#话题）、品牌标签和可选的系统标签。
 * 换行由 AutoViewLineLinearLayout 完成。
 *
 * @see com.talnetra.app.view.extend.linear.AutoViewLineLinearLayout
 */
public class AutoNewLineLinearLayout extends AutoViewLineLinearLayout {

    /** The tag views this layout added, in order; deleting one removes it here too. */
    final List<StyledTextItemView> itemViews = new ArrayList<StyledTextItemView>();
    /** Activity tags: a click opens the relevant-tags list instead of the brand. */
    boolean relevantTagMode = false;
    /** A click removes the tag and tells deleteHandler its text. */
    boolean deleteMode = false;
    /** Single choice: a click moves the selection to the clicked tag. */
    boolean exchangeMode = true;
    Handler deleteHandler;

    public AutoNewLineLinearLayout(Context context) {
        super(context);
    }

    public AutoNewLineLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setIsActivity(boolean isActivity) {
        relevantTagMode = isActivity;
    }

    public void setIsdelete(boolean isDelete) {
        deleteMode = isDelete;
    }

    public void setHandler(Handler handler) {
        deleteHandler = handler;
    }

    /**
     * Multi-select tags toggle one by one; otherwise choosing one tag drops the choice of the others.
     */
    public void setIsMultiSelect(boolean multiSelect) {
        exchangeMode = !multiSelect;
    }

    /**
     * Every tag view is added both to itemViews and to the layout. The choice methods rely on
     * itemViews holding the tags in their on-screen order.
     */
    private StyledTextItemView newTagView(int style, String text, String label) {
        StyledTextItemView tagView = new StyledTextItemView(getContext());
        tagView.setStyle(style);
        tagView.setStyledText(text);
        tagView.label = label;
        itemViews.add(tagView);
        addView(tagView);
        return tagView;
    }

    /** Tags that can be chosen (the system tags of an upload); getChooseTag reads the choice. */
    public void addTag(String[] tags) {
        if (tags == null) {
            return;
        }
        for (String tag : tags) {
            // The text doubles as the label.
            StyledTextItemView tagView = newTagView(0, tag, tag);
            tagView.setNotSeleteStatus(R.drawable.views_tag_normal);
            // Clicking chooses the tag; getChooseTag reads the choice.
            tagView.setOnClickListener(new ItemClickListener(this));
        }
    }

    /** Search keywords of the given search type; a click searches the keyword. */
    public void addTag(Set<String> keywords, final int type) {
        if (keywords == null) {
            return;
        }
        // Tags follow the set's iteration order.
        for (final String keyword : keywords) {
            newTagView(0, keyword, keyword).setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    IntentNavigator.openSearchByKeyword(getContext(), type, keyword);
                }
            });
        }
    }

    /** One tag with its id (an activity tag). */
    public void addTag(String text, String id) {
        StyledTextItemView tagView = newTagView(0, text, id);
        tagView.setOnClickListener(new TagRemoveListener(this, text, tagView));
    }

    /** A comma-separated tag string, one tag per piece. */
    public void addTag(String tags) {
        addTags(tags);
    }

    public void addTags(String tags) {
        if (tags == null) {
            return;
        }
        // Blank pieces are skipped, but a kept tag is not trimmed. "a, b,,c" gives "a", " b" and
        // "c".
        for (String tag : tags.split(",")) {
            if (tag.trim().length() == 0) {
                continue;
            }
            StyledTextItemView tagView = newTagView(0, tag, tag);
            tagView.setOnClickListener(new TagTextClickListener(this, tag, tagView));
        }
    }

    /** A "#" topic tag. */
    public void addTabTag(String tab) {
        // Style 1 is the topic look; every other tag uses style 0.
        StyledTextItemView tagView = newTagView(1, tab, tab);
        tagView.setOnClickListener(new TagTextClickListener(this, tab, tagView));
    }

    public void addTagBtn2ForWellNumber(String tab) {
        addTabTag(tab);
    }

    /** A brand tag: shows the name, a click opens the brand by its code. */
    public void addBrandTag(String brandCode, String text) {
        // The brand code is kept as the label; the name is the shown text.
        StyledTextItemView tagView = newTagView(0, text, brandCode);
        tagView.setOnClickListener(new TagMenuClickListener(this, text, tagView));
    }

    public void addTagBtn2ForBrand(String brandCode, String text) {
        addBrandTag(brandCode, text);
    }

    /** The chosen tags' texts, joined by commas in the order they stand ("" when none). */
    public String getChooseTag() {
        StringBuilder sb = new StringBuilder();
        // Only the tags this layout added are read, in itemViews order.
        for (StyledTextItemView tagView : itemViews) {
            if (tagView.selected) {
                if (sb.length() > 0) {
                    sb.append(',');
                }
                sb.append(tagView.getText());
            }
        }
        return sb.toString();
    }

    /** Single choice: the clicked tag becomes the chosen one, the others are unchosen. */
    void exchangeButtonLabelViews(StyledTextItemView view) {
        // Clicking the already chosen tag keeps it chosen; single choice never clears the last
        // one.
        for (StyledTextItemView tagView : itemViews) {
            if (tagView != view && tagView.selected) {
                tagView.setNotSeleteStatus(R.drawable.views_tag_normal);
            }
        }
        view.setSelteStatus(R.drawable.views_tag_selected);
    }

    /**
     * Multiple choice: toggles the clicked tag. The chosen tags stand first, in the order they
     * were chosen; an unchosen one goes back to the head of the others.
     */
    void adjustButtonPosition(StyledTextItemView view) {
        // Toggles first, so the loop below counts the clicked tag in its new state.
        if (view.selected) {
            view.setNotSeleteStatus(R.drawable.views_tag_normal);
        } else {
            view.setSelteStatus(R.drawable.views_tag_selected);
        }
        itemViews.remove(view);
        int index = 0;
        // Finds the end of the leading run of chosen tags. Example: [A*, B*, C] with D just chosen
        // gives index 2, so the order becomes [A*, B*, D*, C].
        while (index < itemViews.size() && itemViews.get(index).selected) {
            index++;
        }
        itemViews.add(index, view);
        removeView(view);
        // The view is re-added in front of the tag that now follows it in itemViews. With no such
        // tag, or one that is not a child, it goes last.
        int childIndex = index + 1 < itemViews.size() ? indexOfChild(itemViews.get(index + 1)) : -1;
        addView(view, childIndex >= 0 ? childIndex : getChildCount());
    }

    @Override
    public void removeAllViews() {
        // Cleared along with the children, so itemViews never holds views that are no longer
        // shown.
        itemViews.clear();
        super.removeAllViews();
    }
}
