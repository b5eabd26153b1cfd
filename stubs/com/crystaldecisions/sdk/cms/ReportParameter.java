/* Stand-in for the BusinessObjects XI 3.1 SDK, backed by the in-process CMS in com.crystaldecisions.sdk.cms:
 * a parameter of a Crystal report, with its default and current values. */
package com.crystaldecisions.sdk.cms;

import com.crystaldecisions.sdk.plugin.desktop.common.IReportParameter;
import com.crystaldecisions.sdk.plugin.desktop.common.IReportParameterSingleValue;
import com.crystaldecisions.sdk.plugin.desktop.common.IReportParameterValues;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/** A parameter as stored, or as copied into a report copy. */
final class ReportParameter implements IReportParameter {

	String name;
	String prompt;
	boolean inUse;
	boolean multi;
	boolean nullAllowed;
	boolean editingDisallowed;
	final ValueList defaults = new ValueList();
	final ValueList current = new ValueList();

	ReportParameter copy() {
		ReportParameter c = new ReportParameter();
		c.name = name;
		c.prompt = prompt;
		c.inUse = inUse;
		c.multi = multi;
		c.nullAllowed = nullAllowed;
		c.editingDisallowed = editingDisallowed;
		c.defaults.addAll(single(defaults.strings()));
		c.current.addAll(single(current.strings()));
		return c;
	}

	/** Single values holding the strings. */
	static List<SingleValue> single(List<String> strings) {
		List<SingleValue> values = new ArrayList<SingleValue>();
		for (String s : strings) {
			SingleValue v = new SingleValue();
			v.value = s;
			values.add(v);
		}
		return values;
	}

	@Override
	public String getParameterName() {
		return name;
	}

	@Override
	public String getValueDisplayString(Locale locale) {
		return String.join(", ", current.strings());
	}

	@Override
	public String getPrompt() {
		return prompt;
	}

	@Override
	public boolean isEditingDisallowed() {
		return editingDisallowed;
	}

	@Override
	public boolean isMultipleValuesEnabled() {
		return multi;
	}

	@Override
	public boolean isNullValueEnabled() {
		return nullAllowed;
	}

	@Override
	public boolean isDefaultValueSet() {
		return !defaults.isEmpty();
	}

	@Override
	public boolean isInUse() {
		return inUse;
	}

	@Override
	public IReportParameterValues getDefaultValues() {
		return defaults;
	}

	@Override
	public IReportParameterValues getCurrentValues() {
		return current;
	}

	/** Values of a parameter. */
	static final class ValueList extends ArrayList<Object> implements IReportParameterValues {

		private static final long serialVersionUID = 1L;

		@Override
		public IReportParameterSingleValue addSingleValue() {
			SingleValue v = new SingleValue();
			add(v);
			return v;
		}

		/** The single values that are set. */
		List<String> strings() {
			List<String> strings = new ArrayList<String>();
			for (Object o : this) {
				if (o instanceof SingleValue && ((SingleValue) o).value != null) {
					strings.add(((SingleValue) o).value);
				}
			}
			return strings;
		}
	}

	/** One value. */
	static final class SingleValue implements IReportParameterSingleValue {

		String value;

		@Override
		public String getValue() {
			return value;
		}

		@Override
		public void setValue(String value) {
			this.value = value;
		}
	}
}
