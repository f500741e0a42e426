/*
 * Cycles search hot words through a container, five at a time, each sliding in with a staggered
 * animation. setWords stores the list and calls showWords, which clears the container, takes the
 * next five words from nextWords and schedules message 290 on a HotWordHandler 4150 ms later.
 * translateOutAll gives every shown word a staggered exit animation and returns how long the
 * longest one lasts. The fields wordIndex and delay carry state between rounds: wordIndex resumes
 * where the last round stopped, and delay is reset each round to build the stagger.
 */
package com.talnetra.app.view.widget;

import android.content.Context;
import android.os.Message;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talnetra.app.R;
import com.talnetra.app.util.LogUtils;
import com.talnetra.app.util.UUtil;
import com.talnetra.app.vo.search.HotWord;

import java.util.ArrayList;
import java.util.List;

/**
 * 搜索热字
 *
 */
public class HotWordView extends LinearLayout {

    static final String TAG = HotWordView.class.getSimpleName();

    /**
     * Must be set through setWords before showWords runs, because nextWords calls words.isEmpty()
     * without a null check.
     */
    private List<HotWord> words;
    private HotWordHandler handler;
    /**
     * Position of the next word to show; it wraps to 0 inside nextWords when it reaches the list
     * size.
     */
    private int wordIndex;
    /**
     * Running animation duration. nextWords resets it to 1000, and each added word adds 150 ms, so
     * five words animate for 1150, 1300, 1450, 1600 and 1750 ms.
     */
    private int delay = 1000;
    /**
     * 用于承接热词的容器
     */
    LinearLayout container;

    public HotWordView(Context context) {
        super(context);
        initViews();
    }

    public HotWordView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    /**
     * 进入动画
     *
     * @param view     待操作的view
     * @param duration 持续时间(ms)
     */
    private void translateIn(View view, int duration) {
        LogUtils.debugSkipNulls(TAG, " setTranslateIn duration = ", String.valueOf(duration));
        if (getContext() == null) {
            return;
        }
        Animation animation = AnimationUtils.loadAnimation(getContext(), R.anim.translate_in);
        animation.setDuration(duration);
        view.setAnimation(animation);
    }

    /**
     * 增加搜索关键字
     *
     * @param word 关键字
     */
    private void addKeyWord(HotWord word) {
        LogUtils.debugSkipNulls(TAG, " addKeyWord ");
        TextView text = new TextView(getContext());
        // The increment comes before the animation, so even the first word of a round gets 1150
        // ms, not 1000.
        delay += 150;
        translateIn(text, delay);
        text.setTextSize(TypedValue.COMPLEX_UNIT_PX
                , getContext().getResources().getDimensionPixelSize(R.dimen.item_search_keyword_txt_size));
        LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        params.setMargins(0, UUtil.dpToPxInt(getContext(), 7.0F)
                , 0, UUtil.dpToPxInt(getContext(), 7.0F));
        text.setText(word.keyword);
        text.setTextColor(getContext().getResources().getColor(R.color.sub_title_white_txt));
        // Without the container the TextView is created and animated but never attached.
        if (container != null)
            container.addView(text, params);
        LogUtils.debugSkipNulls(TAG, " setWords ", word.keyword);
    }

    private void initViews() {
        LayoutInflater.from(getContext()).inflate(R.layout.hot_word, this);
        // The handler is given this view, and showWords sends it message 290.
        handler = new HotWordHandler(this);
        wordIndex = 0;
        container = (LinearLayout) findViewById(R.id.keyword_container);
    }

    /**
     * 退出动画
     *
     * @param view     待操作的view
     * @param duration 持续时间(ms)
     */
    private void translateOut(View view, int duration) {
        LogUtils.debugSkipNulls(TAG, " setTranslateOut duration = ", String.valueOf(duration));
        if (getContext() == null) {
            return;
        }
        final Animation animation = AnimationUtils.loadAnimation(getContext(), R.anim.translate_out);
        animation.setDuration(duration);
        view.setAnimation(animation);
        // The listener receives both this view and the animated child, so it can act on that child
        // when its exit animation finishes.
        animation.setAnimationListener(new HotWordAnimListener(this, view));
    }

    /**
     * 显示热词
     */
    final void showWords() {
        container.removeAllViews();
        // nextWords also resets delay to 1000, so each round's entry stagger restarts from the
        // same base.
        List<HotWord> words = nextWords();
        if (words != null && words.size() > 0) {
            for (HotWord word : words) {
                addKeyWord(word);
            }
        }
        Message message = new Message();
        message.what = 290;
        // Clearing pending 290 messages before sending keeps only one scheduled, even when
        // setWords is called repeatedly.
        handler.removeMessages(290);
        handler.sendMessageDelayed(message, 4150);
    }

    /**
     * 将所有的热词移出
     *
     * @return 移出热词最大时间
     */
    final int translateOutAll() {
        // Uses the same 150 ms stagger from a base of 1000. For 5 children the last exit runs 1750
        // ms and the method returns 1900; with no children it returns 1150.
        int count = this.container.getChildCount();
        int duration = 1000;
        for (int i = 0; i < count; i++) {
            duration += 150;
            translateOut(this.container.getChildAt(i), duration);
        }
        return duration + 150;
    }

    /**
     * 每次显示5个热词
     *
     * @return 热词
     */
    private List<HotWord> nextWords() {
        // Returns exactly 5 words, wrapping to the start. With 3 words the index runs
        // 0,1,2,0,1 and resumes at 2. An empty list gives an empty result.
        List<HotWord> result = new ArrayList<HotWord>();
        for (int i = 0; i < 5 && !words.isEmpty(); i++) {
            if (wordIndex < words.size()) {
                result.add(words.get(wordIndex));
            } else {
                wordIndex = 0;
                result.add(words.get(wordIndex));
            }
            wordIndex++;
        }
        delay = 1000;
        return result;
    }

    /**
     * 设置显示的热词
     *
     * @param words 热词
     */
    public void setWords(List<HotWord> words) {
        // Replacing the list keeps the current wordIndex, so a shorter new list wraps to its start
        // on the next nextWords call.
        LogUtils.debugSkipNulls(TAG, " setWords ");
        this.words = words;
        showWords();
    }
}
