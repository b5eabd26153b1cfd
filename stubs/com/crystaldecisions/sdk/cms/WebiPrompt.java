/* Stand-in for the BusinessObjects XI 3.1 SDK, backed by the in-process CMS in com.crystaldecisions.sdk.cms:
 * a prompt of a Webi or FullClient document, and its list of values. */
package com.crystaldecisions.sdk.cms;

import com.businessobjects.rebean.wi.Lov;
import com.businessobjects.rebean.wi.Prompt;
import com.businessobjects.rebean.wi.PromptType;
import com.businessobjects.rebean.wi.RowValue;
import com.businessobjects.rebean.wi.ServerException;
import com.businessobjects.rebean.wi.Values;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** A prompt as stored, or as copied into an opened document. */
final class WebiPrompt implements Prompt {

	String name;
	boolean multi;
	boolean constrained;
	List<String> defaults = new ArrayList<String>();
	/** The values stored for the document, used when it runs. */
	List<String> previous = new ArrayList<String>();
	/** Rows of the list of values, each one or more columns. */
	List<String[]> lov = new ArrayList<String[]>();
	/** Values entered on an opened document and not yet applied; null when none. */
	String[] entered;

	WebiPrompt copy() {
		WebiPrompt c = new WebiPrompt();
		c.name = name;
		c.multi = multi;
		c.constrained = constrained;
		c.defaults = new ArrayList<String>(defaults);
		c.previous = new ArrayList<String>(previous);
		c.lov = new ArrayList<String[]>(lov);
		return c;
	}

	/** The values a run uses: the previous ones, else the defaults. */
	List<String> runValues() {
		return new ArrayList<String>(previous.isEmpty() ? defaults : previous);
	}

	/** Makes the entered values the previous ones. */
	void apply() {
		if (entered != null) {
			previous = new ArrayList<String>(Arrays.asList(entered));
			entered = null;
		}
	}

	@Override
	public String getName() {
		return name;
	}

	@Override
	public String[] getDefaultValues() {
		return defaults.toArray(new String[0]);
	}

	@Override
	public String[] getPreviousValues() {
		return previous.toArray(new String[0]);
	}

	@Override
	public boolean hasLOV() {
		return !lov.isEmpty();
	}

	@Override
	public boolean isConstrained() {
		return constrained;
	}

	@Override
	public PromptType getType() {
		return multi ? PromptType.Multi : PromptType.Mono;
	}

	@Override
	public Lov getLOV() {
		if (lov.isEmpty()) {
			throw new ServerException("Prompt " + name + " has no list of values");
		}
		return new Lov() {
			private List<String[]> rows = new ArrayList<String[]>(lov);

			@Override
			public void refresh() {
				rows = new ArrayList<String[]>(lov);
			}

			@Override
			public Values getAllValues() {
				return new Rows(rows);
			}

			@Override
			public int getMaxColumns() {
				return new Rows(rows).columns();
			}
		};
	}

	@Override
	public void enterValues(String[] values) {
		entered = values == null ? new String[0] : values.clone();
	}

	/** The rows of a list of values. */
	private static final class Rows implements Values {

		private final List<String[]> rows;

		Rows(List<String[]> rows) {
			this.rows = rows;
		}

		int columns() {
			int max = 0;
			for (String[] row : rows) {
				max = Math.max(max, row.length);
			}
			return max;
		}

		@Override
		public int getCount() {
			return rows.size();
		}

		@Override
		public boolean isMultiColumns() {
			return columns() > 1;
		}

		@Override
		public RowValue getRowValue(int index) {
			final String[] row = rows.get(index);
			return new RowValue() {
				@Override
				public int getCount() {
					return row.length;
				}

				@Override
				public String getItem(int column) {
					return row[column];
				}
			};
		}

		@Override
		public String getValue(int index) {
			return rows.get(index)[0];
		}
	}
}
