package com.zendenia.bobjxi31.bo;

import java.util.ArrayList;
import java.util.List;

/**
 * One row of a list of values: one entry per column.
 */
public class LOVInformation {

	private List<String> values = new ArrayList<String>();

	public void add(String value) {
		this.values.add(value);
	}

	public int size() {
		return this.values.size();
	}

	public List<String> getValues() {
		return values;
	}
}
