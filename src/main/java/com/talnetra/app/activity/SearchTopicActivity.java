/*
 * Shows up to seven random topics as "#name#" labels and fetches another page of them each time
 * the change button is pressed. loadTopics asks for seven topics at pageIndex, SearchTopicCallback
 * receives them, and showTopics fills the labels from the topics array.
 */
package com.talnetra.app.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.talnetra.app.ApiClient;
import com.talnetra.app.R;
import com.talnetra.app.view.widget.TopTitleBarView;
import com.talnetra.app.vo.MBFunTempTopic;

public class SearchTopicActivity extends UBaseActivity implements View.OnClickListener {
	
	private TextView changeButton;
	/**
	 * Fixed at seven views, the same count requested in loadTopics.
	 */
	private TextView[] topicViews = new TextView[7];
	
	//话题要传的远程的对象
	MBFunTempTopic[] topics;
	
	private int pageIndex = 0;
	
	private void loadTopics() {
		ApiClient.getRandomTopics(7, pageIndex, new SearchTopicCallback(this));
	}
	
	final void showTopics() {
		for (int i = 0; i < topicViews.length; i++) {
			// Views past the end of topics are hidden: 4 topics show views 0 to 3 and hide 4 to 6.
			// Each shown view gets a click listener that holds its index.
			topicViews[i].setVisibility(i < topics.length ? View.VISIBLE : View.GONE);
			if (i >= topics.length) continue;
			topicViews[i].setText("#" + topics[i].name + "#");
			topicViews[i].setOnClickListener(new SearchTopicClickListener(this, i));
		}
	}

	public void initTitleBar() {
		TopTitleBarView titleBar = (TopTitleBarView) findViewById(R.id.titlebar);
		titleBar.setTitle("");
		titleBar.setActionBtn0Visibility(View.GONE);
	}

	public void initViews() {
		changeButton = (TextView) findViewById(R.id.changeButton);
		changeButton.setOnClickListener(this);
		
		topicViews[0] = (TextView) findViewById(R.id.topic01);
		topicViews[1] = (TextView) findViewById(R.id.topic1);
		topicViews[2] = (TextView) findViewById(R.id.topic2);
		topicViews[3] = (TextView) findViewById(R.id.topic3);
		topicViews[4] = (TextView) findViewById(R.id.topic4);
		topicViews[5] = (TextView) findViewById(R.id.topic5);
		topicViews[6] = (TextView) findViewById(R.id.topic6);
		
		loadTopics();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.changeButton:
			// Moves to the next page so a new batch arrives; nothing in this class resets it.
			pageIndex = pageIndex + 1;
			loadTopics();
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_topic_search);
		initTitleBar();
		initViews();
	}

}
