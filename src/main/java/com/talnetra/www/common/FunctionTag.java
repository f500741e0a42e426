package com.talnetra.www.common;

/**
 * The parts of an app's screen that its functions fill: the body and the toolbar; each value is
 * also the tag a part's fragment or view goes under.
 */
public class FunctionTag {
	public enum TAG {
		BODY("body"), TOOLBAR("toolbar");

		private final String value;

		TAG(String value) {
			this.value = value;
		}

		public String getValue() {
			return value;
		}
	}
}
