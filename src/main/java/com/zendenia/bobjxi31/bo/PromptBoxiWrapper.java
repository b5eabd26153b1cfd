/*
 * Prompt wrapper whose display string is always its name, ignoring setPromptString, with an extra
 * flag recording whether the list of values has several columns.
 */
package com.zendenia.bobjxi31.bo;

public class PromptBoxiWrapper extends PromptWrapper {
    public PromptBoxiWrapper(String name) {
        super(name);
    }
    
    @Override
    public String getPromptString() {
        return this.getName();
    }

    private boolean lovMultiColumns;

    public boolean isLovMultiColumns() {
        return this.lovMultiColumns;
    }

    public void setLovMultiColumns(boolean lovMultiColumns) {
        this.lovMultiColumns = lovMultiColumns;
    }

}
