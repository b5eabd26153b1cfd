/*
 * Prompt wrapper that adds nothing to PromptWrapper beyond its name constructor.
 */
package com.zendenia.bobjxi31.bo;

public class PromptCrWrapper extends PromptWrapper {

    /**
     * constructor
     */
    public PromptCrWrapper(String name) {
        super(name);
    }
}
