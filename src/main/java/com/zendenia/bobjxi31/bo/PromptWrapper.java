package com.zendenia.bobjxi31.bo;

import com.zendenia.core.variable.IVariable;
import com.zendenia.core.variable.Variable;

import java.util.List;

/**
 * Wrapper class for Prompt, Prompt values, and available LOVs of a Report Job.
 *
 */
public class PromptWrapper implements Comparable<PromptWrapper>{
    
    /**
     * Values for operation; a new wrapper starts as OK.
     */
    public static final String OK = "OK"; //$NON-NLS-1$
    public static final String NEW = "New"; //$NON-NLS-1$
    public static final String DELETED = "Deleted"; //$NON-NLS-1$
    
// ======================================================================
//  Implementation
// ======================================================================
    
    /**
     * The name of the Prompt.
     */
    protected String name;
    
    /**
     * TRUE if this prompts values should not be updated.
     */
    private boolean editingDisallowed;
    
    /**
     * The string used to display the Prompt values in the UI
     */
    private String valueDisplayString;
    
    /**
     * The Prompt display string
     */
    private String promptString;
    
    /**
     * TRUE if this Prompt can manage multiple values.
     */
    private boolean multi;
    
    /**
     * TRUE if this Prompt can manage NULL values.
     */
    private boolean isNullValueEnabled;
    
    /**
     * TRUE if an LOV can be assigned to this Prompt.
     */
    private boolean lovPresent;
    
    /**
     * The available default values for that prompt.
     */
    private String [] defaultValues;
    
    /**
     * A variable array which holds all selected values.
     */
    private IVariable[] selectedValues;
    
    /**
     * The Prompt operation (OK, New or Deleted).
     */
    private String operation = OK;
    
    /**
     * The number of header rows for the available LOV.
     */
    private int headerCount = 0;
    
    /**
     * A {@link List} of {@link LOVInformation} representing information about the currently
     * selected LOV.
     */
    private List<LOVInformation> lovInfo = null;
    
// ======================================================================
//  Getters / Setters    
// ======================================================================
    
    public PromptWrapper(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public boolean isEditingDisallowed() {
        return editingDisallowed;
    }

    public void setEditingDisallowed(boolean editingDisallowed) {
        this.editingDisallowed = editingDisallowed;
    }

    public String getValueDisplayString() {
        return valueDisplayString;
    }

    public void setValueDisplayString(String valueDisplayString) {
        this.valueDisplayString = valueDisplayString;
    }

    public String getPromptString() {
        return promptString;
    }

    public void setPromptString(String promptString) {
        this.promptString = promptString;
    }

    public boolean isMulti() {
        return multi;
    }

    public void setMulti(boolean multi) {
        this.multi = multi;
    }

    public boolean isNullValueEnabled() {
        return isNullValueEnabled;
    }

    public void setNullValueEnabled(boolean isNullValueEnabled) {
        this.isNullValueEnabled = isNullValueEnabled;
    }

    public boolean isLovPresent() {
        return lovPresent;
    }

    public void setLovPresent(boolean lovPresent) {
        this.lovPresent = lovPresent;
    }

    /**
     * Builds new Variables from the stored strings on every call, e.g. {"a","b"} gives two
     * Variables. The array starts null, so calling this before setDefaultValues throws
     * NullPointerException.
     */
    public IVariable[] getDefaultValues() {
        IVariable[] returnValue = new IVariable[defaultValues.length];
        
        for(int i = 0; i < this.defaultValues.length; i++) {
            returnValue[i] = new Variable(this.defaultValues[i]);
        }
        
        return returnValue;
    }

    /**
     * The caller's array is stored without copying, so later changes to it show through
     * getDefaultValues.
     */
    public void setDefaultValues(String [] defaultValues) {
        this.defaultValues = defaultValues;
    }

    public List<LOVInformation> getLOVInformation() {
        // Null until set; there is no empty-list default.
        return lovInfo;
    }

    public void setLOVInformation(List<LOVInformation> lovInfo) {
        this.lovInfo = lovInfo;
    }

    public int getHeaderCount() {
        return headerCount;
    }

    public void setHeaderCount(int headerCount) {
        this.headerCount = headerCount;
    }

    public IVariable[] getSelectedValues() {
        // The array is returned as stored, so a caller's edits change this wrapper's selection.
        return selectedValues;
    }

    public void setSelectedValues(IVariable[] selectedValues) {
        this.selectedValues = selectedValues;
    }

    public String getOperation() {
        return operation;
    }

    public void setOperation(String operation) {
        this.operation = operation;
    }
    
// ======================================================================
//  Methods from Object super class
// ======================================================================
    @Override
    public boolean equals(Object other) {
        // Any PromptWrapper subtype can equal another: a PromptBoxiWrapper and a PromptCrWrapper
        // with the same name are equal. Only the name is compared.
        if(other == null || !PromptWrapper.class.isAssignableFrom(other.getClass())) {
            return false;
        } 
        
        if (this == other) {
            return true;
        }
        
        PromptWrapper that = (PromptWrapper) other;
		// Two null names count as equal.
		if(this.getName() == null) {
			if(that.getName() == null) {
				return true;
			}
		} else if (this.getName().equals(that.getName())) {
			return true;
		}
		
		return false;
    }
    
    @Override
    public int hashCode() {
        // Depends only on the name, with null giving 0, matching equals. The name is mutable, so
        // it must not change while the wrapper sits in a hashed collection.
        if(this.getName() == null) {
            return 0;
        }
        
        return this.getName().hashCode();
    }


	/**
	 * Compares the prompts by name; prompts without a name sort last.
	 */
	@Override
	public int compareTo(PromptWrapper o) {
		// Two nameless prompts compare as equal, as equals treats them.
		if(o != null && o.getName() == null && this.getName() == null) {
			return 0;
		}
		if(o == null || o.getName() == null) {
			return -1;
		}
		if(this.getName() == null) {
			return 1;
		}
	
		// Case-sensitive String order: "B" sorts before "a".
		return this.getName().compareTo(o.getName());
	}
}
